// Stand-in for the Google Cast framework's session type, which no registry serves as a plain jar.
package com.google.android.gms.cast.framework;

public abstract class Session {
}
