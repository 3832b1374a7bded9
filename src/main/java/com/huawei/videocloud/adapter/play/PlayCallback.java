/*
 * Receives the outcome of a play request: a successful response, a plain failure, or a typed error
 * code.
 */
package com.huawei.videocloud.adapter.play;

import com.huawei.videocloud.sdk.mem.response.PlayResponse;

public interface PlayCallback {
  public void onPlaySuccess2(PlayResponse playResponse);

  public void onPlayFailed();

  public void onPlayError(String type, long errCode);
}
