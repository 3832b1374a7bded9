/*
 * Collects stats events in a queue and, while dotting is enabled, packs entries from the queue's
 * tail into size-limited upload packages. It is used through the single instance in
 * InstanceHolder. init must run first, because building events and packets reads the context it
 * creates. DotConfigListener enables dotting and sets its duration, and createUploadPacket turns
 * it off again once that duration has passed.
 */
package com.xiaomi.bind;

import com.xiaomi.channel.commonutils.android.DeviceInfo;
import com.xiaomi.channel.commonutils.network.NetworkUtils;
import com.xiaomi.channel.commonutils.stats.StatsQueue;
import com.xiaomi.push.service.ServiceConfig;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.StatsCode;
import com.xiaomi.push.thrift.StatsEvent;
import com.xiaomi.push.thrift.StatsPackage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.thrift.protocol.k;

public final class StatsManager {
  /**
   * Length of the dotting period in milliseconds, measured from startTime.
   */
  int dotDuration;
  public boolean dotEnabled;
  long startTime;
  private StatsContext config;
  private String sessionTag;
  private StatsQueue statsQueue;

  public StatsManager() {
    this.dotEnabled = false;
    this.statsQueue = StatsQueue.StatsCounter.getQueue();
  }

  final synchronized StatsPackage createUploadPacket() {
    // Dotting switches itself off once the configured duration has passed
    if(this.dotEnabled && System.currentTimeMillis() - this.startTime > (long)this.dotDuration) {
      this.dotEnabled = false;
      this.startTime = 0L;
    }

    if(this.dotEnabled && this.statsQueue.size() > 0) {
      // The packet size limit depends on the network type
      return buildPacket(NetworkUtils.isWifi(this.config.context) ? 750 : 375);
    }

    return null;
  }

  /**
   * The package header is serialized into the same buffer first, so its bytes count against the
   * limit along with every event written after it.
   */
  private StatsPackage buildPacket(int size) {
    List<StatsEvent> events = new ArrayList<>();
    StatsPackage statsPackage = new StatsPackage(this.sessionTag, events);
    if(!NetworkUtils.isWifi(this.config.context)) {
      statsPackage.operator = DeviceInfo.getOperator(this.config.context);
    }

    org.apache.thrift.transport.b buffer = new org.apache.thrift.transport.b(size);
    org.apache.thrift.protocol.TCompactProtocol protocol = new k.a().a(buffer);

    try {
      statsPackage.write(protocol);
    } catch (org.apache.thrift.f e) {
    }

    LinkedList<StatsQueue.StatsCounter> counters = this.statsQueue.getCounters();

    // Takes entries from the tail until the serialized size exceeds the limit
    do {
      try {
        if(counters.size() <= 0) {
          break;
        }

        StatsQueue.StatsCounter counter = counters.getLast();
        StatsEvent statsEvent;
        // A zero-valued counter carries a stored event as its payload; any other value becomes a
        // new CHANNEL_STATS_COUNTER event holding that count and annotation.
        if(counter.value == 0) {
          Object payload = counter.payload;
          StatsEvent storedEvent;
          if(payload instanceof StatsEvent) {
            storedEvent = (StatsEvent)payload;
          } else {
            storedEvent = null;
          }

          statsEvent = storedEvent;
        } else {
          StatsEvent counterEvent = this.createStatsItem();
          counterEvent.setType(StatsCode.CHANNEL_STATS_COUNTER.value);
          counterEvent.setValue(counter.value);
          counterEvent.annotation = counter.annotation;
          statsEvent = counterEvent;
        }

        if(statsEvent != null) {
          statsEvent.write(protocol);
        }

        // The size check comes after writing, so the event that overflows is never added and its
        // counter stays queued for a later packet.
        if(buffer.a.size() > size) {
          break;
        }

        if(statsEvent != null) {
          events.add(statsEvent);
        }

        // A counter whose payload is not an event is still removed, though nothing is added for
        // it.
        counters.removeLast();
      } catch (NoSuchElementException e) {
        break;
      } catch (org.apache.thrift.f e) {
        break;
      }
    } while(true);

    return statsPackage;
  }

  final synchronized StatsEvent createStatsItem() {
    StatsEvent event = new StatsEvent();
    event.networkType = NetworkUtils.getNetworkType(this.config.context);
    event.status = 0;
    event.source = 1;
    // Time is stored in whole seconds, and the account id is set only when an account is present.
    event.setTime((int)(System.currentTimeMillis() / 1000L));
    if(this.config.account != null) {
      event.accountId = this.config.account.getId();
      event.markAccountIdSet();
    }

    return event;
  }

  public static StatsContext getConfig() {
    StatsManager service = InstanceHolder.instance;
    // Reads the context under the instance's lock, the same monitor its synchronized methods use.
    synchronized(service) {
      return InstanceHolder.instance.config;
    }
  }

  /**
   * The session tag starts empty, and dotting stays off until the registered config listener
   * enables it.
   */
  public final synchronized void init(XMPushService service) {
    this.config = new StatsContext(service);
    this.sessionTag = "";
    ServiceConfig.getInstance().addListener(new DotConfigListener(this));
  }

  final synchronized void enqueue(StatsEvent statsEvent) {
    this.statsQueue.add(statsEvent);
  }

  public static final class InstanceHolder {
    public static final StatsManager instance = new StatsManager();
  }
}
