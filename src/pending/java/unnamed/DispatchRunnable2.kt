package unnamed

import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.ui.social.ChatRoomActivity
import io.rong.imlib.IRongCoreCallback
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

// Runs one of several deferred calls; kind selects which one.
class DispatchRunnable2(val target: Any?, val arg: Int, val payload: Any?, val kind: Int) : Runnable {

    /**
     * Same object as the primary constructor, with payload and arg given in the other order.
     */
    constructor(target: Any?, payload: Any?, arg: Int, kind: Int) : this(target, arg, payload, kind)

    /**
     * Each kind expects its own types for target and payload; a mismatched pair throws
     * ClassCastException when run.
     */
    override fun run() { when (kind) { 0 -> (target as CallbackSink).handleResult(arg, payload as ResultEvent)
        1 -> (target as CallbackSink).handleError(arg, payload as ErrorEvent)
        2 -> ((target as CaptureSessionHolder).callback as CameraCaptureSession.CaptureCallback).onCaptureSequenceAborted(payload as CameraCaptureSession, arg)
        3 -> ((target as DeviceStateHolder).callback as CameraDevice.StateCallback).onError(payload as CameraDevice, arg)
        // The history page is merged (or asked again while still empty) by the chat room.
        4 -> (payload as ChatRoomActivity).applyHistory(target as ArrayList<SocialChatMessage>, arg)
        // arg is the request code; a code with no key is dropped.
        5 -> { val registry = target as ResultRegistry; val b1 = (payload as AttributeMap).value as Serializable; val s = registry.keysByCode[arg] as String?
            if (s != null) { val m = registry.pendingResults[s]; val cb = m?.callback
                // With no callback the result is stored and the key stops counting as launched.
                // With one it is delivered only if the key was still registered, and removing the
                // key makes that one-shot.
                if (cb == null) { registry.launchedKeys.remove(s); registry.storedResults[s] = b1 } else if (registry.registeredKeys.remove(s)) cb.onResult(b1) } }
        6 -> { val registry = target as ResultRegistry; val e = payload as IntentSender.SendIntentException
            // A failed send comes back as a result with code 0 and the exception in an extra.
            registry.dispatchResult(arg, 0, Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e)) }
        7 -> (target as EventHolder).dispatcher.sendEvent(arg, payload)
        8 -> DrmSessionEventListener.EventDispatcher.c(target as DrmSessionEventListener.EventDispatcher, payload as DrmSessionEventListener, arg)
        9 -> IRongCoreCallback.CreateGroupCallback.a(target as IRongCoreCallback.CreateGroupCallback, arg, payload as String?)
        10 -> IRongCoreCallback.ExamineCreateGroupCallback.a(target as IRongCoreCallback.ExamineCreateGroupCallback, arg, payload as List<Any?>?)
        11 -> IRongCoreCallback.OperationCallbackEx.a(target as IRongCoreCallback.OperationCallbackEx, arg, payload)
        else -> ListenerSet.a(target as CopyOnWriteArraySet<Any?>, arg, payload as ListenerSet.Event<Any?>)
    } } }
