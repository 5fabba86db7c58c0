// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BINumeric;

public class BNumericPoint extends BControlPoint implements BINumeric
{
  public BNumericPoint() { super(new BStatusNumeric(0)); }
}
