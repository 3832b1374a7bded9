// Stand-in for the Google Cast framework's session provider type, which no registry serves as a
// plain jar.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
