/*
 * Forwards each callback to the wrapped PushHelper and then shuts down the executor, so the pool
 * stops accepting work after the first result or failure.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownAfterCallback extends PushHelper {
  public final PushHelper delegate;
  public final ThreadPoolExecutor executor;

  public ShutdownAfterCallback(PushHelper delegate, ThreadPoolExecutor executor) {
    this.delegate = delegate;
    this.executor = executor;
  }

  @Override public final void onFailure(Throwable t) {
    ThreadPoolExecutor executor = this.executor;
    // The finally block shuts the pool down even if the delegate throws.
    try {
      delegate.onFailure(t);
    } finally {
      executor.shutdown();
    }
  }

  @Override public final void schedule(TaskManager response) {
    ThreadPoolExecutor executor = this.executor;
    try {
      delegate.schedule(response);
    } finally {
      executor.shutdown();
    }
  }
}
