// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.identify.BDdfIdParams;

/** Pings a device, given its ping parameters. */
public abstract class BDdfPingRequest extends BDdfRequest
{
  public BDdfIdParams getPingParameters() { return pingParameters; }

  public void setPingParameters(BDdfIdParams p) { pingParameters = p; }

  private BDdfIdParams pingParameters;
}
