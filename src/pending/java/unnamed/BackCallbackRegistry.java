/*
 * Ties a back action to a controller that LazyDispatcher kind 17 builds on first use. Inputs are
 * registered with that controller either from a platform back dispatcher or from a component
 * lifecycle.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistry {
  public final Runnable onBack;
  public final LazyValue lazyController;

  public BackCallbackRegistry(Runnable onBack) {
    this.onBack = onBack;
    LazyDispatcher init = new LazyDispatcher(this,17);
    lazyController = new LazyValue(init);
  }

  public final ObservableHolder getController() {
    return (ObservableHolder)this.lazyController.getValue();
  }

  public final void registerWithDispatcher(OnBackInvokedDispatcher dispatcher) {
    getController().observer.register(new BackInvokedInput(dispatcher, 0), 1);
    // Both inputs wrap the same dispatcher; they differ only in the int passed to each and the
    // value given to register.
    getController().observer.register(new BackInvokedInput(dispatcher, 1000000), 0);
  }

  public final void registerWithLifecycle(ViewState componentViewState, BackDispatcher backDispatcher) {
    // Throws NullPointerException early when backDispatcher is null.
    backDispatcher.getClass();
    LifecycleOwnerScope componentLifecycle = componentViewState.getLifecycle();
    // Nothing is registered for a destroyed component.
    if (((TrackedLifecycle)componentLifecycle).currentState == LifecycleState.DESTROYED) {
      return;
    } else {
      BackCallbackAdapter handler = backDispatcher.createNavigationEventHandler$activity(new OwnerBinding(componentViewState, backDispatcher));
      handler.updateEnabled(false);
      HandlerLists.add(getController().observer, handler);
      LifecycleBackObserver observer = new LifecycleBackObserver(handler, this, componentLifecycle);
      componentLifecycle.addObserver(observer);
      backDispatcher.addCloseable$activity(observer);
    }
  }
}
