/*
 * Downloads a URL by trying candidate hosts in turn and reporting each attempt's time and
 * estimated traffic back to the host list. fetch takes candidates from the shared HostListStore,
 * calls the given Fetcher on each, and returns the first non-empty response. DefaultFetcher
 * downloads through NetworkUtils. Traffic estimates come from estimateTraffic, which measures
 * response size with utf8Length.
 */
package com.xiaomi.dns;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.channel.commonutils.network.KeyValuePair;
import com.xiaomi.channel.commonutils.network.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class UrlFetcher
{
  public static final class DefaultFetcher extends Fetcher
  {
    @Override
    public final String fetch(Context paramContext, String paramString)
      throws MalformedURLException
    {
      return NetworkUtils.downloadAsString(paramContext, new URL(paramString));
    }
  }

  // Rough estimate of the traffic in bytes of one request, or -1 for an unknown fetcher type
  private static int estimateTraffic(Fetcher paramFetcher, String paramString1, String paramString2)
  {
    int i;
    if (paramFetcher.type == 1)
    {
      int j = paramString1.length();
      int k = utf8Length(paramString2);
      // Adds a 1080-byte base and 132 bytes for each full 1448 bytes of response plus 243. For
      // example, a 20-character URL and a 1000-byte response give (243 + 1000) / 1448 = 0, so the
      // estimate is 1080 + 20 + 1000 = 2100.
      i = 1080 + 132 * ((243 + k) / 1448) + j + k;
    }
    else if (paramFetcher.type == 2)
    {
      int m = 0;
      Iterator localIterator = new ArrayList<KeyValuePair>().iterator();
      while (localIterator.hasNext())
      {
        KeyValuePair localPair = (KeyValuePair)localIterator.next();
        if (!TextUtils.isEmpty(localPair.getKey()))
          m += localPair.getKey().length();
        if (!TextUtils.isEmpty(localPair.getValue()))
          m += localPair.getValue().length();
      }
      // Key and value lengths are doubled. With no pairs, n is 0 and i1 is 1011 + 132 * (200 /
      // 1448) = 1011, so the same URL and response give 1011 + 20 + 1000 = 2031.
      int n = m * 2;
      int i2 = 200 + n;
      int i1 = 1011 + 132 * (i2 / 1448);
      int j = paramString1.length() + i1;
      int i3 = utf8Length(paramString2);
      i = n + (j + i3);
    }
    else
    {
      i = -1;
    }
    return i;
  }

  /**
   * Returns null without a network connection. Otherwise it returns the first non-empty response,
   * or, when every candidate fails, the last attempt's result, which may be null or empty.
   */
  public static String fetch(Context paramContext, String paramString, Fetcher paramFetcher)
  {
    if (NetworkUtils.isNetworkConnected(paramContext))
    {
      try
      {
        ArrayList<String> localArrayList = new ArrayList<String>();
        HostList localHostList = HostListStore.getInstance().getHostList(paramString);
        if (localHostList != null)
          localArrayList = localHostList.getHosts(paramString);
        // The requested URL is appended when the list lacks it, so it is always tried, after the
        // list's own candidates.
        if (!localArrayList.contains(paramString))
          localArrayList.add(paramString);
        Iterator<String> localIterator = localArrayList.iterator();
        String str2 = null;
        while (localIterator.hasNext())
        {
          String str3 = localIterator.next();
          long l1 = System.currentTimeMillis();
          try
          {
            str2 = paramFetcher.fetch(paramContext, str3);
            if (!TextUtils.isEmpty(str2))
            {
              if (localHostList != null)
              {
                long l2 = System.currentTimeMillis() - l1;
                long l3 = estimateTraffic(paramFetcher, str3, str2);
                try
                {
                  // A success is recorded against the URL's host name, while the failure calls
                  // below record the whole candidate string.
                  localHostList.record(new URL(str3).getHost(), l2, l3);
                }
                catch (MalformedURLException localMalformedURLException)
                {
                }
              }
              return str2;
            }
            // An empty response counts as a failure with no exception, and the loop moves on to
            // the next candidate.
            if (localHostList != null)
              localHostList.record(str3, System.currentTimeMillis() - l1, estimateTraffic(paramFetcher, str3, str2), null);
          }
          catch (IOException localIOException)
          {
            if (localHostList != null)
              localHostList.record(str3, System.currentTimeMillis() - l1, estimateTraffic(paramFetcher, str3, str2), localIOException);
            localIOException.printStackTrace();
          }
        }
        return str2;
      }
      catch (MalformedURLException localMalformedURLException)
      {
        localMalformedURLException.printStackTrace();
      }
    }
    return null;
  }

  private static int utf8Length(String paramString)
  {
    // Returns 0 for null or empty strings and when UTF-8 encoding is unsupported.
    int i = 0;
    if (!TextUtils.isEmpty(paramString))
    {
      try
      {
        i = paramString.getBytes("UTF-8").length;
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
      }
    }
    return i;
  }
}
