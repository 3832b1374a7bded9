/*
 * Keeps a history of up to 30 request records for one host, with a running weight used to rank
 * hosts, and converts itself to and from JSON. addRecord updates the weight as records arrive, and
 * compareTo orders hosts by that weight. Methods that change or serialize the state are
 * synchronized on the instance.
 */
package com.xiaomi.dns;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HostStats
  implements Comparable
{
  String host;
  /**
   * Oldest first; addRecord keeps at most 30 entries.
   */
  private final LinkedList<HostRecord> records = new LinkedList();
  private long totalTime = 0L;
  /**
   * Running total kept by addRecord and read from JSON; it is never recomputed from the records.
   */
  protected int weight;

  public HostStats()
  {
    this(null, 0);
  }

  public HostStats(String paramString, int paramInt)
  {
    this.host = paramString;
    this.weight = paramInt;
  }

  protected final synchronized void addRecord(HostRecord paramHostRecord)
  {
    if (paramHostRecord != null)
    {
      this.records.add(paramHostRecord);
      if (paramHostRecord.weight > 0)
      {
        this.weight += paramHostRecord.weight;
      }
      else
      {
        // a non-positive weight counts once for every negative record at the end of the history
        int i = 0;
        // The count includes the new record itself when its weight is negative. For example, two
        // negative records at the end plus a new weight of -2 give i = 3, so the weight drops by
        // 6. A weight of 0 stops the loop at once and adds nothing.
        for (int j = -1 + this.records.size(); (j >= 0) && (this.records.get(j).weight < 0); j--)
          i++;
        this.weight = (i * paramHostRecord.weight + this.weight);
      }
      // Once the history exceeds 30, the oldest record is removed and its stored weight
      // subtracted.
      if (this.records.size() > 30)
      {
        HostRecord localHostRecord = this.records.remove();
        this.weight -= localHostRecord.weight;
      }
    }
  }

  /**
   * Orders by descending weight: with weights 5 and 3, the 5 compares as smaller and sorts first.
   * A null argument gives 1.
   */
  @Override
  public final int compareTo(Object paramObject)
  {
    HostStats localHostStats = (HostStats)paramObject;
    int i;
    if (localHostStats == null)
      i = 1;
    else
      i = localHostStats.weight - this.weight;
    return i;
  }

  /**
   * Overwrites total time, weight and host, then appends the "ah" records to the existing history
   * without capping it at 30 or changing the weight. expt is empty when absent, and a missing
   * required key throws JSONException.
   */
  public final synchronized HostStats fromJson(JSONObject paramJSONObject)
    throws JSONException
  {
    this.totalTime = paramJSONObject.getLong("tt");
    this.weight = paramJSONObject.getInt("wt");
    this.host = paramJSONObject.getString("host");
    JSONArray localJSONArray = paramJSONObject.getJSONArray("ah");
    for (int i = 0; i < localJSONArray.length(); i++)
    {
      JSONObject localJSONObject = localJSONArray.getJSONObject(i);
      LinkedList localLinkedList = this.records;
      HostRecord localHostRecord = new HostRecord();
      localHostRecord.cost = localJSONObject.getLong("cost");
      localHostRecord.size = localJSONObject.getLong("size");
      localHostRecord.timestamp = localJSONObject.getLong("ts");
      localHostRecord.weight = localJSONObject.getInt("wt");
      localHostRecord.expt = localJSONObject.optString("expt");
      localLinkedList.add(localHostRecord);
    }
    return this;
  }

  /**
   * Writes the same keys fromJson reads, so a round trip into a fresh instance restores the fields
   * and records.
   */
  public final synchronized JSONObject toJson()
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("tt", this.totalTime);
    localJSONObject.put("wt", this.weight);
    localJSONObject.put("host", this.host);
    JSONArray localJSONArray = new JSONArray();
    Iterator<HostRecord> localIterator = this.records.iterator();
    while (localIterator.hasNext())
    {
      HostRecord localHostRecord = localIterator.next();
      JSONObject localJSONObject2 = new JSONObject();
      localJSONObject2.put("cost", localHostRecord.cost);
      localJSONObject2.put("size", localHostRecord.size);
      localJSONObject2.put("ts", localHostRecord.timestamp);
      localJSONObject2.put("wt", localHostRecord.weight);
      localJSONObject2.put("expt", localHostRecord.expt);
      localJSONArray.put(localJSONObject2);
    }
    localJSONObject.put("ah", localJSONArray);
    return localJSONObject;
  }

  @Override
  public final String toString()
  {
    return this.host + ":" + this.weight;
  }
}
