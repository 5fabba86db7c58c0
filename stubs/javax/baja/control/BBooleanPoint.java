// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BIBoolean;

public class BBooleanPoint extends BControlPoint implements BIBoolean
{
  public BBooleanPoint() { super(new BStatusBoolean(false)); }
}
