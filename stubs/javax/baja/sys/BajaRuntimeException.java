// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

public class BajaRuntimeException extends RuntimeException
{
  public BajaRuntimeException(String message) { super(message); }

  public BajaRuntimeException(Throwable cause) { super(cause); }
}
