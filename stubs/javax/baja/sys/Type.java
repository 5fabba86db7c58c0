// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

/** The type of a class, as Sys.loadType registers it. */
public final class Type
{
  Type(Class<?> cls) { this.cls = cls; }

  /** A new object of the class, made with its no-argument constructor. */
  public Object getInstance()
  {
    try
    {
      java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return c.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new BajaRuntimeException(e);
    }
  }

  public String toString() { return cls.getName(); }

  private final Class<?> cls;
}
