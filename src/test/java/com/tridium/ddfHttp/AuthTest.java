/*
 * Tests HTTP authentication against TestServer. It covers Basic and Digest challenges answered by
 * resending with credentials, and a wrong password, which shows up as a point fault. It also
 * covers Digest for a POST and for a challenge without qop, pre-authentication of later requests
 * to the same URL, and a request's own credentials taking precedence over the communicator's.
 * Server counters and lists are shared across tests, so each test either clears a list first or
 * compares a counter against a snapshot.
 */
package com.tridium.ddfHttp;

import static org.junit.Assert.assertEquals;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddfHttp.comm.BDdfHttpUserNameAndPassword;
import com.tridium.ddfHttp.comm.req.BDdfHttpInspectReadRequest;
import com.tridium.ddfHttp.comm.req.BIDdfHttpCredentialsReq;

import ddfHttpExample.DdfHttpExample;

import java.util.Arrays;
import java.util.List;

import javax.baja.security.BICredentials;
import javax.baja.security.BPassword;

import org.junit.Test;

/** Basic and Digest authentication answering a 401, pre-authentication, per-request credentials. */
public class AuthTest
{
  /**
   * The point URL "-" means the device URL itself, so the ping and the read both go to the
   * protected path.
   */
  static List<String> read(String path, String password) throws Exception
  {
    return DdfHttpExample.run(DdfHttpExample.build("-user", "admin", "-password", password, TestServer.url() + path,
      "-point", "temp", "numeric", "-", "temp=(\\d+)", "1"));
  }

  static String basic(String userAndPassword)
  {
    // This is the exact header value that TestServer compares for /basic.
    return "Basic " + java.util.Base64.getEncoder().encodeToString(userAndPassword.getBytes());
  }

  @Test
  public void basicResendsWithTheHeaderAndWrongCredentialsFault() throws Exception
  {
    TestServer.authorizations.clear();
    assertEquals(Arrays.asList("dev: ok", "temp: 42.0"), read("basic", "secret"));
    // Index 0 is the ping sent without a header, which gets the 401. Index 1 is the resend that
    // carries the Basic header.
    assertEquals(basic("admin:secret"), TestServer.authorizations.get(1));
    // With the wrong password the server keeps answering 401 with the body "unauthorized". No
    // "temp=" is found there, so the fault names the pattern, URL and slot.
    assertEquals("temp: fault, RegEx Pattern Not Found: temp=(\\d+)\nUrl: " + TestServer.url() + "basic\nSlot: slot:/net/dev/temp/proxyExt",
      read("basic", "wrong").get(1));
  }

  @Test
  public void digestResponseIsVerifiedByTheServer() throws Exception
  {
    assertEquals("qop=auth of auth,auth-int; opaque echoed", Arrays.asList("dev: ok", "temp: 42.0"), read("digest", "secret"));
    assertEquals("a challenge without qop", Arrays.asList("dev: ok", "temp: 42.0"), read("olddigest", "secret"));
    int before = TestServer.unauthorized.get();
    // The ping URL "digest?p=1" and point URL "digest?a=1" are posted to /digest, with the query
    // sent as the body. Only the ping meets a 401, even though the server closes that connection,
    // because the read that follows is pre-authenticated.
    assertEquals("a POST hashes POST; the server closes after its 401", Arrays.asList("dev: ok", "temp: 42.0"),
      DdfHttpExample.run(DdfHttpExample.build("-user", "admin", "-password", "secret", "-ping", "digest?p=1",
        "POST " + TestServer.url(), "-point", "temp", "numeric", "digest?a=1", "temp=(\\d+)", "1")));
    assertEquals(before + 1, TestServer.unauthorized.get());
  }

  @Test
  public void laterRequestsToTheSameUrlArePreAuthenticated() throws Exception
  {
    int before = TestServer.unauthorized.get();
    read("digest", "secret");
    assertEquals("only the ping meets a 401", before + 1, TestServer.unauthorized.get());
  }

  /**
   * Supplies its own credentials for one request; when they are null, the communicator's are used.
   */
  static class CredentialsRead extends BDdfHttpInspectReadRequest implements BIDdfHttpCredentialsReq
  {
    BICredentials credentials;

    public BICredentials getCredentials() { return credentials; }
  }

  @Test
  public void aRequestsOwnCredentialsComeBeforeTheCommunicators() throws Exception
  {
    BDdfDevice device = DdfHttpExample.build("-user", "admin", "-password", "wrong", TestServer.url() + "basic");
    BDdfHttpUserNameAndPassword own = new BDdfHttpUserNameAndPassword();
    own.setUsername("admin");
    own.setPassword(BPassword.make("secret"));
    TestServer.authorizations.clear();
    for (BICredentials credentials : new BICredentials[] { own, null })
    {
      CredentialsRead req = new CredentialsRead();
      req.credentials = credentials;
      req.setDeviceId(device.getDeviceId());
      device.getDdfCommunicator().communicate(req);
    }
    device.getDdfCommunicator().stop();
    // Each request is first sent with no header and resent after the 401. The first is resent with
    // its own admin:secret credentials; the second falls back to the communicator's admin:wrong
    // and is not pre-authenticated with the first request's credentials.
    assertEquals(Arrays.asList(null, basic("admin:secret"), null, basic("admin:wrong")), TestServer.authorizations);
  }
}
