/*
 * Getter-only holder filled by field name through Beans.create. Callers check type before reading
 * vod or vas; the content service builds only VodContentWrapper entries.
 */
package com.elrotec.plugable.api.content.data;

import com.elrotec.plugable.api.videosdk.data.Vas;
import com.elrotec.plugable.api.videosdk.data.Vod;

/**
 * One item of a mixed column: a VOD or a value-added service, as the type tells.
 */
public class ContentWrapper {

    /**
     * Which of vod and vas the wrapper holds.
     */
    public enum ContentWrapperType {
        VodContentWrapper, VasContentWrapper
    }

    private ContentWrapperType type;
    private Vod vod;
    private Vas vas;

    public ContentWrapperType getType() {
        return type;
    }

    public Vod getVod() {
        return vod;
    }

    public Vas getVas() {
        return vas;
    }
}
