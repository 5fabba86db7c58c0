// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIEnum;

/** An enum point; its out value carries the point's range. */
public class BEnumPoint extends BControlPoint implements BIEnum
{
  public BEnumPoint(BEnumRange range) { super(new BStatusEnum(BDynamicEnum.make(0, range))); }

  public BStatusEnum getOut() { return (BStatusEnum) getOutStatusValue(); }
}
