// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public final class Sys
{
  /** Returns the class's type (cached) and names each static Property field after the field. */
  public static synchronized Type loadType(Class<?> cls)
  {
    Type type = types.get(cls);
    if (type != null) return type;
    type = new Type(cls);
    types.put(cls, type);
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || f.getType() != Property.class) continue;
      try
      {
        f.setAccessible(true);
        Property p = (Property) f.get(null);
        if (p != null) p.name = f.getName();
      }
      catch (IllegalAccessException e)
      {
        throw new BajaRuntimeException(e);
      }
    }
    return type;
  }

  /** No services run in the stand-in station. */
  public static Object getService(Type type)
  {
    // This stub always throws; the host returns the service whenever the station runs one.
    throw new ServiceNotFoundException(type.toString());
  }

  private static final Map<Class<?>, Type> types = new HashMap<>();
}
