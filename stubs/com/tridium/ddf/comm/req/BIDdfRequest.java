// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BInterface;
import javax.baja.sys.BRelTime;

/** A request: its bytes, how it reads a frame, and the outcome kept on it. */
public interface BIDdfRequest extends BInterface
{
  byte[] toByteArray();

  BIDdfResponse processReceive(IDdfDataFrame frame) throws DdfResponseException;

  /** Null until the communicator gives one. */
  BRelTime getResponseTimeout();

  void setResponseTimeout(BRelTime t);

  /** Below zero until the communicator gives one. */
  int getRemainingRetryCount();

  void setRemainingRetryCount(int count);

  /** Keeps the outcome, a response or a fault, and wakes the waiter; only the first one counts. */
  void done(BIDdfResponse response, String fault);

  /** Waits up to the time for the outcome; false when none came. */
  boolean waitDone(long millis) throws InterruptedException;

  BIDdfResponse getResponse();

  String getFault();
}
