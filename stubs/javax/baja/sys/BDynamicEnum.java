// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

/** An ordinal within a range of tags. */
public final class BDynamicEnum extends BEnum
{
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }

  private BDynamicEnum(int ordinal, BEnumRange range)
  {
    this.ordinal = ordinal;
    this.range = range;
  }

  public int getOrdinal() { return ordinal; }

  public BEnumRange getRange() { return range; }

  public String toString() { return range.getTag(ordinal); }

  private final int ordinal;
  private final BEnumRange range;
}
