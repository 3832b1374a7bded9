/*
 * Wraps a received Intent so that reading its extras cannot crash the caller. Each overridden
 * getter calls the normal Intent getter inside a try; on any RuntimeException it goes through
 * unreadable, which returns the same default the caller would get for a missing extra. Wrap the
 * intent as soon as it arrives and read extras only through the wrapper.
 */
package com.huawei.videocloud.framework.component.safe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.elrotec.framework.plugable.Logger;

import java.io.Serializable;

/**
 * A copy of an intent whose extra getters never throw: extras that cannot be read (another app's
 * classes, a damaged parcel) give the default value instead.
 */
public class SafeIntent extends Intent {
    private static final String TAG = "SafeIntent";

    public SafeIntent(Intent intent) {
        // A null intent is replaced by an empty Intent, so the super constructor never receives
        // null and every getter simply returns its default.
        super(intent == null ? new Intent() : intent);
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            return unreadable(name, e, null);
        }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            // The int default is boxed into unreadable's generic parameter and unboxed on return,
            // so the caller gets back exactly the default it passed.
            return unreadable(name, e, defaultValue);
        }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return unreadable(name, e, defaultValue);
        }
    }

    @Override
    public Serializable getSerializableExtra(String name) {
        try {
            return super.getSerializableExtra(name);
        } catch (RuntimeException e) {
            return unreadable(name, e, null);
        }
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        try {
            return super.getParcelableExtra(name);
        } catch (RuntimeException e) {
            return unreadable(name, e, null);
        }
    }

    @Override
    public Bundle getBundleExtra(String name) {
        try {
            return super.getBundleExtra(name);
        } catch (RuntimeException e) {
            return unreadable(name, e, null);
        }
    }

    @Override
    public Bundle getExtras() {
        try {
            return super.getExtras();
        } catch (RuntimeException e) {
            return unreadable("extras", e, null);
        }
    }

    /**
     * Shared fallback: passes TAG and a message naming the extra and the exception to Logger.w,
     * then returns the caller's default, which is null for the object getters.
     */
    private static <T> T unreadable(String name, RuntimeException e, T defaultValue) {
        Logger.w(TAG, "extra " + name + " unreadable: " + e);
        return defaultValue;
    }
}
