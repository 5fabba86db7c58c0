// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.status;

import javax.baja.sys.BDynamicEnum;

public class BStatusEnum extends BStatusValue
{
  public BStatusEnum(BDynamicEnum value) { this.value = value; }

  public BDynamicEnum getValue() { return value; }

  public String toString() { return value.toString(); }

  private final BDynamicEnum value;
}
