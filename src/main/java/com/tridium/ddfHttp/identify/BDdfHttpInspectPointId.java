package com.tridium.ddfHttp.identify;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfHttpInspectPointId defines DDF HTTP Inspect point id parameters.
 */
public class BDdfHttpInspectPointId
  extends BDdfIdParams
  implements BIDdfHttpInspectExpression
{

////////////////////////////////////////////////////////////////
// regExp
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code regExp} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectPointId#getRegExp
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectPointId#setRegExp
   */
  public static final Property regExp = newProperty(0, "", DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE, IDdfFacetConst.MGR_OPTIONAL_IN_TABLE));
   
  /**
   * Get the {@code regExp} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectPointId#regExp
   */
  public String getRegExp() { return getString(regExp); }
   
  /**
   * Set the {@code regExp} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectPointId#regExp
   */
  public void setRegExp(String v) { setString(regExp, v, null); }

////////////////////////////////////////////////////////////////
// regExpGroup
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code regExpGroup} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectPointId#getRegExpGroup
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectPointId#setRegExpGroup
   */
  public static final Property regExpGroup = newProperty(0, 0, DdfFacets.combine(BFacets.make("min", BInteger.make(0)), IDdfFacetConst.MGR_INCLUDE, IDdfFacetConst.MGR_OPTIONAL_IN_TABLE));
   
  /**
   * Get the {@code regExpGroup} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectPointId#regExpGroup
   */
  public int getRegExpGroup() { return getInt(regExpGroup); }
   
  /**
   * Set the {@code regExpGroup} property.
   * @see com.tridium.ddfHttp.identify.BDdfHttpInspectPointId#regExpGroup
   */
  public void setRegExpGroup(int v) { setInt(regExpGroup, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
   
  public Type getType() { return TYPE; }
  /**
   * The regExp and regExpGroup slots default to an empty pattern and group 0. The "min" facet
   * keeps the group from going below 0 in the editor, and group 0 names the whole match rather
   * than a capture group.
   */
  public static final Type TYPE = Sys.loadType(BDdfHttpInspectPointId.class);

}
