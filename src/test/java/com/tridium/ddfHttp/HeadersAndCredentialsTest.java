/*
 * Tests turning HTTP response headers into facets, and how credentials print their user while
 * hiding the password.
 */
package com.tridium.ddfHttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tridium.ddfHttp.comm.BDdfHttpUserNameAndPassword;
import com.tridium.ddfHttp.comm.rsp.DdfHttpResponseHeaderUtil;

import javax.baja.net.HttpConnection;
import javax.baja.security.BPassword;
import javax.baja.sys.BFacets;

import org.junit.Test;

public class HeadersAndCredentialsTest
{
  @Test
  public void responseHeadersBecomeFacetsAfterTheVersion()
  {
    // The double-brace initializer fills the connection's response fields without any network
    // request.
    HttpConnection con = new HttpConnection()
    {{
      responseVersion = "HTTP/1.1";
      responseHeaders.put("Content-Type", "text/html");
      responseHeaders.put("X-Max Age", "10");
    }};
    BFacets f = DdfHttpResponseHeaderUtil.responseHeaderToFacets(con);
    // The response version comes first. Characters that are not allowed in names become $ plus two
    // hex digits, so '-' (0x2d) becomes $2d and a space (0x20) becomes $20; values are escaped the
    // same way, so "/" becomes $2f.
    assertArrayEquals(new String[] { "ResponseVersion", "Content$2dType", "X$2dMax$20Age" }, f.getNames());
    assertEquals("HTTP/1.1", f.get("ResponseVersion").toString());
    assertEquals("text$2fhtml", f.get("Content$2dType").toString());
  }

  @Test
  public void credentialsShowTheUserButNeverThePassword()
  {
    BDdfHttpUserNameAndPassword up = new BDdfHttpUserNameAndPassword();
    up.setUsername("admin");
    up.setPassword(BPassword.make("secret"));
    assertEquals("[ admin / ... ]", up.toString(null));
  }
}
