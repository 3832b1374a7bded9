/*
 * One-method callback with no logic; the meaning of which is fixed by the code that raises it.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import com.huawei.videocloud.controller.content.bean.VodCategory;

/**
 * Told which filter row (which) and value were picked.
 */
public interface FilterPopListen {
    void onClick(int which, VodCategory category);
}
