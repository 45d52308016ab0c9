/*
 * Bundles a task number and three untyped arguments into a single Runnable, so many unrelated
 * deferred jobs can be handed to anything that accepts a Runnable. The jobs include media and DRM
 * event forwarding, camera capture, focus and zoom control, fragment transition cleanup, emoji
 * font loading, surface requests and merging chat conversations into a list. The poster fixes all
 * four values at construction. run() later casts target, arg1 and arg2 back to the types the
 * chosen branch expects and does that branch's work. The branches share no state with each other;
 * each one reads and mutates only the objects it was given.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.media.AudioTrack
import android.os.Handler
import android.util.ArrayMap
import android.util.Log
import android.util.Rational
import android.view.Surface
import android.view.View
import android.view.ViewGroup

import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.KeyRequestInfo
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.video.VideoRendererEventListener

import com.drake.brv.BindingAdapter
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.MessageConversation
import com.dorvetor.hl.data.MessageConversationCache
import com.dorvetor.hl.ui.social.MessagePageFragment

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation
import io.rong.imlib.navigation.NavigationClient
import io.rong.rtslog.RtsLogUploadManager

import java.io.File
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs one of several posted tasks; [case] selects the task and
 * [target], [arg1] and [arg2] are its arguments.
 */
class DispatchRunnable : Runnable {
    /**
     * Values 0 through 27 each have their own branch in run(); any other value, including
     * negatives, falls through to the zoom branch at the end.
     */
    @JvmField val case: Int
    /**
     * Every branch casts this to its own expected type, so a wrongly typed target fails with
     * ClassCastException only when run() executes, not when the runnable is built.
     */
    @JvmField val target: Any?
    @JvmField val arg1: Any?
    @JvmField val arg2: Any?

    constructor(target: Any?, arg1: Any?, arg2: Any?, case: Int) {
        // The fields are vals assigned only here, so a runnable that has already been posted
        // cannot be pointed at a different task or argument set.
        this.case = case
        this.target = target
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * All casts are to nullable types, so a null argument passes its cast and only fails where a
     * branch dereferences it with !!, throwing NullPointerException on the thread that runs this.
     */
    override fun run() {
        when (case) {
            // Branches that only call a static helper pass the three casted values through
            // unchanged; all of their behaviour lives in that helper.
            0 -> AudioRendererEventListener.EventDispatcher.i(
                target as AudioRendererEventListener.EventDispatcher?,
                arg1 as Format?,
                arg2 as DecoderReuseEvaluation?
            )
            1 -> AudioTrackAudioOutput.a(target as AudioTrack?, arg1 as Handler?, arg2 as ListenerSet<*>?)
            2 -> BasePreloadManager.e(target as BasePreloadManager<*>?, arg1 as MediaItem?, arg2 as MediaSource?)
            3 -> BasePreloadManager.c(target as BasePreloadManager<*>?, arg1 as MediaItem?, arg2 as PreloadResult?)
            4 -> BindingAdapter.a(target as ViewHolderOwner?, arg1 as BindingAdapter?, arg2 as Runnable?)
            // Registers callbackSink in the capture-callback set and records the executor it
            // should be called on, keeping set and map in step. Posting the same sink again leaves
            // the set unchanged but replaces its executor in the map.
            5 -> {
                val cameraController = target as CameraController?
                val executor = arg1 as Executor?
                val callbackSink = arg2 as CallbackSink?
                val listener = cameraController!!.captureCallbacks
                (listener.callbacks as HashSet<Any?>).add(callbackSink)
                (listener.executors as ArrayMap<Any?, Any?>).put(callbackSink, executor)
            }
            // Relays the prepared-surface notification for this session and surface to the
            // listener's delegate.
            6 -> {
                val surfaceStateListener = target as SurfaceStateListener?
                surfaceStateListener!!.delegate.onSurfacePrepared(arg1 as CameraCaptureSession?, arg2 as Surface?)
            }
            // endViewTransition runs first so the parent can finish removing the held-back view,
            // and only then is listenerForTransition passed on through its c.a chain.
            7 -> {
                val viewGroup = target as ViewGroup?
                val view = arg1 as View?
                val listenerForTransition = arg2 as androidx.fragment.app.c?
                viewGroup!!.endViewTransition(view)
                listenerForTransition!!.c.a.c(listenerForTransition)
            }
            // effect.o decides which fragment's enter-transition callback is read: true reads it
            // from the last operation's fragment, false from the first.
            8 -> {
                val firstOperation = target as androidx.fragment.app.e0?
                val lastOperation = arg1 as androidx.fragment.app.e0?
                val effect = arg2 as androidx.fragment.app.g?
                val firstFragment = firstOperation!!.c
                val lastFragment = lastOperation!!.c
                if (effect!!.o) {
                    lastFragment!!.getEnterTransitionCallback()
                } else {
                    firstFragment!!.getEnterTransitionCallback()
                }
            }
            // Runs exactly one of the two runnables: arg1 when the holder's flag is true, arg2
            // when it is false.
            9 -> {
                val toggleHolder = target as ToggleHolder?
                val runnable = arg1 as Runnable?
                val runnable2 = arg2 as Runnable?
                if (toggleHolder!!.flag) {
                    runnable!!.run()
                } else {
                    runnable2!!.run()
                }
            }
            10 -> DrmSessionEventListener.EventDispatcher.d(
                target as DrmSessionEventListener.EventDispatcher?,
                arg1 as DrmSessionEventListener?,
                arg2 as Exception?
            )
            11 -> DrmSessionEventListener.EventDispatcher.f(
                target as DrmSessionEventListener.EventDispatcher?,
                arg1 as DrmSessionEventListener?,
                arg2 as KeyRequestInfo?
            )
            // Same either-or choice as case 9, but the flag is read from a FlagHolder.
            12 -> {
                val flagHolder = target as FlagHolder?
                val runnable3 = arg1 as Runnable?
                val runnable4 = arg2 as Runnable?
                if (flagHolder!!.flag) {
                    runnable3!!.run()
                } else {
                    runnable4!!.run()
                }
            }
            // Builds the emoji font configuration, gives its loader the thread pool, then starts
            // loading with a callback bound to the same listener and pool.
            13 -> {
                val fontRequestHolder = target as FontRequestHolder?
                val emojiLoadListener = arg1 as EmojiLoadListener?
                val threadPoolExecutor = arg2 as ThreadPoolExecutor?
                try {
                    // A null configuration means no font provider was found for this context;
                    // throwing sends that case into the same catch as every other failure.
                    val emojiConfig = EmojiConfigFactory.create(fontRequestHolder!!.context)
                    if (emojiConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    // Assumes the loader is a FontCacheHolder; any other loader type throws
                    // ClassCastException, which the catch reports to the listener as a load
                    // failure.
                    val fontCacheHolder = emojiConfig.loader as FontCacheHolder
                    // The executor is written while holding fontCacheHolder.lock, which serializes
                    // it with any other code that synchronizes on that lock.
                    synchronized(fontCacheHolder.lock) {
                        fontCacheHolder.executor = threadPoolExecutor
                    }
                    emojiConfig.loader.load(EmojiLoadCallback(emojiLoadListener, threadPoolExecutor))
                } catch (th: Throwable) {
                    // Any throwable, whether the missing provider, a bad cast or a failure inside
                    // load, goes to the listener. The pool is then shut down so it accepts no
                    // further tasks.
                    emojiLoadListener!!.onFailed(th)
                    threadPoolExecutor!!.shutdown()
                }
            }
            // Starts a focus and metering run. It filters the requested AF, AE and AWB points
            // against the camera's region limits and fails the callback if none remain. Otherwise
            // it cancels any earlier run and installs the new regions. Autofocus is triggered only
            // when there are AF regions. Finally it arms a 5000 ms timeout and an optional
            // auto-cancel.
            14 -> {
                val focusMeteringController = target as FocusMeteringController?
                val cameraCallback = arg1 as CameraCallback?
                val meteringPointsRequest = arg2 as MeteringPointsRequest?
                if (focusMeteringController!!.isActive) {
                    // The current crop region is passed as the sensor rectangle to all three
                    // filterPoints calls.
                    val sensorRect = (focusMeteringController.cameraControl.zoomControl.zoomStrategy as ZoomStrategy).getCropRegion()
                    val rational: Rational? = focusMeteringController.previewAspectRatio
                    // With no preview aspect ratio, the crop region's own shape is used instead; a
                    // 4000x3000 crop gives a 4:3 ratio.
                    val rational2 = if (rational != null) {
                        rational
                    } else {
                        val sensorRect2 = (focusMeteringController.cameraControl.zoomControl.zoomStrategy as ZoomStrategy).getCropRegion()
                        Rational(sensorRect2.width(), sensorRect2.height())
                    }
                    // If the characteristics lack CONTROL_MAX_REGIONS_AF, the limit passed is 0;
                    // the AE and AWB calls below use the same default.
                    val list = focusMeteringController.filterPoints(
                        meteringPointsRequest!!.afPoints,
                        (focusMeteringController.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) as Int?) ?: 0,
                        rational2,
                        sensorRect,
                        1
                    )
                    val list2 = focusMeteringController.filterPoints(
                        meteringPointsRequest.aePoints,
                        (focusMeteringController.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) as Int?) ?: 0,
                        rational2,
                        sensorRect,
                        2
                    )
                    val list3 = focusMeteringController.filterPoints(
                        meteringPointsRequest.awbPoints,
                        (focusMeteringController.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) as Int?) ?: 0,
                        rational2,
                        sensorRect,
                        4
                    )
                    // If all three lists are empty, nothing can be metered on this camera, so the
                    // callback fails and the earlier run's listener, futures and regions are left
                    // untouched.
                    if (list.isEmpty() && list2.isEmpty() && list3.isEmpty()) {
                        cameraCallback!!.fail(IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
                    } else {
                        val cameraControlInternal = focusMeteringController.cameraControl
                        val cameraControlSessionCallback = focusMeteringController.sessionListener
                        (cameraControlInternal.sessionCallback.callbacks as HashSet<Any?>).remove(cameraControlSessionCallback)
                        val completer = focusMeteringController.runningCompleter
                        // An earlier run that is still pending fails with a cancellation message,
                        // so its caller is not left waiting once the new callback replaces it.
                        if (completer != null) {
                            completer.fail(CameraControlException("Cancelled by another startFocusAndMetering()"))
                            focusMeteringController.runningCompleter = null
                        }
                        (focusMeteringController.cameraControl.sessionCallback.callbacks as HashSet<Any?>).remove(null)
                        val scheduledFuture = focusMeteringController.autoCancelFuture
                        if (scheduledFuture != null) {
                            scheduledFuture.cancel(true)
                            focusMeteringController.autoCancelFuture = null
                        }
                        // From here the new caller's callback is the one held for this run.
                        focusMeteringController.runningCompleter = cameraCallback
                        // toArray with the shared empty array allocates a new array of the right
                        // size and element type; the empty template itself is never filled.
                        val array = list.toArray(FocusMeteringController.EMPTY_RECTANGLES)
                        val array2 = list2.toArray(FocusMeteringController.EMPTY_RECTANGLES)
                        val array3 = list3.toArray(FocusMeteringController.EMPTY_RECTANGLES)
                        val scheduledExecutorService = focusMeteringController.scheduler
                        val cameraControlInternal2 = focusMeteringController.cameraControl
                        val cameraControlSessionCallback2 = focusMeteringController.sessionListener
                        (cameraControlInternal2.sessionCallback.callbacks as HashSet<Any?>).remove(cameraControlSessionCallback2)
                        val scheduledFuture2 = focusMeteringController.autoCancelFuture
                        if (scheduledFuture2 != null) {
                            scheduledFuture2.cancel(true)
                            focusMeteringController.autoCancelFuture = null
                        }
                        val scheduledFuture3 = focusMeteringController.timeoutFuture
                        if (scheduledFuture3 != null) {
                            scheduledFuture3.cancel(true)
                            focusMeteringController.timeoutFuture = null
                        }
                        focusMeteringController.afRects = array
                        focusMeteringController.aeRects = array2
                        focusMeteringController.awbRects = array3
                        // When there is at least one AF region, focus is marked in progress. If
                        // the camera is still active, a one-off request is also sent with
                        // CONTROL_AF_TRIGGER set to the start value and the AE mode forced at
                        // required priority. With no AF regions, focus counts as already complete.
                        // In both cases v holds updateSession's result.
                        val v = if (array.size > 0) {
                            focusMeteringController.afInProgress = true
                            focusMeteringController.focusCompleted = false
                            val sessionUpdate = cameraControlInternal2.updateSession()
                            if (focusMeteringController.isActive) {
                                // Trigger auto focus with the AE mode the camera supports
                                val builder = CaptureConfigBuilder()
                                builder.templateType = focusMeteringController.template
                                builder.useRepeatingSurface = true
                                val options = MutableOptions.create()
                                options.insertOption(CaptureRequestConfig.optionOf(CaptureRequest.CONTROL_AF_TRIGGER), 1)
                                val aeMode = CameraController.getSupportedAeMode(focusMeteringController.cameraControl.characteristics, 1)
                                options.insertOptionWithPriority(
                                    CaptureRequestConfig.optionOf(CaptureRequest.CONTROL_AE_MODE),
                                    OptionPriority.HIGH_PRIORITY_REQUIRED,
                                    aeMode
                                )
                                builder.addImplementationOptions(CaptureRequestConfig(OptionsSnapshot.from(options)))
                                builder.addCameraCaptureCallback(CaptureCallbackStub())
                                // Submitted as its own single request, separate from the session
                                // update captured in sessionUpdate.
                                focusMeteringController.cameraControl.submitCaptureRequests(Collections.singletonList(builder.build()))
                            }
                            sessionUpdate
                        } else {
                            focusMeteringController.afInProgress = false
                            focusMeteringController.focusCompleted = true
                            cameraControlInternal2.updateSession()
                        }
                        // resultState is reset to 0 before the new listener is attached.
                        focusMeteringController.resultState = 0
                        // z is true only when getSupportedAfMode returns the requested mode 1
                        // unchanged.
                        val z = cameraControlInternal2.getSupportedAfMode(1) == 1
                        focusMeteringController.sessionListener = FocusMeteringListener(focusMeteringController, z, v)
                        cameraControlInternal2.addCaptureResultListener(focusMeteringController.sessionListener)
                        // Both scheduled tasks receive the incremented counter; for example, a
                        // counter of 6 becomes 7, and the timeout and auto-cancel tasks are both
                        // created with 7.
                        val j3 = focusMeteringController.requestCounter + 1L
                        focusMeteringController.requestCounter = j3
                        // The timeout task is scheduled 5000 ms out with last argument 0; the
                        // auto-cancel task below uses the same counter with last argument 1.
                        focusMeteringController.timeoutFuture = scheduledExecutorService.schedule(FocusMeteringTimeout(focusMeteringController, j3, 0), 5000L, TimeUnit.MILLISECONDS)
                        val j4 = meteringPointsRequest.autoCancelMillis
                        // An autoCancelMillis of zero or less schedules no auto-cancel; 3000
                        // schedules it 3 seconds after the run starts.
                        if (j4 > 0L) {
                            focusMeteringController.autoCancelFuture = scheduledExecutorService.schedule(FocusMeteringTimeout(focusMeteringController, j3, 1), j4, TimeUnit.MILLISECONDS)
                        }
                    }
                } else {
                    // An inactive camera fails right away, without touching any earlier run's
                    // listener, futures or regions.
                    cameraCallback!!.fail(CameraControlException("Camera is not active."))
                }
            }
            15 -> IRongCoreCallback.CreateGroupCallback.c(
                target as IRongCoreCallback.CreateGroupCallback?,
                arg1 as IRongCoreEnum.CoreErrorCode?,
                arg2 as String?
            )
            // arg2 is passed without a cast, so the helper receives whatever object was posted.
            16 -> IRongCoreCallback.OperationCallbackEx.b(
                target as IRongCoreCallback.OperationCallbackEx?,
                arg1 as IRongCoreEnum.CoreErrorCode?,
                arg2
            )
            // Moves the mediator from one zoom source to another: the old source is detached only
            // when non-null, and the new one is always attached.
            17 -> {
                val captureSessionLoader = target as CaptureSessionLoader?
                val zoomSetter = arg1 as ZoomSetter?
                val zoomSetter2 = arg2 as ZoomSetter?
                val mediatorLiveData: ObservableValue = captureSessionLoader!!.mediator as MediatorValue
                if (zoomSetter != null) {
                    mediatorLiveData.detach(zoomSetter)
                }
                mediatorLiveData.attach(zoomSetter2)
            }
            18 -> {
                // Merge the IM conversations into the list shown by the adapter
                val messageFragment = target as MessagePageFragment?
                val adapter = arg1 as BindingAdapter?
                val conversations = arg2 as List<Conversation>?
                if (messageFragment!!.isResumed) {
                    // Nothing happens unless the fragment is resumed and the adapter has models;
                    // in that case the posted conversations are dropped, not queued.
                    val models = adapter!!.models
                    if (models != null) {
                        // Only MessageConversation models take part, so any other model types are
                        // absent from the list later passed to updateConversationList.
                        val existing = ArrayList<MessageConversation>()
                        for (model in models) {
                            if (model is MessageConversation) {
                                existing.add(model)
                            }
                        }
                        // Entries the fragment reports as self conversations are dropped. If any
                        // were dropped, changed starts true, so the list is republished even when
                        // no incoming conversation alters it.
                        val kept = ArrayList<MessageConversation>()
                        for (item in existing) {
                            if (!messageFragment.isSelfConversation(item)) {
                                kept.add(item)
                            }
                        }
                        val updated = ArrayList<MessageConversation>(kept)
                        var changed = updated.size != existing.size
                        // A null conversation list counts as empty, so then only the
                        // self-conversation filtering can trigger an update.
                        for (conversation in conversations ?: emptyList()) {
                            // Conversations without a targetId, or of any type other than private
                            // or group, are skipped.
                            val targetId = conversation.targetId ?: continue
                            val type = when (conversation.conversationType) {
                                Conversation.ConversationType.PRIVATE -> "private"
                                Conversation.ConversationType.GROUP -> "group"
                                else -> continue
                            }
                            // A private conversation whose id the fragment reports as self deletes
                            // the local entry and is never added to the list.
                            if (type == "private" && messageFragment.isSelfId(targetId)) {
                                messageFragment.removeLocalConversation(targetId)
                                continue
                            }
                            var preview = messageFragment.getMessagePreview(conversation.latestMessage)
                            val sentTime = conversation.sentTime
                            // A sentTime of 0 or less counts as missing: sentAt is null and the
                            // existing updatedAt values are kept.
                            val sentAt: Long? = if (sentTime <= 0L) null else sentTime
                            var unreadCount = conversation.unreadMessageCount
                            // Negative unread counts become 0; for example, -1 becomes 0.
                            if (unreadCount < 0) {
                                unreadCount = 0
                            }
                            // Linear search for an entry with the same type (ignoring case) and
                            // the same targetId; index stays -1 when there is none.
                            var index = -1
                            var position = 0
                            for (item in updated) {
                                if (item.type.equals(type, ignoreCase = true) && item.targetId == targetId) {
                                    index = position
                                    break
                                }
                                position++
                            }
                            if (index >= 0) {
                                val current = updated[index]
                                // To merge into an existing entry, the unread count goes through
                                // clampUnreadCount and updatedAt only moves forward. For example,
                                // an old value of 1000 and a new one of 900 keeps 1000. A blank
                                // preview keeps the old preview.
                                val clampedUnread = MessagePageFragment.clampUnreadCount(type, targetId, current, unreadCount)
                                val updatedAt = if (sentAt != null) {
                                    Math.max(current.updatedAt, sentAt)
                                } else {
                                    current.updatedAt
                                }
                                if (preview.isBlank()) {
                                    preview = current.preview
                                }
                                val copy = current.copy(unreadCount = clampedUnread, updatedAt = updatedAt, preview = preview)
                                // A copy equal to the current entry means nothing changed, so
                                // continue skips the write and leaves changed as it was.
                                if (copy == current) {
                                    continue
                                }
                                updated[index] = copy
                            } else {
                                val added: MessageConversation?
                                if (type == "group") {
                                    val cached = MessageConversationCache.find("group", targetId)
                                    if (cached != null && !GroupPrefStore.isHidden(cached.id)) {
                                        val updatedAt = if (sentAt != null) {
                                            Math.max(cached.updatedAt, sentAt)
                                        } else {
                                            cached.updatedAt
                                        }
                                        if (preview.isBlank()) {
                                            preview = cached.preview
                                        }
                                        added = cached.copy(unreadCount = unreadCount, updatedAt = updatedAt, preview = preview)
                                    } else {
                                        added = null
                                    }
                                } else if (messageFragment.isSelfId(targetId)) {
                                    messageFragment.removeLocalConversation(targetId)
                                    added = null
                                } else {
                                    // A new private entry needs a numeric targetId: "abc" yields
                                    // null and is skipped, as is a user hidden in GroupPrefStore.
                                    val userId = targetId.toLongOrNull()
                                    if (userId != null && !GroupPrefStore.isPrivateHidden(userId)) {
                                        val userInfo = conversation.latestMessage?.userInfo
                                        var name = userInfo?.name ?: ""
                                        // When the latest message carries no name or a blank one,
                                        // targetId is used as the display name; a missing portrait
                                        // URI becomes an empty string.
                                        if (name.isBlank()) {
                                            name = targetId
                                        }
                                        val portrait = userInfo?.portraitUri?.toString() ?: ""
                                        // With no usable sent time, a new private entry gets
                                        // timestamp 0.
                                        val timestamp = sentAt ?: 0L
                                        added = MessageConversation(userId, "private", targetId, name, portrait, unreadCount, timestamp, preview)
                                    } else {
                                        added = null
                                    }
                                }
                                if (added == null) {
                                    continue
                                }
                                updated.add(added)
                            }
                            // Reached only after an entry is replaced or appended; every skipped
                            // conversation leaves changed unchanged.
                            changed = true
                        }
                        // The fragment and the cache are updated only when something changed, and
                        // both receive the same new list instance.
                        if (changed) {
                            val immutableList = updated.toMutableList()
                            messageFragment.updateConversationList(immutableList)
                            MessageConversationCache.update(immutableList)
                        }
                    }
                }
            }
            19 -> NavigationClient.b(target as NavigationClient?, arg1 as String?, arg2 as String?)
            // Logs completion, then removes the future from the tracker's pending list;
            // List.remove drops only the first equal element and does nothing if the future is
            // absent.
            20 -> {
                val requestTracker = target as RequestTracker?
                val captureSessionHolder = arg1 as CaptureSessionHolder?
                val pendingFuture = arg2 as FutureResult<*>?
                Log.d("RequestMonitor", "RequestListener $captureSessionHolder done $requestTracker")
                (requestTracker!!.pendingRequests as MutableList<Any?>).remove(pendingFuture)
            }
            21 -> RtsLogUploadManager.a(target as RtsLogUploadManager?, arg1 as File?, arg2 as CountDownLatch?)
            22 -> ServerSideAdInsertionMediaSource.a(target as ServerSideAdInsertionMediaSource?, arg1 as AdStateMap<*, *>?, arg2 as Timeline?)
            23 -> (target as TinyDataStore?)!!.applyEntry(arg1 as TinyDataKey?, arg2 as Map.Entry<*, *>?)
            // Handles a new surface request. Any previous request is cancelled first. If
            // skipNextRequest is set, this request is declined and the flag is cleared, so only
            // one request is skipped. Otherwise the request is stored and completed at once when
            // possible. Failing that, the SurfaceView is resized and the code waits for a new
            // surface.
            24 -> {
                val surfaceViewRequest = target as SurfaceViewRequest?
                val surfaceRequest = arg1 as SurfaceRequest?
                val readyListener = arg2 as SurfaceReadyListener?
                val surfaceCallback = surfaceViewRequest!!.surfaceCallback
                surfaceCallback.cancelPreviousRequest()
                if (surfaceCallback.skipNextRequest) {
                    surfaceCallback.skipNextRequest = false
                    // After declining, the request's completion is completed with null.
                    surfaceRequest!!.willNotProvideSurface()
                    surfaceRequest.completion.complete(null)
                } else {
                    surfaceCallback.surfaceRequest = surfaceRequest
                    surfaceCallback.readyListener = readyListener
                    val size = surfaceRequest!!.resolution
                    surfaceCallback.targetSize = size
                    // surfaceProvided is cleared before tryToComplete checks the newly stored
                    // request.
                    surfaceCallback.surfaceProvided = false
                    if (!surfaceCallback.tryToComplete()) {
                        ResultUtils.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                        // setFixedSize asks the holder for a surface at the requested resolution,
                        // for example 1920x1080; completion then waits until that surface is
                        // created.
                        surfaceCallback.owner.surfaceView.holder.setFixedSize(size!!.width, size.height)
                    }
                }
            }
            25 -> Util.c(target as FutureResult<*>?, arg1 as SettableResult<*>?, arg2 as AsyncTransform<*, *>?)
            // arg2 is forwarded uncast to the helper.
            26 -> Util.a(target as SettableResult<*>?, arg1 as Runnable?, arg2)
            27 -> VideoRendererEventListener.EventDispatcher.h(
                target as VideoRendererEventListener.EventDispatcher?,
                arg1 as Format?,
                arg2 as DecoderReuseEvaluation?
            )
            else -> {
                // Every case value not listed above ends here. On an active camera, the requested
                // zoom ratio is applied and the session refreshed. Otherwise the zoom ratio is
                // reset to 1.0, the new state is published, and the callback fails.
                val cameraCaptureHolder = target as CameraCaptureHolder?
                val cameraCallback = arg1 as CameraCallback?
                val zoomState = arg2 as ZoomState?
                if (cameraCaptureHolder!!.isActive) {
                    (cameraCaptureHolder.zoomStrategy as ZoomStrategy).applyZoomRatio(zoomState!!.zoomRatio, cameraCallback)
                    (cameraCaptureHolder.cameraControl as CameraController).updateSession()
                } else {
                    val zoomRatioState = cameraCaptureHolder.zoomRatioState as ZoomRatioState
                    // The reset and the snapshot happen under one lock, so no other code
                    // synchronizing on zoomRatioState can change the ratio between them.
                    val snapshot = synchronized(zoomRatioState) {
                        zoomRatioState.setZoomRatio(1.0f)
                        ZoomState.from(zoomRatioState)
                    }
                    // Zoom observers see the 1.0 snapshot before the callback is failed.
                    cameraCaptureHolder.notifyZoom(snapshot)
                    cameraCallback!!.fail(CameraControlException("Camera is not active."))
                }
            }
        }
    }
}
