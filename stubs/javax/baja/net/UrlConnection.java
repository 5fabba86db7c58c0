// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * An HTTP connection to a URL, carried by the JDK's HttpURLConnection: each connect or post opens
 * a fresh one with the request headers set so far.
 */
public class UrlConnection extends HttpConnection
{
  public UrlConnection(URL url) { this.url = url; }

  /** Connect and read timeout in milliseconds; zero waits without end. */
  public void setTimeout(int millis) { timeout = millis; }

  /** Sends a GET and returns the status code. */
  public int connect() throws IOException { return send(url, null); }

  /** Sends a POST of the data to the address and returns the status code. */
  public int post(String address, String contentType, byte[] data) throws IOException
  {
    requestMethod = "POST";
    setRequestHeader("Content-Type", contentType);
    return send(new URL(address), data);
  }

  private int send(URL target, byte[] body) throws IOException
  {
    close();
    con = (HttpURLConnection) target.openConnection();
    con.setConnectTimeout(timeout);
    con.setReadTimeout(timeout);
    con.setRequestMethod(requestMethod);
    for (Map.Entry<String, String> e : requestHeaders.entrySet())
      con.setRequestProperty(e.getKey(), e.getValue());
    open = true;
    if (body != null)
    {
      con.setDoOutput(true);
      try (OutputStream out = con.getOutputStream()) { out.write(body); }
    }
    status = con.getResponseCode();
    responseHeaders.clear();
    for (int i = 0; con.getHeaderField(i) != null; i++)
    {
      String name = con.getHeaderFieldKey(i);
      if (name == null) responseVersion = con.getHeaderField(i).split(" ")[0];
      else responseHeaders.put(name, con.getHeaderField(i));
    }
    return status;
  }

  /** The response body; that of an error page for a status of 400 or more. */
  public byte[] readContent() throws IOException
  {
    InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
    return in == null ? new byte[0] : in.readAllBytes();
  }

  public void checkOk() throws HttpException
  {
    if (status < 200 || status > 299) throw new HttpException(status);
  }

  /** True when the server answered with Connection: close. */
  public boolean shouldClose() { return "close".equalsIgnoreCase(getResponseHeader("Connection")); }

  public void close()
  {
    if (con != null) con.disconnect();
    open = false;
  }

  public boolean isOpen() { return open; }

  private final URL url;
  private HttpURLConnection con;
  private int timeout;
  private int status;
  private volatile boolean open;
}
