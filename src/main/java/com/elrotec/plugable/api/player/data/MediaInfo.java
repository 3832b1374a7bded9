/*
 * Plain holder for one media file's id, file format and video codec, filled through setters and
 * gathered into a PlayerInfo list.
 */
package com.elrotec.plugable.api.player.data;

/**
 * A media file the player may choose.
 */
public class MediaInfo {
    private String mediaId;
    private String fileFormat;
    private String videoCodec;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }
}
