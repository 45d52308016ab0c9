/*
 * Queues a file with the system download manager and listens for its completion broadcast to run a
 * callback or toast a failure.
 */
package com.dorvetor.tybase.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat

/** Downloads through the system DownloadManager into the public Downloads folder. */
object SystemDownloadUtil {
    /** [onDone] runs on the main thread once the file has downloaded successfully. */
    fun download(context: Context, url: String, fileName: String, onDone: () -> Unit) {
        // The application context holds the receiver, so it outlives the calling screen until the
        // download ends.
        val app = context.applicationContext
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val id = manager.enqueue(request)
        ContextCompat.registerReceiver(app, object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // The completion broadcast fires for every download, so other ids are ignored; on
                // its own id the receiver unregisters, so each call's receiver acts once.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != id) return
                app.unregisterReceiver(this)
                val ok = manager.query(DownloadManager.Query().setFilterById(id))?.use {
                    // A missing row, e.g. a removed download, or any status other than successful
                    // counts as failure.
                    it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                } ?: false
                if (ok) onDone() else showToast("下载失败")
            }
        }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    }
}
