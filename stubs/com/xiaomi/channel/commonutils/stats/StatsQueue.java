// Stand-in for the MiPush SDK's stats queue (com.xiaomi.channel.commonutils.stats.StatsQueue),
// which no registry serves: the counters waiting to be uploaded, oldest first.
package com.xiaomi.channel.commonutils.stats;

import java.util.LinkedList;

public class StatsQueue {
  private final LinkedList<StatsCounter> counters = new LinkedList<StatsCounter>();

  public synchronized int size() {
    return counters.size();
  }

  /**
   * Queues a stored item: a counter of value 0 that carries it.
   */
  public synchronized void add(Object payload) {
    StatsCounter counter = new StatsCounter();
    counter.payload = payload;
    counters.add(counter);
  }

  /**
   * The queue's own list; what the caller removes from it leaves the queue.
   */
  public LinkedList<StatsCounter> getCounters() {
    return counters;
  }

  public static class StatsCounter {
    private static final StatsQueue queue = new StatsQueue();

    public int value;
    public Object payload;
    public String annotation;

    /**
     * The process's queue.
     */
    public static StatsQueue getQueue() {
      return queue;
    }
  }
}
