package unnamed;

/** Gives an interval in milliseconds. */
public interface IntervalSource {
    long getIntervalMillis();
}
