// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm;

/** A communicator's log, written to standard error. */
public class DdfLog
{
  public DdfLog(String name) { this.name = name; }

  public boolean isTraceOn() { return traceOn; }

  public void trace(String msg) { System.err.println(name + " trace: " + msg); }

  public void error(String msg) { System.err.println(name + " error: " + msg); }

  public void error(String msg, Throwable t)
  {
    error(msg);
    t.printStackTrace();
  }

  public volatile boolean traceOn;
  private final String name;
}
