package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Ids for push SDK items: a per-process prefix and a counter. */
public final class MessageIds {
    public static final AtomicLong counter = new AtomicLong();
    private static final String PREFIX = Long.toString(System.currentTimeMillis(), 36) + "-";

    private MessageIds() {
    }

    public static String nextId() {
        return PREFIX + counter.incrementAndGet();
    }
}
