/*
 * Keeps the list of API base URLs and which one is in use. The first read of currentHost runs
 * initHosts, which puts the comma-separated list cached in MMKV ahead of the built-in defaults,
 * restores the last working host and passes the result to UrlUtils. Callers report errors through
 * onHostFailure: every third failure moves the index to the next host and passes that host to
 * UrlUtils. hosts and initialized are volatile and the index and counter are atomics, so threads
 * see each other's updates without a lock.
 */
package unnamed

import com.tencent.mmkv.MMKV
import com.dorvetor.tybase.utils.UrlUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * API 域名管理器，连续失败后切换到下一个域名。
 */
object ApiHostManager {
    /**
     * Created on first use; it holds the config version, the cached remote list and the last
     * working host.
     */
    val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    val defaultHosts = listOf(
        "https://service.example",
    )

    val fallbackHosts = listOf("")

    /**
     * Replaced as a whole in initHosts, so readers copy it into a local before indexing.
     */
    @Volatile
    var hosts: List<String> = defaultHosts
    val currentIndex = AtomicInteger(0)
    val failureCount = AtomicInteger(0)
    private val maxFailures = 3
    @Volatile
    var initialized = false

    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        coerceInputValues = true
        explicitNulls = false
        isLenient = true
    }

    @get:JvmName("currentHostValue")
    val currentHost: String
        get() {
            // initHosts reads currentHost itself, but only after setting initialized, so this call
            // does not recurse.
            if (!initialized) initHosts()
            val current = hosts
            // The index is clamped to the list, so index 4 with three hosts returns hosts[2].
            return if (current.isEmpty()) defaultHosts.first()
            else current[currentIndex.get().coerceIn(0, current.size - 1)]
        }

    /** The names callers use for [currentHost] and [mmkv]. */
    fun getCurrentHost() = currentHost
    fun getBaseUrl() = currentHost
    fun getHost() = currentHost
    fun baseUrl() = currentHost
    fun storage() = mmkv
    val instance get() = this

    /** A plain client for fetchUrl: remote host lists are read apart from Net's client and its interceptors. */
    val lazyHolder = lazy { OkHttpClient() }

    /**
     * Double-checked locking: the first check avoids the lock after start-up, and the second stops
     * two waiting threads from both initializing.
     */
    fun initHosts() {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            val hostsVersion = 3
            // A version change clears the cached list and the last working host, so entries stored
            // under an older version are not reused.
            if (mmkv.decodeInt("host_config_version", 0) != hostsVersion) {
                mmkv.removeValuesForKeys(arrayOf("last_ok_host", "remote_hosts_csv"))
                mmkv.encode("host_config_version", hostsVersion)
            }
            val cached = mmkv.decodeString("remote_hosts_csv", "").orEmpty()
            val remote = if (cached.isBlank()) {
                emptyList()
            } else {
                cached.split(",").map { it.trim() }.filter { it.isNotBlank() }
            }
            hosts = (remote + defaultHosts).distinct()

            mmkv.decodeString("last_ok_host", "").orEmpty().takeIf { it.isNotBlank() }?.let { lastOk ->
                val index = hosts.indexOf(lastOk)
                if (index >= 0) {
                    currentIndex.set(index)
                }
            }

            initialized = true
            UrlUtils.init(currentHost)
        }
    }

    fun onHostFailure() {
        val count = failureCount.incrementAndGet()
        // The compare-and-set lets just one of several threads that reach the limit reset the
        // count and rotate.
        if (count >= maxFailures && failureCount.compareAndSet(count, 0)) {
            val current = hosts
            if (current.size > 1) {
                // The retry loop advances the index without a lock and wraps it, so with three
                // hosts index 2 moves to 0.
                do {
                    val prev = currentIndex.get()
                } while (!currentIndex.compareAndSet(prev, (prev + 1) % current.size))
                UrlUtils.init(currentHost)
            }
        }
    }
}
