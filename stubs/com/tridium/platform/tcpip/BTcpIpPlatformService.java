// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.platform.tcpip;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpPlatformService extends BComponent
{
  public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);
}
