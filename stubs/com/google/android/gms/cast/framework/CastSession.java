// Stand-in for the Google Cast framework's session with a device (a = getRemoteMediaClient), which
// no registry serves as a plain jar. The device is the stand-in RemoteMediaClient.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastSession extends Session {

    private final RemoteMediaClient client = new RemoteMediaClient();

    public RemoteMediaClient a() {
        return client;
    }

    void end() {
        client.disconnect();
    }
}
