// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.BComponent;

/** Sends requests for the communicator that holds it. */
public abstract class BDdfTransmitter extends BComponent
{
  public abstract void forceTransmit(BIDdfRequest req) throws Exception;

  public void stopTransmitter()
  {
  }

  public int getRetransmissionCount() { return retransmissionCount; }

  public void setRetransmissionCount(int count) { retransmissionCount = count; }

  public BIDdfCommunicator getDdfCommunicator() { return (BIDdfCommunicator) getParent(); }

  private volatile int retransmissionCount;
}
