/*
 * Fetches the app configuration on the IO dispatcher under its own supervisor job and treats any
 * failure as a missing configuration, which skips the check. Network capabilities are inspected
 * only when the flag is exactly "1", and confirming the dialog finishes the activity.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.drake.net.internal.NetDeferred
import com.hlim.huil0505.R
import com.dorvetor.hl.ui.MainActivity
import com.dorvetor.tybase.view.CommonDialogShowUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Verifies whether VPN usage is disallowed by the backend
 * configuration and whether a network is using VPN.
 * If both conditions are met, a confirmation dialog is shown once.
 */
suspend fun MainActivity.checkVpnStatus(scope: CoroutineScope) {
    val appConfig = runCatching {
        NetDeferred(scope.async(Dispatchers.IO + SupervisorJob()) {
            fetchAppConfig("${ApiHostManager.currentHost}/api/config")
        }).await()
    }.getOrNull()

    // A null config or any value other than "1", including "true", leaves VPN allowed.
    val vpnBlocked = appConfig?.vpnBlockEnabled == "1"
    if (!vpnBlocked) return

    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return

    fun isVpnCapabilities(capabilities: NetworkCapabilities?): Boolean {
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    val activeNetwork = connectivityManager.activeNetwork
    val activeCapabilities = activeNetwork?.let(connectivityManager::getNetworkCapabilities)

    // The active network is checked first; if it has no VPN transport, every known network is
    // scanned, so a VPN that is not the active network still counts.
    val isUsingVpn = when {
        isVpnCapabilities(activeCapabilities) -> true
        else ->
            connectivityManager.allNetworks.any { network ->
                connectivityManager.getNetworkCapabilities(network)?.hasTransport(
                    NetworkCapabilities.TRANSPORT_VPN
                ) == true
            }
    }

    if (isUsingVpn && !isVpnDialogShown) {
        // The flag is set before the dialog appears, so later checks skip the dialog while the
        // flag stays true, even if the dialog is dismissed without confirming.
        isVpnDialogShown = true
        val title = getString(R.string.splashactivity_code_text_1)
        val message = getString(R.string.splashactivity_code_text_2)
        CommonDialogShowUtils.showConfirmDialog(this, title, message, { finish() })
    }
}
