// Stand-in for the MiPush SDK's connection error codes (com.xiaomi.smack.ErrorCodes), which no
// registry serves. The codes are those the bind stats tell apart.
package com.xiaomi.smack;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public final class ErrorCodes {
  private ErrorCodes() {
  }

  /**
   * 105 for a read timeout, 109 for a reset connection, 110 for a broken pipe, 199 for any other
   * I/O error, 0 for an error of the protocol itself.
   */
  public static int getErrorCode(Throwable error) {
    if (error instanceof SocketTimeoutException) {
      return 105;
    }
    String message = String.valueOf(error.getMessage());
    if (error instanceof SocketException && message.contains("reset")) {
      return 109;
    }
    if (error instanceof SocketException && message.contains("Broken pipe")) {
      return 110;
    }
    return error instanceof IOException ? 199 : 0;
  }
}
