// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.control;

import javax.baja.status.BStatusString;

public class BStringPoint extends BControlPoint
{
  public BStringPoint() { super(new BStatusString("")); }
}
