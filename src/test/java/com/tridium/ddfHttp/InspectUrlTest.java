/*
 * Tests the URL text that ping and read requests produce, by setting a device id plus ping or read
 * parameters and decoding the request's bytes. It also checks that "No URL!" is thrown when
 * neither part gives a URL.
 */
package com.tridium.ddfHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.tridium.ddfHttp.comm.req.BDdfHttpInspectPingRequest;
import com.tridium.ddfHttp.comm.req.BDdfHttpInspectReadRequest;
import com.tridium.ddfHttp.identify.BDdfHttpInspectDeviceId;
import com.tridium.ddfHttp.identify.BDdfHttpInspectReadParams;

import javax.baja.sys.BajaRuntimeException;

import org.junit.Test;

/** The URL a ping or read request sends, built from the device URL and the ping or point URL. */
public class InspectUrlTest
{
  static BDdfHttpInspectDeviceId dev(String url)
  {
    BDdfHttpInspectDeviceId id = new BDdfHttpInspectDeviceId();
    id.setUrl(url);
    return id;
  }

  static BDdfHttpInspectReadParams params(String url)
  {
    BDdfHttpInspectReadParams p = new BDdfHttpInspectReadParams();
    p.setUrl(url);
    return p;
  }

  static String read(String devUrl, String pointUrl)
  {
    BDdfHttpInspectReadRequest req = new BDdfHttpInspectReadRequest();
    req.setDeviceId(dev(devUrl));
    req.setReadParameters(params(pointUrl));
    // The request's bytes are the URL itself, so decoding them gives the string to compare.
    return new String(req.toByteArray());
  }

  static String ping(String devUrl, String pingUrl)
  {
    BDdfHttpInspectPingRequest req = new BDdfHttpInspectPingRequest();
    req.setDeviceId(dev(devUrl));
    req.setPingParameters(params(pingUrl));
    return new String(req.toByteArray());
  }

  @Test
  public void readUrlJoinsDeviceAndPointUrls()
  {
    // A trailing slash on the device URL and a leading slash on the point URL collapse into one.
    assertEquals("http://h/dev/page?a=1", read("http://h/dev/", "/page?a=1"));
    assertEquals("http://h/dev/page", read("http://h/dev", "page"));
    // " - " is trimmed, and "-" means the device URL alone; an empty device URL leaves the point
    // URL alone.
    assertEquals("http://h/dev", read("http://h/dev", " - "));
    assertEquals("/status", read("", "/status"));
    // A device URL of "-" and a blank point URL give no URL at all.
    assertNoUrl(() -> read("-", "  "));
  }

  @Test
  public void pingUrlJoinsDeviceAndPingUrls()
  {
    assertEquals("http://h/dev/ping", ping("http://h/dev/", "/ping"));
    assertEquals("http://h/dev", ping("http://h/dev", ""));
    // On the device side too, " - " counts as no URL, so only the ping URL is used.
    assertEquals("/ping", ping(" - ", "/ping"));
    assertNoUrl(() -> ping("", "-"));
  }

  static void assertNoUrl(Runnable r)
  {
    try
    {
      r.run();
      fail("no URL accepted");
    }
    catch (BajaRuntimeException e)
    {
      assertEquals("No URL!", e.getMessage());
    }
  }
}
