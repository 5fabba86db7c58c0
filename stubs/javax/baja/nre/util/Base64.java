// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.nre.util;

public final class Base64
{
  public static String encode(byte[] data) { return java.util.Base64.getEncoder().encodeToString(data); }
}
