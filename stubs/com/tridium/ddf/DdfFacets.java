// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf;

import java.util.ArrayList;
import java.util.List;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BFacets;

public final class DdfFacets
{
  /** All the facets in one; a later name replaces an earlier one's value. */
  public static BFacets combine(BFacets... facets)
  {
    List<String> names = new ArrayList<>();
    List<BIDataValue> values = new ArrayList<>();
    for (BFacets f : facets)
      for (String name : f.getNames())
      {
        int i = names.indexOf(name);
        if (i >= 0) values.set(i, f.get(name));
        else { names.add(name); values.add(f.get(name)); }
      }
    return BFacets.make(names.toArray(new String[0]), values.toArray(new BIDataValue[0]));
  }
}
