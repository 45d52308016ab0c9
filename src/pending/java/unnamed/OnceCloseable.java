/*
 * Closeable wrapper whose mode is set by the constructor used. In mode 1 an AtomicBoolean lets
 * only the first close call reach the parent close. In mode 0 it keeps a weak reference to a
 * CloseOwner, registers a CloseListener, and passes every close call through.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceCloseable extends AbstractCloseable {

  public final Object ref;

  public final int mode;

  public OnceCloseable(final CloseableItem closeable) {
    super(closeable);
    mode = 1;
    ref = new AtomicBoolean(false);
  }

  public OnceCloseable(final CloseableItem closeable, final CloseOwner context) {
    super(closeable);
    mode = 0;
    ref = new WeakReference<CloseOwner>(context);
    addCloseListener(new CloseListener(this, 0));
  }

  @Override
  public void close() {

    switch (mode) {
      case 1: {
        if (((AtomicBoolean) ref).getAndSet(true) == false) {
          super.close();
        }
        break;
      }

      default:
        super.close();
        break;
    }
  }

}
