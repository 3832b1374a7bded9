/*
 * Handles taps and selections on the home banner's posters, using the vod list that
 * BaseBrowseSubFragment.onVodsLoaded passes in along with the fragment. A tap first reports a
 * banner-click event to both the stat and the analytics managers. It then routes on the vod's VAS
 * type: type 0 opens the vod detail, either inside PhoneMainActivity or through VodUtil. Any other
 * type scans the vod's extension parameters to choose a VIP jump, a live-channel search, or the
 * agreement page at the vod's VAS URL. A selection only marks the vod and asks its picture for the
 * ad size.
 */
package com.huawei.videocloud.ui.content;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsBannerClickEvent;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.BannerClickEvent;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.logic.impl.event.PlayEventUtil;
import com.huawei.videocloud.sdk.mem.bean.NamedParameter;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.content.view.banner.browse.AdsBanner;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.mine.AgreementActivity;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.livevideo.IServiceLiveVideo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positions are indexes into vods and match the poster indexes built in onVodsLoaded; the
 * constructor keeps the caller's list reference as it is.
 */
final class AdsBannerClickListener implements AdsBanner.AdsBannerListener {
    final BaseBrowseSubFragment fragment;
    /**
     * A raw list whose entries are cast to Vod on each access; entries may be null.
     */
    final List vods;

    AdsBannerClickListener(BaseBrowseSubFragment f, List l) {
        fragment = f;
        vods = l;
    }

    @Override
    public final void onPosterClick(int pos) {
        // A vod that is null or has a blank name ignores the tap.
        if (vods.get(pos) != null && !StringUtils.isBlank(((Vod) vods.get(pos)).getName())) {
            Vod vod = (Vod) vods.get(pos);
            BannerClickEvent mBannerClickEvent = new BannerClickEvent();
            // The table-name slot of the stat event carries the vod id, and the content name
            // carries the vod name.
            mBannerClickEvent.setTableName(vod.getId());
            mBannerClickEvent.setContentName(vod.getName());
            mBannerClickEvent.setUserType(BuypointUtil.getUserType());
            StatManager.getInstance().sendEvent(mBannerClickEvent);

            AnalyticsBannerClickEvent analyticsBannerClickEvent = new AnalyticsBannerClickEvent();
            analyticsBannerClickEvent.setAction(vod.getId());
            analyticsBannerClickEvent.setLabel(vod.getName());
            AnalyticsManager.getInstance().sendEvent(analyticsBannerClickEvent);

            // VAS type 0 is handled as ordinary content with a detail page; every other value goes
            // through the extension-info routing below.
            if (vod.getVasType() == 0) {
                vod.setTitleOrPoster(true);
                if (fragment.getActivity() instanceof PhoneMainActivity) {
                    // Inside PhoneMainActivity the activity shows the detail itself from the built
                    // intent; elsewhere VodUtil starts it directly. Both paths pass the same
                    // "home" source and home play-from value.
                    Intent intent = VodUtil.getInstance().getToVodDetailIntent(fragment.getActivity(), vod, "home", "", "", AdjustEventValue.PLAY_FROM_HOME);
                    ((PhoneMainActivity) fragment.getActivity()).showPhoneVodDetailView(intent);
                } else {
                    VodUtil.getInstance().goToVodDetail(fragment.getActivity(), vod, "home", "", "", AdjustEventValue.PLAY_FROM_HOME);
                }
            } else {
                // With no extension info at all, the else branch sends the user straight to the
                // agreement page.
                if (!ArrayUtils.isEmpty(vod.getExtensionInfo())) {
                    boolean isVip = false;
                    boolean isLive = false;
                    String channelId = "";
                    String mediaId = "";
                    com.huawei.videocloud.sdk.mem.bean.NamedParameter temp = null;
                    Iterator it = vod.getExtensionInfo().iterator();

                    // Entries are scanned in order. A jumppage entry with value "1" stops the scan
                    // at once, and because isVip is checked first, VIP wins over any channel entry
                    // found before it.
                    while (it.hasNext()) {
                        temp = (NamedParameter) it.next();
                        if (TextUtils.isEmpty(temp.getKey())) {
                            Logger.d("BaseBrowseSubFragment", "onItemClick: getKey() is empty continue");
                        } else {
                            if ("jumppage".equals(temp.getKey()) && "1".equals(temp.getValue())) {
                                isVip = true;
                                break;
                            }

                            // The value must be a JSON array of objects, and for each key the last
                            // element that has it supplies the value. For example,
                            // [{"channelId":"a"},{"channelId":"b","mediaId":"m"}] gives channel b
                            // and media m. A later JUMP_TO_CHANNEL entry repeats this and can
                            // overwrite both ids.
                            if ("JUMP_TO_CHANNEL".equals(temp.getKey()) && !TextUtils.isEmpty(temp.getValue())) {
                                try {
                                    JSONArray array = new JSONArray(temp.getValue());
                                    Logger.d("BaseBrowseSubFragment", "array is " + array);

                                    for (int i = 0; i < array.length(); ++i) {
                                        JSONObject object = (JSONObject) array.get(i);
                                        if (object.has("channelId")) {
                                            channelId = object.getString("channelId");
                                        }

                                        if (object.has("mediaId")) {
                                            mediaId = object.getString("mediaId");
                                        }
                                    }

                                    Logger.d("BaseBrowseSubFragment", "channelID is " + channelId + " mediaID is " + mediaId);
                                    isLive = true;
                                } catch (JSONException e) {
                                    Logger.e("BaseBrowseSubFragment", "JSONException message " + e.getMessage());
                                    // A parse failure clears isLive even if an earlier entry had
                                    // set it, so the last JUMP_TO_CHANNEL entry decides. channelId
                                    // and mediaId keep whatever was read before the failure.
                                    isLive = false;
                                }
                            }
                        }
                    }
                    // The priority is VIP, then live, then the agreement page.
                    if (isVip) {
                        Logger.d("BaseBrowseSubFragment", "jumpToVIP");
                        PlayEventUtil.init();
                        PlayEventUtil.jumpToVip("other");
                    } else if (isLive) {
                        // The live-video service is looked up by name in the framework and cast.
                        // It receives the last parsed channel and media ids, which stay empty
                        // strings if no array element held them.
                        Logger.d("BaseBrowseSubFragment", "jumpToLive");
                        ((IServiceLiveVideo) Framework.getInstance().findService("livevideo.IServiceLiveVideo")).startSearchProgramActivity(fragment.getActivity(), channelId, mediaId);
                    } else {
                        openAgreement(vod);
                    }
                } else {
                    Logger.d("BaseBrowseSubFragment", "onItemClick: vod ExtensionInfo is empty jump to web");
                    openAgreement(vod);
                }
            }
        }
    }

    /**
     * Opens AgreementActivity with the VIDEOCLOUD title style on the vod's VAS URL. It is the
     * fallback for non-zero VAS types that match neither VIP nor live.
     */
    private void openAgreement(Vod vod) {
        AgreementActivity.start(fragment.getActivity(), AgreementActivity.TitleViewType.VIDEOCLOUD, vod.getVasUrl());
    }

    @Override
    public final void onPosterSelected(int position) {
        // Null entries are tolerated here, as in onPosterClick.
        Vod vod = (Vod) vods.get(position);
        if (vod == null) {
            Logger.d("BaseBrowseSubFragment", "onItemSelected: vod is null return");
        } else {
            // A vod without a picture is left unmarked; for such a vod only its name and price are
            // logged.
            Picture picture = vod.getPicture();
            if (picture != null) {
                vod.setTitleOrPoster(true);
                picture.getAdOfSize(Picture.PictureSize.M);
            }
            Logger.d("BaseBrowseSubFragment", "vod.getName()" + vod.getName() + "vod.getPrice()" + vod.getPrice());
        }
    }
}
