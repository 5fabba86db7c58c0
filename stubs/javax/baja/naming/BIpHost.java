// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.naming;

import javax.baja.sys.BSimple;

public final class BIpHost extends BSimple
{
  public BIpHost(String hostname) { this.hostname = hostname; }

  public String getHostname() { return hostname; }

  private final String hostname;
}
