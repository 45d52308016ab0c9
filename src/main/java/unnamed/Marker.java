package unnamed;

/** The marker type that ExtendedMarker extends. */
public interface Marker {
}
