// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

public class ServiceNotFoundException extends BajaRuntimeException
{
  public ServiceNotFoundException(String message) { super(message); }
}
