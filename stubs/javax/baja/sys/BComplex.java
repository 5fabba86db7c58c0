// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A value with named slots. Each instance keeps its own values: a BComplex default is copied on
 * first use, and a BComplex that is set or added gets this holder as parent and the slot's name.
 */
public abstract class BComplex extends BValue
{
  public static Property newProperty(int flags, BValue defaultValue, BFacets facets)
  {
    return new Property(flags, defaultValue, facets);
  }

  public static Property newProperty(int flags, String defaultValue, BFacets facets)
  {
    return newProperty(flags, BString.make(defaultValue), facets);
  }

  public static Property newProperty(int flags, int defaultValue, BFacets facets)
  {
    return newProperty(flags, BInteger.make(defaultValue), facets);
  }

  public synchronized BValue get(Property p)
  {
    BValue v = slots.get(p.getName());
    if (v != null) return v;
    if (!(p.defaultValue instanceof BComplex)) return p.defaultValue;
    v = ((BComplex) p.defaultValue).newCopy();
    put(p.getName(), v);
    return v;
  }

  /** The value of a slot by name, or null when there is none. */
  public synchronized BValue get(String name) { return slots.get(name); }

  /**
   * The context is ignored and no one is told of the change; in a real station, setting a property
   * calls the owning component's changed callback.
   */
  public void set(Property p, BValue v, Context cx) { put(p.getName(), v); }

  public String getString(Property p) { return ((BString) get(p)).getString(); }

  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  public int getInt(Property p) { return ((BInteger) get(p)).getInt(); }

  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }

  public BComplex getParent() { return parent; }

  public String getName() { return name; }

  /** The names from the root down, e.g. slot:/net/dev1/temp/proxyExt. */
  public String getSlotPath()
  {
    String path = parent == null ? "slot:" : parent.getSlotPath();
    return name == null ? path : path + "/" + name;
  }

  /** The slot values of the given class, in the order they were added. */
  public synchronized <T> List<T> getChildren(Class<T> cls)
  {
    List<T> list = new ArrayList<>();
    for (BValue v : slots.values())
      if (cls.isInstance(v)) list.add(cls.cast(v));
    return list;
  }

  protected synchronized void put(String slotName, BValue v)
  {
    if (v instanceof BComplex)
    {
      ((BComplex) v).parent = this;
      ((BComplex) v).name = slotName;
    }
    slots.put(slotName, v);
  }

  /** A new instance of this class holding copies of this one's slot values. */
  public synchronized BComplex newCopy()
  {
    BComplex copy = (BComplex) Sys.loadType(getClass()).getInstance();
    for (Map.Entry<String, BValue> e : slots.entrySet())
    {
      BValue v = e.getValue();
      copy.put(e.getKey(), v instanceof BComplex ? ((BComplex) v).newCopy() : v);
    }
    return copy;
  }

  private final Map<String, BValue> slots = new LinkedHashMap<>();
  private BComplex parent;
  private String name;
}
