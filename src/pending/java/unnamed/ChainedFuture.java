/*
 * Future that waits for a source future, passes its result to a function that returns a second
 * future, and ties itself to that second future. run drives the work: it blocks on the source,
 * copies a source failure to the completer b, stores the new future in chainedFuture, attaches a
 * DeferredTask listener on the direct executor, and then releases doneLatch. cancel cancels the
 * inner future a, hands the interrupt flag to run through cancelQueue, and cancels both futures.
 * get waits on the source, the latch and the chained future in that order before reading a.
 */
package unnamed;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ChainedFuture extends qi0 implements Runnable {
  public zw0 source;

  public fb function;

  public volatile zw0 chainedFuture;

  /**
   * Released in run's finally block, so get can wait until chainedFuture is either set or certain
   * to stay null.
   */
  public final CountDownLatch doneLatch = new CountDownLatch(1);

  /**
   * Capacity-one handoff of cancel's mayInterruptIfRunning flag to run, which takes from it only
   * after seeing a cancelled.
   */
  public final LinkedBlockingQueue cancelQueue = new LinkedBlockingQueue(1);

  public ChainedFuture(final fb function, final zw0 source) {
    super();
    this.function = function;
    this.source = Objects.requireNonNull(source);
  }

  @Override
  public void run() {
    try {
      Object sourceResult;
      try {
        sourceResult = FutureUtil.getUninterruptibly(source);
      } catch (final CancellationException cancellation) {
        // A cancelled source makes this future cancelled too, without interrupting.
        cancel(false);
        return;
      } catch (ExecutionException exception) {
        // Unwraps the ExecutionException so the completer receives the source's own failure.
        Throwable cause = exception.getCause();
        FutureCompleter completer = this.b;
        if (completer != null) {
          completer.setException(cause);
        }
        return;
      }
      zw0 local = function.apply(sourceResult);
      this.chainedFuture = local;

      // cancel may land after the function returns and before the listener is attached. In that
      // case the new future is cancelled here with cancel's flag, and the take blocks until
      // cancel's put arrives, because cancel cancels a before it puts.
      if (this.a.isCancelled()) {
        Boolean interrupt =
            (Boolean) takeUninterruptibly(cancelQueue);
        local.cancel(interrupt);
        this.chainedFuture = null;
      } else {
        local.addListener(new DeferredTask(3, this, false, local),
            ResourceUtils.directExecutor());
      }
    } catch (final UndeclaredThrowableException e) {
      Throwable throwable = e.getCause();
      FutureCompleter completer = this.b;
      if (completer != null) {
        completer.setException(throwable);
      }
    } catch (final Exception throwable) {
      FutureCompleter completer = this.b;
      if (completer != null) {
        completer.setException(throwable);
      }
    } catch (final Error throwable) {
      FutureCompleter completer = this.b;
      if (completer != null) {
        completer.setException(throwable);
      }
    } finally {
      // Clearing function and source lets them be collected, and makes cancel and get skip the
      // source once run has finished.
      function = null;
      source = null;
      doneLatch.countDown();
    }
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    boolean cancelled = this.a.cancel(mayInterruptIfRunning);
    if (cancelled) {
      // Hand the interrupt flag to run(), retrying until the put succeeds.
      boolean interrupted = false;
      try {
        for (; ; ) {
          try {
            cancelQueue.put(mayInterruptIfRunning);
            break;
          } catch (final InterruptedException e) {
            interrupted = true;
          }
        }
      } finally {
        if (interrupted) {
          Thread.currentThread().interrupt();
        }
      }

      // run may clear source and chainedFuture at any time, so each is read into a local and
      // null-checked before it is cancelled.
      zw0 local = this.source;
      if (local != null) {
        local.cancel(mayInterruptIfRunning);
      }

      local = this.chainedFuture;
      if (local != null) {
        local.cancel(mayInterruptIfRunning);
      }
    }
    return cancelled;
  }

  @Override
  public Object get() throws InterruptedException, ExecutionException {
    if (!a.isDone()) {
      zw0 local = this.source;
      if (local != null) {
        local.get();
      }
      doneLatch.await();
      local = this.chainedFuture;
      if (local != null) {
        local.get();
      }
    }
    return this.a.get();
  }

  @Override
  public Object get(
      long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    if (!a.isDone()) {

      // Work in nanoseconds so the remaining budget can be reduced by elapsed nanoTime. For
      // example, 2 s becomes 2,000,000,000 ns, and if the source takes 0.5 s, 1,500,000,000 ns
      // remain for the latch.
      if (unit != TimeUnit.NANOSECONDS) {
        timeout = TimeUnit.NANOSECONDS.convert(timeout, unit);
        unit = TimeUnit.NANOSECONDS;
      }

      long timeoutDestination;
      zw0 local = this.source;
      if (local != null) {
        timeoutDestination = System.nanoTime();

        local.get(timeout, unit);

        timeout -= Math.max(0L, System.nanoTime() - timeoutDestination);
      }

      timeoutDestination = System.nanoTime();
      // If the latch is not released within the remaining time, run has not finished, and this is
      // reported as a timeout.
      if (doneLatch.await(timeout, unit)) {
        timeout -= Math.max(0L, System.nanoTime() - timeoutDestination);
        local = this.chainedFuture;
        if (local != null) {
          local.get(timeout, unit);
        }
      } else {
        throw new TimeoutException();
      }
    }
    // a.get receives only the budget left after the earlier waits.
    return this.a.get(timeout, unit);
  }

  /**
   * Blocks for the next element and retries if interrupted, restoring the interrupt flag at the
   * end so the caller still sees it.
   */
  public static Object takeUninterruptibly(LinkedBlockingQueue queue) {
    boolean interrupted = false;
    try {
      for (; ; ) {
        try {
          return queue.take();
        } catch (final InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
