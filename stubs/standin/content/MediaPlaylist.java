/*
 * Stand-in for the content platform's streaming server: the HLS playlists of a catalogue media
 * file, for the content-platform stand-in to serve under /media/<media id>.m3u8. The master
 * playlist lists the file's bitrate and two lower renditions and the VOD's languages as audio
 * tracks; each rendition's playlist splits the file's elapsetime into 10 s segments.
 */
package standin.content;

import java.nio.charset.StandardCharsets;

import org.w3c.dom.Element;

public final class MediaPlaylist {

    private static final int[][] RENDITIONS = {{1, 1280, 720}, {2, 854, 480}, {4, 640, 360}};

    private MediaPlaylist() {
    }

    /**
     * "5101.m3u8" is the master playlist of media file 5101, "5101_1.m3u8" its second rendition;
     * null when the catalogue has no such file.
     */
    public static byte[] of(Catalogue catalogue, String name) {
        String stem = name.substring(0, name.length() - ".m3u8".length());
        int rendition = stem.indexOf('_');
        String mediaId = rendition < 0 ? stem : stem.substring(0, rendition);
        Element vod = catalogue.vodOf(mediaId);
        Element file = null;
        for (String list : new String[] {"mediafiles", "clipfiles"}) {
            for (Element candidate : vod == null ? java.util.Collections.<Element>emptyList()
                    : Catalogue.children(vod, list, "mediafile")) {
                if (mediaId.equals(Catalogue.text(candidate, "id"))) {
                    file = candidate;
                }
            }
        }
        if (file == null) {
            return null;
        }
        StringBuilder out = new StringBuilder("#EXTM3U\n");
        if (rendition < 0) {
            String languages = Catalogue.text(vod, "languages");
            for (String language : (languages == null ? "" : languages).split(",")) {
                if (!language.trim().isEmpty()) {
                    out.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",LANGUAGE=\"").append(language.trim())
                            .append("\",NAME=\"").append(language.trim()).append("\"\n");
                }
            }
            int bitrate = Math.max(Catalogue.number(file, "bitrate"), 1) * 1000;
            for (int i = 0; i < RENDITIONS.length; i++) {
                out.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(bitrate / RENDITIONS[i][0])
                        .append(",RESOLUTION=").append(RENDITIONS[i][1]).append('x').append(RENDITIONS[i][2])
                        .append(",CODECS=\"avc1.64001f,mp4a.40.2\",AUDIO=\"audio\"\n")
                        .append(mediaId).append('_').append(i).append(".m3u8\n");
            }
        } else {
            int seconds = Catalogue.number(file, "elapsetime");
            out.append("#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int at = 0; at < seconds; at += 10) {
                out.append("#EXTINF:").append(Math.min(10, seconds - at)).append(".0,\n")
                        .append(stem).append('_').append(at / 10).append(".ts\n");
            }
            out.append("#EXT-X-ENDLIST\n");
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }
}
