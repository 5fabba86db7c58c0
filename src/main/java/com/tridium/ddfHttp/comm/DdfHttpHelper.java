/*
 * Sends driver requests as HTTP GET or POST and hands replies to a receiver thread. A transmit
 * parses the request bytes into method, address and post data, opens a UrlConnection, adds any
 * cached authorization, and sends. On a 401 it builds a DdfAuthenticationHelper from the
 * challenge, caches it under the query-free URL and credentials, and resends once. Non-stream
 * replies are read by waitReceiveNextAndClose, which hands off with transmitWhenReadyToReceive
 * through receiverReadyToReceive under this helper's monitor. Stream requests process the
 * connection at once and may keep it open in openHttpConnections. The first transmit starts a
 * watchdog thread that runs queued Runnables, and stopHelping ends all of this.
 */
package com.tridium.ddfHttp.comm;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddfHttp.comm.req.BIDdfHttpStreamRequest;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.baja.net.HttpException;
import javax.baja.net.UrlConnection;
import javax.baja.nre.util.IntHashMap;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;
import javax.baja.util.Queue;

public class DdfHttpHelper
{

  /**
   * Builds "ConnectionWatchdog", then ":parent" when the parent has a name, then ":handle"; a
   * parent "HttpNet" and handle 12 give "ConnectionWatchdog:HttpNet:12". httpCommunicator must
   * already be set, which transmit does before it constructs the watchdog.
   */
  protected String getWatchdogThreadName()
  {
    String s = "ConnectionWatchdog";
    String parentComponentName = getThreadSuffix(httpCommunicator);

    if ((parentComponentName != null) && (parentComponentName.length() > 0))
      s = new StringBuffer().append(s).append(':').append(parentComponentName).toString();

    s = new StringBuffer().append(s).append(':').append(httpCommunicator.getHandle()).toString();

    return s;
  }

  /**
   * Never returns null: a communicator that is not a BComplex, or has no parent, yields "", which
   * the length check in the caller then drops.
   */
  protected static String getThreadSuffix(BIDdfCommunicator d)
  {
    if (d instanceof BComplex)
    {
      if (((BComplex)d).getParent() != null)
        return ((BComplex)d).getParent().getName();
      else return "";
    }
    else return "";
  }

  /**
   * Marks this helper as stopped, closes any
   * outstanding open HTTP connections and stops the connection watchdog.
   */
  public void stopHelping()
  {
    // Set first, so any transmit or receive that starts after this point throws instead of opening
    // a new connection.
    httpHelperStopped = true;
    cleanupListOfOutstandingUrlConnections();
    if (connectionWatchdogThread != null)
      connectionWatchdogThread.stopWatchdog();
  }

  protected void cleanupListOfOutstandingUrlConnections()
  {
    // Locked as transmit locks it to add a stream, since stopHelping may run on another thread.
    synchronized (openHttpConnections)
    {
      // Closes each still-open connection but leaves every entry in the list.
      for (ListIterator li = openHttpConnections.listIterator(); li.hasNext();)
      {
        UrlConnection urlConnection = (UrlConnection)li.next();
        if (urlConnection.isOpen())
          urlConnection.close();
      }
    }
  }

  /**
   * Caught in transmitWhenReadyToReceive, where it is traced and handed to the timeout check
   * instead of being rethrown.
   */
  public class IcmpPingFailure extends Exception
  {
    public IcmpPingFailure(String detailMessage)
    {
      super(detailMessage);
    }

    private static final long serialVersionUID = 6843545216875115467L;
  }

  /**
   * Non-stream requests wait for a receiver to call waitReceiveNextAndClose, which sets
   * receiverReadyToReceive and notifies; a transmit that goes out clears it again. Stream requests
   * are processed here and never wait. The lock is reentrant, so the IOException retry below can
   * recurse into this method.
   */
  @SuppressWarnings("unchecked")
  public synchronized void transmitWhenReadyToReceive(BIDdfRequest ddfRequest)
    throws Exception
  {
    if (httpHelperStopped)
      throw new BajaRuntimeException("Ddf Http Helper Stopped");

    // A loop, so that only a ready receiver, not any notifyAll on this helper, lets the transmit
    // proceed.
    while ((!(ddfRequest instanceof BIDdfHttpStreamRequest)) && (!receiverReadyToReceive))
      wait();

    try
    {
      transmit(ddfRequest);
    }
    catch (IOException e)
    {
      ddfHttpTransmitter.getDdfCommunicator().getLog().error(e.toString());
      if (ddfRequest instanceof BIDdfHttpStreamRequest)
      {
        // Each IOException on a stream request spends one retry and counts one retransmission; a
        // count of 2 allows three attempts in all. With none left, the error is only logged.
        int retries = ddfRequest.getRemainingRetryCount();
        if (retries > 0)
        {
          ddfRequest.setRemainingRetryCount(retries - 1);
          ddfHttpTransmitter.setRetransmissionCount(ddfHttpTransmitter.getRetransmissionCount() + 1);
          transmitWhenReadyToReceive(ddfRequest);
        }
      }
      // A non-stream request fails with the error now; the receiver stays ready for the next one.
      else throw e;
    }
    catch (IcmpPingFailure e)
    {
      // The method is inferred from post data: parseAddressAndData leaves it null only for GET.
      String method = (mostRecentUrlPostData == null ? "GET" : "POST");
      if (httpCommunicator.getLog().isTraceOn())
        httpCommunicator.getLog().trace(new StringBuffer().append("HTTP ").append(method).append(" Failed - ").append(e.getLocalizedMessage()).toString());
      if (ddfRequest instanceof BValue)
      {
        // Only requests that are BValues can be passed to the transaction manager's timeout check.
        httpCommunicator.getTransactionManager().checkOutstandingTimeout((BValue)ddfRequest);
      }
    }
  }

  protected void transmit(BIDdfRequest ddfRequest)
    throws Exception
  {
    // The request is recorded before parsing, because parseUrlString reads it; the communicator is
    // fetched again on each transmit.
    mostRecentDdfRequest = ddfRequest;
    httpCommunicator = ddfHttpTransmitter.getHttpCommunicator();
    parseJavaUrl();

    if (ddfHttpTransmitter.getDdfCommunicator().getLog().isTraceOn())
      trace();

    // Started lazily, once per helper; after stopWatchdog the field stays non-null, so it is never
    // restarted.
    if (connectionWatchdogThread == null)
    {
      connectionWatchdogThread = new ConnectionWatchdogThread();
      connectionWatchdogThread.start();
    }
    transmitHttp();

    if (ddfRequest instanceof BIDdfHttpStreamRequest)
    {
      if (httpCommunicator.getLog().isTraceOn())
        httpCommunicator.getLog().trace("HTTP <Rx Stream>");

      // A stream is closed unless processHttpStream returns false; an exception from it also
      // closes the stream.
      boolean doClose = true;
      try
      {
        doClose = ((BIDdfHttpStreamRequest)ddfRequest).processHttpStream(mostRecentBajaUrlConnection);
      }
      catch (Exception e)
      {
        httpCommunicator.getLog().error(DdfHttpHelper.LEX.getText("DriverUnableToProcessHttpStream"), e);
        doClose = true;
      }
      finally
      {
        if (doClose)
          mostRecentBajaUrlConnection.close();
        else synchronized (openHttpConnections)
        {
          // Closed streams are pruned before a kept-open one is added, so the list holds only
          // connections that stopHelping may still need to close.
          cleanupClosedOutstandingStreams();
          openHttpConnections.add(mostRecentBajaUrlConnection);
        }
      }
    }
    else
    {
      // The receiver is taken for this reply, so another transmit waits until it is ready again.
      receiverReadyToReceive = false;
      // Wakes waitReceiveNextAndClose, which waits for this flag to drop before reading.
      notifyAll();
    }
  }

  /**
   * Callers must hold the openHttpConnections lock, as transmit does.
   */
  protected void cleanupClosedOutstandingStreams()
  {
    for (ListIterator li = openHttpConnections.listIterator(); li.hasNext();)
    {
      UrlConnection urlConnection = (UrlConnection)li.next();
      if (!urlConnection.isOpen())
        li.remove();
    }
  }

  /**
   * Handshake order: mark ready, notify the waiting transmitter, then wait until a transmit has
   * gone out (it clears the flag and notifies) before reading. The finally block clears the flag
   * even when reading throws, so the next non-stream transmit waits again.
   */
  @SuppressWarnings("unchecked")
  public synchronized byte[] waitReceiveNextAndClose()
    throws Exception, HttpException
  {
    try
    {
      if (httpHelperStopped)
        throw new BajaRuntimeException("Ddf Http Helper Stopped");
      receiverReadyToReceive = true;
      notifyAll();
      // wait releases this helper's monitor, which is what lets the synchronized transmit run
      // meanwhile.
      while (receiverReadyToReceive)
        wait();
      return readContentAndClose();
    }
    finally
    {
      receiverReadyToReceive = false;
    }
  }

  /**
   * Reads from whatever connection the latest transmit left in mostRecentBajaUrlConnection.
   */
  protected byte[] readContent()
    throws Exception
  {
    return mostRecentBajaUrlConnection.readContent();
  }

  public byte[] readContentAndClose()
    throws Exception, HttpException
  {
    // The connection is closed also when the status is not OK or reading fails.
    try
    {
      verifyOk();
      return readContent();
    }
    finally
    {
      closeConnection();
    }
  }

  protected void closeConnection()
  {
    mostRecentBajaUrlConnection.close();
  }

  protected void makeConnection()
    throws Exception
  {
    try
    {
      // A missing service or a runtime error from this lookup is ignored, so the connection is
      // still made.
      Sys.getService(BTcpIpPlatformService.TYPE);
    }
    catch (ServiceNotFoundException e) { /* ignore*/ }
    catch (RuntimeException e) { /* ignore*/ }
    mostRecentBajaUrlConnection = new UrlConnection(mostRecentJavaUrl);
    mostRecentBajaUrlConnection.setRequestMethod(mostRecentRequestMethod);
    // The read timeout comes from the communicator, per request.
    mostRecentBajaUrlConnection.setTimeout(httpCommunicator.getSoTimeout(mostRecentDdfRequest));
  }

  protected int doGetOrPost()
    throws Exception
  {
    int resultCode = -1;

    // For any method but GET, mostRecentUrlPostData is non-null, because parseAddressAndData sets
    // at least "" for such requests.
    if (mostRecentRequestMethod.equals("GET"))
      resultCode = mostRecentBajaUrlConnection.connect();
    else
      resultCode = mostRecentBajaUrlConnection.post(
        mostRecentUrlAddress,
        httpCommunicator.getHttpContentType(mostRecentDdfRequest),
        mostRecentUrlPostData.getBytes());

    return resultCode;
  }

  protected void transmitHttp()
    throws Exception
  {
    // Pre-authentication runs before the send, so a cached helper can avoid the 401 round trip.
    makeConnection();
    considerPreAuthentication();
    int resultCode = doGetOrPost();
    reviewStatusCode(resultCode);
  }

  protected void reviewStatusCode(int resultCode)
    throws Exception
  {
    // Only one resend is made, and its status is not reviewed, so a second 401 does not loop; a
    // non-stream reply then fails in verifyOk.
    if (resultCode == HttpURLConnection.HTTP_UNAUTHORIZED)
    {
      addAuthenticationBasedOnHttpResponse();
      doGetOrPost();
    }
  }

  protected void verifyOk()
    throws HttpException
  {
    mostRecentBajaUrlConnection.checkOk();
  }

  protected BUsernameAndPassword getUserNameAndPasswordForTransaction()
  {
    return (BUsernameAndPassword)ddfHttpTransmitter.getHttpCommunicator().getHttpCredentials(mostRecentDdfRequest);
  }

  protected DdfAuthenticationHelper makeAuthenticationHelper(BUsernameAndPassword bajaUsernameAndPassword)
  {
    DdfAuthenticationHelper helper;
    // The helper reads WWW-Authenticate from the current connection, so it must be built before
    // that connection is closed or replaced.
    helper = new DdfAuthenticationHelper(mostRecentJavaUrl, bajaUsernameAndPassword, mostRecentBajaUrlConnection);
    return helper;
  }

  protected void addAuthenticationBasedOnHttpResponse()
    throws Exception
  {
    BUsernameAndPassword u = getUserNameAndPasswordForTransaction();
    DdfAuthenticationHelper helper = makeAuthenticationHelper(u);
    // Replaces any earlier helper under the same key, so the newest challenge wins.
    authenticationHelpers.put(computeHashCodeForAuthenticationHelper(mostRecentJavaUrl, u), helper);

    // When the server asked to close, the resend goes on a fresh connection, and the header is
    // added to that new one.
    if (mostRecentBajaUrlConnection.shouldClose())
    {
      mostRecentBajaUrlConnection.close();
      makeConnection();
    }

    helper.addRequestAuthorization(mostRecentBajaUrlConnection);
  }

  protected int computeHashCodeForAuthenticationHelper(URL javaUrl, BUsernameAndPassword bajaUsernameAndPassword)
  {
    // the hash covers the URL without its query string plus the credentials
    String s = new StringBuffer().append(mostRecentUrlLeftOfQuestionMark)
                                 .append(':')
                                 .append(bajaUsernameAndPassword.getUsername())
                                 .append(':')
                                 .append(bajaUsernameAndPassword.getPassword().getString())
                                 .toString();
    return s.hashCode();
  }

  protected void considerPreAuthentication()
    throws Exception
  {
    BUsernameAndPassword bajaUsernameAndPassword;
    bajaUsernameAndPassword = (BUsernameAndPassword)ddfHttpTransmitter.getHttpCommunicator().getHttpCredentials(mostRecentDdfRequest);

    int hashCode = computeHashCodeForAuthenticationHelper(mostRecentJavaUrl, bajaUsernameAndPassword);
    // Reusing the same cached helper lets its digest nonce count grow with each request.
    DdfAuthenticationHelper helper = (DdfAuthenticationHelper)authenticationHelpers.get(hashCode);

    if (helper != null)
      helper.addRequestAuthorization(mostRecentBajaUrlConnection);
  }

  protected void parseJavaUrl()
    throws MalformedURLException
  {
    // Order matters: parseAddressAndData reads the method parsed just before it.
    parseUrlString();
    parseRequestMethod();
    parseAddressAndData();
    mostRecentJavaUrl = new URL(mostRecentUrlAddress);
  }

  protected void trace()
  {
    StringBuffer s = new StringBuffer().append("HTTP ");
    // "GET " and "POST" are both four characters wide; the chosen label depends only on whether
    // there is post data.
    if (mostRecentUrlPostData == null)
      s.append("GET ");
    else
      s.append("POST");

    s.append(mostRecentUrlString);
    httpCommunicator.getLog().trace(s.toString());
  }

  protected void parseUrlString()
  {
    // The request bytes are decoded with the platform default charset.
    mostRecentUrlString = new String(mostRecentDdfRequest.toByteArray());
  }

  protected void parseRequestMethod()
  {
    final int index = mostRecentUrlString.indexOf(' ');
    if (index >= 0)
      mostRecentRequestMethod = mostRecentUrlString.substring(0, index).trim().toUpperCase();
    else
      mostRecentRequestMethod = "GET";
  }

  protected void parseAddressAndData()
  {
    final int firstSpaceIndex = mostRecentUrlString.indexOf(" ");
    final int questionMarkIndex = mostRecentUrlString.indexOf("?");
    final int startIndex = firstSpaceIndex < 0 ? 0 : firstSpaceIndex;

    if ((questionMarkIndex >= 0) && (!mostRecentRequestMethod.equals("GET")))
    {
      mostRecentUrlAddress = mostRecentUrlString.substring(startIndex + 1, questionMarkIndex);
      mostRecentUrlLeftOfQuestionMark = mostRecentUrlAddress;
      mostRecentUrlPostData = mostRecentUrlString.substring(questionMarkIndex + 1);
    }
    else
    {
      mostRecentUrlAddress = mostRecentUrlString.substring(startIndex);

      if (questionMarkIndex >= 0)
        mostRecentUrlLeftOfQuestionMark = mostRecentUrlString.substring(startIndex, questionMarkIndex);
      else mostRecentUrlLeftOfQuestionMark = mostRecentUrlAddress;

      // A non-GET request without a '?' posts an empty body.
      mostRecentUrlPostData = mostRecentRequestMethod.equals("GET") ? null : "";
    }
  }

  /**
   * Runs on the watchdog thread: it waits interval ms, then closes whichever connection is most
   * recent at wake time, unless it was cancelled first. run and cancel share this object's
   * monitor, and the wait releases that monitor, so the notifyAll in cancel can end the wait
   * early.
   */
  public class PreemptConnectionAfterTimeout implements Runnable
  {
    public synchronized void run()
    {
      try
      {
        if (httpCommunicator.getLog().isTraceOn())
          httpCommunicator.getLog().trace(new StringBuffer().append("Countdown to pre-empt in ").append(interval).append(" millis.").toString());

        wait(interval);
        if (needToPreEmptUponWake && (mostRecentBajaUrlConnection != null))
        {
          if (httpCommunicator.getLog().isTraceOn())
            httpCommunicator.getLog().trace("Pre-empting HTTP connection.");

          mostRecentBajaUrlConnection.close();
        }
        else if (httpCommunicator.getLog().isTraceOn())
          httpCommunicator.getLog().trace("No need to pre-empt HTTP connection.");
      }
      catch (InterruptedException e)
      {
      }
    }

    public synchronized void cancelPreemptionCountdown()
    {
      needToPreEmptUponWake = false;
      notifyAll();
    }

    public void beginPreemptionCountdown()
    {
      // Needs the watchdog thread, which the first transmit creates.
      connectionWatchdogThread.watchdogQ.enqueue(this);
    }

    public PreemptConnectionAfterTimeout(BIDdfRequest bIDdfRequest)
    {
      // A socket timeout of zero or less falls back to the receiver's response timeout; 0 with a 5
      // s response timeout gives 5000 ms.
      interval = httpCommunicator.getSoTimeout(bIDdfRequest);
      if (interval <= 0)
        interval = httpCommunicator.getHttpReceiver().getResponseTimeout().getMillis();
    }

    public volatile boolean needToPreEmptUponWake = true;
    public long interval;
  }

  public class ConnectionWatchdogThread extends Thread
  {
    public ConnectionWatchdogThread()
    {
      // The superclass constructor runs before watchdogQ is assigned, so the thread name cannot
      // depend on the queue.
      super(getWatchdogThreadName());
      watchdogQ = new Queue();
      // Set here, not in run, so that a stop that comes before run begins is not undone.
      isAlive = true;
    }

    public void stopWatchdog()
    {
      isAlive = false;
      interrupt();
    }

    public void run()
    {
      Runnable r = null;
      while (isAlive)
      {
        try
        {
          // The bounded wait lets the loop recheck isAlive; process skips a null entry.
          r = (Runnable)watchdogQ.todo(500);
          process(r);
        }
        catch (InterruptedException exc) {}
        catch (Throwable e)
        {
          // A failing task is printed and the thread goes on to the next one.
          e.printStackTrace();
        }
      }
    }

    protected void process(Runnable r)
      throws Exception
    {
      if (r != null)
        r.run();
    }

    public Queue watchdogQ = null;
    public boolean isAlive;
  }

  protected String mostRecentUrlString; // request method, target and query string
  protected String mostRecentRequestMethod; // GET, POST
  protected String mostRecentUrlAddress; // target URL; includes the querystring for GET
  String mostRecentUrlLeftOfQuestionMark; // target URL without the querystring
  protected String mostRecentUrlPostData; // post data
  protected BIDdfRequest mostRecentDdfRequest;
  protected URL mostRecentJavaUrl;

  protected BDdfHttpCommunicator httpCommunicator;
  protected UrlConnection mostRecentBajaUrlConnection;
  /**
   * Read and written only under this helper's monitor, as the receive handshake flag.
   */
  protected boolean receiverReadyToReceive;
  protected boolean httpHelperStopped;

  protected BDdfHttpTransmitter ddfHttpTransmitter;

  /**
   * Guarded by its own lock, since stopHelping may run outside this helper's monitor.
   */
  protected LinkedList openHttpConnections;
  /**
   * In this class it is touched only along transmit, which runs inside the synchronized
   * transmitWhenReadyToReceive.
   */
  protected IntHashMap authenticationHelpers; //not thread safe!

  protected ConnectionWatchdogThread connectionWatchdogThread;

  private final void initialize()
  {
    mostRecentRequestMethod = null;
    mostRecentUrlAddress = null;
    mostRecentUrlLeftOfQuestionMark = null;
    mostRecentUrlPostData = null;
    mostRecentJavaUrl = null;
    httpCommunicator = null;
    mostRecentBajaUrlConnection = null;
    receiverReadyToReceive = false;
    httpHelperStopped = false;
    openHttpConnections = new LinkedList();
    authenticationHelpers = new IntHashMap();
  }

  public DdfHttpHelper(BDdfHttpTransmitter t)
  {
    super();
    initialize();
    ddfHttpTransmitter = t;
  }

  /**
   * Supplies the text for the error logged when a stream cannot be processed.
   */
  public static final Lexicon LEX = Lexicon.make(DdfHttpHelper.class);
}
