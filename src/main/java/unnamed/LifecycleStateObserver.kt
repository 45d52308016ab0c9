/*
 * Runs block each time startState arrives and cancels it when stopState arrives. Runs are
 * serialized through mutex, so a new run waits until a cancelled one releases the lock. ON_DESTROY
 * resumes continuation.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class LifecycleStateObserver(
    val startState: Lifecycle.Event,
    val jobRef: Ref.ObjectRef<Job?>,
    val scope: CoroutineScope,
    val stopState: Lifecycle.Event,
    val continuation: CancellableContinuation<Unit>,
    val mutex: Mutex,
    val block: suspend CoroutineScope.() -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == startState) {
            // A previous job stored here is overwritten without being cancelled.
            jobRef.element = scope.launch {
                mutex.withLockedCoroutine(block)
            }
            return
        }
        if (event == stopState) {
            jobRef.element?.cancel()
            jobRef.element = null
        }
        // This check is not tied to the stopState branch, so if stopState is ON_DESTROY, both the
        // cancel and the resume happen.
        if (event == Lifecycle.Event.ON_DESTROY) {
            continuation.resume(Unit)
        }
    }
}
