/*
 * Holds the description of one media file of a VOD: its id, length, bitrate, codec, format,
 * picture, and int flags for download, output protection, encryption and preview. The class
 * declares no setters and no constructor, so any values come from outside its methods. An unset
 * int reads as 0 and an unset reference reads as null.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * A media file (or clip) of a VOD.
 */
public class VodMediaFile {
    private String id;
    private int elapsetime;
    private int bitrate;
    private int isdownload;
    private int definition;
    private int HDCPEnable;
    private int macrovision;
    private String dimension;
    private String formatOf3D;
    private String supportTerminal;
    private int encrypt;
    private int CGMSA;
    private int analogOutputEnable;
    /**
     * Nothing in this class ties previewStartTime and previewEndTime to preview, or keeps the
     * start at or below the end.
     */
    private int preview;
    private int previewStartTime;
    private int previewEndTime;
    private String videoCodec;
    private int fileFormat;
    /**
     * Reads null when the answer had no picture; getPicture hands out the stored object itself.
     */
    private Picture picture;

    public String getId() {
        return id;
    }

    public int getElapsetime() {
        return elapsetime;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public int getDefinition() {
        return definition;
    }

    public int getHDCPEnable() {
        return HDCPEnable;
    }

    public int getMacrovision() {
        return macrovision;
    }

    public String getDimension() {
        return dimension;
    }

    public String getFormatOf3D() {
        return formatOf3D;
    }

    public String getSupportTerminal() {
        return supportTerminal;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public int getCGMSA() {
        return CGMSA;
    }

    public int getAnalogOutputEnable() {
        return analogOutputEnable;
    }

    public int getPreview() {
        return preview;
    }

    public int getPreviewStartTime() {
        return previewStartTime;
    }

    public int getPreviewEndTime() {
        return previewEndTime;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public int getFileFormat() {
        return fileFormat;
    }

    public Picture getPicture() {
        return picture;
    }
}
