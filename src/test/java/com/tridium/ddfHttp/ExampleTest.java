/*
 * Runs the example's build and run end to end against TestServer, checking the exact lines
 * produced. It covers reading each point kind out of one page, and the refused-connection and
 * placeholder-host failures, which return quickly. It also covers how POST and GET carry a query,
 * the gateway network's shared communicator, and a 404 that reaches the read as an empty page.
 */
package com.tridium.ddfHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ddfHttpExample.DdfHttpExample;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The jobs the module offers, run as the example joins the module's classes. */
public class ExampleTest
{
  static List<String> run(String... args)
  {
    return DdfHttpExample.run(DdfHttpExample.build(args));
  }

  @Test
  public void pingAndReadPointsOfEachKind() throws Exception
  {
    String url = TestServer.url();
    // temp=42 gives 42.0, and "/page" joins to the same URL as "page". "mode=auto" with group 0
    // matches, so the boolean is true. level=2.6 rounds to ordinal 3, which is "hand". pressure
    // does not appear on the page, so that point faults.
    assertEquals(Arrays.asList("dev: ok", "temp: 42.0", "ratio: 4.2", "auto: true", "mode: auto", "level: hand",
        "name: boiler 1", "pressure: fault, RegEx Pattern Not Found: pressure=(\\d+)\nUrl: " + url + "page\nSlot: slot:/net/dev/pressure/proxyExt"),
      run(url,
        "-point", "temp", "numeric", "page", "temp=(\\d+)", "1",
        "-point", "ratio", "numeric", "/page", "ratio=([\\d.]+)", "1",
        "-point", "auto", "boolean", "page", "mode=auto", "0",
        "-point", "mode", "enum:off,auto,on,hand", "page", "mode=(\\w+)", "1",
        "-point", "level", "enum:off,auto,on,hand", "page", "level=([\\d.]+)", "1",
        "-point", "name", "string", "page", "name=([^<]*)", "1",
        "-point", "pressure", "numeric", "page", "pressure=(\\d+)", "1"));
  }

  @Test
  public void deviceIsDownAtOnceWithTheErrorWhenNothingListens() throws Exception
  {
    int port;
    // Binding port 0 and closing the socket leaves a port with no listener, so the connection is
    // refused.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    long start = System.currentTimeMillis();
    String refused = "java.net.ConnectException: Connection refused";
    assertEquals(Arrays.asList("dev: down, " + refused, "temp: fault, " + refused),
      run("http://127.0.0.1:" + port + "/", "-point", "temp", "numeric", "page", "temp=(\\d+)", "1"));
    // The refusal is reported at once instead of after the response timeout.
    assertTrue("before the 10 s response timeout", System.currentTimeMillis() - start < 5000);
  }

  @Test
  public void postSendsTheQueryAsAFormBodyAndGetKeepsIt() throws Exception
  {
    String url = TestServer.url();
    TestServer.requests.clear();
    assertEquals(Arrays.asList("dev: ok", "temp: 42.0"),
      run("-ping", "page?ping=1", "POST " + url, "-point", "temp", "numeric", "page?a=1&b=2", "temp=(\\d+)", "1"));
    // With no -ping the ping goes to the device URL "/". A GET keeps the point's query in the URI
    // and sends no body and no content type, which TestServer records as "null".
    run("GET " + url, "-point", "temp", "numeric", "page?a=1", "temp=(\\d+)", "1");
    assertEquals("a POST with no query posts an empty body", Arrays.asList("dev: ok", "temp: 42.0"),
      run("-ping", "page", "POST " + url, "-point", "temp", "numeric", "page", "temp=(\\d+)", "1"));
    String form = "application/x-www-form-urlencoded";
    // A POST moves the query into a form body, for example "POST /page ping=1
    // application/x-www-form-urlencoded". An empty query still sends the form content type with an
    // empty body.
    assertEquals(Arrays.asList("POST /page ping=1 " + form, "POST /page a=1&b=2 " + form, "GET /  null", "GET /page?a=1  null",
        "POST /page  " + form, "POST /page  " + form),
      TestServer.requests);
  }

  @Test
  public void placeholderHostsAreRefusedAsTimeouts()
  {
    for (String host : new String[] { "", "###.###.###.###", "[***DEFAULT***]" })
    {
      long start = System.currentTimeMillis();
      assertEquals(Arrays.asList("dev: down, Timed out", "temp: fault, Timed out"),
        run("http://" + host + "/", "-point", "temp", "numeric", "page", "temp=(\\d+)", "1"));
      // Each host is reported as "Timed out" in less than five seconds, well short of any response
      // timeout.
      assertTrue("refused before any connection", System.currentTimeMillis() - start < 5000);
    }
  }

  @Test
  public void gatewayDeviceTalksThroughTheNetworkCommunicator() throws Exception
  {
    assertEquals(Arrays.asList("dev: ok", "temp: 42.0"),
      run("-gateway", TestServer.url(), "-point", "temp", "numeric", "page", "temp=(\\d+)", "1"));
  }

  @Test
  public void errorPageReachesTheReadAsAnEmptyPage() throws Exception
  {
    String url = TestServer.url();
    // The 404 body "not found" contains "found", yet the pattern is not found, so the read parsed
    // an empty page rather than the error body. The ping to "/" also gets a 404, and the device is
    // still ok.
    assertEquals(Arrays.asList("dev: ok", "gone: fault, RegEx Pattern Not Found: found\nUrl: " + url + "gone\nSlot: slot:/net/dev/gone/proxyExt"),
      run(url, "-point", "gone", "string", "gone", "found", "0"));
  }
}
