package com.tridium.ddfHttp.comm.rsp;

import com.tridium.util.EscUtil;

import java.util.Enumeration;

import javax.baja.data.BIDataValue;
import javax.baja.net.HttpConnection;
import javax.baja.nre.util.Array;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;

/**
 * DdfHttpResponseHeaderUtil converts the response headers of an
 * HTTP connection into facets.
 *
 */
public class DdfHttpResponseHeaderUtil
{

    /**
     * Returns one facet per response header plus the response version, which always comes first.
     */
    public static BFacets responseHeaderToFacets(HttpConnection httpCon)
    {
        Enumeration headerNames = httpCon.getResponseHeaderNames();

        Array facetNames = new Array(String.class);
        Array facetValues = new Array(BString.class);

        facetNames.add(HTTP_HEADER_RESPONSE_VERSION_KEY);
        String version = httpCon.getResponseVersion();
        // A missing version is stored as an empty string so the version facet is always present.
        if (version == null)
          version = "";
        facetValues.add(BString.make(version));

        while (headerNames.hasMoreElements())
        {    // Iterate through the header name enumeration
          String name = (String)headerNames.nextElement();

          // Header names and values are slot-escaped so they form valid facet keys and values.
          String value = httpCon.getResponseHeader(name);
          // Header names are escaped to be valid facet keys
          facetNames.add(EscUtil.slot.escape(name));

          // Header values are escaped the same way
          facetValues.add(BString.make(EscUtil.slot.escape(value)));
        }

        // trim returns arrays sized to the entries added, in the same order, so names and values
        // pair by index.
        return BFacets.make((String[])facetNames.trim(), (BIDataValue[])facetValues.trim());
    }

    public static final String HTTP_HEADER_RESPONSE_VERSION_KEY = "ResponseVersion";

}
