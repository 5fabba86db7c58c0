package com.tridium.ddfHttp.comm.rsp;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BDdfResponse;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfHttpInspectPingResponse holds the entire html response text received
 * from a web server.
 */
public class BDdfHttpInspectPingResponse
    extends BDdfResponse
{

/* <editor-fold defaultstate="collapsed" desc=" CLASS SPECIFIC CODE "> */

  //////////////////////////////////////////////////////////////////  
  // Type
  //////////////////////////////////////////////////////////////////  
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfHttpInspectPingResponse.class);

/* </editor-fold> */

  protected String htmlText;
  protected String urlAddress;

/**
 * The default no-argument constructor is required for Baja
 * serializable objects.
 */
    public BDdfHttpInspectPingResponse()
    {
        super();
    }

    /**
     * Create a HttpInspectPing response.
     */
    public BDdfHttpInspectPingResponse(IDdfDataFrame frame, String urlInWork)
    {
        super();
        // Kept so the URL that produced this text can be reported with it.
        urlAddress = urlInWork;

      // Only the first getFrameSize bytes are valid; the backing array may be longer. The text is
      // decoded with the platform default charset.
      byte buf[] = new byte[frame.getFrameSize()];
      System.arraycopy(frame.getFrameBytes(), 0, buf, 0, frame.getFrameSize());
      htmlText = new String(buf);
    }

}
