// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.IDdfDataFrame;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;

/** Receives frames on a thread of its own and hands them to its communicator. */
public abstract class BDdfReceiver extends BComponent
{
  protected abstract IDdfDataFrame doReceiveFrame() throws Exception;

  /** A frame's tag; the stand-in's frames have none. */
  public BSimple computeTag(IDdfDataFrame frame) { return null; }

  public BRelTime getResponseTimeout() { return responseTimeout; }

  public void setResponseTimeout(BRelTime t) { responseTimeout = t; }

  public BIDdfCommunicator getDdfCommunicator() { return (BIDdfCommunicator) getParent(); }

  public synchronized void startReceiver()
  {
    if (thread != null) return;
    thread = new Thread(this::receive, "DdfReceiver:" + getHandle());
    thread.setDaemon(true);
    thread.start();
  }

  public synchronized void stopReceiver()
  {
    Thread t = thread;
    thread = null;
    if (t != null) t.interrupt();
  }

  private void receive()
  {
    while (thread == Thread.currentThread())
    {
      try
      {
        IDdfDataFrame frame = doReceiveFrame();
        if (frame != null) getDdfCommunicator().receiveFrame(frame);
      }
      catch (Exception e)
      {
        if (thread == Thread.currentThread()) getDdfCommunicator().getLog().error("Receive failed: " + e);
      }
    }
  }

  private BRelTime responseTimeout = BRelTime.DEFAULT;
  private volatile Thread thread;
}
