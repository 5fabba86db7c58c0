// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.List;

/** A growing list whose trim() gives an array of the element class. */
public class Array
{
  public Array(Class<?> cls) { this.cls = cls; }

  public void add(Object o) { list.add(o); }

  public Object trim() { return list.toArray((Object[]) java.lang.reflect.Array.newInstance(cls, list.size())); }

  private final Class<?> cls;
  private final List<Object> list = new ArrayList<>();
}
