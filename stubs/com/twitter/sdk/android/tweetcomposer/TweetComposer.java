// Stand-in for the Twitter tweet composer: records each tweet it is asked to show in SHOWN
// ("text url"); posts nothing.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;

import io.fabric.sdk.android.Kit;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TweetComposer extends Kit {

    public static final List<String> SHOWN = new CopyOnWriteArrayList<>();

    public static class Builder {
        private String text = "";
        private URL url;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        /**
         * Only records the text, while Twitter Kit's Builder.show() starts the activity that
         * composes the tweet.
         */
        public void show() {
            SHOWN.add(url == null ? text : text + ' ' + url);
        }
    }
}
