/*
 * Holds a suspend block with a CoroutineScope receiver and runs it on the calling scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * 包装 CoroutineScope 扩展挂起块。
 */
class ScopedBlockRunner(
    private val block: suspend CoroutineScope.() -> Unit
) {

    suspend fun CoroutineScope.runBlock(): Unit = block()
}
