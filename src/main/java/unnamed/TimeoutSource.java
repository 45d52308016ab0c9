package unnamed;

/** Gives a timeout in milliseconds. */
public interface TimeoutSource {
    long getTimeoutMillis();
}
