// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf;

import com.tridium.ddf.comm.BIDdfCommunicator;

import javax.baja.sys.BValue;

/** A device with a communicator of its own. */
public abstract class BDdfCommDevice extends BDdfDevice
{
  public abstract BValue getCommunicator();

  public BIDdfCommunicator getDdfCommunicator() { return (BIDdfCommunicator) getCommunicator(); }
}
