/*
 * Android helpers for app updates and outside navigation: installing an update APK, opening a
 * vendor app store, launching installed apps and opening web links. The update path runs from
 * `downloadAndInstall`, which reuses a finished file or starts a download, to `installApk`.
 * `installApk` exposes the file through FileProvider and grants read access before it starts the
 * installer. Store opening maps the device manufacturer to a channel name, and `createStoreIntent`
 * maps that channel to a vendor market package. Every launch catches start failures and either
 * returns false or falls back to another intent, ending in a toast.
 */
package com.dorvetor.tybase.utils

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

object AppStoreUtils {
    private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
    /**
     * These installer packages are granted read access as well as the activities that resolve, in
     * case the installer actually used is one of them.
     */
    private val PACKAGE_INSTALLERS = arrayOf(
        "com.miui.packageinstaller",
        "com.android.packageinstaller",
        "com.google.android.packageinstaller"
    )

    /**
     * 下载更新包并直接唤起系统安装器。
     */
    fun downloadAndInstall(context: Context, downloadUrl: String, version: String) {
        // The name depends only on `version`, so a file already in the public Downloads folder for
        // the same version is reused.
        val apkFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "update_v${version}.apk"
        )
        // Only a non-empty regular file counts as already downloaded. Anything else at that path
        // is deleted before a new download.
        if (apkFile.exists() && apkFile.isFile && apkFile.length() > 0L) {
            showToast("检测到已下载更新包，正在安装")
            installApk(context, apkFile)
            return
        }
        if (apkFile.exists()) {
            apkFile.delete()
        }
        // Passes the bare file name and a lambda that installs the APK from the Downloads path.
        SystemDownloadUtil.download(context, downloadUrl, apkFile.name) {
            installApk(context, apkFile)
        }
    }

    private fun installApk(context: Context, apkFile: File) {
        if (!apkFile.exists()) {
            showToast("安装包不存在")
            return
        }
        val promptInstall = Intent(Intent.ACTION_INSTALL_PACKAGE)
        promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider". This call is outside the try, so a mismatch throws to the caller.
        val apkUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apkFile)
        promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        promptInstall.putExtra(Intent.EXTRA_RETURN_RESULT, true)
        // Putting the URI in the ClipData as well lets the grant flag on the intent apply to it.
        promptInstall.clipData = ClipData.newUri(context.contentResolver, apkFile.name, apkUri)
        promptInstall.setDataAndType(apkUri, APK_MIME_TYPE)
        // Runs after the data and type are set, because the installer query resolves against the
        // finished intent.
        grantInstallReadPermission(context, promptInstall, apkUri)
        try {
            context.startActivity(promptInstall)
        } catch (_: Exception) {
            showToast("安装失败，请手动安装")
        }
    }

    /**
     * 显式授予系统安装器组件读取 content URI 的权限。
     */
    private fun grantInstallReadPermission(context: Context, intent: Intent, contentUri: Uri) {
        // Queries with flag 0, so only activities that currently match the install intent are
        // granted.
        val matchedInstallers = context.packageManager.queryIntentActivities(intent, 0)
        matchedInstallers.forEach { resolveInfo ->
            grantReadPermission(context, resolveInfo.activityInfo?.packageName, contentUri)
        }
        PACKAGE_INSTALLERS.forEach { packageName ->
            grantReadPermission(context, packageName, contentUri)
        }
    }

    private fun grantReadPermission(context: Context, packageName: String?, contentUri: Uri) {
        if (packageName.isNullOrBlank()) {
            return
        }
        try {
            // Failures are ignored so that one bad package does not stop the grants to the rest.
            context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (_: Exception) {
        }
    }

    /**
     * 打开当前应用市场页面。
     */
    fun openAppStore(context: Context, channel: String, packageNameOverride: String = "", storeUrl: String = "") {
        // A blank override falls back to this app's own package.
        val packageName = packageNameOverride.ifBlank { context.packageName }
        // An explicit store URL wins over the channel intent. When no URL is given, the first try
        // and the first fallback build the same intent.
        val intent = if (storeUrl.isNotBlank()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
        } else {
            createStoreIntent(context, channel, packageName)
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (_: Exception) {
            runCatching {
                context.startActivity(createStoreIntent(context, channel, packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }.onFailure {
                runCatching {
                    // The last resort is the CoolApk web page for the package. If that fails as
                    // well, the user only gets a toast.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.coolapk.com/apk/$packageName"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }.onFailure {
                    showToast("无法打开应用商店")
                }
            }
        }
    }

    /**
     * 判断当前设备渠道是否与目标渠道一致。
     */
    fun canOpenStore(targetChannel: String): Boolean {
        // Returns false on devices with no known channel, even when the target is also blank. For
        // example, a "Redmi" device matches only "xiaomi".
        return getDeviceChannel().let { it.isNotBlank() && it == targetChannel }
    }

    fun getDeviceChannel(): String {
        // Locale.ROOT keeps lowercasing independent of the device language. For example, "OnePlus"
        // becomes "oneplus", which maps to "oppo".
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        return when {
            manufacturer.contains("xiaomi") || manufacturer.contains("redmi") -> "xiaomi"
            manufacturer.contains("honor") -> "honor"
            manufacturer.contains("oppo") || manufacturer.contains("oneplus") ||
                manufacturer.contains("realme") -> "oppo"
            manufacturer.contains("vivo") || manufacturer.contains("iqoo") -> "vivo"
            else -> ""
        }
    }

    /**
     * 检查指定应用是否已安装。
     * getPackageInfo 失败时用 launchIntent 兜底判断。
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        if (packageName.isBlank()) {
            return false
        }
        // This app is counted as installed without asking the package manager.
        if (packageName == context.packageName) {
            return true
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (_: Exception) {
            // When the package info lookup throws, a launch intent for the package is taken as
            // proof that it is installed.
            context.packageManager.getLaunchIntentForPackage(packageName) != null
        }
    }

    /**
     * 直接启动已安装应用，优先走默认启动入口，缺失时用包名兜底。
     */
    fun openInstalledApp(context: Context, packageName: String): Boolean {
        if (packageName.isBlank()) {
            return false
        }
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                setPackage(packageName)
            }
        // NEW_TASK is needed because `context` may not be an Activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(launchIntent)
            true
        } catch (_: Exception) {
            false
        }
    }

    fun openBrowser(context: Context, rawUrl: String): Boolean {
        val url = normalizeWebUrl(rawUrl)
        if (url.isBlank()) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (_: Exception) {
            false
        }
    }

    private fun createStoreIntent(context: Context, channel: String, packageName: String): Intent {
        return when (channel) {
            "xiaomi" -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .setPackage("com.xiaomi.market")
            "honor" -> Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=$packageName"))
                .setPackage("com.hihonor.appmarket")
            "oppo" -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .setPackage(
                    if (isAppInstalled(context, "com.heytap.market")) {
                        "com.heytap.market"
                    } else {
                        "com.oppo.market"
                    }
                )
            "vivo" -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .setPackage("com.bbk.appstore")
            else -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        }
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Unlike `isPackageInstalled`, this has no launch-intent fallback.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (_: Exception) {
            false
        }
    }

    private fun normalizeWebUrl(rawUrl: String): String {
        val url = rawUrl.trim()
        if (url.isBlank()) {
            return ""
        }
        return when {
            url.startsWith("http://", ignoreCase = true) ||
                url.startsWith("https://", ignoreCase = true) -> url
            url.startsWith("//") -> "https:$url"
            else -> "https://$url"
        }
    }
}
