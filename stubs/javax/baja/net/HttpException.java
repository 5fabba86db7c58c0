// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.net;

import java.io.IOException;

/** An HTTP response whose status is not 2xx. */
public class HttpException extends IOException
{
  public HttpException(int status) { super("HTTP status " + status); }
}
