// Stand-in for the Google Cast framework's session manager interface `ad`, which no registry
// serves; only its name is used, in a log line.
package com.google.android.gms.cast.framework;

public interface ad {
}
