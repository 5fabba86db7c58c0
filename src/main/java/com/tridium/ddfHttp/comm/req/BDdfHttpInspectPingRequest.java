package com.tridium.ddfHttp.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfPingRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddfHttp.comm.rsp.BDdfHttpInspectPingResponse;
import com.tridium.ddfHttp.identify.BIDdfHttpInspectUrl;

import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfHttpInspectPingRequest allows a subclass to inspect the html response from a URL.
 */
public class BDdfHttpInspectPingRequest
    extends BDdfPingRequest
{

/* <editor-fold defaultstate="collapsed" desc=" CLASS SPECIFIC CODE "> */

  //////////////////////////////////////////////////////////////////  
  // Type
  //////////////////////////////////////////////////////////////////  
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfHttpInspectPingRequest.class);

/* </editor-fold> */

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  protected String urlAddress = "";

////////////////////////////////////////////////////////////////
// Parameterized
////////////////////////////////////////////////////////////////

  /**
   * Format the DDF PDU: the URL built from the device id and the ping parameters.
   * @return byte[]
   */
  public byte[] toByteArray()
  {
    BDdfIdParams params = getPingParameters();
    BDdfIdParams devParams = getDeviceId();

    // Stays null unless the ping parameters supply a usable URL; a blank or "-" value counts as no
    // URL.
    String sPingUrl = null;

    if (params instanceof BIDdfHttpInspectUrl)
    {
      sPingUrl = ((BIDdfHttpInspectUrl)params).getUrl();
      if (sPingUrl.trim().length() == 0 || sPingUrl.trim().equals("-"))
        sPingUrl = null;
    }

    String sDevUrl = null;
    // A device id that does not supply a URL leaves sDevUrl null, so the ping URL alone must then
    // be present.
    if (devParams instanceof BIDdfHttpInspectUrl)
    {
      sDevUrl = ((BIDdfHttpInspectUrl)devParams).getUrl();
      if (sDevUrl.trim().length() == 0 || sDevUrl.trim().equals("-"))
        sDevUrl = null;
    }

// Check for one of the two URL's se ok, otherwise thrown an error
    if (sDevUrl == null && sPingUrl == null)
      throw new BajaRuntimeException("No URL!");
    else if (sDevUrl != null && sPingUrl != null)
    {
// Have the device URL with the trailing "/" removed
      if (sDevUrl.endsWith("/"))
        sDevUrl = sDevUrl.substring(0, sDevUrl.length() - 1);

// Have the ping URL with the leading "/" removed
      if (sPingUrl.startsWith("/"))
        sPingUrl = sPingUrl.substring(1);

// Append the two together, adding back the slash between them
      urlAddress = sDevUrl +'/'+ sPingUrl;
    }
    else if (sDevUrl == null)
    { // Here we know that sPingUrl is non-null
      // With no device URL the ping URL is used as given, leading slash included.
      urlAddress = sPingUrl;
    }
    else if (sPingUrl == null)
    { // Here we know that sDevUrl is non-null
      urlAddress = sDevUrl;
    }
    else
    { // Programming error for this IF statement should never reach here!
      throw new IllegalStateException("Program Execution should not have made it here");
    }
    // urlAddress is kept in the field so processReceive can pass the same URL to the response; it
    // must therefore run after toByteArray. The bytes use the platform default charset.
    return urlAddress.getBytes();
  }

  /**
   * Wraps the response frame in a response object for the requested URL.
   *
   * @param frame ddf.comm.IDdfDataFrame
   * @return BIDdfResponse
   */
  public BIDdfResponse processReceive(IDdfDataFrame frame) 
    throws DdfResponseException
  {
    // Carries the URL built by the last toByteArray call, or "" if it never ran.
    return new BDdfHttpInspectPingResponse(frame, urlAddress);
  }

  /**
   * The default no-argument constructor is required for Baja
   * serializable objects.
   */
  public BDdfHttpInspectPingRequest()
  {
    super();
  }

}
