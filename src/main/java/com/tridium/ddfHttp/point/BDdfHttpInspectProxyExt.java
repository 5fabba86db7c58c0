/*
 * Gives an HTTP Inspect proxy point two child components: read parameters that carry a URL, and a
 * point id that carries a regular expression and group.
 */
package com.tridium.ddfHttp.point;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.point.BDdfProxyExt;
import com.tridium.ddfHttp.identify.BDdfHttpInspectPointId;
import com.tridium.ddfHttp.identify.BDdfHttpInspectReadParams;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfHttpInspectProxyExt contains the point id parameters and read parameters
 * needed for DDF HTTP Inspect proxy points.
 */
public abstract class BDdfHttpInspectProxyExt
  extends BDdfProxyExt
{
  /**
   * The getter returns the base BDdfIdParams type, so callers that need getUrl must cast to
   * BIDdfHttpInspectUrl.
   */
  public static final Property readParameters = newProperty(0, new BDdfHttpInspectReadParams(), IDdfFacetConst.MGR_INCLUDE);
 
  public BDdfIdParams getReadParameters() { return (BDdfIdParams)get(readParameters); }
   
  public void setReadParameters(BDdfIdParams v) { set(readParameters, v, null); }

  /**
   * The setter accepts any BDdfIdParams, so a replacement value need not implement
   * BIDdfHttpInspectExpression.
   */
  public static final Property pointId = newProperty(0, new BDdfHttpInspectPointId(), IDdfFacetConst.MGR_INCLUDE);

  public BDdfIdParams getPointId() { return (BDdfIdParams)get(pointId); }
   
  public void setPointId(BDdfIdParams v) { set(pointId, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfHttpInspectProxyExt.class);

}
