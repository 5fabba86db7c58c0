package com.tridium.ddfHttp;

import com.tridium.ddf.BDdfCommDevice;
import com.tridium.ddfHttp.comm.BDdfHttpCommunicator;

import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  HTTP device that owns its own HTTP communicator.
 */
public class BDdfHttpDevice extends BDdfCommDevice
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "communicator"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>communicator</code> property.
   * @see com.tridium.ddfHttp.BDdfHttpDevice#getCommunicator
   * @see com.tridium.ddfHttp.BDdfHttpDevice#setCommunicator
   */
  public static final Property communicator = newProperty(0, new BDdfHttpCommunicator(), null);

  /**
   * Get the <code>communicator</code> property.
   * @see com.tridium.ddfHttp.BDdfHttpDevice#communicator
   */
  public BValue getCommunicator() { return (BValue)get(communicator); }

  /**
   * Set the <code>communicator</code> property.
   * @see com.tridium.ddfHttp.BDdfHttpDevice#communicator
   */
  public void setCommunicator(BValue v) { set(communicator, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * Registers this class with the Baja type system; getType returns it. The communicator slot
   * defaults to a BDdfHttpCommunicator, but its getter and setter use BValue, so any value can be
   * stored and callers needing HTTP methods must cast it themselves.
   */
  public static final Type TYPE = Sys.loadType(BDdfHttpDevice.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
