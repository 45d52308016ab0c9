/*
 * Runs an ongoing, low-importance foreground notification and, once the service is in the
 * foreground, re-syncs push registration ids through three vendor helpers and asks the application
 * to keep its IM connection up. onCreate registers the channel that the notification built in
 * onStartCommand posts to, so on API 26+ the channel exists before the first start. Every start
 * rebuilds the notification and tries to enter the foreground. The service stops itself if that
 * throws or if the user is logged out. Every path returns START_NOT_STICKY, so the system does not
 * recreate the service after killing it.
 */
package com.dorvetor.hl.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.hlim.huil0505.R
import com.dorvetor.hl.TyApplication
import com.dorvetor.hl.ui.MainActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.AuthDebugLog
import unnamed.ForegroundCompat
import unnamed.NotificationChannelInitializer
import unnamed.VivoPushHelper
import unnamed.XiaomiPushHelper
import unnamed.isNotLoggedIn

class MessageKeepAliveService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Notification channels only exist from API 26, so nothing is created below that;
        // NotificationCompat ignores the channel id on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        NotificationChannelInitializer.initNotificationChannels()
        val channel = NotificationChannel(
            "message_keep_alive_channel",
            getString(R.string.keep_alive_channel_name),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = getString(R.string.keep_alive_channel_desc)
        }
        channel.setShowBadge(false)
        // Re-creating an existing channel id only updates its name and description, so repeated
        // onCreate calls keep the importance the user chose.
        getSystemService(NotificationManager::class.java)
            .createNotificationChannel(channel)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val openIntent = Intent(this, MainActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a service context, and CLEAR_TOP
            // reuses an existing MainActivity instead of stacking another one on top.
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every start reuse and refresh the same
        // PendingIntent, and FLAG_IMMUTABLE is mandatory when targeting API 31+.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, "message_keep_alive_channel")
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentTitle(getString(R.string.keep_alive_notification_title))
            .setContentText(getString(R.string.keep_alive_notification_content))
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setShowWhen(false)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()

        // The trailing true is reached only if the foreground call returned normally, so
        // startResult holds true on success and a captured exception otherwise.
        val startResult = runCatching {
            // On API 34+ the start goes through ForegroundCompat; older versions call
            // startForeground directly, with 31005 as the notification id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.startForegroundCompat(this, notification)
            } else {
                startForeground(31005, notification)
            }
            true
        }
        startResult.exceptionOrNull()?.let { throwable ->
            Log.w("MessageKeepAlive", "startForeground failed: ${throwable.message}", throwable)
            stopSelf()
        }
        // After a failed start, getOrDefault yields false, so no registration sync or IM
        // connection is attempted.
        if (startResult.getOrDefault(false)) {
            // When the user is logged out, the service stops before any registration id is synced.
            if (UserCache.isNotLoggedIn()) {
                stopSelf()
                return START_NOT_STICKY
            }

            // Each helper gets force = false; the Oppo call returns early on non-matching devices
            // and skips an upload whose token/regId pair was already sent.
            XiaomiPushHelper.syncRegId(this, false)
            VivoPushHelper.syncRegId(this, false)
            OppoPushManager.syncRegIdIfNeeded(this, false)
            (application as? TyApplication)?.let { app ->
                if (!app.initStarted.get()) {
                    // The IM connection is opened only after app initialisation has started, and
                    // is otherwise just logged; an application that is not a TyApplication skips
                    // both branches.
                    AuthDebugLog.log("app.im_connect.skip_privacy_not_ready", "reason=keep_alive_service")
                } else {
                    app.ensureImConnection("keep_alive_service")
                }
            }
        }
        return START_NOT_STICKY
    }

}
