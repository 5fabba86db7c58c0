// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

/** Root of the type system; a class without its own TYPE gets the one loaded for its class. */
public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public String toString(Context cx) { return toString(); }
}
