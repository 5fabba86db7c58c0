package com.tridium.ddfHttp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

/**
 * One small HTTP server on 127.0.0.1 for all the tests: /page serves PAGE, anything else is 404.
 * /basic, /digest and /olddigest (Digest without qop) serve PAGE to user admin with password secret,
 * and answer 401 otherwise; /basic's 401 and /digest's to a POST close the connection.
 */
public final class TestServer
{
  public static final String PAGE = "<p>temp=42</p><p>ratio=4.2</p><p>level=2.6</p><p>mode=auto</p><p>name=boiler 1</p>";

  /** Each request seen: method, URI, body and content type. */
  public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

  /** The Authorization header of each request. */
  public static final List<String> authorizations = Collections.synchronizedList(new ArrayList<>());

  /**
   * Counts every 401 sent by /basic, /digest and /olddigest.
   */
  public static final AtomicInteger unauthorized = new AtomicInteger();

  /** The server's root URL, ending in '/'. */
  public static synchronized String url() throws IOException
  {
    // Synchronized, so concurrent first calls still create only one server. Port 0 lets the system
    // pick a free port, and the same server then serves every later call.
    if (server == null)
    {
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", TestServer::handle);
      server.start();
    }
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  static void handle(HttpExchange ex) throws IOException
  {
    // The body is read in full before replying. The record is "METHOD URI BODY CONTENT-TYPE", so a
    // GET with no body gives two spaces and then "null".
    String body = new String(ex.getRequestBody().readAllBytes());
    requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body + " " + ex.getRequestHeaders().getFirst("Content-Type"));
    String path = ex.getRequestURI().getPath(), auth = ex.getRequestHeaders().getFirst("Authorization");
    // A request without the header records null, which AuthTest expects for first attempts.
    authorizations.add(auth);
    if (path.equals("/basic") && !("Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes())).equals(auth))
    {
      ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"x\"");
      // Closing after the 401 makes the client open a new connection for its resend.
      ex.getResponseHeaders().add("Connection", "close");
      unauthorized.incrementAndGet();
      reply(ex, 401, "unauthorized");
      return;
    }
    boolean old = path.equals("/olddigest");
    if ((old || path.equals("/digest")) && !digestOk(ex.getRequestMethod(), ex.getRequestURI().toString(), auth, old))
    {
      ex.getResponseHeaders().add("WWW-Authenticate",
        "Digest realm=\"x\", nonce=\"n0nce\", " + (old ? "" : "qop=\"auth,auth-int\", ") + "opaque=\"op4que\"");
      if (ex.getRequestMethod().equals("POST"))
        ex.getResponseHeaders().add("Connection", "close");
      unauthorized.incrementAndGet();
      reply(ex, 401, "unauthorized");
      return;
    }
    // Paths other than these four get a 404 with the body "not found".
    boolean found = path.equals("/page") || path.equals("/basic") || path.equals("/digest") || old;
    reply(ex, found ? 200 : 404, found ? PAGE : "not found");
  }

  /** Checks the opaque echo and the response hash: MD5(HA1:nonce:nc:cnonce:qop:HA2), or MD5(HA1:nonce:HA2) when old. */
  static boolean digestOk(String method, String uri, String auth, boolean old)
  {
    if (auth == null || !auth.startsWith("Digest ")) return false;
    Map<String, String> p = new HashMap<>();
    // Matches key=value pairs whose value is either quoted (group 2) or bare up to a comma or
    // whitespace (group 3). For example, username="admin" gives group 2, and nc=00000001 gives
    // group 3.
    Matcher m = java.util.regex.Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(auth);
    while (m.find())
      p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
    // HA1 uses realm x. HA2 uses the request URI including its query, so a POST whose query went
    // into the body hashes "POST:/digest".
    String ha1 = md5("admin:x:secret"), ha2 = md5(method + ":" + uri);
    // With qop the hash covers nc, cnonce and qop between the nonce and HA2; without qop the
    // middle part is empty.
    String qop = old ? "" : p.get("nc") + ":" + p.get("cnonce") + ":" + p.get("qop") + ":";
    // "old != containsKey(qop)" requires the client to send qop exactly when the challenge offered
    // it.
    return "admin".equals(p.get("username")) && "n0nce".equals(p.get("nonce")) && uri.equals(p.get("uri"))
      && "op4que".equals(p.get("opaque")) && old != p.containsKey("qop") && md5(ha1 + ":n0nce:" + qop + ha2).equals(p.get("response"));
  }

  static String md5(String s)
  {
    try
    {
      // Signum 1 reads the digest as a positive number, and %032x pads it back to 32 hex digits
      // when it has leading zeros.
      return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  static void reply(HttpExchange ex, int status, String text) throws IOException
  {
    byte[] bytes = text.getBytes();
    // The exact body length is sent as the Content-Length, and close ends the exchange.
    ex.sendResponseHeaders(status, bytes.length);
    ex.getResponseBody().write(bytes);
    ex.close();
  }

  private static HttpServer server;
}
