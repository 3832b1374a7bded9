// Stand-in for HMS's HuaweiApiClient: connect() succeeds, on the main thread, when HMS Core (package
// com.huawei.hwid) is installed, and fails with error 1 otherwise.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public final class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private volatile boolean connected;
    private volatile boolean connecting;

    private HuaweiApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connecting = false;
                try {
                    // Only the installed HMS Core package is checked here, whereas HMS binds to
                    // its service, so an outdated or disabled HMS Core still connects.
                    context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
                    connected = true;
                    callbacks.onConnected();
                } catch (PackageManager.NameNotFoundException e) {
                    failedListener.onConnectionFailed(new ConnectionResult(1));
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public static final class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * The API is dropped, unlike HMS, where addApi registers it with the client.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(this);
        }
    }
}
