/*
 * Subtype of Marker that adds no members of its own and only narrows the type.
 */
package unnamed;

public interface ExtendedMarker extends Marker {}
