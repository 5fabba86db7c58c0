// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

/** A relative time in milliseconds. */
public final class BRelTime extends BSimple
{
  public static final BRelTime DEFAULT = new BRelTime(0);

  public static BRelTime makeSeconds(int seconds) { return new BRelTime(seconds * 1000L); }

  private BRelTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }

  private final long millis;
}
