package com.tridium.ddfHttp;

import com.tridium.ddf.BDdfNetwork;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BDdfHttpNetwork is a base class for HTTP networks.
 */
public abstract class BDdfHttpNetwork extends BDdfNetwork
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * Type registration for this abstract base. Unlike BDdfHttpGatewayNetwork, it declares no
   * communicator slot.
   */
  public static final Type TYPE = Sys.loadType(BDdfHttpNetwork.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
