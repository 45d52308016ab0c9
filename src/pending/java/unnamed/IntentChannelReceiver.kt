package unnamed

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Passes back events to a coroutine through a channel.
 *
 * @property scope The scope to run callbacks in
 */
class IntentChannelReceiver(
    val scope: CoroutineScope,
    config: ReceiverConfig,
) : ReceiverBase(config) {
    /** The channel passing events to the collecting coroutine. */
    var channel: Channel<BackEventWrapper>? = null

    /** The coroutine job for [channel]. */
    var job: Job? = null

    /** Whether the current channel was opened by [restartListening]. */
    var isRestarting = false

    /** Callback for a back event. */
    var handler: BackEventCollector = NoOpFlowCollector(2, null)

    /**
     * Nulling the channel turns later onEvent calls into no-ops.
     */
    override fun stopListening() {
        channel?.cancel(CancellationException("onBack cancelled"))
        job?.cancel()
        channel = null
        job = null
        isRestarting = false
    }

    override fun startListening() {
        // A channel opened by restartListening is kept. Any other open channel is torn down first.
        if (channel != null && !isRestarting) {
            stopListening()
        }
        if (channel == null) {
            isRestarting = false
            channel =
                Channel<BackEventWrapper>(
                    capacity = Channel.BUFFERED,
                    onBufferOverflow = BufferOverflow.SUSPEND,
                )
            job = scope.launch(block = IntentChannelLoop(this, null)
            )
        }
        channel?.close()
        isRestarting = false
    }

    override fun onEvent(event: BackEventWrapper) {
        // trySend never suspends, so with a full buffer or a closed channel the event is dropped.
        channel?.trySend(event)
    }

    override fun restartListening() {
        stopListening()
        if (isAvailable) {
            // This flag makes the next startListening reuse this channel instead of recreating it.
            isRestarting = true
            channel =
                Channel<BackEventWrapper>(
                    capacity = Channel.BUFFERED,
                    onBufferOverflow = BufferOverflow.SUSPEND,
                )
            job = scope.launch(block = IntentChannelLoop(this, null)
            )
        }
    }

    fun setAutoEnabled(autoEnabled: Boolean) {
        // A null job does not qualify, because null == false is false. Only an existing, inactive
        // job triggers the stop.
        if (!autoEnabled && isAvailable && job?.isActive == false) {
            stopListening()
        }
        toggle.setEnabled(autoEnabled)
        control.setChecked(autoEnabled)
    }
}
