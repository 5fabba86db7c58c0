// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.point;

import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;

/** The proxy ext of a control point: its point id and read parameters. */
public abstract class BDdfProxyExt extends BComponent implements IDdfReadable
{
  public abstract BDdfIdParams getPointId();

  public abstract BDdfIdParams getReadParameters();

  public BControlPoint getParentPoint() { return (BControlPoint) getParent(); }

  /** The value read becomes the point's out. */
  public void readOk(BStatusValue value) { getParentPoint().setOutStatusValue(value); }

  /** The point's out keeps its value and faults with the cause. */
  public void readFail(String cause) { getParentPoint().getOutStatusValue().setFault(cause); }
}
