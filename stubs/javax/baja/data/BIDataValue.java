// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.data;

import javax.baja.sys.BInterface;

public interface BIDataValue extends BInterface
{
}
