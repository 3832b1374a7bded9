/*
 * Describes one media file of a VOD as read from a mediafile element: its playback, protection and
 * preview settings plus an optional nested Picture. Every field is optional. Absent strings stay
 * null and absent int fields stay 0, so a 0 may mean either a sent 0 or no element at all. Values
 * are stored as received, with no conversion or validation in this class.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One playable file of a VOD (a clip when listed as a trailer); elapsetime in seconds, fileFormat 2 for HLS and 4 for DASH.
 */
@Root(name = "mediafile", strict = false)
public class VodMediaFile implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    @Element(name = "id", required = false)
    private String id;

    /**
     * A missing element gives 0, so guard before dividing by this, e.g. when computing progress as
     * position over length. Integer division by zero throws ArithmeticException.
     */
    @Element(name = "elapsetime", required = false)
    private int elapsetime;

    /**
     * Kept as the integer received, with no unit conversion here.
     */
    @Element(name = "bitrate", required = false)
    private int bitrate;

    /**
     * An int flag, not a boolean, passed through without any check.
     */
    @Element(name = "isdownload", required = false)
    private int isdownload;

    @Element(name = "definition", required = false)
    private int definition;

    /**
     * The annotation's name HDCPEnable is matched case-sensitively against the element, as is
     * CGMSA below. The Java field name itself does not affect the mapping.
     */
    @Element(name = "HDCPEnable", required = false)
    private int HDCPEnable;

    @Element(name = "macrovision", required = false)
    private int macrovision;

    /**
     * Free-form strings as received. None of them are validated.
     */
    @Element(name = "dimension", required = false)
    private String dimension;

    @Element(name = "formatOf3D", required = false)
    private String formatOf3D;

    /**
     * A raw string as received. Nothing here splits or parses it into terminal types.
     */
    @Element(name = "supportTerminal", required = false)
    private String supportTerminal;

    @Element(name = "encrypt", required = false)
    private int encrypt;

    @Element(name = "CGMSA", required = false)
    private int CGMSA;

    @Element(name = "analogOutputEnable", required = false)
    private int analogOutputEnable;

    @Element(name = "preview", required = false)
    private int preview;

    /**
     * Start and end are kept as separate ints. Nothing checks that start comes before end or that
     * either lies within elapsetime.
     */
    @Element(name = "previewStartTime", required = false)
    private int previewStartTime;

    @Element(name = "previewEndTime", required = false)
    private int previewEndTime;

    @Element(name = "videoCodec", required = false)
    private String videoCodec;

    /**
     * An int code for the delivery format. Nothing here maps it to a player type, so callers
     * compare it themselves.
     */
    @Element(name = "fileFormat", required = false)
    private int fileFormat;

    /**
     * A nested Picture read from a picture child element, or null when absent. Because Picture is
     * Serializable too, this object stays serializable.
     */
    @Element(name = "picture", required = false)
    private Picture picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getElapsetime() {
        return elapsetime;
    }

    public void setElapsetime(int elapsetime) {
        this.elapsetime = elapsetime;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(int isdownload) {
        this.isdownload = isdownload;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getHDCPEnable() {
        return HDCPEnable;
    }

    public void setHDCPEnable(int HDCPEnable) {
        this.HDCPEnable = HDCPEnable;
    }

    public int getMacrovision() {
        return macrovision;
    }

    public void setMacrovision(int macrovision) {
        this.macrovision = macrovision;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getFormatOf3D() {
        return formatOf3D;
    }

    public void setFormatOf3D(String formatOf3D) {
        this.formatOf3D = formatOf3D;
    }

    public String getSupportTerminal() {
        return supportTerminal;
    }

    public void setSupportTerminal(String supportTerminal) {
        this.supportTerminal = supportTerminal;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public int getCGMSA() {
        return CGMSA;
    }

    public void setCGMSA(int CGMSA) {
        this.CGMSA = CGMSA;
    }

    public int getAnalogOutputEnable() {
        return analogOutputEnable;
    }

    public void setAnalogOutputEnable(int analogOutputEnable) {
        this.analogOutputEnable = analogOutputEnable;
    }

    public int getPreview() {
        return preview;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public int getPreviewStartTime() {
        return previewStartTime;
    }

    public void setPreviewStartTime(int previewStartTime) {
        this.previewStartTime = previewStartTime;
    }

    public int getPreviewEndTime() {
        return previewEndTime;
    }

    public void setPreviewEndTime(int previewEndTime) {
        this.previewEndTime = previewEndTime;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public int getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(int fileFormat) {
        this.fileFormat = fileFormat;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }
}
