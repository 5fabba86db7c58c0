// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.status;

public class BStatusBoolean extends BStatusValue
{
  public BStatusBoolean(boolean value) { this.value = value; }

  public boolean getValue() { return value; }

  public String toString() { return String.valueOf(value); }

  private final boolean value;
}
