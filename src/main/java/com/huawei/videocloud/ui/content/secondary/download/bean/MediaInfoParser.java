/*
 * Cuts a task-info string into Media objects in the constructor, taking twelve consecutive fields
 * for each media, and fills mediaList in the order the media appear in the string.
 */
package com.huawei.videocloud.ui.content.secondary.download.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ';'-joined task-info string that VodDownloadManager builds: twelve fields a media, in
 * the order name, type, url, poster, title, rent period, vod id, isGone, father id, father name,
 * start off-time, off-time.
 */
public class MediaInfoParser {
    private static final int FIELDS = 12;

    public List<Media> mediaList = new ArrayList<Media>();

    public MediaInfoParser(String taskInfo) {
        // The limit -1 keeps trailing empty fields. Without it, a last media whose final fields
        // are empty would count fewer than twelve fields and be dropped. A null string throws
        // here.
        String[] fields = taskInfo.split(";", -1);
        // A trailing group of fewer than twelve fields is ignored. For example, 25 fields give two
        // media and skip the last field. An empty string splits into one field and gives no media.
        for (int i = 0; i + FIELDS <= fields.length; i += FIELDS) {
            Media media = new Media();
            media.name = fields[i];
            media.type = fields[i + 1];
            media.url = fields[i + 2];
            media.post = fields[i + 3];
            media.title = fields[i + 4];
            media.rentperiod = fields[i + 5];
            media.vodid = fields[i + 6];
            media.isGone = fields[i + 7];
            media.fatherVodid = fields[i + 8];
            media.fatherVodname = fields[i + 9];
            media.startOfftime = fields[i + 10];
            media.offtime = fields[i + 11];
            mediaList.add(media);
        }
    }
}
