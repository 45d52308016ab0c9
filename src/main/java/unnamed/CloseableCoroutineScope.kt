package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * 可关闭的协程作用域封装类。实现 [AutoCloseable] 和 [CoroutineScope]
 * 接口，用于需要手动管理生命周期的场景。
 *
 * 调用 [close] 时取消协程作用域及其下所有子协程。
 *
 * [context] 协程上下文，用于创建 CoroutineScope。
 */
class CloseableCoroutineScope(context: CoroutineContext) : AutoCloseable, CoroutineScope {

    override val coroutineContext = context

    override fun close() {
        // This cancels the Job in the context. If the context holds no Job, close has no effect.
        coroutineContext.cancel()
    }
}
