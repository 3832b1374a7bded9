// Stand-in for the Google Cast media description (fields a_4 = stream type, b = content type,
// c = metadata, d = stream duration; its Builder's a = the media info being built), which no
// registry serves as a plain jar.
package com.google.android.gms.cast;

public final class MediaInfo {

    public int a_4;
    public String b;
    public MediaMetadata c;
    public long d = -1L;

    public static final class Builder {
        public final MediaInfo a;

        public Builder(String contentId) {
            // The contentId is dropped; Cast's MediaInfo keeps it.
            a = new MediaInfo();
        }
    }
}
