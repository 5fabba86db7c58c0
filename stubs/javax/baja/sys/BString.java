// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BString extends BSimple implements BIDataValue
{
  public static final BString DEFAULT = new BString("");

  public static BString make(String s) { return s.isEmpty() ? DEFAULT : new BString(s); }

  private BString(String s) { value = s; }

  public String getString() { return value; }

  public String toString() { return value; }

  private final String value;
}
