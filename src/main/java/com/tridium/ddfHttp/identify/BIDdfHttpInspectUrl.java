/*
 * Declares the Niagara type for objects that supply a URL; BDdfHttpInspectDeviceId and
 * BDdfHttpInspectReadParams implement it, each defaulting to a dash.
 */
package com.tridium.ddfHttp.identify;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfHttpInspectUrl
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIDdfHttpInspectUrl.class);

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////
 
  public String getUrl();
   
  
}
