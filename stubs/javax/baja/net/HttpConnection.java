// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.net;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/** Request headers to send, and the response headers and version received. */
public abstract class HttpConnection
{
  public void setRequestHeader(String name, String value) { requestHeaders.put(name, value); }

  /** GET until set or until the connection posts. */
  public String getRequestMethod() { return requestMethod; }

  public void setRequestMethod(String method) { requestMethod = method; }

  /** The value of a response header, its name matched in any case. */
  public String getResponseHeader(String name)
  {
    for (Map.Entry<String, String> e : responseHeaders.entrySet())
      if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
    return null;
  }

  public Enumeration getResponseHeaderNames() { return Collections.enumeration(responseHeaders.keySet()); }

  public String getResponseVersion() { return responseVersion; }

  protected final Map<String, String> requestHeaders = new LinkedHashMap<>();
  protected final Map<String, String> responseHeaders = new LinkedHashMap<>();
  protected String requestMethod = "GET";
  protected String responseVersion;
}
