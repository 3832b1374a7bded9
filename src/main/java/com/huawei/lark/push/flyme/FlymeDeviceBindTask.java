/*
 * Specialises BindTask for this channel by supplying the channel code "mz" and its task name.
 * AbstractFlymePushManager.getClientClass returns this class.
 */
package com.huawei.lark.push.flyme;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.huawei.lark.push.common.client.task.BindTask;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class FlymeDeviceBindTask extends BindTask {

  public FlymeDeviceBindTask(Context context) {
    super(context);
  }

  @Override
  protected final String getPushChannel() {
    return "mz";
  }

  @Override
  protected final String getTaskName() {
    return "FlymeDeviceBindAsyncTask";
  }
}
