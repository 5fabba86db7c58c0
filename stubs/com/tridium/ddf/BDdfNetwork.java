// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf;

import javax.baja.sys.BComponent;

/** A network holds its devices as slots. */
public abstract class BDdfNetwork extends BComponent
{
}
