/*
 * Declares the Niagara type for objects that supply a regular expression and a group index, as
 * BDdfHttpInspectPointId does.
 */
package com.tridium.ddfHttp.identify;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfHttpInspectExpression
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIDdfHttpInspectExpression.class);

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////
 
  public String getRegExp();
   
  /**
   * The implementing point id limits this index to a minimum of 0.
   */
  public int getRegExpGroup();
   
  
}
