/*
 * Builds the host list for one host by layering that host's entries from the shared HostListStore
 * map over a delegate list. The delegate starts as the parent, and the list shares the parent's
 * sharedState. Lookups merge both sources, and results are recorded only through the delegate.
 */
package com.xiaomi.dns;

import java.util.ArrayList;
import java.util.Iterator;

final class ChainedHostList extends HostList
{
  HostList delegate;
  final HostListStore manager;
  final HostList parent;

  ChainedHostList(HostListStore paramHostListStore, String paramString, HostList paramHostList)
  {
    super(paramString);
    this.manager = paramHostListStore;
    this.parent = paramHostList;
    this.delegate = paramHostList;
    if (paramHostList != null)
      this.sharedState = paramHostList.sharedState;
  }

  /**
   * Delegate hosts come first, then hosts from hostMap for this host that are not already present,
   * and this.host is moved to the very end. When the map has no entry, only the delegate hosts are
   * returned. The static map is locked while it is read.
   */
  @Override
  public final synchronized ArrayList<String> getHosts(boolean paramBoolean)
  {
    ArrayList<String> localArrayList = new ArrayList<String>();
    if (this.delegate != null)
      localArrayList.addAll(this.delegate.getHosts(true));
    synchronized (HostListStore.hostMap)
    {
      ArrayList<String> localArrayList2 = HostListStore.hostMap.get(this.host);
      if (localArrayList2 != null)
      {
        // hosts already known to the delegate are not added again
        ArrayList<String> localArrayList3 = localArrayList;
        if (this.delegate != null)
          localArrayList3 = this.delegate.getHosts(false);
        Iterator<String> localIterator = localArrayList2.iterator();
        while (localIterator.hasNext())
        {
          String str = localIterator.next();
          if (localArrayList3.indexOf(str) == -1)
            localArrayList.add(str);
        }
        localArrayList.remove(this.host);
        localArrayList.add(this.host);
      }
      return localArrayList;
    }
  }

  @Override
  public final boolean isFixed()
  {
    return false;
  }

  /**
   * With no delegate, results are dropped.
   */
  @Override
  public final synchronized void recordResult(String paramString, HostRecord paramHostRecord)
  {
    if (this.delegate != null)
      this.delegate.recordResult(paramString, paramHostRecord);
  }
}
