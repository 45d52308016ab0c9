/*
 * Takes the host list from the first remote URL that answers and puts it ahead of the default
 * hosts. If the merged list differs from the current one, it is stored, the remote part is saved,
 * and UrlUtils is re-initialized.
 */
package unnamed

import com.dorvetor.tybase.utils.UrlUtils
import unnamed.ApiHostManager as HostManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadRemoteHosts(remoteUrls: List<String>) {
    val response = remoteUrls.firstNotNullOfOrNull { u -> withContext(Dispatchers.IO) { fetchUrl(u) } } ?: return
    val remoteHosts = response.hosts.map { it.trim() }
        .filter { it.isNotBlank() }
    val newHosts = (remoteHosts + HostManager.defaultHosts).distinct()
    if (newHosts == HostManager.hosts) return
    HostManager.hosts = newHosts
    val normalized = newHosts.size
    // A shorter list can leave the index out of range, so it falls back to 0.
    if (HostManager.currentIndex.get() !in 0 ..< normalized) {
        HostManager.currentIndex.set(0)
    }
    HostManager.mmkv.encode("remote_hosts_csv", remoteHosts.joinToString(","))
    val h = HostManager.getCurrentHost()
    UrlUtils.init(h)
}
