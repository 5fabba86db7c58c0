// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.status;

import javax.baja.sys.BStruct;

/** A value with its status: ok, or fault with a cause. */
public abstract class BStatusValue extends BStruct
{
  public boolean isFault() { return faultCause != null; }

  public String getFaultCause() { return faultCause; }

  public void setFault(String cause) { faultCause = cause; }

  private String faultCause;
}
