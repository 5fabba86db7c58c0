/*
 * Turns HTTP responses into data frames for the HTTP communicator. Each receive clears one shared
 * frame and blocks on the transmitter's HTTP helper for the next response, which it writes into
 * the frame. An HttpException is stored on the frame instead of being thrown. The same frame
 * object comes back on every call, so a caller that needs the data past the next receive must call
 * getFrameCopy.
 */
package com.tridium.ddfHttp.comm;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfNullReceiver;

import javax.baja.net.HttpException;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Receiver that reads HTTP responses into one reusable receive buffer.
 */
public class BDdfHttpReceiver extends BDdfNullReceiver
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfHttpReceiver.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


//////////////////////////////////////////////////////////////////
// Getters
//////////////////////////////////////////////////////////////////

  public BDdfHttpCommunicator getHttpCommunicator()
  {
    return (BDdfHttpCommunicator) getDdfCommunicator();
  }


//////////////////////////////////////////////////////////////////
// Receive
//////////////////////////////////////////////////////////////////

  /** Reads the next response from the transmitter's HTTP helper into the
   *  internal "DdfHttpReceiveFrame" buffer; an HttpException is kept on the frame.
   */
  protected IDdfDataFrame doReceiveFrame() throws Exception
  {

    // The bytes and exception from the previous response are cleared first, so none of them leak
    // into this result.
    resetReceiveBuffer();

    BDdfHttpTransmitter transmitter = getHttpCommunicator().getHttpTransmitter();
    try
    {
      getInternalHttpBuffer().write(transmitter.getHttpHelper().waitReceiveNextAndClose());
    }
    catch(HttpException e)
    {
      // The exception is not rethrown: the frame is returned without this call's bytes, and
      // callers tell failure apart through getHttpException.
      receiveFrame.httpException = e;
    }
    return receiveFrame;
  }


  protected void resetReceiveBuffer()
  {
    receiveFrame.reset();
    receiveFrame.httpException = null;
  }

  protected DdfHttpReceiveFrame getInternalHttpBuffer()
  {
    return receiveFrame;
  }

  /**
   * DdfHttpReceiveFrame
   */
  public static class DdfHttpReceiveFrame extends ByteBuffer
    implements IDdfDataFrame
  {
    protected DdfHttpReceiveFrame(BDdfHttpReceiver receiver)
    {
      super(512);
      // initFields nulls both fields, so the receiver has to be assigned after it, or it would be
      // lost.
      initFields();
      httpReceiver = receiver;
    }

    public byte[] getFrameBytes()
    {
      return getBytes();
    }

    public HttpException getHttpException()
    {
      return httpException;
    }

    public int getFrameSize()
    {
      return getLength();
    }

    public BSimple getFrameTag()
    {
      return httpReceiver.computeTag(this);
    }

    public IDdfDataFrame getFrameCopy()
    {
      // The copy gets its own buffer, so a later reset of the shared frame leaves it intact. It
      // keeps the same receiver, so getFrameTag still works on it.
      DdfHttpReceiveFrame ret = new DdfHttpReceiveFrame(httpReceiver);
      ret.write(this.toByteArray());
      ret.httpException = this.httpException;
      return ret;
    }

    public HttpException httpException;
    protected BDdfHttpReceiver httpReceiver;

    private final void initFields()
    {
      httpException = null;
      httpReceiver=null;
    }
  }

  /**
   * Each receiver has one frame, which every receive reuses.
   */
  DdfHttpReceiveFrame receiveFrame = new DdfHttpReceiveFrame(this);

  public BDdfHttpReceiver()
  {
    setResponseTimeout(BRelTime.makeSeconds(10));
  }
}
