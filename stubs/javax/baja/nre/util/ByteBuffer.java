// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.nre.util;

import java.util.Arrays;

/** A growing byte array. */
public class ByteBuffer
{
  public ByteBuffer(int capacity) { bytes = new byte[capacity]; }

  public void write(byte[] b)
  {
    if (length + b.length > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(2 * bytes.length, length + b.length));
    System.arraycopy(b, 0, bytes, length, b.length);
    length += b.length;
  }

  /** The backing array; only the first getLength() bytes are valid. */
  public byte[] getBytes() { return bytes; }

  public int getLength() { return length; }

  public byte[] toByteArray() { return Arrays.copyOf(bytes, length); }

  public void reset() { length = 0; }

  private byte[] bytes;
  private int length;
}
