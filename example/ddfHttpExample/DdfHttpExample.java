/*
 * Builds a small component tree from command-line style arguments and then drives one ping and one
 * round of point reads over HTTP, reporting each result as a line of text. build puts a bare root
 * component above a network named "net" and a device named "dev", and adds one control point with
 * a proxy ext for each -point. On a gateway network the network's communicator serves the device;
 * otherwise the device has its own. Credentials and the response timeout are set on whichever
 * communicator applies. run expects a device from build: it pings, reads every point, collects
 * "name: ok/down" and "name: value/fault" lines, and stops the communicator last.
 */
package ddfHttpExample;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddfHttp.BDdfHttpDevice;
import com.tridium.ddfHttp.BDdfHttpDeviceBehindGateway;
import com.tridium.ddfHttp.BDdfHttpGatewayNetwork;
import com.tridium.ddfHttp.BDdfHttpNetwork;
import com.tridium.ddfHttp.comm.BDdfHttpCommunicator;
import com.tridium.ddfHttp.identify.BDdfHttpInspectDeviceId;
import com.tridium.ddfHttp.identify.BDdfHttpInspectPointId;
import com.tridium.ddfHttp.identify.BDdfHttpInspectReadParams;
import com.tridium.ddfHttp.point.BDdfHttpInspectProxyExt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.security.BPassword;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Plays the station's part: builds a network and an HTTP device from the command line, pings the
 * device, reads its points, prints one line for each and stops the communicator.
 *
 * Arguments: [-gateway] [-user NAME -password PASSWORD] [-ping URL] [-timeout SECONDS] DEVICE_URL
 * and any number of [-point NAME KIND URL REGEXP GROUP], KIND being numeric, boolean, string or
 * enum:TAG,TAG,...
 */
public class DdfHttpExample
{
  public static class Network extends BDdfHttpNetwork
  {
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(Network.class);
  }

  public static class GatewayNetwork extends BDdfHttpGatewayNetwork
  {
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(GatewayNetwork.class);
  }

  public static class ProxyExt extends BDdfHttpInspectProxyExt
  {
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(ProxyExt.class);
  }

  public static void main(String[] args)
  {
    run(build(args)).forEach(System.out::println);
  }

  /** The device under its network in a station, as the arguments give it. */
  public static BDdfDevice build(String... args)
  {
    // The defaults keep the communicator's own settings: the password is used only with -user, and
    // a timeout of 0 leaves the receiver's timeout untouched.
    boolean gateway = false;
    String user = null, password = "", pingUrl = null, deviceUrl = null;
    int timeout = 0;
    List<String[]> points = new ArrayList<>();
    // Each flag takes its values by advancing i. A flag at the very end with no value makes
    // args[++i] throw ArrayIndexOutOfBoundsException.
    for (int i = 0; i < args.length; i++)
    {
      switch (args[i])
      {
        case "-gateway": gateway = true; break;
        case "-user": user = args[++i]; break;
        case "-password": password = args[++i]; break;
        case "-ping": pingUrl = args[++i]; break;
        case "-timeout": timeout = Integer.parseInt(args[++i]); break;
        // Takes the next five arguments and skips past them. For example, "-point temp numeric
        // page temp=(\d+) 1" gives {temp, numeric, page, temp=(\d+), 1}. copyOfRange pads with
        // null when fewer than five arguments remain.
        case "-point": points.add(Arrays.copyOfRange(args, i + 1, i + 6)); i += 5; break;
        default: deviceUrl = args[i];
      }
    }

    // The bare root makes point slot paths read /net/dev/NAME/proxyExt, which the fault messages
    // in the tests show.
    BComponent station = new BComponent();
    BDdfDevice device;
    BDdfHttpCommunicator comm;
    if (gateway)
    {
      GatewayNetwork net = new GatewayNetwork();
      station.add("net", net);
      device = new BDdfHttpDeviceBehindGateway();
      net.add("dev", device);
      // A device behind a gateway has no communicator of its own, so credentials and the timeout
      // go on the network's.
      comm = (BDdfHttpCommunicator) net.getCommunicator();
    }
    else
    {
      Network net = new Network();
      station.add("net", net);
      BDdfHttpDevice httpDevice = new BDdfHttpDevice();
      net.add("dev", httpDevice);
      comm = (BDdfHttpCommunicator) httpDevice.getCommunicator();
      device = httpDevice;
    }

    BDdfHttpInspectDeviceId id = new BDdfHttpInspectDeviceId();
    id.setUrl(deviceUrl);
    device.setDeviceId(id);
    // Without -ping no ping parameters are set, and the device's ping passes null parameters.
    if (pingUrl != null)
    {
      BDdfHttpInspectReadParams ping = new BDdfHttpInspectReadParams();
      ping.setUrl(pingUrl);
      device.setPingParameters(ping);
    }
    if (user != null)
    {
      comm.getCredentials().setUsername(user);
      comm.getCredentials().setPassword(BPassword.make(password));
    }
    if (timeout > 0)
      comm.getReceiver().setResponseTimeout(BRelTime.makeSeconds(timeout));

    for (String[] p : points)
    {
      // Any KIND other than numeric, boolean or string is taken as an enum, and its first five
      // characters are dropped. For example, "enum:off,auto,on,hand" gives the ordinals off=0,
      // auto=1, on=2, hand=3.
      BControlPoint point = p[1].equals("numeric") ? new BNumericPoint()
        : p[1].equals("boolean") ? new BBooleanPoint()
        : p[1].equals("string") ? new BStringPoint()
        : new BEnumPoint(BEnumRange.make(p[1].substring("enum:".length()).split(",")));
      ProxyExt ext = new ProxyExt();
      ((BDdfHttpInspectReadParams) ext.getReadParameters()).setUrl(p[2]);
      BDdfHttpInspectPointId pointId = (BDdfHttpInspectPointId) ext.getPointId();
      pointId.setRegExp(p[3]);
      // Group 0 is the whole match, which a boolean point uses with a plain pattern such as
      // "mode=auto".
      pointId.setRegExpGroup(Integer.parseInt(p[4]));
      point.setProxyExt(ext);
      device.add(p[0], point);
    }
    return device;
  }

  /** Pings the device, reads its points and stops the communicator: a line for each. */
  public static List<String> run(BDdfDevice device)
  {
    List<String> lines = new ArrayList<>();
    device.ping();
    lines.add(device.getName() + ": " + (device.isDown() ? "down, " + device.getFaultCause() : "ok"));
    // Points are read even when the ping left the device down, so each point still gets its own
    // fault line.
    device.readPoints();
    for (BControlPoint point : device.getChildren(BControlPoint.class))
    {
      BStatusValue out = point.getOutStatusValue();
      // The value's text form is used, for example "42.0" for a numeric point matching "temp=42".
      lines.add(point.getName() + ": " + (out.isFault() ? "fault, " + out.getFaultCause() : out));
    }
    // Stopping also closes any connection a stream request kept open, as StreamTest checks.
    device.getDdfCommunicator().stop();
    return lines;
  }
}
