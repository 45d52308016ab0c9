package unnamed

import kotlinx.serialization.Serializable

/** One tracked event as EventTracker queues it (TrackEventQueue) and sends it in a [TrackBatch]. */
@Serializable
data class TrackEvent(
    val eventName: String = "",
    val eventId: String = "",
    val messageId: String = "",
    val campaignId: String = "",
    val memberId: Int = 0,
    val appChannel: String = "",
    val appSource: String = "",
    val anonymousId: String = "",
    val sessionId: String = "",
    val pageName: String = "",
    val point: String = "",
    val adFormat: String = "",
    val clientTs: Long = 0,
    val clientSeq: Long = 0,
    val retryCount: Int = 0,
    val props: Map<String, String> = emptyMap(),
)

/** The body of POST /api/track/batch: up to 20 queued events. */
@Serializable
data class TrackBatch(val items: List<TrackEvent> = emptyList())
