/*
 * Holder for a play request: the player type, fixed when create is called, plus the content id and
 * media file list set afterwards.
 */
package com.elrotec.plugable.api.player.data;

import java.util.List;

/**
 * What the player service is to play: a content and its media files.
 */
public class PlayerInfo {
    private final PlayerType playerType;
    private String contentId;
    private List<MediaInfo> mediaInfoList;

    /**
     * Private, so instances come only from create, which fixes the type.
     */
    private PlayerInfo(PlayerType playerType) {
        this.playerType = playerType;
    }

    public static PlayerInfo create(PlayerType playerType) {
        return new PlayerInfo(playerType);
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setMediaInfoList(List<MediaInfo> mediaInfoList) {
        this.mediaInfoList = mediaInfoList;
    }
}
