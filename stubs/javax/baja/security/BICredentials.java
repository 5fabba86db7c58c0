// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.security;

import javax.baja.sys.BInterface;

public interface BICredentials extends BInterface
{
}
