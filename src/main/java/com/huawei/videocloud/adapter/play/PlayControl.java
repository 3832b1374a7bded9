/*
 * Marks a play controller as a BaseControl without adding methods.
 */
package com.huawei.videocloud.adapter.play;

import com.huawei.videocloud.controller.BaseControl;

public interface PlayControl extends BaseControl {
  
}
