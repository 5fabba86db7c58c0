package com.tridium.ddfHttp.identify;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfReadParams;
import com.tridium.ddfHttp.comm.req.BDdfHttpInspectReadRequest;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfHttpInspectReadParams defines DDF HTTP Inspect read parameters so specific
 * point property information can be obtained.
 */
public class BDdfHttpInspectReadParams
  extends BDdfReadParams
  implements BIDdfHttpInspectUrl
{

////////////////////////////////////////////////////////////////
// url
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code url} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectReadParams#getUrl
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectReadParams#setUrl
   */
  public static final Property url = newProperty(0, "-", IDdfFacetConst.MGR_INCLUDE);
   
  /**
   * Get the {@code url} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectReadParams#url
   */
  public String getUrl() { return getString(url); }
   
  /**
   * Set the {@code url} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectReadParams#url
   */
  public void setUrl(String v) { setString(url, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
   
  public Type getType() { return TYPE; }
  /**
   * The url slot defaults to "-", the same default as the device id, so a fresh read parameter
   * never holds an empty url.
   */
  public static final Type TYPE = Sys.loadType(BDdfHttpInspectReadParams.class);

////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  /**
    * Get the expected read request type.
    */
  @Override
  public Type getReadRequestType()
  {
    // Reads for points using these parameters are sent as BDdfHttpInspectReadRequest. Points that
    // share this type and url can be grouped into one read request.
    return BDdfHttpInspectReadRequest.TYPE;
  }

}
