// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm.req;

/** Something a read response can give a value to. */
public interface IDdfReadable
{
}
