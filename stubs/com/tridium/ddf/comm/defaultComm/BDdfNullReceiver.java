// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.defaultComm;

/** A receiver with no frame format of its own; subclasses read the frames. */
public abstract class BDdfNullReceiver extends BDdfReceiver
{
}
