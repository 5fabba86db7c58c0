// Stand-in for the host framework (the driver framework), not the real host: see README.md.
package com.tridium.ddf.comm;

/** Bytes received; only the first getFrameSize() of getFrameBytes() are valid. */
public interface IDdfDataFrame
{
  byte[] getFrameBytes();

  int getFrameSize();
}
