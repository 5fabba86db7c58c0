// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BInteger extends BSimple implements BIDataValue
{
  public static BInteger make(int i) { return new BInteger(i); }

  private BInteger(int i) { value = i; }

  public int getInt() { return value; }

  private final int value;
}
