package com.dorvetor.tybase.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** App-wide event bus: an event posted here reaches every observer of its class that is alive at that moment. */
object FlowEvent {
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    fun postNow(event: Any) {
        events.tryEmit(event)
    }

    /** Delivers events of [type] on the main thread until [owner] is destroyed. */
    fun <T : Any> observe(owner: LifecycleOwner, type: Class<T>, block: (T) -> Unit) {
        owner.lifecycleScope.launch {
            events.collect { if (type.isInstance(it)) block(type.cast(it)) }
        }
    }
}
