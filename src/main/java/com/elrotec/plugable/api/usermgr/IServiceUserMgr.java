/*
 * User manager interface: display names for rating ids and ISO 639 language codes, and a language
 * change reported to a listener.
 */
package com.elrotec.plugable.api.usermgr;

import com.elrotec.plugable.api.usermgr.listener.IModifyProfileListener;

/**
 * User manager plug-in service ("usermgr.IServiceUserMgr").
 */
public interface IServiceUserMgr {

    String getRatingName(int ratingId);

    /**
     * @return the display name of an ISO 639-1 language code
     */
    String getIsoCode1Name(String code);

    /**
     * @return the display name of an ISO 639-3 language code
     */
    String getIsoCode3Name(String code);

    void modifyLanguage(String language, IModifyProfileListener listener);
}
