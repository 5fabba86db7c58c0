/*
 * Tests parseReadValue: it builds one point with a proxy ext and a regex point id, wraps
 * TestServer.PAGE in a data frame, and checks the status value that comes back for each point
 * kind. It also checks the exception thrown when the pattern does not match.
 */
package com.tridium.ddfHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddfHttp.comm.rsp.BDdfHttpInspectReadResponse;
import com.tridium.ddfHttp.identify.BDdfHttpInspectPointId;
import com.tridium.ddfHttp.point.BDdfHttpInspectProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BajaRuntimeException;

import org.junit.Test;

/** BDdfHttpInspectReadResponse.parseReadValue: a point's value matched out of a page. */
public class InspectReadResponseTest
{
  static final String PAGE = TestServer.PAGE;

  /**
   * The point sits under "dev" under a root, so the slot path in fault messages is
   * /dev/pt/proxyExt.
   */
  static Object parse(BControlPoint point, String regExp, int group)
  {
    BComponent dev = new BComponent();
    new BComponent().add("dev", dev);
    dev.add("pt", point);
    BDdfHttpInspectProxyExt ext = new BDdfHttpInspectProxyExt() {};
    point.setProxyExt(ext);
    BDdfHttpInspectPointId id = (BDdfHttpInspectPointId) ext.getPointId();
    id.setRegExp(regExp);
    id.setRegExpGroup(group);
    // The byte array holds more than the frame, and getFrameSize counts only the PAGE characters.
    byte[] bytes = (PAGE + "garbage past the frame").getBytes();
    IDdfDataFrame frame = new IDdfDataFrame()
    {
      public byte[] getFrameBytes() { return bytes; }
      public int getFrameSize() { return PAGE.length(); }
    };
    return new BDdfHttpInspectReadResponse(frame, "http://h/page").parseReadValue(ext);
  }

  @Test
  public void numbersWholeAndDecimal()
  {
    // "\d+" with group 0 takes the first run of digits on the page, "42" from temp=42.
    assertEquals(42.0, ((BStatusNumeric) parse(new BNumericPoint(), "\\d+", 0)).getValue(), 0);
    assertEquals(4.2, ((BStatusNumeric) parse(new BNumericPoint(), "ratio=([\\d.]+)", 1)).getValue(), 0);
  }

  @Test
  public void booleanIsWhetherThePatternMatches()
  {
    assertTrue(((BStatusBoolean) parse(new BBooleanPoint(), "mode=auto", 0)).getValue());
    // A boolean that does not match gives false rather than throwing.
    assertEquals(false, ((BStatusBoolean) parse(new BBooleanPoint(), "mode=off", 0)).getValue());
  }

  @Test
  public void enumByRoundedOrdinalOrByTag()
  {
    BEnumRange range = BEnumRange.make(new String[] { "off", "auto", "on", "hand" });
    // level=2.6 rounds to ordinal 3, which is "hand" in off, auto, on, hand.
    BStatusEnum byOrdinal = (BStatusEnum) parse(new BEnumPoint(range), "level=([\\d.]+)", 1);
    assertEquals(3, byOrdinal.getValue().getOrdinal());
    assertEquals("hand", byOrdinal.getValue().toString());
    // A non-numeric group is looked up as a tag: "auto" is ordinal 1.
    assertEquals(1, ((BStatusEnum) parse(new BEnumPoint(range), "mode=(\\w+)", 1)).getValue().getOrdinal());
  }

  @Test
  public void stringTakesTheGroup()
  {
    assertEquals("boiler 1", ((BStatusString) parse(new BStringPoint(), "name=([^<]*)", 1)).getValue());
  }

  @Test
  public void patternNotFoundNamesPatternUrlAndSlot()
  {
    try
    {
      parse(new BNumericPoint(), "pressure=(\\d+)", 1);
      fail("no match accepted");
    }
    catch (BajaRuntimeException e)
    {
      // The URL in the message is the one passed to the response's constructor.
      assertEquals("RegEx Pattern Not Found: pressure=(\\d+)\nUrl: http://h/page\nSlot: slot:/dev/pt/proxyExt", e.getMessage());
    }
  }
}
