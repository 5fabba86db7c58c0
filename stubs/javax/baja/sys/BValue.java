// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

public abstract class BValue extends BObject
{
}
