package com.tridium.ddfHttp.identify;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfDeviceId;
import com.tridium.ddfHttp.comm.req.BDdfHttpInspectPingRequest;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfHttpInspectDeviceId defines DDF HTTP Inspect device id parameters.
 */
public class BDdfHttpInspectDeviceId
  extends BDdfDeviceId
  implements BIDdfHttpInspectUrl
{

////////////////////////////////////////////////////////////////
// url
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code url} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectDeviceId#getUrl
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectDeviceId#setUrl
   */
  public static final Property url = newProperty(0, "-", IDdfFacetConst.MGR_INCLUDE);
   
  /**
   * Get the {@code url} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectDeviceId#url
   */
  public String getUrl() { return getString(url); }
   
  /**
   * Set the {@code url} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectDeviceId#url
   */
  public void setUrl(String v) { setString(url, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
   
  public Type getType() { return TYPE; }
  /**
   * The type is loaded from this class by reflection, so the slots declared above must be static
   * fields on this class for the framework to find them.
   */
  public static final Type TYPE = Sys.loadType(BDdfHttpInspectDeviceId.class);

////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////
  
  /**
    * Get the expected request command for the node id.
    */
  @Override
  public Type getPingRequestType()
  {
    // Pinging a device built with this id sends a BDdfHttpInspectPingRequest. Changing the
    // returned type changes which request class the driver builds for device health checks.
    return BDdfHttpInspectPingRequest.TYPE;
  }

}
