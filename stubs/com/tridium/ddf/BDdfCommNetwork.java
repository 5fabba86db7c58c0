// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf;

import com.tridium.ddf.comm.BIDdfCommunicator;

import javax.baja.sys.BValue;

/** A network whose devices talk through the network's communicator. */
public abstract class BDdfCommNetwork extends BDdfNetwork
{
  public abstract BValue getCommunicator();

  public BIDdfCommunicator getDdfCommunicator() { return (BIDdfCommunicator) getCommunicator(); }
}
