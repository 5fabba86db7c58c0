package com.tridium.ddfHttp;

import com.tridium.ddf.BDdfDevice;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  HTTP device reached through a gateway; it has no communicator of its own.
 */
public class BDdfHttpDeviceBehindGateway extends BDdfDevice
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * Type registration only. Unlike BDdfHttpDevice, this class declares no communicator slot of its
   * own.
   */
  public static final Type TYPE = Sys.loadType(BDdfHttpDeviceBehindGateway.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
