// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.identify;

import javax.baja.sys.BStruct;
import javax.baja.sys.Type;

/** Parameters that identify a device or point, and the request types they are sent with. */
public abstract class BDdfIdParams extends BStruct
{
  public Type getPingRequestType() { return null; }

  public Type getReadRequestType() { return null; }
}
