/*
 * Tests stream requests, where the communicator hands the open connection to processHttpStream and
 * then closes it or keeps it according to the returned value. It checks that stop closes kept
 * connections and ends the helper's watchdog thread, and that a later request gets a new helper.
 * It also covers a stream that throws, retries on a refused connection, and preemption that closes
 * the connection after the timeout unless cancelled.
 */
package com.tridium.ddfHttp.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddfHttp.TestServer;
import com.tridium.ddfHttp.comm.req.BDdfHttpInspectReadRequest;
import com.tridium.ddfHttp.comm.req.BIDdfHttpStreamRequest;

import ddfHttpExample.DdfHttpExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import javax.baja.net.UrlConnection;
import javax.baja.sys.BRelTime;

import org.junit.Test;

/** Stream requests, as a driver built on the module hands them in. */
public class StreamTest
{
  /** The driver's part: keeps the connection it is given, and closes it, keeps it or throws. */
  static class StreamRead extends BDdfHttpInspectReadRequest implements BIDdfHttpStreamRequest
  {
    /**
     * close is a Boolean: true returns true, false returns false, and null makes processHttpStream
     * throw.
     */
    StreamRead(BDdfDevice device, Boolean close)
    {
      setDeviceId(device.getDeviceId());
      this.close = close;
    }

    /**
     * The connection is kept before anything else, so tests can check whether it is open
     * afterwards.
     */
    public boolean processHttpStream(UrlConnection urlCon)
    {
      con = urlCon;
      if (close == null) throw new IllegalStateException("bad stream");
      return close;
    }

    final Boolean close;
    UrlConnection con;
  }

  static BDdfHttpCommunicator comm(BDdfDevice device) { return (BDdfHttpCommunicator) device.getDdfCommunicator(); }

  @Test
  public void streamKeptOpenUntilStopThenAFreshHelperServes() throws Exception
  {
    BDdfDevice device = DdfHttpExample.build(TestServer.url() + "page");
    StreamRead kept = new StreamRead(device, false);
    comm(device).communicate(kept);
    // The stream request's response timeout is left at the default constant.
    assertSame(BRelTime.DEFAULT, kept.getResponseTimeout());
    assertTrue(kept.con.isOpen());
    // The helper is captured before stop, so its watchdog and its identity can be checked
    // afterwards.
    DdfHttpHelper helper = comm(device).getHttpTransmitter().getHttpHelper();
    comm(device).stop();
    assertFalse(kept.con.isOpen());
    // The join is bounded at two seconds, so a watchdog that never ends fails the assertion
    // instead of hanging the test.
    helper.connectionWatchdogThread.join(2000);
    assertFalse("stop ends the watchdog", helper.connectionWatchdogThread.isAlive());
    DdfHttpHelper.ConnectionWatchdogThread early = helper.new ConnectionWatchdogThread();
    early.stopWatchdog();
    early.start();
    early.join(2000);
    assertFalse("a stop before the watchdog runs ends it too", early.isAlive());

    // After stop the communicator still serves requests, through a new helper; returning true
    // closes the connection.
    StreamRead after = new StreamRead(device, true);
    comm(device).communicate(after);
    assertNotSame(helper, comm(device).getHttpTransmitter().getHttpHelper());
    assertFalse(after.con.isOpen());
    comm(device).stop();
  }

  @Test
  public void streamThatThrowsIsLoggedAndClosed() throws Exception
  {
    BDdfDevice device = DdfHttpExample.build(TestServer.url() + "page");
    StreamRead failing = new StreamRead(device, null);
    PrintStream err = System.err;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // System.err is captured with autoflush so the log text is complete, and it is restored in
    // finally even if communicate throws.
    System.setErr(new PrintStream(log, true));
    try
    {
      comm(device).communicate(failing);
    }
    finally
    {
      System.setErr(err);
      comm(device).stop();
    }
    assertTrue(log.toString(), log.toString().contains("The driver is unable to process the HTTP stream."));
    // The connection is closed even though processHttpStream threw.
    assertFalse(failing.con.isOpen());
  }

  @Test
  public void refusedTransmitRetriesWhileRetriesRemain() throws Exception
  {
    int port;
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    BDdfDevice device = DdfHttpExample.build("http://127.0.0.1:" + port + "/");
    StreamRead req = new StreamRead(device, true);
    comm(device).communicate(req);
    comm(device).stop();
    // All retries are used up: none remain, and the transmitter counted two retransmissions after
    // the first refused attempt.
    assertEquals(0, req.getRemainingRetryCount());
    assertEquals(2, comm(device).getHttpTransmitter().getRetransmissionCount());
  }

  @Test
  public void preemptionClosesTheConnectionUnlessCancelled() throws Exception
  {
    // "-timeout 3" sets the receiver's response timeout to three seconds.
    BDdfDevice device = DdfHttpExample.build("-timeout", "3", TestServer.url() + "page");
    StreamRead kept = new StreamRead(device, false);
    comm(device).communicate(kept);
    DdfHttpHelper helper = comm(device).getHttpTransmitter().getHttpHelper();

    DdfHttpHelper.PreemptConnectionAfterTimeout cancelled = helper.new PreemptConnectionAfterTimeout(kept);
    // The stream's socket timeout is zero, so the interval is the receiver's 3 s, which is 3000
    // ms.
    assertEquals("a stream's zero socket timeout falls back to the receiver's", 3000, cancelled.interval);
    cancelled.interval = 200;
    cancelled.beginPreemptionCountdown();
    cancelled.cancelPreemptionCountdown();
    // Sleeping for twice the shortened 200 ms interval shows that a cancelled countdown leaves the
    // connection open.
    Thread.sleep(400);
    assertTrue(kept.con.isOpen());

    DdfHttpHelper.PreemptConnectionAfterTimeout preempt = helper.new PreemptConnectionAfterTimeout(kept);
    preempt.interval = 200;
    preempt.beginPreemptionCountdown();
    // Polls up to 40 times 50 ms, which is two seconds, for the preemption to close the
    // connection.
    for (int i = 0; i < 40 && kept.con.isOpen(); i++)
      Thread.sleep(50);
    assertFalse(kept.con.isOpen());
    comm(device).stop();
  }
}
