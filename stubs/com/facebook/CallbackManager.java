// Stand-in for the Facebook SDK callback manager: hands an activity result to the callback of
// the dialog that registered it; a RESULT_OK result counts as a share, RESULT_CANCELED as cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

public class CallbackManager {

    private FacebookCallback<Sharer.Result> callback;

    public void registerCallback(FacebookCallback<Sharer.Result> shareCallback) {
        this.callback = shareCallback;
    }

    /**
     * The request code and data are ignored, so the one registered callback gets every result and
     * onError is never called; the Facebook SDK picks the callback by request code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new Sharer.Result());
        } else {
            callback.onCancel();
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
