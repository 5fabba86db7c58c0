package com.tridium.ddfHttp.comm.req;

import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.security.BICredentials;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIDdfHttpCredentialsReq
 *
 */

public interface BIDdfHttpCredentialsReq
    extends BIDdfRequest
{
/* <editor-fold defaultstate="collapsed" desc=" CLASS SPECIFIC CODE "> */

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIDdfHttpCredentialsReq.class);

/* </editor-fold> */

////////////////////////////////////////////////////////////////
/// Methods
////////////////////////////////////////////////////////////////

  public BICredentials getCredentials();

}
