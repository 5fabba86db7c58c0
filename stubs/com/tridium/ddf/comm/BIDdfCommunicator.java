// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm;

import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.BInterface;

public interface BIDdfCommunicator extends BInterface
{
  /** Sends the request and returns once it has its response, has failed or has timed out. */
  void communicate(BIDdfRequest req);

  /** Hands a frame from the receiver to the outstanding request. */
  void receiveFrame(IDdfDataFrame frame);

  DdfLog getLog();

  void stop();
}
