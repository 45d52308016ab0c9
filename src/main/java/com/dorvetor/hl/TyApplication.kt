package com.dorvetor.hl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dorvetor.hl.push.OppoPushManager
import com.drake.net.NetConfig
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.im.RongGroupManager
import com.dorvetor.tybase.utils.AuthDebugLog
import com.dorvetor.tybase.utils.MMKVUtil
import com.kongzue.dialogx.DialogX
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.MessageContent
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ApiHostManager
import unnamed.AppEventHandler
import unnamed.EventTracker
import unnamed.AppKeepAlive
import unnamed.ImTokenFetcher
import unnamed.MultiActionClickHandler
import unnamed.PushConstants
import unnamed.VivoPushHelper
import unnamed.XiaomiPushHelper

/**
 * The app: storage is ready from the start, the SDKs start once the privacy prompt was agreed to (initSdks), and
 * the IM connection is kept while a user is logged in.
 */
class TyApplication : Application() {
    val initStarted = AtomicBoolean(false)
    val imTokenFetching = AtomicBoolean(false)
    val imConnecting = AtomicBoolean(false)
    private val scope = MainScope()

    /** The app's activities that are created and not yet destroyed. */
    val openActivities = mutableListOf<Activity>()

    override fun onCreate() {
        super.onCreate()
        inst = this
        MMKVUtil.init(this)
        registerActivityLifecycleCallbacks(ForegroundTracker())
    }

    /** Starts the SDKs once; SplashActivity calls it after the privacy terms of this version were agreed to. */
    fun initSdks() {
        if (!initStarted.compareAndSet(false, true)) return
        DialogX.init(this)
        NetConfig.initialize(ApiHostManager.currentHost, this) { AppEventHandler(this@TyApplication, 0).invoke(this) }
        EventTracker.init(this)
        RongIMClient.init(this, IM_APP_KEY)
        RongChatRoomManager.registerGlobalMessageListener()
        RongChatRoomManager.registerConnectionStatusListener(AppEventHandler(this, 1))
        RongGroupManager.addMessageListener(AppEventHandler(this, 2))
        ensureImConnection("init")
        // Vendor push: each receiver keeps the id it is handed and uploads it once a user is logged in.
        if (XiaomiPushHelper.shouldUseMiuiPush(this)) MiPushClient.registerPush(this, PushConstants.XIAOMI_APP_ID, PushConstants.XIAOMI_APP_KEY)
        if (VivoPushHelper.isVivoDevice(this)) PushClient.getInstance(this).run { initialize(); turnOnPush { } }
        OppoPushManager.init(this)
        if (MMKVUtil.getBoolean("app_keep_alive_permanent_notification", false)) AppKeepAlive.startKeepAliveService(this)
    }

    /** Connects IM for the logged-in user, fetching an IM token first when none is cached. */
    fun ensureImConnection(reason: String) {
        if (UserCache.instance.token.isBlank()) return
        val imToken = UserCache.instance.imToken
        if (imToken.isBlank()) fetchImToken(reason) else connectIm(imToken, reason)
    }

    fun fetchImToken(reason: String) {
        if (!imTokenFetching.compareAndSet(false, true)) return
        scope.launch { ImTokenFetcher(this@TyApplication, reason).run(this) }
    }

    fun connectIm(token: String, reason: String) {
        if (RongChatRoomManager.isConnected() || !imConnecting.compareAndSet(false, true)) return
        AuthDebugLog.log("app.im_connect.start", "reason=$reason, imToken=${AuthDebugLog.token(token)}")
        RongChatRoomManager.connect(token, MultiActionClickHandler(reason, token, this, 11))
    }

    /**
     * Counts foreground entries (foregroundId), says whether an activity is started (foreground) and keeps the list
     * of open activities.
     */
    private inner class ForegroundTracker : ActivityLifecycleCallbacks {
        private var started = 0
        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) {
                foregroundId.incrementAndGet()
                foreground.set(true)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (--started == 0) foreground.set(false)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            openActivities.add(activity)
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            openActivities.remove(activity)
        }
    }

    companion object {
        private const val IM_APP_KEY = "hl_im"

        lateinit var inst: TyApplication

        @JvmField val foreground = AtomicBoolean(false)
        @JvmField val foregroundId = AtomicInteger(0)

        /** The open chat, "PRIVATE" or "GROUP" and its target id; blank when none is open. */
        @JvmField val activeConversationType = AtomicReference("")
        @JvmField val activeConversationTargetId = AtomicReference("")

        @JvmStatic
        fun addNonBlank(set: MutableSet<String>, value: String?) {
            if (!value.isNullOrBlank()) set.add(value.trim())
        }

        /** The sender's name carried by the message, or the fallback. */
        @JvmStatic
        fun resolveSenderName(fallback: String, content: MessageContent?): String {
            val name = content?.userInfo?.name
            return if (name.isNullOrBlank()) fallback else name
        }
    }
}
