package com.tridium.ddfHttp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One small HTTP server on 127.0.0.1 for all the tests: /page serves PAGE, anything else is 404. */
public final class TestServer
{
  public static final String PAGE = "<p>temp=42</p><p>ratio=4.2</p><p>level=2.6</p><p>mode=auto</p><p>name=boiler 1</p>";

  /** Each request seen: method, URI, body and content type. */
  public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

  /** The server's root URL, ending in '/'. */
  public static synchronized String url() throws IOException
  {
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
    String body = new String(ex.getRequestBody().readAllBytes());
    requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body + " " + ex.getRequestHeaders().getFirst("Content-Type"));
    boolean found = ex.getRequestURI().getPath().equals("/page");
    reply(ex, found ? 200 : 404, found ? PAGE : "not found");
  }

  static void reply(HttpExchange ex, int status, String text) throws IOException
  {
    byte[] bytes = text.getBytes();
    ex.sendResponseHeaders(status, bytes.length);
    ex.getResponseBody().write(bytes);
    ex.close();
  }

  private static HttpServer server;
}
