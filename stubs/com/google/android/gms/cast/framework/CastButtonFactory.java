// Stand-in for the Google Cast framework's route button set-up (also under its obfuscated name a),
// which no registry serves as a plain jar: choosing the route starts a session with the stand-in
// device.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(final Context context, MediaRouteButton button) {
        button.setOnRouteChosen(new Runnable() {
            @Override
            public void run() {
                CastContext.a(context).b().startSession();
            }
        });
    }

    public static void a(Context context, MediaRouteButton button) {
        setUpMediaRouteButton(context, button);
    }
}
