// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.util;

/** Escapes text into slot names. */
public final class EscUtil
{
  public static final EscUtil slot = new EscUtil();

  /** Keeps ASCII letters, digits and '_'; any other character, and a leading digit, becomes '$' and two hex digits. */
  public String escape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean digit = c >= '0' && c <= '9';
      if (c == '_' || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (digit && i > 0)) b.append(c);
      else b.append(String.format("$%02x", c & 0xff));
    }
    return b.toString();
  }
}
