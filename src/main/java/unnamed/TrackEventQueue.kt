/*
 * Keeps analytics events in an in-memory list that is restored from, and written back to, one
 * key-value entry as a JSON array. loadQueue clears the list and runs only once per process, so
 * call it before relying on the list. saveQueue works on that same list and may drop its oldest
 * events to fit the size cap.
 */
package unnamed

import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.configureJson
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * 持久化埋点队列，用于将事件保存在本地。
 * 该队列支持加载和保存，内部会根据数据大小和数量自动裁剪，避免占用过多存储空间。
 */
object TrackEventQueue {
    private const val TRACK_EVENT_QUEUE_KEY = "track_event_queue_v1"
    private const val TRACK_EVENT_QUEUE_MAX_BYTES = 262144
    private const val TRACK_EVENT_QUEUE_MAX_EVENTS = 200

    val json = Json { configureJson(this) }
    val eventQueue = mutableListOf<TrackEvent>()
    var initialized = false

    /**
     * 加载本地保存的队列到内存中，仅在首次调用时生效。加载过程中会尝试恢复保存在 MMKV 中的队列字符串，
     * 如果解析失败则清空队列。同时会对队列长度进行裁剪，保证不超过预设的上限。
     */
    fun loadQueue() {
        if (initialized) return
        val saved = MMKVUtil.getString(TRACK_EVENT_QUEUE_KEY, "") ?: ""
        eventQueue.clear()
        // The size cap is measured as string length; a blank or oversized stored value is reset,
        // and the queue starts empty.
        if (saved.isBlank() || saved.length > TRACK_EVENT_QUEUE_MAX_BYTES) {
            MMKVUtil.putString(TRACK_EVENT_QUEUE_KEY, "")
        } else {
            val restored = runCatching {
                json.decodeFromString(ListSerializer(TrackEvent.serializer()), saved)
            }.getOrElse {
                // 队列数据损坏时清空
                MMKVUtil.putString(TRACK_EVENT_QUEUE_KEY, "")
                emptyList()
            }
            // Only the newest events up to the count cap are kept, so 250 stored events restore as
            // the last 200; saveQueue does not apply the count cap.
            eventQueue.addAll(restored.takeLast(TRACK_EVENT_QUEUE_MAX_EVENTS))
        }
        initialized = true
    }

    /**
     * 将内存中的队列保存到本地存储。保存前会根据大小限制对队列进行裁剪，
     * 若序列化后超过大小限制，则从最旧的事件开始移除直到满足限制，若仍无法保存则直接清空。
     */
    fun saveQueue() {
        val buffer = eventQueue
        val encoded = runCatching {
            json.encodeToString(ListSerializer(TrackEvent.serializer()), buffer)
        }.getOrDefault("[]")
        var finalEncoded = encoded
        // 如果队列序列化后的大小超过阈值，尝试移除最旧的事件直到满足限制
        if (finalEncoded.length > TRACK_EVENT_QUEUE_MAX_BYTES) {
            var temp = encoded
            // At least one event is kept. If that one event still encodes past the cap, an empty
            // string is written, which loadQueue later treats as an empty queue, though the event
            // stays in memory.
            while (buffer.size > 1) {
                buffer.removeAt(0)
                temp = runCatching {
                    json.encodeToString(ListSerializer(TrackEvent.serializer()), buffer)
                }.getOrDefault("[]")
                if (temp.length <= TRACK_EVENT_QUEUE_MAX_BYTES) {
                    finalEncoded = temp
                    break
                }
            }
            // 如果仍然超出限制，则清空本地保存的数据
            if (finalEncoded.length > TRACK_EVENT_QUEUE_MAX_BYTES) {
                finalEncoded = ""
            }
        }
        MMKVUtil.putString(TRACK_EVENT_QUEUE_KEY, finalEncoded)
    }
}
