/*
 * Opens the VOD screen for a tapped genre in the home browse strip. It looks the genre up by
 * position in the fragment's genreInfos and scopes the request to the fragment's page through
 * LoginConfig.
 */
package com.huawei.videocloud.ui.content;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.ui.content.adapter.listener.GenreItemClickListener;
import com.huawei.videocloud.ui.content.bean.GenreInfo;
import com.huawei.videocloud.ui.content.secondary.vod.VodScreenActivity;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.plugable.Logger;

final class GenreClickListener implements GenreItemClickListener {
    final BaseBrowseSubFragment fragment;

    GenreClickListener(BaseBrowseSubFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(int position) {
        // Taps that StaticClass.isFastClick reports as too quick are dropped.
        if(!StaticClass.isFastClick()) {
            Logger.d("BaseBrowseSubFragment", "onPause==onItemClick");
            Intent intent = new Intent(fragment.getActivity(), VodScreenActivity.class);
            GenreInfo teleGenreInfo = fragment.genreInfos.get(position);
            String teleGenre = null;
            if (teleGenreInfo != null) {
                teleGenre = teleGenreInfo.value;
                Logger.d("BaseBrowseSubFragment", "teleGenre" + teleGenre);
            }
            // With a null GenreInfo or an empty value, the screen is still started, just without
            // any of these extras.
            if (!TextUtils.isEmpty(teleGenre)){
                intent.putExtra("position", position);
                intent.putExtra("genre", teleGenre);
                intent.putExtra("categoryName", fragment.getArguments().getString("CategoryName"));
                intent.putExtra("isPLaylet", LoginConfig.getInstance().isPlaylet(fragment.getPageIdentifier()));
                Logger.d("BaseBrowseSubFragment", "categoryId====" + fragment.getPageIdentifier());
                Logger.d("BaseBrowseSubFragment", "categoryId====scope" + LoginConfig.getInstance().getScope(fragment.getPageIdentifier()));
                // categoryId carries the page's scope from LoginConfig, not the page id itself.
                intent.putExtra("categoryId", LoginConfig.getInstance().getScope(fragment.getPageIdentifier()));
            }
            fragment.startActivity(intent);
        }
    }
}
