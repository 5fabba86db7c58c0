// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

import java.util.Arrays;

/** Tags with the ordinals 0..n-1. */
public final class BEnumRange extends BSimple
{
  public static BEnumRange make(String[] tags) { return new BEnumRange(tags.clone()); }

  private BEnumRange(String[] tags) { this.tags = tags; }

  /** The enum of the tag; an unknown tag throws. */
  public BEnum get(String tag)
  {
    int ordinal = Arrays.asList(tags).indexOf(tag);
    if (ordinal < 0) throw new BajaRuntimeException("Unknown tag: " + tag);
    return BDynamicEnum.make(ordinal, this);
  }

  /** The tag of the ordinal, or the ordinal itself when the range has no tag for it. */
  public String getTag(int ordinal)
  {
    return ordinal >= 0 && ordinal < tags.length ? tags[ordinal] : String.valueOf(ordinal);
  }

  private final String[] tags;
}
