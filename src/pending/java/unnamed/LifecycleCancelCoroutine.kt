package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Adds this scope as an observer of its lifecycle when the lifecycle state is at least
 * [LifecycleState.INITIALIZED]; otherwise cancels the context of [scope].
 *
 * @param scope the scope whose context is cancelled when the lifecycle is not initialized
 */
internal fun LifecycleBoundScope.cancelWhenNotInitialized(scope: CoroutineScope) {
    // The cast requires lifecycle to be a LifecycleStateRegistry. Below INITIALIZED, scope's
    // context is cancelled instead of observing.
    if ((lifecycle as LifecycleStateRegistry).state >= LifecycleState.INITIALIZED) {
        lifecycle.addObserver(this)
    } else {
        scope.coroutineContext.cancel()
    }
}
