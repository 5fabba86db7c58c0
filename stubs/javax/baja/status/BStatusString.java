// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.status;

public class BStatusString extends BStatusValue
{
  public BStatusString(String value) { this.value = value; }

  public String getValue() { return value; }

  public String toString() { return String.valueOf(value); }

  private final String value;
}
