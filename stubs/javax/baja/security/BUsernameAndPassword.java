// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.security;

import javax.baja.sys.BStruct;

/** Credentials made of a user name and a password; subclasses hold the two. */
public abstract class BUsernameAndPassword extends BStruct implements BICredentials
{
  public abstract String getUsername();

  public abstract BPassword getPassword();
}
