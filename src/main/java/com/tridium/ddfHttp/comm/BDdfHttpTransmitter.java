package com.tridium.ddfHttp.comm;

import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;
import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BDdfHttpTransmitter
 */
public class BDdfHttpTransmitter extends BDdfTransmitter
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfHttpTransmitter.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final String AUTHORIZATION = "Authorization";
  /**
   * The trailing space lets encoded credentials be appended directly, as in "Basic " + value.
   */
  public static final String BASIC = "Basic ";
  protected DdfHttpHelper ddfHttpHelper;


//////////////////////////////////////////////////////////////////
// Getters
//////////////////////////////////////////////////////////////////

  public BDdfHttpCommunicator getHttpCommunicator()
  {
    return (BDdfHttpCommunicator) getDdfCommunicator();
  }

//////////////////////////////////////////////////////////////////
// Transmit
//////////////////////////////////////////////////////////////////

  protected DdfHttpHelper makeHttpHelper()
  {
    return new DdfHttpHelper(this);
  }


  // getter, creates the helper lazily
  protected synchronized DdfHttpHelper getHttpHelper()
  {
    // Built lazily through makeHttpHelper, so subclasses can supply their own helper. The
    // receiver's thread and a transmit may ask at once; both get the same helper.
    if (ddfHttpHelper == null)
    {
      ddfHttpHelper = makeHttpHelper();
    }
    return ddfHttpHelper;
  }

  public void forceTransmit(BIDdfRequest ddfRequest) throws Exception
  {
    getHttpHelper().transmitWhenReadyToReceive(ddfRequest);
  }



//////////////////////////////////////////////////////////////////
// Stop
//////////////////////////////////////////////////////////////////
  public synchronized void stopTransmitter()
  {
    // If no helper exists yet, one is created here just to be stopped.
    getHttpHelper().stopHelping();
    // Dropping the helper means the next getHttpHelper call builds a fresh one after a stop.
    ddfHttpHelper = null;
  }


}
