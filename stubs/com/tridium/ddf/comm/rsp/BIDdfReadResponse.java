// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.comm.req.IDdfReadable;

import javax.baja.status.BStatusValue;

public interface BIDdfReadResponse extends BIDdfResponse
{
  /** The value for the readable, or null when the response has none for it. */
  BStatusValue parseReadValue(IDdfReadable readable);
}
