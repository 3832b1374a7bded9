// Stand-in for the Twitter kit consumer key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    /**
     * Both keys are dropped here, while Twitter Kit's TwitterAuthConfig keeps them and throws on a
     * null one.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
