package com.tridium.ddfHttp.comm;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;

import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BDdfHttpUserNameAndPassword
 */
public class BDdfHttpUserNameAndPassword extends BUsernameAndPassword
  implements IDdfFacetConst
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "username"

  /**
   * Slot for the {@code username} property.
   * This is name of the (configured) user.
   * @see #getUsername
   * @see #setUsername
   */
  public static final Property username = newProperty(0, BString.DEFAULT, DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE, IDdfFacetConst.MGR_OPTIONAL_IN_TABLE));

  /**
   * Get the {@code username} property.
   * This is name of the (configured) user.
   * @see #username
   */
  public String getUsername() { return getString(username); }

  /**
   * Set the {@code username} property.
   * This is name of the (configured) user.
   * @see #username
   */
  public void setUsername(String v) { setString(username, v, null); }

  //endregion Property "username"

  //region Property "password"

  /**
   * Slot for the {@code password} property.
   * This is password of the (configured) user.
   * @see #getPassword
   * @see #setPassword
   */
  public static final Property password = newProperty(0, BPassword.DEFAULT, DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE, IDdfFacetConst.MGR_OPTIONAL_IN_TABLE));

  /**
   * Get the {@code password} property.
   * This is password of the (configured) user.
   * @see #password
   */
  public BPassword getPassword() { return (BPassword)get(password); }

  /**
   * Set the {@code password} property.
   * This is password of the (configured) user.
   * @see #password
   */
  public void setPassword(BPassword v) { set(password, v, null); }

  //endregion Property "password"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * Both slots carry MGR_INCLUDE and MGR_OPTIONAL_IN_TABLE, the same facets as the communicator's
   * credentials slot, so they can appear as optional manager columns.
   */
  public static final Type TYPE = Sys.loadType(BDdfHttpUserNameAndPassword.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  // the password is never shown
  public String toString(Context cx)
  {
    // Only the username is printed. For example, user "admin" gives "[ admin / ... ]", so logging
    // this object never exposes the password.
    return "[ "+getUsername()+" / ... ]";
  }
}
