// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.control;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

/** A point with an out value and a proxy ext in its proxyExt slot. */
public abstract class BControlPoint extends BComponent
{
  protected BControlPoint(BStatusValue out) { this.out = out; }

  public BStatusValue getOutStatusValue() { return out; }

  public void setOutStatusValue(BStatusValue v) { out = v; }

  public BValue getProxyExt() { return get("proxyExt"); }

  public void setProxyExt(BValue ext) { add("proxyExt", ext); }

  private volatile BStatusValue out;
}
