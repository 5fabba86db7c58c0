// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.rsp;

public class DdfResponseException extends Exception
{
  public DdfResponseException(String message) { super(message); }
}
