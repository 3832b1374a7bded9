/*
 * Turns a recorded bind outcome into a stats event and queues it on the shared StatsManager
 * instance. The job first detaches its listener from the client's listener list. It then maps the
 * recorded state and reason to a stats code; for an unbind that is not a timeout, it uses the last
 * stored connection error instead. Host, user, source and channel are added before the event is
 * queued.
 */
package com.xiaomi.bind;

import com.xiaomi.push.service.ClientManager;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.StatsCode;
import com.xiaomi.push.thrift.StatsEvent;
import com.xiaomi.smack.ErrorCodes;
import com.xiaomi.smack.WrappedException;

final class BindStatsTask extends XMPushService.Job {
  final BindStateListener bindListener;

  @Override
  public final void run() {
    BindStateListener bindListener = this.bindListener;
    ClientManager.ClientInfo manager = bindListener.manager;
    // Detaching under the list's lock stops this listener from receiving further state changes
    // once its job runs.
    synchronized(manager.listeners) {
      manager.listeners.remove(bindListener);
    }

    // Nothing is reported when no change out of binding was recorded, or when the recorded reason
    // is 11.
    if(bindListener.stateChanged && bindListener.reason != 11) {
      StatsEvent statsEvent = StatsManager.InstanceHolder.instance.createStatsItem();
      switch(bindListener.state) {
      case unbind:
        // Reasons 17 and 21 map straight to timeout codes without looking at the stored error.
        if(bindListener.reason == 17) {
          statsEvent.type = StatsCode.BIND_TCP_READ_TIMEOUT.value;
          break;
        }
        if(bindListener.reason == 21) {
          statsEvent.type = StatsCode.BIND_TIMEOUT.value;
          break;
        }

        try {
          Exception lastError = StatsManager.getConfig().lastError;
          Throwable error = lastError;
          // A null last error throws NullPointerException here, and the catch below turns it into
          // a dropped event; a null message reaching startsWith is dropped the same way.
          BindErrorUtils.throwIfNull(lastError);
          // Only one level is unwrapped, so the inner exception drives both the code and the
          // description.
          if(error instanceof WrappedException && ((WrappedException)error).wrapped != null) {
            error = ((WrappedException)error).wrapped;
          }

          BindErrorUtils.BindErrorInfo errorInfo = new BindErrorUtils.BindErrorInfo();
          String message = error.getMessage();
          // When a cause exists, its message replaces the exception's own message.
          if(error.getCause() != null) {
            message = error.getCause().getMessage();
          }

          int errorCode = ErrorCodes.getErrorCode(error);
          String description = error.getClass().getSimpleName() + ":" + message;
          // Example: code 499 with a message starting with the item-not-found condition gives
          // BIND_BOSH_ITEM_NOT_FOUND and no annotation, while any other 499 gives BIND_BOSH_ERR
          // annotated with the exception's simple name, a colon and the message.
          switch(errorCode) {
          case 199:
            errorInfo.code = StatsCode.BIND_TCP_ERR;
            break;
          case 499:
            errorInfo.code = StatsCode.BIND_BOSH_ERR;
            if(message.startsWith("Terminal binding condition encountered: item-not-found")) {
              errorInfo.code = StatsCode.BIND_BOSH_ITEM_NOT_FOUND;
            }
            break;
          case 105:
            errorInfo.code = StatsCode.BIND_TCP_READ_TIMEOUT;
            break;
          case 109:
            errorInfo.code = StatsCode.BIND_TCP_CONNRESET;
            break;
          case 110:
            errorInfo.code = StatsCode.BIND_TCP_BROKEN_PIPE;
            break;
          default:
            errorInfo.code = StatsCode.BIND_XMPP_ERR;
          }

          // Only generic error codes carry the exception description
          if(errorInfo.code == StatsCode.BIND_TCP_ERR || errorInfo.code == StatsCode.BIND_XMPP_ERR || errorInfo.code == StatsCode.BIND_BOSH_ERR) {
            errorInfo.message = description;
          }

          statsEvent.type = errorInfo.code.value;
          statsEvent.annotation = errorInfo.message;
        } catch (NullPointerException e) {
          // No usable error information; the event is dropped
          statsEvent = null;
        }
        break;
      case binding:
        break;
      case binded:
        statsEvent.type = StatsCode.BIND_SUCCESS.value;
        break;
      default:
        break;
      }

      // A binding state leaves the event with its default type but still queues it.
      if(statsEvent != null) {
        statsEvent.host = bindListener.connection.getHost();
        statsEvent.user = bindListener.manager.userId;
        statsEvent.source = 1;

        try {
          // The parsed id is narrowed to a byte, so a channel id of "300" is stored as 44.
          statsEvent.setChannelId((byte)Integer.parseInt(bindListener.manager.channelId));
        } catch (NumberFormatException e) {
          // A non-numeric channel id is left unset
        }

        StatsManager.InstanceHolder.instance.enqueue(statsEvent);
      }
    }
  }

  BindStatsTask(BindStateListener bindListener) {
    super(4);
    this.bindListener = bindListener;
  }

  @Override
  public final String getName() {
    return "Handling bind stats";
  }
}
