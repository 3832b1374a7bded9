// Stand-in for the Xiaomi SDK's DNS class HostListStore, which no served package holds; kept for the vendored code.
package com.xiaomi.dns;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one HostList for each host name, for as long as the process lives.
 */
public final class HostListStore
{
  // The other hosts known to serve each host name, as a resolver learns them
  static final Map<String, ArrayList<String>> hostMap = new HashMap<String, ArrayList<String>>();
  private static final HostListStore instance = new HostListStore();
  private final Map<String, HostList> hostLists = new HashMap<String, HostList>();

  public static HostListStore getInstance()
  {
    return instance;
  }

  /**
   * The list for the URL's host, made on first use: a chained list that adds the hosts of hostMap
   * to a fixed list holding the results. Null for a URL without a host.
   */
  public synchronized HostList getHostList(String paramString)
  {
    String str = Uri.parse(paramString).getHost();
    if (TextUtils.isEmpty(str))
      return null;
    HostList localHostList = this.hostLists.get(str);
    if (localHostList == null)
    {
      localHostList = new ChainedHostList(this, str, new HostList(str)
      {
        @Override
        public boolean isFixed()
        {
          return true;
        }
      });
      this.hostLists.put(str, localHostList);
    }
    return localHostList;
  }
}
