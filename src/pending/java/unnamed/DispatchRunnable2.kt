/*
 * Each kind casts target and payload to the types it needs and passes arg through as the int
 * argument. A kind paired with mismatched objects fails with a ClassCastException when run. Kind 4
 * merges loaded chat history into the room's message list. Kinds 5 and 6 deliver activity results
 * through a ResultRegistry.
 */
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
import kotlinx.coroutines.launch

// Runs one of several deferred calls; kind selects which one.
class DispatchRunnable2(val target: Any?, val arg: Int, val payload: Any?, val kind: Int) : Runnable {

    /**
     * The same fields are filled, but callers pass payload before arg.
     */
    constructor(target: Any?, payload: Any?, arg: Int, kind: Int) : this(target, arg, payload, kind)

    override fun run() { when (kind) { 0 -> (target as CallbackSink).handleResult(arg, payload as ResultEvent)
        1 -> (target as CallbackSink).handleError(arg, payload as ErrorEvent)
        2 -> ((target as CaptureSessionHolder).callback as CameraCaptureSession.CaptureCallback).onCaptureSequenceAborted(payload as CameraCaptureSession, arg)
        3 -> ((target as DeviceStateHolder).callback as CameraDevice.StateCallback).onError(payload as CameraDevice, arg)
        4 -> { val list = target as ArrayList<SocialChatMessage>; val activity = payload as ChatRoomActivity
            val z = activity.messages; val y0 = ChatRoomActivity.DEFAULT_FLAG
            // Nothing loaded yet: retry up to twice, each time with a longer delay
            if (list.isEmpty() && z.isEmpty()) { val p = activity.historyPage; if (p < 2) { activity.historyPage = p + 1; val l = (p + 1) * 350L
                activity.loadJob?.cancel(); activity.loadJob = ActivityScopes.scopeOf(activity).launch(block = RetryHistoryLoad(l, activity, arg)); return } }
            // While the list is refreshing, the incoming messages replace everything. Otherwise
            // they merge into a copy, where matching messages are combined, new ones are appended
            // and the result is sorted. The refreshing flag is reset either way.
            val s = activity.listRefreshing; activity.listRefreshing = false; val list1 = z.toList(); val list2 = if (s) list.sortedWith(PostComparator(5)) else { val list3 = ArrayList(list1); for (message in list.sortedWith(PostComparator(activity, 6))) { val t = ChatRoomActivity.indexOfMessage(list3, message); if (t >= 0) list3[t] = ChatRoomActivity.mergeMessage(list3[t], message) else list3.add(message) }; list3.sortedWith(PostComparator(activity, 7)) }
            // An unchanged list skips the notify but still clears the loading flag and updates the
            // mention button.
            if (ChatRoomActivity.isSameList(list1, list2)) { activity.conversationLoading = false; activity.updateMentionButton() } else { z.clear(); z.addAll(list2); activity.conversationLoading = false; activity.notifyListChanged(onComplete = MessageFormatter(activity, 15)); activity.updateMentionButton() }
        }
        // The request code in arg is mapped to a key, and an unknown code drops the result.
        5 -> { val registry = target as ResultRegistry; val b1 = (payload as AttributeMap).value as Serializable; val s = registry.keysByCode[arg] as String?
            if (s != null) { val m = registry.pendingResults[s]; val cb = m?.callback
                // Without a callback, the result is stored for later. With one, it is delivered
                // only if the key was still registered, because remove returns false the second
                // time.
                if (cb == null) { registry.launchedKeys.remove(s); registry.storedResults[s] = b1 } else if (registry.registeredKeys.remove(s)) cb.onResult(b1) } }
        6 -> { val registry = target as ResultRegistry; val e = payload as IntentSender.SendIntentException
            // The exception travels inside an intent dispatched for request code arg with result
            // code 0.
            registry.dispatchResult(arg, 0, Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e)) }
        7 -> (target as EventHolder).dispatcher.sendEvent(arg, payload)
        8 -> DrmSessionEventListener.EventDispatcher.c(target as DrmSessionEventListener.EventDispatcher, payload as DrmSessionEventListener, arg)
        9 -> IRongCoreCallback.CreateGroupCallback.a(target as IRongCoreCallback.CreateGroupCallback, arg, payload as String?)
        10 -> IRongCoreCallback.ExamineCreateGroupCallback.a(target as IRongCoreCallback.ExamineCreateGroupCallback, arg, payload as List<Any?>?)
        11 -> IRongCoreCallback.OperationCallbackEx.a(target as IRongCoreCallback.OperationCallbackEx, arg, payload)
        else -> ListenerSet.a(target as CopyOnWriteArraySet<Any?>, arg, payload as ListenerSet.Event<Any?>)
    } } }
