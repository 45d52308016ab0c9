/*
 * Holds a closed flag together with a listener, a timeout and a count. complete sets closed to
 * true while holding lock.
 */
package unnamed;

public final class SyncState {
    public boolean closed;
    public final Object lock = new Object();
    public Job2 listener;
    public long timeoutMillis;
    public int count;

    public final void complete() {
        synchronized (lock) {
            if (!this.closed) {
                long j = this.timeoutMillis;
                int sign = j < 0L ? -1 : j == 0L ? 0 : 1;
            }
            this.closed = true;
        }
    }
}
