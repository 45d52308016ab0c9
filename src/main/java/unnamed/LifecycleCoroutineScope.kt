/*
 * Ties a coroutine context to a lifecycle and cancels the context once the lifecycle is destroyed,
 * whether that is already the case at construction or happens on a later state change.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class LifecycleCoroutineScope(
    val lifecycle: Lifecycle,
    val job: CoroutineContext,
) : LifecycleEventObserver, CoroutineScope {
    override val coroutineContext: CoroutineContext get() = job

    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            job.cancel()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // DESTROYED is the lowest state, so this matches only on destruction. The observer removes
        // itself before cancelling.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            job.cancel()
        }
    }
}
