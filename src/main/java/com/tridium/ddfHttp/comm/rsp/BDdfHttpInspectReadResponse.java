/*
 * Turns the body text received from a URL into a point value. The constructor copies the frame
 * bytes into a string, and parseReadValue takes the proxy's point id, runs its regular expression
 * over that text and converts the chosen group to suit the parent point's kind. One compiler and
 * one matcher are built per instance in initialize and reused by each parse. Within this class the
 * URL appears only in error messages.
 */
package com.tridium.ddfHttp.comm.rsp;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.point.BDdfProxyExt;
import com.tridium.ddfHttp.identify.BIDdfHttpInspectExpression;

import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BStringPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class BDdfHttpInspectReadResponse
    extends BDdfResponse
    implements BIDdfReadResponse
{
/* <editor-fold defaultstate="collapsed" desc=" CLASS SPECIFIC CODE "> */

  //////////////////////////////////////////////////////////////////  
  // Type
  //////////////////////////////////////////////////////////////////  
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfHttpInspectReadResponse.class);

/* </editor-fold> */

  protected String htmlText;
  protected PatternCompiler oroCompiler;
  protected PatternMatcher oroMatcher;
  protected String urlAddress;

    public BDdfHttpInspectReadResponse()
    {
        super();
        initialize();
    }

    public BDdfHttpInspectReadResponse(IDdfDataFrame frame, String urlInWork)
    {
        super();

        // Both constructors call initialize, so the matcher fields are set even on the no-argument
        // path used for Baja serialization.
        initialize();
        urlAddress = urlInWork;

        // Only the first getFrameSize bytes of the frame buffer are kept. They are decoded with
        // the platform default charset.
        byte buf[] = new byte[frame.getFrameSize()];
        System.arraycopy(frame.getFrameBytes(), 0, buf, 0, frame.getFrameSize());
        htmlText = new String(buf);
    }

    private void initialize()
    {
      oroCompiler = new Perl5Compiler();
      oroMatcher = new Perl5Matcher();
    }

    /**
     * Returns null when the proxy is not a BDdfProxyExt or when its point id carries no
     * expression.
     */
    public BStatusValue parseReadValue(IDdfReadable proxy)
    {
      if (!(proxy instanceof BDdfProxyExt))
        return null;

      BDdfProxyExt prox = (BDdfProxyExt)proxy;

      BDdfIdParams params = prox.getPointId();

      if (params instanceof BIDdfHttpInspectExpression)
        return getReadValue(prox, (BIDdfHttpInspectExpression)params);

      return null;
    }

    /**
     * Tries a long first so integer text such as "42" parses exactly, then falls back to double
     * for text such as "3.5". Text that is neither throws NumberFormatException, and the enum
     * branch relies on that.
     */
    protected double parseNumericValue(String strVal)
    {
      double dblValue;
      try
      {
        dblValue = Long.parseLong(strVal);
      }
      catch (NumberFormatException nfe)
      {
        dblValue = Double.parseDouble(strVal);
      }

      return dblValue;
    }

    protected BStatusValue getReadValue(BDdfProxyExt proxy, BIDdfHttpInspectExpression expr)
    {
    // Extract the matched text from the html
      String strVal = inspectHtml(proxy, expr);
      BControlPoint parentPt = proxy.getParentPoint();

      // A missing match gives false for boolean points, so a pattern can act as a presence test.
      // Any other point kind treats it as an error naming the pattern, URL and slot.
      if (strVal == null)
      // Here we have not matched the input
        if (parentPt instanceof BIBoolean)
          return new BStatusBoolean(false);
        else
          throw new BajaRuntimeException("RegEx Pattern Not Found: "+ expr.getRegExp() + "\nUrl: "+ urlAddress + "\nSlot: "+ proxy.getSlotPath());

      double dblValue;
      if (parentPt instanceof BINumeric)
      {
        dblValue = parseNumericValue(strVal);
        return new BStatusNumeric(dblValue);
      }
      else if (parentPt instanceof BIBoolean)
        return new BStatusBoolean(true);
      else if (parentPt instanceof BIEnum)
      // Here we parse an ordinal, or else look up the enum tag in the point's range
      {
        // The point's current output supplies the range for the new value. Text "2" gives ordinal
        // 2, "2.6" rounds to 3, and a tag such as "on" is looked up by name in that range.
        BStatusEnum status = ((BEnumPoint)parentPt).getOut();
        BEnum btEnum;

        try
        {
          dblValue = parseNumericValue(strVal);
          return new BStatusEnum(BDynamicEnum.make((int)Math.round(dblValue), status.getValue().getRange()));
        }
        catch (NumberFormatException nfe)
        { // If we get here, the enum ordinal did not parse, so assume enum range keyed response
          btEnum = status.getValue().getRange().get(strVal);
          return new BStatusEnum(BDynamicEnum.make(btEnum.getOrdinal(), status.getValue().getRange()));
        }
      }
      else if (parentPt instanceof BStringPoint)
        return new BStatusString(strVal);
      else
        throw new IllegalStateException("Unsupported control point type: "+ parentPt.getType() +"! Please have my program fixed.");
    }

    protected String inspectHtml(BDdfProxyExt proxy, BIDdfHttpInspectExpression expr)
    {
        Pattern oroPattern = null;
        try
        {
          // The pattern is compiled again on each call. A malformed pattern surfaces as a
          // BajaRuntimeException.
          oroPattern = oroCompiler.compile(expr.getRegExp());
        }
        catch (MalformedPatternException mpe)
        {
          throw new BajaRuntimeException(mpe);
        }
        // contains finds the first match anywhere in the text. getMatch then returns that same
        // match, so the shared matcher must not be used between these two calls.
        boolean matched = oroMatcher.contains(htmlText, oroPattern);

        if (matched)
        {
          // The group number from the expression picks which captured part is returned, and group
          // 0 is the whole match.
          return oroMatcher.getMatch().group(expr.getRegExpGroup());
        }
        return null;
    }
}
