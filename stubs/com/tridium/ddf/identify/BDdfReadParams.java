// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.identify;

public abstract class BDdfReadParams extends BDdfIdParams
{
}
