/*
 * Adapts a Callable run through an Android Handler to RunnableScheduledFuture. Its outcome lives
 * in a CompleterFuture built from a TinyDataStore that receives this object, the handler and the
 * callable; cancel, get, isCancelled and isDone all forward to that future. Ordering comes from
 * triggerTime, a wall-clock time in milliseconds, and run completes the callback held in
 * pendingResult.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class HandlerScheduledFuture implements RunnableScheduledFuture {
    public final CompleterFuture future;
    /**
     * Starts as null; run does nothing while it still holds null.
     */
    public final AtomicReference pendingResult = new AtomicReference<>(null);
    public final Callable task;
    public final long triggerTime;

    public HandlerScheduledFuture(Handler handler, long triggerTime, Callable callable) {
        this.triggerTime = triggerTime;
        this.task = callable;
        this.future = ValueUtils.getFuture(new TinyDataStore(this, handler, callable));
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final int compareTo(Object obj) {
        Delayed delayed = (Delayed) obj;
        int compare;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Sorts by time left: a task due in 200 ms compares before one due in 500 ms, giving a
        // negative result.
        compare = Long.compare(getDelay(timeUnit), delayed.getDelay(timeUnit));
        return compare;
    }

    @Override
    public final Object get() {
        return this.future.delegate.get();
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        // Negative once the trigger time has passed; with 1500 ms left, SECONDS gives 1 because
        // convert truncates.
        return timeUnit.convert(this.triggerTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.delegate.isDone();
    }

    @Override
    public final boolean isPeriodic() {
        return false;
    }

    @Override
    public final void run() {
        // The pending result is taken only once, so the task runs at most once
        CameraCallback callback = (CameraCallback) this.pendingResult.getAndSet(null);
        if (callback != null) {
            try {
                // The task result goes to a; an exception thrown by call goes to b instead.
                callback.a(this.task.call());
            } catch (Exception e) {
                callback.b(e);
            }
        }
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.future.delegate.get(timeout, timeUnit);
    }
}
