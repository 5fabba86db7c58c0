package com.tridium.ddfHttp;

import com.tridium.ddf.BDdfCommNetwork;
import com.tridium.ddfHttp.comm.BDdfHttpCommunicator;

import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Base class for HTTP gateway networks that own a single HTTP communicator.
 */
public abstract class BDdfHttpGatewayNetwork extends BDdfCommNetwork
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "communicator"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>communicator</code> property.
   * @see com.tridium.ddfHttp.BDdfHttpGatewayNetwork#getCommunicator
   * @see com.tridium.ddfHttp.BDdfHttpGatewayNetwork#setCommunicator
   */
  public static final Property communicator = newProperty(0, new BDdfHttpCommunicator(), null);

  /**
   * Get the <code>communicator</code> property.
   * @see com.tridium.ddfHttp.BDdfHttpGatewayNetwork#communicator
   */
  public BValue getCommunicator() { return (BValue)get(communicator); }

  /**
   * Set the <code>communicator</code> property.
   * @see com.tridium.ddfHttp.BDdfHttpGatewayNetwork#communicator
   */
  public void setCommunicator(BValue v) { set(communicator, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * Registered even though the class is abstract, so subclasses share this base type. The
   * communicator slot defaults to a BDdfHttpCommunicator, but get and set use BValue, so any value
   * may be stored and callers must cast before using HTTP methods.
   */
  public static final Type TYPE = Sys.loadType(BDdfHttpGatewayNetwork.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
