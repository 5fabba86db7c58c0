// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.data.BIDataValue;

/** Named values, in the order they were given. */
public final class BFacets extends BSimple
{
  public static BFacets make(String name, BIDataValue value)
  {
    return make(new String[] { name }, new BIDataValue[] { value });
  }

  public static BFacets make(String[] names, BIDataValue[] values)
  {
    BFacets f = new BFacets();
    for (int i = 0; i < names.length; i++)
      f.map.put(names[i], values[i]);
    return f;
  }

  public String[] getNames() { return map.keySet().toArray(new String[0]); }

  public BIDataValue get(String name) { return map.get(name); }

  private final Map<String, BIDataValue> map = new LinkedHashMap<>();
}
