// Stand-in for the Huawei player SDK's player factory, which no registry serves.
package com.huawei.playerinterface;

import android.content.Context;

public final class MediaFactory {

    private MediaFactory() {
    }

    /** The codec choice (1 soft, 2 hard) makes no difference to a player that decodes nothing. */
    public static DmpPlayer create(Context context, int codec, String url) {
        return new PlaylistPlayer();
    }
}
