// Stand-in for the Xiaomi SDK's DNS class Fetcher, which no served package holds; kept for the vendored code.
package com.xiaomi.dns;

import android.content.Context;

import java.io.IOException;

/**
 * Fetches a URL as text. The type tells UrlFetcher how to estimate the traffic of a request: 1 for
 * a plain request, 2 for one that sends key/value pairs, anything else for unknown.
 */
public abstract class Fetcher
{
  public int type;

  public abstract String fetch(Context paramContext, String paramString)
    throws IOException;
}
