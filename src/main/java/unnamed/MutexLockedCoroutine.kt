package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * 扩展函数：使用 [Mutex] 加锁执行协程块。
 *
 * 调用 `lock()` 获取锁，在 `coroutineScope` 中执行 [block]，
 * 无论是否抛出异常都会调用 `unlock()` 释放锁。
 *
 * [block] 在锁保护范围内执行的操作。
 */
suspend fun Mutex.withLockedCoroutine(block: suspend CoroutineScope.() -> Unit) {
    lock()
    try {
        // coroutineScope waits for every child launched in block before the lock is released.
        coroutineScope(block)
    } finally {
        unlock()
    }
}
