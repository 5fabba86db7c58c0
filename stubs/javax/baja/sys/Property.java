// Stand-in for the host framework (the station type system), not the real host: see README.md.
package javax.baja.sys;

/** A slot declared on a class; Sys.loadType gives it the name of its field. */
public final class Property
{
  /**
   * This stub ignores flags and facets; the host's Property keeps both.
   */
  Property(int flags, BValue defaultValue, BFacets facets)
  {
    this.defaultValue = defaultValue;
  }

  public String getName() { return name; }

  String name;
  final BValue defaultValue;
}
