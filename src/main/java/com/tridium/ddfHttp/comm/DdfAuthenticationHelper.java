package com.tridium.ddfHttp.comm;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Random;

import javax.baja.naming.BIpHost;
import javax.baja.net.HttpConnection;
import javax.baja.net.UrlConnection;
import javax.baja.nre.util.Base64;
import javax.baja.nre.util.TextUtil;
import javax.baja.security.BUsernameAndPassword;

import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * DdfAuthenticationHelper is used by DdfHttpHelper to help build digest and basic authentication
 * headers for HTTP connections.  Its methods should only be called from the scope of a synch'ed
 * DdfHttpHelper, since the regular expression matcher is not thread-safe.
 */
public class DdfAuthenticationHelper
{
  /**
   * Return true if this helper is using Digest Authentication.
   */
  public boolean isDigestAuthentication()
    throws Exception
  {
    return "digest".equalsIgnoreCase(getAuthenticationType(webAuthenticateHeader));
  }

  /**
   * Return true if this helper is using Basic Authentication.
   */
  public boolean isBasicAuthentication()
    throws Exception
  {
    return "basic".equalsIgnoreCase(getAuthenticationType(webAuthenticateHeader));
  }

  /**
   * Returns the authentication scheme, such as "Basic" or "Digest".
   * @param webAuthenticateHeader The argument should be the &quot;WWW-Authenticate&quot; header from the &quot;401 UNAUTHORIZED&quot;
   * that you received when attempting this transaction.
   */
  public String getAuthenticationType(String webAuthenticateHeader)
    throws Exception
  {
    // The pattern takes the first non-blank token of the header, so "Digest realm=\"x\",
    // nonce=\"y\"" yields "Digest". The result is compared case-insensitively by the two is...
    // methods above. With no header there is no scheme.
    if (webAuthenticateHeader == null)
      return null;
    Pattern pattern = regExpCompiler.compile("\\s*(\\S*)", Perl5Compiler.CASE_INSENSITIVE_MASK);
    if (oroMatcher.contains(webAuthenticateHeader, pattern))
      return oroMatcher.getMatch().group(1);
    return null;
  }

  /**
   * Add the &quot;Authorization&quot; header to the given HTTP Connection.
   * <p>If this transaction has no authentication, nothing is added.
   *
   * @param webConnection The HTTP Connection object that should receive an &quot;Authorization&quot; header.
   * @return TRUE if an authorization header was added, FALSE if none were necessary.
   */
  public boolean addRequestAuthorization(HttpConnection webConnection)
    throws Exception
  {
    if (isDigestAuthentication())
      return addDigestAuthorization(webConnection);
    else if (isBasicAuthentication())
      return addBasicAuthorization(webConnection);
    else
      return false;
  }

  /**
   * Add a Basic &quot;Authorization&quot; header to the given HTTP Connection.
   * <p>If this transaction has no credentials, nothing is added.
   *
   * @param webConnection The HTTP Connection object that should receive an &quot;Authorization&quot; header.
   * @return TRUE if an authorization header was added, FALSE otherwise.
   */
  public boolean addBasicAuthorization(HttpConnection webConnection)
  {
    if (webUsernameAndPassword == null)
      return false;

    String authorization = Base64.encode(new StringBuffer().append(webUsernameAndPassword.getUsername())
                                .append(':')
                                .append(webUsernameAndPassword.getPassword().getString())
                                .toString().getBytes());

    StringBuffer authHeader = new StringBuffer().append("Basic ").append(authorization);
    webConnection.setRequestHeader("Authorization", authHeader.toString());

    return true;
  }

  /**
   * Add a Digest &quot;Authorization&quot; header to the given HTTP Connection.
   * <p>If there is no authenticate header, nonce or credentials, nothing is added.
   *
   * @param webConnection The HTTP Connection object that should receive an &quot;Authorization&quot; header.
   * @return TRUE if an authorization header was added, FALSE otherwise.
   */
  public boolean addDigestAuthorization(HttpConnection webConnection)
    throws Exception
  {
    if (webAuthenticateHeader == null)
      return false;

    String realm = getValue("realm", webAuthenticateHeader);
    String nonce = getValue("nonce", webAuthenticateHeader);
    String qop = getValue("qop", webAuthenticateHeader);
    String opaque = getValue("opaque", webAuthenticateHeader);
    // A server may offer several qop values, such as "auth,auth-int"; auth is the one answered.
    if ((qop != null) && (qop.indexOf(',') >= 0))
      qop = "auth";

    if ((nonce == null) || (webUsernameAndPassword == null))
      return false;

    // nc is incremented before anything else is built, so the first header sent carries nc=1. The
    // same value feeds the nc field, the response hash and getCnonce, so all three always agree
    // within one header.
    nc++;
    String cnonce = getCnonce();

    StringBuffer authHeader = new StringBuffer();
    authHeader.append("Digest username=").append(quote(webUsernameAndPassword.getUsername())).append(", ");
    authHeader.append("realm=").append(quote(realm)).append(", ");
    authHeader.append("nonce=").append(quote(nonce)).append(", ");
    authHeader.append("uri=").append(quote(webUri)).append(", ");
    // A challenge without qop (the older form) takes no nc, qop or cnonce, in the header or the hash.
    String qopPart = "";
    if (qop != null)
    {
      authHeader.append("nc=").append(nc).append(", ");
      // qop is written without quotes, while username, realm, nonce and uri are quoted.
      authHeader.append("qop=").append(unquote(qop)).append(", ");
      authHeader.append("cnonce=\"").append(cnonce).append("\", ");
      qopPart = new StringBuffer().append(nc).append(':').append(cnonce).append(':').append(unquote(qop)).append(':').toString();
    }
    authHeader.append("response=\"");

    // Response = MD5(HA1:nonce:nc:cnonce:qop:HA2), or MD5(HA1:nonce:HA2) without qop, where
    // HA1 = MD5(username:realm:password) and HA2 = MD5(method:uri), each as lowercase hex. nc goes
    // in as a decimal int here and in the header, so the client and server strings match only if
    // both use that same form.
    authHeader.append(hexMD5(new StringBuffer().append(
                                hexMD5(new StringBuffer().append(unquote(webUsernameAndPassword.getUsername()))
                                   .append(':')
                                   .append(unquote(realm))
                                   .append(':')
                                   .append(webUsernameAndPassword.getPassword().getString())
                                   .toString()))
                                   .append(':').append(unquote(nonce)).append(':').append(qopPart)
                                   .append(hexMD5(new StringBuffer().append(webConnection.getRequestMethod())
                                   .append(':')
                                   .append(webUri)
                                   .toString())).toString()));
    authHeader.append("\"");
    // The server's opaque value, when it sends one, goes back unchanged.
    if (opaque != null)
      authHeader.append(", opaque=").append(quote(opaque));
    webConnection.setRequestHeader("Authorization", authHeader.toString());

    return true;
  }

  protected String getCnonce()
    throws Exception
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    // The cnonce mixes a fixed tag, the counter, host, port, the current time and a random int. It
    // differs per call even for the same nc. Only its MD5 hex is sent, so the raw bytes never
    // reach the header.
    dos.writeUTF("cnonce");
    dos.writeInt(nc);
    dos.writeUTF(webHost.getHostname());
    dos.writeInt(webPort);
    dos.writeLong(System.currentTimeMillis());
    dos.writeInt(clientRandom.nextInt());

    String cnonce = new String(baos.toByteArray());
    return hexMD5(cnonce);
  }

  protected String hexMD5(String s)
    throws Exception
  {
    StringBuffer rv = new StringBuffer();
    // The 16-byte MD5 digest becomes 32 lowercase hex characters, two per byte.
    byte[] data = MessageDigest.getInstance("MD5").digest(s.getBytes());
    for (int i = 0; i < data.length; i++)
      rv.append(TextUtil.toLowerCase(TextUtil.byteToHexString(data[i])));
    return rv.toString();
  }

  protected String getValue(String name, String header)
    throws Exception
  {
    if (header == null)
      return null;

    // The quoted form is tried first so values containing spaces or commas survive, e.g. realm="my
    // realm". The unquoted fallback stops at whitespace or a comma, e.g. qop=auth, gives "auth". A
    // missing parameter gives null.
    String value = getInQuotes(name, header);

    if (value == null)
      value = getNotInQuotes(name, header);

    return value;
  }

  protected String getInQuotes(String name, String header)
    throws Exception
  {
    // The \b keeps "nonce" from matching inside "cnonce". The lazy .*? stops at the first closing
    // quote. name goes into the pattern unescaped, so it must be a plain word.
    Pattern pattern = regExpCompiler.compile(new StringBuffer().append("\\b").append(name).append("\\s*=\\s*\"(.*?)\"")
                                                               .toString(), Perl5Compiler.CASE_INSENSITIVE_MASK);
    if (oroMatcher.contains(header, pattern))
      return oroMatcher.getMatch().group(1);
    else
      return null;
  }

  protected String getNotInQuotes(String name, String header)
    throws Exception
  {
    Pattern pattern = regExpCompiler.compile(new StringBuffer().append("\\b").append(name).append("\\s*=\\s*([^\\s,]*)")
                                                               .toString(), Perl5Compiler.CASE_INSENSITIVE_MASK);
    if (oroMatcher.contains(header, pattern))
      return oroMatcher.getMatch().group(1);
    else
      return null;
  }

  protected static String quote(String s)
  {
    // An empty string becomes a pair of quotes. A value that already starts with a quote is
    // returned unchanged, so quoting twice is avoided.
    if (s.length() == 0)
      return "\"\"";
    else if (s.charAt(0) == '\"')
      return s;
    else
      return new StringBuffer().append('\"').append(s).append('\"').toString();
  }

  /**
   * Strips at most one leading and one trailing quote; an empty string is returned as is.
   */
  protected static String unquote(String s)
  {
    if (s.length() == 0)
      return s;

    StringBuffer rv = new StringBuffer(s);
    if (rv.charAt(0) == '\"')
      rv.deleteCharAt(0);
    if (rv.charAt(rv.length() - 1) == '\"')
      rv.deleteCharAt(rv.length() - 1);
    return rv.toString();
  }

  private final void initialize()
  {
    regExpCompiler = new Perl5Compiler();
    oroMatcher = new Perl5Matcher();
    nc = 0;
    webHost = null;
    webPort = 80;
    webUsernameAndPassword = null;
    webAuthenticateHeader = null;
    webUri = null;
  }

  public DdfAuthenticationHelper(URL javaUrl, BUsernameAndPassword bajaUsernameAndPassword, UrlConnection webConnection)
  {
    super();
    initialize();
    webHost = new BIpHost(javaUrl.getHost());
    // getPort returns -1 when the URL names no port, so 80 is assumed. That port only feeds the
    // cnonce.
    webPort = (javaUrl.getPort() == -1) ? 80 : javaUrl.getPort();
    webUsernameAndPassword = bajaUsernameAndPassword;
    webAuthenticateHeader = webConnection.getResponseHeader("WWW-Authenticate");
    // getFile includes the query string. That string becomes the digest uri and is also hashed
    // into HA2, so both must stay identical.
    webUri = javaUrl.getFile();
  }

  /**
   * Shared by all instances; it only adds variation to the cnonce.
   */
  protected static Random clientRandom = new Random();

  protected Perl5Compiler regExpCompiler;
  protected PatternMatcher oroMatcher; // this isn't thread-safe, only sync'ed usage is permitted
  protected int nc;
  protected BIpHost webHost;
  protected int webPort;
  protected BUsernameAndPassword webUsernameAndPassword;
  protected String webAuthenticateHeader;
  protected String webUri;
}
