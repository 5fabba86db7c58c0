// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BDdfPingRequest;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;
import com.tridium.ddf.identify.BDdfDeviceId;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.point.BDdfProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;

/**
 * A device under a network: it holds a device id and ping parameters, pings, and reads the
 * control points under it. Its status is ok, or down with a fault cause.
 */
public abstract class BDdfDevice extends BComponent
{
  public BDdfDeviceId getDeviceId() { return deviceId; }

  public void setDeviceId(BDdfDeviceId id) { deviceId = id; }

  public BDdfIdParams getPingParameters() { return pingParameters; }

  public void setPingParameters(BDdfIdParams p) { pingParameters = p; }

  /** The network's communicator. */
  public BIDdfCommunicator getDdfCommunicator() { return ((BDdfCommNetwork) getParent()).getDdfCommunicator(); }

  public boolean isDown() { return down; }

  public String getFaultCause() { return faultCause; }

  /** Sends the device id's ping request: a response sets the device ok, else down with the cause. */
  public void ping()
  {
    BDdfPingRequest req = (BDdfPingRequest) getDeviceId().getPingRequestType().getInstance();
    req.setDeviceId(getDeviceId());
    req.setPingParameters(getPingParameters());
    getDdfCommunicator().communicate(req);
    down = req.getResponse() == null;
    faultCause = down ? req.getFault() : null;
  }

  /** Reads each control point under the device whose proxy ext is a BDdfProxyExt. */
  public void readPoints()
  {
    for (BControlPoint point : getChildren(BControlPoint.class))
    {
      if (!(point.getProxyExt() instanceof BDdfProxyExt)) continue;
      BDdfProxyExt ext = (BDdfProxyExt) point.getProxyExt();
      BDdfReadRequest req = (BDdfReadRequest) ext.getReadParameters().getReadRequestType().getInstance();
      req.setDeviceId(getDeviceId());
      req.setReadParameters(ext.getReadParameters());
      getDdfCommunicator().communicate(req);
      try
      {
        BStatusValue value = req.getResponse() instanceof BIDdfReadResponse
          ? ((BIDdfReadResponse) req.getResponse()).parseReadValue(ext) : null;
        if (value != null) ext.readOk(value);
        else ext.readFail(req.getFault() != null ? req.getFault() : "No value");
      }
      catch (Exception e)
      {
        ext.readFail(e.getMessage());
      }
    }
  }

  private BDdfDeviceId deviceId;
  private BDdfIdParams pingParameters;
  private volatile boolean down;
  private volatile String faultCause;
}
