/*
 * Holds one list, built from every child element of extensionInfo as a NamedParameter.
 */
package com.elrotec.plugable.api.videosdk.data;

import java.util.List;

/**
 * A configuration entry of the login answer.
 */
public class Configuration {
    private List<NamedParameter> extensionInfo;

    public List<NamedParameter> getExtensionInfo() {
        return extensionInfo;
    }
}
