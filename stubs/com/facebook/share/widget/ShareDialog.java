// Stand-in for the Facebook SDK share dialog: records what it was asked to show and posts
// nothing. The result comes back through CallbackManager.onActivityResult.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareDialog {

    /** Every content shown, in order. */
    public static final List<ShareLinkContent> SHOWN = new CopyOnWriteArrayList<>();

    /**
     * The activity is ignored; the Facebook SDK shows its share UI from it.
     */
    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(callback);
    }

    public void show(ShareLinkContent content) {
        SHOWN.add(content);
    }
}
