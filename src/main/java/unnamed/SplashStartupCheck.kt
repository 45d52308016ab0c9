/*
 * Decides where the splash screen goes next, inside a coroutine. It fetches AppConfig from the
 * current API host. If the config turns on VPN blocking and a VPN transport is found, it shows a
 * confirm dialog and stops. Otherwise a logged-out user goes to LoginActivity, asked to open the
 * main screen after login, and a logged-in user goes to MainActivity, with the splash finished in
 * both cases.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.drake.net.Get
import com.hlim.huil0505.R
import com.dorvetor.hl.SplashActivity
import com.dorvetor.hl.ui.MainActivity
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.AppConfig
import com.dorvetor.tybase.utils.AuthDebugLog
import com.dorvetor.tybase.view.CommonDialogShowUtils
import kotlinx.coroutines.CoroutineScope

class SplashStartupCheck(private val activity: SplashActivity) {
    suspend fun run(scope: CoroutineScope) {
        // Any failure gives a null config, which leaves VPN blocking off, so start-up goes on
        // without the config.
        val config = try {
            scope.Get<AppConfig>("${ApiHostManager.currentHost}/api/config").await()
        } catch (e: Throwable) {
            null
        }

        // Only the exact value "1" turns blocking on.
        val vpnBlockEnabled = config?.vpnBlockEnabled == "1"
        val isVpnActive = isVpnActive(activity)

        if (vpnBlockEnabled && isVpnActive) {
            CommonDialogShowUtils.showConfirmDialog(
                activity,
                ResourceUtils.getString(R.string.splashactivity_code_text_1),
                ResourceUtils.getString(R.string.splashactivity_code_text_2),
                SplashActivityActions(activity, 1),
            )
            // Returns without navigating, so the splash stays open and the dialog's action
            // (SplashActivityActions code 1) decides what follows.
            return
        }

        if (UserCache.isNotLoggedIn()) {
            AuthDebugLog.log("splash.login_check.blank_token")
            AuthDebugLog.log(
                "splash.redirect_login",
                "token=${UserCache.appTokenForLog(AuthDebugLog)}",
                true,
            )
            AuthDebugLog.log(
                "login.start",
                "openMainAfterLogin=true, currentToken=${UserCache.appTokenForLog(AuthDebugLog)}",
                true,
            )
            val intent = Intent(activity, LoginActivity::class.java).apply {
                // Tells LoginActivity to go on to the main screen after a successful login.
                putExtra("extra_open_main_after_login", true)
            }
            activity.startActivity(intent)
            // Finishing removes the splash from the back stack, so Back does not return to it.
            activity.finish()
        } else {
            AuthDebugLog.log(
                "splash.login_check.has_token",
                "token=${UserCache.appTokenForLog(AuthDebugLog)}",
            )
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
    }

    private fun isVpnActive(context: Context): Boolean {
        // If the connectivity service is unavailable, no VPN is reported.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val activeNetwork = connectivityManager.activeNetwork
        val activeCapabilities = activeNetwork?.let(connectivityManager::getNetworkCapabilities)
        if (activeCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
            return true
        }

        // A VPN may not be the active network, so every network is checked and any one with a VPN
        // transport counts.
        return connectivityManager.allNetworks.any { network ->
            connectivityManager.getNetworkCapabilities(network)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }
    }
}
