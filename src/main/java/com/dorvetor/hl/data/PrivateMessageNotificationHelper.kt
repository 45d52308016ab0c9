/*
 * Posts high-importance Android notifications for private chats, group chats and friend requests,
 * each opening its screen on tap. The public entry points build an Intent and a request code, then
 * share one posting path that creates the channel, checks whether the app may notify, wraps the
 * Intent in a PendingIntent and posts it. A badge count persisted in MMKV rises by one per posted
 * notification until clearBadgeCount resets it.
 */
package com.dorvetor.hl.data

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.hlim.huil0505.R
import com.dorvetor.hl.ui.MainActivity
import com.dorvetor.hl.ui.contact.NewContactsActivity
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.tybase.utils.MMKVUtil
import java.util.concurrent.atomic.AtomicInteger

object PrivateMessageNotificationHelper {
    private const val TAG = "ImNotification"

    /**
     * Every notification uses this one channel; the system keeps its importance and sound from
     * first creation, so changing them needs a new ID.
     */
    private const val CHANNEL_ID = "message_notification_high_v2"
    private const val CHANNEL_NAME = "消息通知"
    /**
     * The count is stored as a decimal string, not an int.
     */
    private const val KEY_BADGE_COUNT = "private_message_badge_count"

    /**
     * incrementAndGet makes the first posted ID 20001, and each post gets a fresh ID, so
     * notifications stack.
     */
    private val notifyIdCounter = AtomicInteger(20000)

    fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                setShowBadge(true)
                enableLights(true)
                enableVibration(true)
                setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build(),
                )
            }
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    fun notifyPrivateMessage(
        context: Context,
        uid: Long,
        title: String,
        text: String,
        avatar: String = "",
    ) {
        // Non-positive uids post nothing; otherwise the uid, narrowed to Int, becomes the
        // PendingIntent request code for this conversation.
        if (uid <= 0) return
        val notifyId = uid.toInt()
        val safeTitle = title.ifBlank { context.getString(R.string.app_name) }
        val intent = Intent(context, ChatActivity::class.java).apply {
            putExtra("extra_to_uid", uid)
            // The extra carries the caller's title as given, even when blank; only the shown title
            // falls back to the app name.
            putExtra("extra_title", title)
            putExtra("extra_avatar", avatar)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        notifyConversationMessage(context, notifyId, safeTitle, text, intent)
    }

    fun notifyGroupMessage(
        context: Context,
        groupId: String,
        groupIdNum: Long,
        groupName: String,
        text: String,
    ) {
        if (groupId.isBlank()) return
        // A positive numeric group ID opens the chat room with both IDs; otherwise the tap just
        // opens MainActivity with no extras.
        val intent = if (groupIdNum > 0) {
            Intent(context, ChatRoomActivity::class.java).apply {
                putExtra("extra_group_id", groupIdNum)
                putExtra("extra_rong_group_id", groupId)
                putExtra("extra_group_name", groupName)
            }
        } else {
            Intent(context, MainActivity::class.java)
        }.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The string group ID's hashCode is the request code, so one group keeps one PendingIntent
        // whose extras FLAG_UPDATE_CURRENT refreshes on each post.
        notifyConversationMessage(
            context = context,
            notifyId = groupId.hashCode(),
            title = groupName.ifBlank { context.getString(R.string.app_name) },
            text = text,
            intent = intent,
        )
    }

    fun notifyFriendApply(
        context: Context,
        id: Long,
        title: String,
        text: String,
    ) {
        // For id 5 the key is "friend_apply_5"; its hashCode gives each request its own
        // PendingIntent, although the Intent itself carries no extras.
        val notifyId = "friend_apply_$id".hashCode()
        val safeTitle = title.ifBlank { context.getString(R.string.contact_new_friend) }
        val intent = Intent(context, NewContactsActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        notifyConversationMessage(
            context = context,
            notifyId = notifyId,
            title = safeTitle,
            text = text,
            intent = intent,
        )
    }

    fun clearBadgeCount() {
        MMKVUtil.putString(KEY_BADGE_COUNT, "0")
    }

    private fun nextBadgeCount(): Int {
        // A missing or non-numeric stored value counts as 0, so the next count is 1.
        val current = (MMKVUtil.getString(KEY_BADGE_COUNT, "0") ?: "").toIntOrNull() ?: 0
        // Capped at 999: a stored "999" stays 999 rather than growing.
        val next = (current + 1).coerceAtMost(999)
        MMKVUtil.putString(KEY_BADGE_COUNT, next.toString())
        return next
    }

    @SuppressLint("MissingPermission")
    private fun notifyConversationMessage(
        context: Context,
        notifyId: Int,
        title: String,
        text: String,
        intent: Intent,
    ) {
        // Blank text posts nothing and leaves the badge count untouched, as does a failed
        // canNotify, since counting happens only while building the notification.
        if (text.isBlank()) return
        createChannel(context)
        if (!canNotify(context)) {
            return
        }

        // Intents differing only in extras match, so a reused request code with
        // FLAG_UPDATE_CURRENT takes the newest extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notifyId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setNumber(nextBadgeCount())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .build()

        // The counter ID, not notifyId, names the notification, so a second message from the same
        // uid adds another entry.
        NotificationManagerCompat.from(context).notify(notifyIdCounter.incrementAndGet(), notification)
    }

    /**
     * Returns false on the first failing check: app-wide notifications off, this channel set to no
     * importance, or POST_NOTIFICATIONS denied on Android 13 and later.
     */
    private fun canNotify(context: Context): Boolean {
        val managerCompat = NotificationManagerCompat.from(context)
        if (!managerCompat.areNotificationsEnabled()) {
            Log.d(TAG, "skip notify: app notifications disabled")
            return false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = manager.getNotificationChannel(CHANNEL_ID)
            // A channel not yet known to the system does not block posting.
            if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) {
                Log.d(TAG, "skip notify: channel disabled")
                return false
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                Log.d(TAG, "skip notify: POST_NOTIFICATIONS not granted")
            }
            return granted
        }

        return true
    }
}
