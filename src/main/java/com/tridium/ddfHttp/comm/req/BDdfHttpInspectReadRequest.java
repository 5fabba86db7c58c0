package com.tridium.ddfHttp.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddfHttp.comm.rsp.BDdfHttpInspectReadResponse;
import com.tridium.ddfHttp.identify.BIDdfHttpInspectUrl;

import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfHttpInspectReadRequest allows a subclass to inspect the html response from a URL.
 */
public class BDdfHttpInspectReadRequest
    extends BDdfReadRequest
{

/* <editor-fold defaultstate="collapsed" desc=" CLASS SPECIFIC CODE "> */

  //////////////////////////////////////////////////////////////////  
  // Type
  //////////////////////////////////////////////////////////////////  
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfHttpInspectReadRequest.class);

/* </editor-fold> */

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  protected String urlAddress = "";

////////////////////////////////////////////////////////////////
// Parameterized
////////////////////////////////////////////////////////////////

  /**
   * Format the DDF PDU: the URL built from the device id and the read parameters.
   * @return byte[]
   */
  public byte[] toByteArray()
  {
    BDdfIdParams params = getReadParameters();
    BDdfIdParams devParams = getDeviceId();

    // Stays null unless the read parameters supply a usable URL; a blank or "-" value counts as no
    // URL.
    String sPntUrl = null;

    if (params instanceof BIDdfHttpInspectUrl)
    {
      sPntUrl = ((BIDdfHttpInspectUrl)params).getUrl();
      if (sPntUrl.trim().length() == 0 || sPntUrl.trim().equals("-"))
        sPntUrl = null;
    }

    String sDevUrl = null;
    // A device id that does not supply a URL leaves sDevUrl null, so the point URL alone must then
    // be present.
    if (devParams instanceof BIDdfHttpInspectUrl)
    {
      sDevUrl = ((BIDdfHttpInspectUrl)devParams).getUrl();
      if (sDevUrl.trim().length() == 0 || sDevUrl.trim().equals("-"))
        sDevUrl = null;
    }

// Check for one of the two URL's se ok, otherwise thrown an error
    if (sDevUrl == null && sPntUrl == null)
      throw new BajaRuntimeException("No URL!");
    else if (sDevUrl != null && sPntUrl != null)
    {
// Have the device URL with the trailing "/" removed
      if (sDevUrl.endsWith("/"))
        sDevUrl = sDevUrl.substring(0, sDevUrl.length() - 1);

// Have the point URL with the leading "/" removed
      if (sPntUrl.startsWith("/"))
        sPntUrl = sPntUrl.substring(1);

// Append the two together, adding back the slash between them
      urlAddress = sDevUrl +'/'+ sPntUrl;
    }
    else if (sDevUrl == null)
    { // Here we know that sPntUrl is non-null
      // With no device URL the point URL is used as given; e.g. "/status" stays "/status".
      urlAddress = sPntUrl;
    }
    else if (sPntUrl == null)
    { // Here we know that sDevUrl is non-null
      urlAddress = sDevUrl;
    }
    else
    { // Programming error for this IF statement should never reach here!
      throw new IllegalStateException("Program Execution should not have made it here");
    }
    // urlAddress is kept in the field so processReceive can report the same URL; it must therefore
    // run after toByteArray. The bytes use the platform default charset.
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
    return new BDdfHttpInspectReadResponse(frame, urlAddress);
  }

  /**
   * The default no-argument constructor is required for Baja
   * serializable objects.
   */
  public BDdfHttpInspectReadRequest()
  {
    super();
  }

}
