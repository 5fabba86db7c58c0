// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.nre.util;

import java.util.HashMap;
import java.util.Map;

public class IntHashMap
{
  public Object put(int key, Object value) { return map.put(key, value); }

  public Object get(int key) { return map.get(key); }

  private final Map<Integer, Object> map = new HashMap<>();
}
