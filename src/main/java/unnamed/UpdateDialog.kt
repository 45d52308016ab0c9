package unnamed

import android.content.Context
import com.dorvetor.tybase.model.UpdateInfo
import com.dorvetor.tybase.utils.AppStoreUtils
import com.dorvetor.tybase.view.CommonDialogShowUtils

/**
 * Offers the newer version: confirming downloads and installs the package, or opens the app store
 * when the answer carries no download address.
 */
fun Context.showUpdateDialog(info: UpdateInfo) {
    val context = this
    CommonDialogShowUtils.showConfirmDialog(
        context,
        "发现新版本 V${info.version}",
        info.updateMsg.ifBlank { "有新版本可以更新" },
        {
            if (info.downloadUrl.isNotBlank()) {
                AppStoreUtils.downloadAndInstall(context, info.downloadUrl, info.version)
            } else {
                AppStoreUtils.openAppStore(context, AppStoreUtils.getDeviceChannel())
            }
        },
        confirmButtonText = "立即更新"
    )
}
