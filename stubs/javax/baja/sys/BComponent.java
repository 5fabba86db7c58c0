// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

import java.util.concurrent.atomic.AtomicInteger;

public class BComponent extends BComplex
{
  /** A number unique to this component in the station. */
  public Object getHandle() { return handle; }

  public void add(String name, BValue child) { put(name, child); }

  private final int handle = nextHandle.incrementAndGet();
  private static final AtomicInteger nextHandle = new AtomicInteger();
}
