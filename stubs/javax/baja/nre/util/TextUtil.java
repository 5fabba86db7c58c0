// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.nre.util;

public final class TextUtil
{
  public static String toLowerCase(String s) { return s.toLowerCase(java.util.Locale.ROOT); }

  /** Two hex digits. */
  public static String byteToHexString(byte b) { return String.format("%02X", b & 0xff); }
}
