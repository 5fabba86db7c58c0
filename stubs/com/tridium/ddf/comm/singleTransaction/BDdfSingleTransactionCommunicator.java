// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.singleTransaction;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.DdfLog;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;
import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

/**
 * A communicator with one outstanding request at a time. Subclasses hold the transmitter and the
 * receiver.
 */
public abstract class BDdfSingleTransactionCommunicator extends BComponent implements BIDdfCommunicator
{
  public abstract BDdfTransmitter getTransmitter();

  public abstract BDdfReceiver getReceiver();

  public BDdfTransmitter getDdfTransmitter() { return getTransmitter(); }

  public BDdfReceiver getDdfReceiver() { return getReceiver(); }

  public DdfLog getLog() { return log; }

  /** This communicator keeps its transaction itself. */
  public BDdfSingleTransactionCommunicator getTransactionManager() { return this; }

  /** Times the request out when it is the outstanding one. */
  public void checkOutstandingTimeout(BValue req)
  {
    if (req == outstanding) DdfRequestUtil.processTimeout(outstanding);
  }

  /**
   * Gives the request the receiver's response timeout and a retry count where it has none, starts
   * the receiver, and runs doCommunicate on this thread.
   */
  public void communicate(BIDdfRequest req)
  {
    synchronized (transaction)
    {
      if (req.getResponseTimeout() == null) req.setResponseTimeout(getDdfReceiver().getResponseTimeout());
      if (req.getRemainingRetryCount() < 0) req.setRemainingRetryCount(RETRY_COUNT);
      getDdfReceiver().startReceiver();
      doCommunicate(req);
    }
  }

  /**
   * Makes the request the outstanding one and transmits it. A request whose response timeout is
   * zero expects no frame; any other waits for its response up to the timeout.
   */
  public void doCommunicate(BIDdfRequest req)
  {
    outstanding = req;
    try
    {
      getDdfTransmitter().forceTransmit(req);
      long timeout = req.getResponseTimeout().getMillis();
      if (timeout == 0) req.done(null, null);
      else if (!req.waitDone(timeout)) DdfRequestUtil.processTimeout(req);
    }
    catch (Exception e)
    {
      req.done(null, e.toString());
    }
    finally
    {
      outstanding = null;
    }
  }

  public void receiveFrame(IDdfDataFrame frame)
  {
    BIDdfRequest req = outstanding;
    if (req == null) return;
    try
    {
      req.done(req.processReceive(frame), null);
    }
    catch (DdfResponseException e)
    {
      req.done(null, e.getMessage());
    }
  }

  /** Ends the receiver's thread and stops the transmitter. */
  public void stop()
  {
    getDdfReceiver().stopReceiver();
    getDdfTransmitter().stopTransmitter();
  }

  static final int RETRY_COUNT = 2;
  private final DdfLog log = new DdfLog(getClass().getSimpleName());
  private volatile BIDdfRequest outstanding;
  private final Object transaction = new Object();
}
