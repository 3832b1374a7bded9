package com.xiaomi.dns;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlFetcherTest
{
  @Test
  public void aHostThatFailedIsTriedAfterOneThatAnswered()
  {
    HostListStore.hostMap.put("api.example", new ArrayList<String>(Arrays.asList("down.example", "up.example")));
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
        return "answer from " + host;
      }
    };
    Context context = RuntimeEnvironment.getApplication();

    assertEquals("answer from up.example", UrlFetcher.fetch(context, "http://api.example/d?h=x", fetcher));
    assertEquals(Arrays.asList("down.example", "up.example"), tried);

    tried.clear();
    assertEquals("answer from up.example", UrlFetcher.fetch(context, "http://api.example/d?h=x", fetcher));
    assertEquals(Arrays.asList("up.example"), tried);
  }

  @Test
  public void failuresInARowWeighMoreThanOneEach()
  {
    HostList list = HostListStore.getInstance().getHostList("http://rank.example/");
    for (int i = 0; i < 3; i++)
      list.record("flaky.example", 20, 100);
    list.record("flaky.example", 20, 0, new IOException());
    list.record("flaky.example", 20, 0, new IOException());
    list.record("steady.example", 20, 100);

    assertEquals(Arrays.asList("steady.example", "flaky.example"), list.getHosts(true));
  }
}
