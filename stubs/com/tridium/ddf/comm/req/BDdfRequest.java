// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;

/** Keeps a request's device id, timeout, retry count and outcome. */
public abstract class BDdfRequest extends BComponent implements BIDdfRequest
{
  public BDdfIdParams getDeviceId() { return deviceId; }

  public void setDeviceId(BDdfIdParams id) { deviceId = id; }

  public BRelTime getResponseTimeout() { return responseTimeout; }

  public void setResponseTimeout(BRelTime t) { responseTimeout = t; }

  public int getRemainingRetryCount() { return remainingRetryCount; }

  public void setRemainingRetryCount(int count) { remainingRetryCount = count; }

  public synchronized void done(BIDdfResponse rsp, String cause)
  {
    if (isDone) return;
    isDone = true;
    response = rsp;
    fault = cause;
    notifyAll();
  }

  public synchronized boolean waitDone(long millis) throws InterruptedException
  {
    long end = System.currentTimeMillis() + millis;
    for (long left = millis; !isDone && left > 0; left = end - System.currentTimeMillis())
      wait(left);
    return isDone;
  }

  public synchronized BIDdfResponse getResponse() { return response; }

  public synchronized String getFault() { return fault; }

  private BDdfIdParams deviceId;
  private BRelTime responseTimeout;
  private int remainingRetryCount = -1;
  private boolean isDone;
  private BIDdfResponse response;
  private String fault;
}
