package com.tridium.ddfHttp.comm.req;

import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.net.UrlConnection;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIDdfHttpStreamRequest
 *
 */

public interface BIDdfHttpStreamRequest
    extends BIDdfRequest
{
/* <editor-fold defaultstate="collapsed" desc=" CLASS SPECIFIC CODE "> */

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIDdfHttpStreamRequest.class);

/* </editor-fold> */

////////////////////////////////////////////////////////////////
/// Methods
////////////////////////////////////////////////////////////////
//  An implementor processes the server response stream of the given
//  connection.
  public boolean processHttpStream(UrlConnection urlCon);

}
