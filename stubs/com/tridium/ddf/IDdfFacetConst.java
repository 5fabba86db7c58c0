// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;

/** Facets that tell a manager view which slots to show. */
public interface IDdfFacetConst
{
  BFacets MGR_INCLUDE = BFacets.make("mgrInclude", BString.make("true"));
  BFacets MGR_OPTIONAL_IN_TABLE = BFacets.make("mgrOptionalInTable", BString.make("true"));
}
