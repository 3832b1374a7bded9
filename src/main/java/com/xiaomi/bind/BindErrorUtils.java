/*
 * Holds a code-and-message pair for bind failures and a helper that throws on null.
 */
package com.xiaomi.bind;

import com.xiaomi.push.thrift.StatsCode;

final class BindErrorUtils {
  static final class BindErrorInfo {
    StatsCode code;
    String message;
  }

  static void throwIfNull(final Exception reference) {
    if(reference == null) {
      throw new NullPointerException();
    }
  }
}
