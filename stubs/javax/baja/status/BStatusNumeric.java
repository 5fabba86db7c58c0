// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.status;

public class BStatusNumeric extends BStatusValue
{
  public BStatusNumeric(double value) { this.value = value; }

  public double getValue() { return value; }

  public String toString() { return String.valueOf(value); }

  private final double value;
}
