// Stand-in for the Xiaomi SDK's DNS class HostList, which no served package holds; kept for the vendored code.
package com.xiaomi.dns;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The hosts that can serve one host name, ranked by the results recorded for each: a success adds
 * to a host's weight, a failure takes from it (see HostStats.addRecord), and the heaviest comes
 * first.
 */
public abstract class HostList
{
  final String host;
  // The stats of every host with a recorded result; lists chained onto this one share it.
  ArrayList<HostStats> sharedState = new ArrayList<HostStats>();

  HostList(String paramString)
  {
    this.host = paramString;
  }

  /**
   * The hosts with recorded results: best first when ranked, else in the order first recorded.
   */
  public synchronized ArrayList<String> getHosts(boolean paramBoolean)
  {
    ArrayList<HostStats> localArrayList;
    synchronized (this.sharedState)
    {
      localArrayList = new ArrayList<HostStats>(this.sharedState);
    }
    if (paramBoolean)
      Collections.sort(localArrayList);
    ArrayList<String> localArrayList2 = new ArrayList<String>();
    for (HostStats localHostStats : localArrayList)
      localArrayList2.add(localHostStats.host);
    return localArrayList2;
  }

  /**
   * The URL once for each ranked host, best first, with its host name replaced by that host.
   */
  public ArrayList<String> getHosts(String paramString)
    throws MalformedURLException
  {
    URL localURL = new URL(paramString);
    ArrayList<String> localArrayList = new ArrayList<String>();
    for (String str : getHosts(true))
      localArrayList.add(new URL(localURL.getProtocol(), str, localURL.getPort(), localURL.getFile()).toString());
    return localArrayList;
  }

  public abstract boolean isFixed();

  public synchronized void recordResult(String paramString, HostRecord paramHostRecord)
  {
    synchronized (this.sharedState)
    {
      HostStats localHostStats = null;
      for (HostStats localHostStats2 : this.sharedState)
        if (localHostStats2.host.equals(paramString))
          localHostStats = localHostStats2;
      if (localHostStats == null)
      {
        localHostStats = new HostStats(paramString, 0);
        this.sharedState.add(localHostStats);
      }
      localHostStats.addRecord(paramHostRecord);
    }
  }

  /**
   * Records a success of the host.
   */
  public void record(String paramString, long paramLong1, long paramLong2)
  {
    record(paramString, paramLong1, paramLong2, 1, null);
  }

  /**
   * Records a failure of the host; the exception is null when it answered nothing.
   */
  public void record(String paramString, long paramLong1, long paramLong2, Exception paramException)
  {
    record(paramString, paramLong1, paramLong2, -1, paramException == null ? null : paramException.toString());
  }

  // The host may be given alone or as a URL, whose host part is used.
  private void record(String paramString1, long paramLong1, long paramLong2, int paramInt, String paramString2)
  {
    String str = paramString1;
    try
    {
      str = new URL(paramString1).getHost();
    }
    catch (MalformedURLException localMalformedURLException)
    {
    }
    HostRecord localHostRecord = new HostRecord();
    localHostRecord.cost = paramLong1;
    localHostRecord.size = paramLong2;
    localHostRecord.timestamp = System.currentTimeMillis();
    localHostRecord.weight = paramInt;
    localHostRecord.expt = paramString2;
    recordResult(str, localHostRecord);
  }
}
