// Stand-in for the Twitter core kit.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {

    /**
     * The config is dropped, while Twitter Kit's TwitterCore keeps it for getAuthConfig.
     */
    public TwitterCore(TwitterAuthConfig authConfig) {
    }
}
