/*
 * Keeps one final reference to the AgreementActivity passed in; the shown code only stores it.
 */
package com.huawei.videocloud.ui.mine;

/**
 * Built by AgreementActivity once its web view is set up; it keeps the activity it serves.
 */
final class AgreementHelper
{
    private final AgreementActivity activity;

    AgreementHelper(AgreementActivity activity)
    {
        this.activity = activity;
    }
}
