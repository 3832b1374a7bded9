/*
 * Carries only the numeric genre id read from XML. There is no setter, so only Simple XML fills
 * it, through field reflection.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A genre of the catalogue.
 */
@Root(name = "genre", strict = false)
public class Genre implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An absent element leaves 0.
     */
    @Element(name = "genreId", required = false)
    private int genreId;

    public int getGenreId() {
        return genreId;
    }
}
