/*
 * Checks UrlFetcher.fetch against a Fetcher written in the test. That Fetcher records each host it
 * is asked for, throws for hosts starting with down, and gives an empty answer for hosts starting
 * with empty. Any other host gets an answer naming that host. HostListStore.hostMap, a static map
 * shared with the code under test, supplies the alternates for api.example. The three calls run in
 * one test; each clears tried first, and the last removes the active network.
 */
package com.xiaomi.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * J55: UrlFetcher tries each host known for a URL in turn, the URL's own last, past one that
 * refuses and one that answers nothing, up to the first answer; with no host answering it gives the
 * last one's answer, and without a network it fetches nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlFetcherTest
{
  @Test
  public void eachHostIsTriedInTurnUntilOneAnswers()
  {
    // The map is static, so this entry stays in it after the test.
    HostListStore.hostMap.put("api.example", new ArrayList<String>(Arrays.asList("down.example", "empty.example")));
    final List<String> tried = new ArrayList<String>();
    Fetcher fetcher = new Fetcher()
    {
      @Override
      public String fetch(Context paramContext, String paramString) throws IOException
      {
        String host = new URL(paramString).getHost();
        tried.add(host);
        if (host.startsWith("down"))
          throw new IOException("connection refused");
        return host.startsWith("empty") ? "" : "answer from " + host;
      }
    };
    Context context = RuntimeEnvironment.getApplication();

    // Both alternates are tried first, the refusal and the empty answer are passed over, and
    // api.example itself answers last.
    assertEquals("answer from api.example", UrlFetcher.fetch(context, "http://api.example/d?h=x", fetcher));
    assertEquals(Arrays.asList("down.example", "empty.example", "api.example"), tried);

    tried.clear();
    // empty.example has no host list, so it is tried alone and its empty answer is returned as it
    // is.
    assertEquals("", UrlFetcher.fetch(context, "http://empty.example/d", fetcher));
    assertEquals(Arrays.asList("empty.example"), tried);

    tried.clear();
    // With no active network, fetch gives null without calling the fetcher at all.
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    assertNull(UrlFetcher.fetch(context, "http://api.example/d?h=x", fetcher));
    assertEquals(Collections.emptyList(), tried);
  }
}
