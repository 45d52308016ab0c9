/*
 * Switches to Dispatchers.Main.immediate and hands the caller's scope, minActiveState and block to
 * lifecycle.whenStateAtLeast, suspending until that call returns.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.repeatOnLifecycleCollector(
    lifecycle: LifecycleOwnerScope,
    minActiveState: LifecycleState,
    block: SuspendFunction2
) {
    val scope = this
    withContext(Dispatchers.Main.immediate) {
        lifecycle.whenStateAtLeast(minActiveState, scope, block)
    }
}
