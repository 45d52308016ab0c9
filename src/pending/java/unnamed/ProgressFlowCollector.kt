package unnamed

import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion

internal suspend inline fun <T> IntentChannelReceiver<*, *, T>.collectProgress() {
    if (!isEnabled) return
    var resumed = false
    // The handler has to consume the flow; completion marks it as collected.
    handler(
        channel.consumeAsFlow()
            .onCompletion { resumed = true }
    )
    // Throws IllegalStateException if the handler returned without the flow completing.
    check(resumed) { "You must collect the progress flow" }
}
