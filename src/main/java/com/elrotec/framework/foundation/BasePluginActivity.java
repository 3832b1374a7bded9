/*
 * Declares the protected, non-final proxyComponent field, so a subclass can point it away from the
 * page itself.
 */
package com.elrotec.framework.foundation;

import android.app.Activity;

/**
 * Base of the plug-in pages. Lifecycle calls that a page makes on the host go to proxyComponent;
 * a page started as an activity of its own is its own host.
 */
public abstract class BasePluginActivity extends Activity {

    protected Activity proxyComponent = this;
}
