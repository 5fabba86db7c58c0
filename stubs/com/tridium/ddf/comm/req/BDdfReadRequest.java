// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.identify.BDdfIdParams;

/** Reads points, given their read parameters. */
public abstract class BDdfReadRequest extends BDdfRequest
{
  public BDdfIdParams getReadParameters() { return readParameters; }

  public void setReadParameters(BDdfIdParams p) { readParameters = p; }

  private BDdfIdParams readParameters;
}
