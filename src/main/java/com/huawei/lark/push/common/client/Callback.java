/*
 * Single-method callback through which asynchronous push operations deliver their result.
 */
package com.huawei.lark.push.common.client;

import android.support.annotation.MainThread;

public interface Callback<T> {
    @MainThread
    void onResult(T t);
}
