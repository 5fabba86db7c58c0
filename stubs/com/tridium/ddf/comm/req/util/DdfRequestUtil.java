// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.req.util;

import com.tridium.ddf.comm.req.BIDdfRequest;

public final class DdfRequestUtil
{
  /** Marks the request timed out. */
  public static void processTimeout(BIDdfRequest req) { req.done(null, "Timed out"); }
}
