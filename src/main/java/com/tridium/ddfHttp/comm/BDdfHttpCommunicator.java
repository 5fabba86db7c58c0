package com.tridium.ddfHttp.comm;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;
import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.comm.singleTransaction.BDdfSingleTransactionCommunicator;
import com.tridium.ddfHttp.comm.req.BIDdfHttpCredentialsReq;
import com.tridium.ddfHttp.comm.req.BIDdfHttpStreamRequest;

import java.net.MalformedURLException;

import javax.baja.security.BICredentials;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Single transaction communicator for HTTP requests.
 */
public class BDdfHttpCommunicator extends BDdfSingleTransactionCommunicator
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "transmitter"

  /**
   * Slot for the {@code transmitter} property.
   * @see #getTransmitter
   * @see #setTransmitter
   */
  public static final Property transmitter = newProperty(0, new BDdfHttpTransmitter(), null);

  /**
   * Get the {@code transmitter} property.
   * @see #transmitter
   */
  public BDdfTransmitter getTransmitter() { return (BDdfTransmitter)get(transmitter); }

  /**
   * Set the {@code transmitter} property.
   * @see #transmitter
   */
  public void setTransmitter(BDdfTransmitter v) { set(transmitter, v, null); }

  //endregion Property "transmitter"

  //region Property "receiver"

  /**
   * Slot for the {@code receiver} property.
   * @see #getReceiver
   * @see #setReceiver
   */
  public static final Property receiver = newProperty(0, new BDdfHttpReceiver(), null);

  /**
   * Get the {@code receiver} property.
   * @see #receiver
   */
  public BDdfReceiver getReceiver() { return (BDdfReceiver)get(receiver); }

  /**
   * Set the {@code receiver} property.
   * @see #receiver
   */
  public void setReceiver(BDdfReceiver v) { set(receiver, v, null); }

  //endregion Property "receiver"

  //region Property "credentials"

  /**
   * Slot for the {@code credentials} property.
   * @see #getCredentials
   * @see #setCredentials
   */
  public static final Property credentials = newProperty(0, new BDdfHttpUserNameAndPassword(), DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE, IDdfFacetConst.MGR_OPTIONAL_IN_TABLE));

  /**
   * Get the {@code credentials} property.
   * @see #credentials
   */
  public BDdfHttpUserNameAndPassword getCredentials() { return (BDdfHttpUserNameAndPassword)get(credentials); }

  /**
   * Set the {@code credentials} property.
   * @see #credentials
   */
  public void setCredentials(BDdfHttpUserNameAndPassword v) { set(credentials, v, null); }

  //endregion Property "credentials"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfHttpCommunicator.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  // Constants:
  final static boolean trace_text = false;

  public BDdfHttpTransmitter getHttpTransmitter()
  {
    // The transmitter slot defaults to BDdfHttpTransmitter, but setTransmitter accepts any
    // BDdfTransmitter. If another kind is returned here, this cast throws ClassCastException.
    return (BDdfHttpTransmitter) getDdfTransmitter();
  }

  public BDdfHttpReceiver getHttpReceiver()
  {
    // The same cast rule applies: it holds only while the receiver is a BDdfHttpReceiver.
    return (BDdfHttpReceiver) getDdfReceiver();
  }

  /**
   *  Uses the request's own credentials when it supplies any,
   *  otherwise the communicator's configured credentials.
   */
  public BICredentials getHttpCredentials(BIDdfRequest req)
  {
    if (req instanceof BIDdfHttpCredentialsReq)
    {
      BICredentials creds = ((BIDdfHttpCredentialsReq) req).getCredentials();
      // A credentials request that returns null falls back to the configured credentials. It is
      // never passed on as null from here.
      if (creds == null) return getCredentials();

      return creds;
    }
    else
    {
      return getCredentials();
    }
  }

  public String getHttpContentType(BIDdfRequest req)
  {
    // The request is ignored, so every request gets this form-encoded type unless a subclass
    // overrides this method.
    return "application/x-www-form-urlencoded";
  }

  public int getSoTimeout(BIDdfRequest req)
  {
    // Milliseconds are narrowed to int. For example, 10 s gives 10000, but a timeout above
    // Integer.MAX_VALUE ms (about 24.8 days) wraps.
    return (int) req.getResponseTimeout().getMillis();
  }



//////////////////////////////////////////////////////////////////
// Write/Read request
//////////////////////////////////////////////////////////////////

  /**
   *  Resets the response timeout of stream requests to the default.
   */
  protected void preProcessStreamRequest(BIDdfHttpStreamRequest req)
  {
    // Any timeout the stream request carried is overwritten.
    req.setResponseTimeout(BRelTime.DEFAULT);
  }


  ////////////////////////////////////
  // helper that validates the request URL host

  protected void preValidateUrl(BIDdfRequest req) throws Exception
  {
    // Created on first use. Its helper is bound to the transmitter held at that moment and is kept
    // for later calls.
    if (httpUrlChecker == null)
    {
      httpUrlChecker = new HttpUrlChecker();
    }
    httpUrlChecker.checkUrl(req);
  }

  HttpUrlChecker httpUrlChecker;


//////////////////////////////////////////////////////////////////
// Communicate
//////////////////////////////////////////////////////////////////

  public void doCommunicate(BIDdfRequest req)
  {
    if (req instanceof BIDdfHttpStreamRequest)
    {
      // Runs before URL validation, so even a rejected stream request has its timeout reset.
      preProcessStreamRequest((BIDdfHttpStreamRequest) req);
    }

    try
    {
      preValidateUrl(req);
      super.doCommunicate(req);

    }
    catch(Exception cantValidate)
    {
      // Any exception is treated as a timeout, including one thrown by super.doCommunicate, not
      // just a rejected host. A rejected host never reaches the transmitter.
      DdfRequestUtil.processTimeout(req);
    }

  }


//////////////////////////////////////////////////////////////////
// Misc
//////////////////////////////////////////////////////////////////

  public boolean traceText()
  {
    return trace_text;
  }


//////////////////////////////////////////////////////////////////
// HttpUrlChecker (helper that validates the request URL host)
//////////////////////////////////////////////////////////////////

  class HttpUrlChecker extends DdfHttpHelper
  {
    void checkUrl(BIDdfRequest mostRecentDdfRequest) throws MalformedURLException
    {

      // Parses the request URL into mostRecentJavaUrl
      this.mostRecentDdfRequest = mostRecentDdfRequest;
      // Both fields must be set before parseJavaUrl, which fills mostRecentJavaUrl from them.
      httpCommunicator = BDdfHttpCommunicator.this;
      parseJavaUrl();
      String host = mostRecentJavaUrl.getHost();
      // Rejects an empty host and the two literal host values listed here by throwing
      // MalformedURLException.
      if ((host.length() == 0)
        || (host.equals("###.###.###.###"))
        || (host.equals("[***DEFAULT***]"))
      )
      {
        throw new MalformedURLException("Invalid host: "+host);
      }


    }

    HttpUrlChecker()
    {
      // The helper wraps the communicator's HTTP transmitter, so the cast rule of
      // getHttpTransmitter applies here too.
      super(BDdfHttpCommunicator.this.getHttpTransmitter());
    }

  }

}
