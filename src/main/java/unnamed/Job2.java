package unnamed;

/** The type of the listener that SyncState holds. */
public class Job2 {
}
