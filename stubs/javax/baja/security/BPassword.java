// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.security;

import javax.baja.sys.BSimple;

public final class BPassword extends BSimple
{
  public static final BPassword DEFAULT = new BPassword("");

  public static BPassword make(String s) { return new BPassword(s); }

  private BPassword(String s) { value = s; }

  public String getString() { return value; }

  private final String value;
}
