// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.rsp;

import javax.baja.sys.BComponent;

public class BDdfResponse extends BComponent implements BIDdfResponse
{
}
