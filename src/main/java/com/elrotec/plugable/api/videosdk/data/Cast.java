/*
 * Read-only bean of credit strings (actor, adaptor, director, producer) filled field by field from
 * the reply XML; absent elements leave a field null.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * Cast summary of a VOD.
 */
public class Cast {
    private String actor;
    private String adaptor;
    private String director;
    private String producer;

    public String getActor() {
        return actor;
    }

    public String getAdaptor() {
        return adaptor;
    }

    public String getDirector() {
        return director;
    }

    public String getProducer() {
        return producer;
    }
}
