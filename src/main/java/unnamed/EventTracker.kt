/*
 * Records analytics events into a shared queue and uploads them in batches of up to 20. track
 * builds a TrackEvent and appends it under a lock on TrackEventQueue, then calls scheduleFlush.
 * scheduleFlush starts at most one flushPending coroutine at a time. flushPending sends one batch
 * after another while the network is up, and deletes the sent events by id. After a failure it
 * raises each event's retry count and stores the time when the next flush may run. init must run
 * before track does anything.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dorvetor.hl.data.InstallAttributionStore
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.configureJson
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * EventTracker — 单例事件追踪器
 *
 * 特性：
 * - 事件入队，每批最多 20 条 flush
 * - 发送前检查联网状态
 * - 指数退避重试（15s 起翻倍，最大 15min）
 * - 每个事件使用随机 UUID 作为 eventId
 * - 匿名 device_id（UUID 生成，非硬件标识）
 */
object EventTracker {

    /**
     * Stores the earliest time the next unforced flush may run, in epoch milliseconds; 0 means no
     * wait.
     */
    private const val KEY_NEXT_FLUSH_AT = "track_next_flush_at_v1"
    private const val KEY_ANON_DEVICE_ID = "track_anon_device_id_v1"

    lateinit var appContext: Context

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set while a flushPending coroutine runs, so overlapping scheduleFlush calls do not start a
     * second upload.
     */
    val flushing = AtomicBoolean(false)

    val enabled = AtomicBoolean(false)
    val initialized = AtomicBoolean(false)

    var appSource = ""

    val json = Json {
        configureJson(this)
    }

    /**
     * Created once per process, so every event in one run shares this session id.
     */
    val sessionId = UUID.randomUUID().toString()

    /** Starts tracking (SDK start after the privacy prompt) and sends what earlier runs left queued. */
    fun init(context: Context) {
        // Only the first call takes effect; later calls return here.
        if (!initialized.compareAndSet(false, true)) return
        appContext = context.applicationContext
        enabled.set(true)
        scheduleFlush(force = true)
    }

    fun track(eventName: String, params: Map<String, String>) {
        // Events are dropped, not queued, before init or when the name is blank.
        if (eventName.isBlank() || !enabled.get() || !::appContext.isInitialized) {
            return
        }

        val messageId = params["message_id"] ?: ""
        val position = params["position"] ?: ""
        val eventId = UUID.randomUUID().toString()
        val campaignId = params["campaign_id"] ?: ""
        // Events without a logged-in user carry member id 0.
        val memberId = UserCache.getInstance().user?.id ?: 0
        val appChannel = "yyb".ifBlank { "official" }
        val appSource = appSource
        // Created on first use and saved, so the same anonymous id is reused in later runs.
        var anonymousId = MMKVUtil.getString(KEY_ANON_DEVICE_ID, "").orEmpty()
        if (anonymousId.isBlank()) {
            anonymousId = UUID.randomUUID().toString()
            MMKVUtil.putString(KEY_ANON_DEVICE_ID, anonymousId)
        }
        val sessionId = sessionId
        val pageName = params["page_name"] ?: ""

        val adFormat = params["ad_type"] ?: ""
        val clientTs = System.currentTimeMillis()
        // The counter is read, incremented and saved under the queue lock, so two concurrent calls
        // never get the same sequence number.
        val sequence = synchronized(TrackEventQueue) {
            val nextSeq = MMKVUtil.getLong("track_client_seq_v1", 0L) + 1
            MMKVUtil.putLong("track_client_seq_v1", nextSeq)
            nextSeq
        }

        // These keys already have their own fields on the event, so they are removed from the
        // props. Attribution values are added only when non-blank.
        val propParams = params.toMutableMap().apply {
            remove("message_id")
            remove("campaign_id")
            remove("page_name")
            remove("position")
            remove("ad_type")
            InstallAttributionStore.INSTANCE.sourceChannel.takeIf { it.isNotBlank() }?.let { put("source_channel", it) }
            InstallAttributionStore.INSTANCE.clickId.takeIf { it.isNotBlank() }?.let { put("click_id", it) }
            InstallAttributionStore.INSTANCE.attributionPath.takeIf { it.isNotBlank() }?.let { put("attribution_path", it) }
        }

        val event = TrackEvent(
            eventName = eventName,
            eventId = eventId,
            messageId = messageId,
            campaignId = campaignId,
            memberId = memberId,
            appChannel = appChannel,
            appSource = appSource,
            anonymousId = anonymousId,
            sessionId = sessionId,
            pageName = pageName,
            point = position,
            adFormat = adFormat,
            clientTs = clientTs,
            clientSeq = sequence,
            retryCount = 0,
            props = propParams,
        )

        synchronized(TrackEventQueue) {
            TrackEventQueue.loadQueue()
            TrackEventQueue.eventQueue.add(event)
            // The queue is capped at 200 by dropping the oldest events first.
            while (TrackEventQueue.eventQueue.size > 200) {
                TrackEventQueue.eventQueue.removeAt(0)
            }
            TrackEventQueue.saveQueue()
        }

        scheduleFlush(force = false)
    }

    /**
     * 调度 flush
     * - force=true: 绕过 nextFlushAt 检查
     * - force=false: 检查 nextFlushAt
     * 两种情况都要求已联网
     */
    fun scheduleFlush(force: Boolean) {
        if (!enabled.get() || !::appContext.isInitialized) return
        // When offline, nothing is scheduled; queued events wait for a later track or init call.
        if (!isNetworkAvailable()) return

        val nextFlushAt = MMKVUtil.getLong(KEY_NEXT_FLUSH_AT, 0L)
        // With force false, a pending backoff time in the future blocks the flush.
        if (!force && nextFlushAt > System.currentTimeMillis()) return

        // Only the caller that flips the flag from false to true launches the flush. The finally
        // block clears it even if flushPending throws.
        if (flushing.compareAndSet(false, true)) {
            scope.launch {
                try {
                    flushPending()
                } finally {
                    flushing.set(false)
                }
            }
        }
    }

    suspend fun flushPending() {
        while (isNetworkAvailable()) {
            // The queue is reloaded and the first 20 events are copied under the lock, so the
            // batch is a snapshot.
            val batch = synchronized(TrackEventQueue) {
                TrackEventQueue.loadQueue()
                TrackEventQueue.eventQueue.take(20)
            }
            if (batch.isEmpty()) return

            val failure = runCatching {
                val body = json.encodeToString(TrackBatch.serializer(), TrackBatch(items = batch))
                coroutineScope {
                    sendBatch(body)
                }
            }.exceptionOrNull()

            if (failure == null) {
                // Sent events are removed by id, not by position, because track may have added or
                // trimmed events during the upload.
                val sentIds = batch.map { it.eventId }.toSet()
                synchronized(TrackEventQueue) {
                    if (sentIds.isNotEmpty()) {
                        TrackEventQueue.loadQueue()
                        TrackEventQueue.eventQueue.removeAll { sentIds.contains(element = it.eventId) }
                        TrackEventQueue.saveQueue()
                    }
                }
                // Success clears any backoff time and loops to send the next batch.
                MMKVUtil.putLong(KEY_NEXT_FLUSH_AT, 0L)
                continue
            }

            synchronized(TrackEventQueue) {
                if (batch.isNotEmpty()) {
                    TrackEventQueue.loadQueue()
                    // The retry count is raised only for batch events still in the queue.
                    val updated = batch.associate { it.eventId to (it.retryCount + 1) }
                    for (i in TrackEventQueue.eventQueue.indices) {
                        val event = TrackEventQueue.eventQueue[i]
                        updated[event.eventId]?.let { retryCount ->
                            TrackEventQueue.eventQueue[i] = event.copy(retryCount = retryCount)
                        }
                    }
                    TrackEventQueue.saveQueue()
                }
            }
            // The backoff uses the batch's highest retry count from before this failure. It starts
            // at 15 s and doubles once per earlier retry, up to ten doublings, capped at 900 s.
            // For example, 0 retries gives 15 s and 3 retries gives 120 s. With 6 retries, 960 s
            // is capped to 900 s.
            val attempts = batch.maxOfOrNull { it.retryCount } ?: 0
            var delayMs = 15000L
            repeat(attempts.coerceIn(0, 10)) {
                delayMs = (delayMs * 2).coerceAtMost(900000L)
            }
            MMKVUtil.putLong(KEY_NEXT_FLUSH_AT, System.currentTimeMillis() + delayMs)
            // After a failure the loop stops; only a later forced flush, or an unforced one after
            // the stored time, tries again.
            return
        }
    }

    /** POSTs one encoded [TrackBatch] to /api/track/batch; a failed request throws. */
    private suspend fun CoroutineScope.sendBatch(body: String) {
        trackBatchCoroutine(this, body)
    }

    fun isNetworkAvailable(): Boolean {
        // Requires appContext to be set. It reports only whether the active network has the
        // internet capability.
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
