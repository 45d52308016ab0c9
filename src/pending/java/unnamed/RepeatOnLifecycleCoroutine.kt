package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref

/**
 * 注册一个按 [state] 启动/取消 [block] 的观察者，并挂起直到观察者恢复续体；
 * 结束时取消仍在运行的子 Job 并移除观察者。
 *
 * @param state 执行 block 所需的生命周期状态
 * @param scope 启动 block 所用的协程作用域
 * @param block 要执行的代码块
 */
suspend fun Lifecycle.repeatOnLifecycleCoroutine(
    state: Lifecycle.State,
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
) {
    // 生命周期当前已处于 DESTROYED 时直接返回，不再注册观察者
    if (currentState == Lifecycle.State.DESTROYED) {
        // No observer is added and block never runs once the lifecycle is destroyed.
        return
    }
    // 子 Job 引用，由观察者写入，结束时取消
    val jobRef = Ref.ObjectRef<Job?>()
    // 观察者引用，用于结束时移除观察者
    var observerRef: LifecycleObserver? = null
    try {
        // Suspends until the observer resumes cont. Cancelling the caller also ends the wait, and
        // the finally block still cleans up.
        suspendCancellableCoroutine<Unit> { cont ->
            // 进入目标状态时对应的事件
            var startWorkEvent: Lifecycle.Event? = when(state) {
                // INITIALIZED and DESTROYED have no start event and map to null.
                Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
                Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
                else -> null
            }
            // 离开目标状态时对应的事件
            val stopWorkEvent = bv0.a(state)
            // One mutex is shared by all event callbacks of this observer.
            val eventSync = Mutex() // 同步事件回调
            val observer = LifecycleStateObserver(startWorkEvent, jobRef, scope, stopWorkEvent, cont, eventSync, block)
            observerRef = observer
            addObserver(observer)
        }
    } finally {
        // 取消仍在运行的子 Job
        jobRef.element?.cancel()
        // 移除观察者：防内存泄漏
        observerRef?.apply { removeObserver(this) }
    }
}
