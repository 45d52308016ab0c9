/*
 * Packs a numeric kind and two objects so that one Runnable type can carry many different deferred
 * actions. run() casts target and payload to the types that kind expects and performs that action.
 * Kinds 0 to 28 each have their own case, and every other value falls to the default, which treats
 * the pair as a dual-surface processor and a surface request. If a kind is paired with objects of
 * the wrong types, a ClassCastException is thrown when run() executes, not at construction. No
 * state is kept beyond the three final fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Timeline;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.android.material.textfield.TextInputLayout;
import com.hlim.huil0505.R;
import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.databinding.ActivityChatRoomBinding;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.hl.ui.social.ChatHistorySearchActivity;
import com.dorvetor.hl.ui.social.ChatRoomActivity;
import com.dorvetor.tybase.utils.AppStoreUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Runs one of several deferred tasks, chosen by {@code kind}, on the captured target and payload.
 */
public final class ActionRunnable implements Runnable{

    /**
     * Selects the branch of run(); any value outside 0 to 28, including negatives, runs the
     * default dual-surface branch.
     */
    public final int kind;

    /**
     * First argument of the chosen action; like payload, it is cast to the type its kind requires
     * only when run() executes.
     */
    public final Object target;
    public final Object payload;

    /**
     * Always uses kind 22, which computes the view's on-screen bounds into the rect; the helper
     * argument is never read and only selects this overload.
     */
    public ActionRunnable(TransitionHelper unused, View target, Rect payload) {
        this.kind = 22;
        this.target = target;
        this.payload = payload;
    }

    public ActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                AdsMediaSource.c((AdsMediaSource) obj, (Timeline) obj2);
                return;
            case 1:
                ((CollectionHandler) obj).handle((ImmutableCollectionBase) obj2);
                return;
            case 2:
                DispatchItem dispatchItem = (DispatchItem) obj;
                ((ItemReceiver) obj2).receive(dispatchItem);
                return;
            case 3:
                TaskTracker taskTracker = (TaskTracker) obj;
                Runnable runnable = (Runnable) obj2;
                // The finally block reports completion to the tracker even when the runnable
                // throws; the exception still propagates out of run().
                try {
                    runnable.run();
                    return;
                } finally {
                    taskTracker.onTaskFinished();
                }
            case 4:
                AppStoreUtils.installDownloadedApk((Context) obj, (File) obj2);
                return;
            case 5:
                AudioManagerCompat.a((Context) obj, (ConditionVariable) obj2);
                return;
            case 6:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) obj, (CodecParameters) obj2);
                return;
            case 7:
                AudioRendererEventListener.EventDispatcher.n((AudioRendererEventListener.EventDispatcher) obj, (String) obj2);
                return;
            case 8:
                BackgroundThreadStateHandler.a((BackgroundThreadStateHandler) obj, (StateCallback) obj2);
                return;
            case 9:
                CaptureController controller = (CaptureController) obj;
                FutureCompleter completer = (FutureCompleter) obj2;
                // The session update id is taken before the listener is created, so the listener
                // is tied to exactly that id.
                long sessionId = controller.nextSessionUpdateId();
                // The inner completer is wired by hand: it gets a cancellation future and the
                // CompleterFuture it completes, and its tag starts as a class before becoming a
                // readable description once registration succeeds.
                FutureCompleter innerCompleter = new FutureCompleter();
                innerCompleter.cancellationFuture = new PendingFuture();
                CompleterFuture completerFuture = new CompleterFuture(innerCompleter);
                innerCompleter.future = completerFuture;
                innerCompleter.tag = LayoutUtils.class;
                try {
                    controller.addCaptureResultListener(new SessionUpdateListener(sessionId, innerCompleter));
                    innerCompleter.tag = "waitForSessionUpdateId:" + sessionId;
                } catch (Exception e2) {
                    completerFuture.setException(e2);
                }
                // propagate hands the inner future's outcome to the caller's completer, using a
                // direct executor.
                FutureUtil.propagate(true, completerFuture, completer, ResourceUtils.directExecutor());
                return;
            case 10:
                CaptureController controller2 = (CaptureController) obj;
                CaptureListener captureListener = (CaptureListener) obj2;
                // The listener is removed from both the callback set and the executor map, so
                // neither keeps a stale entry.
                CaptureCallbackRegistry registry = controller2.captureCallbacks;
                ((HashSet) registry.callbacks).remove(captureListener);
                ((ArrayMap) registry.callbackExecutors).remove(captureListener);
                return;
            case 11:
                CaptureResultDispatcher dispatcher = (CaptureResultDispatcher) obj;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj2;
                // Listeners that return true are collected here and removed after the loop,
                // because removing from hashSet2 while iterating it would throw
                // ConcurrentModificationException. For example, with listeners A, B and C where
                // only B returns true, only B is removed.
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = (HashSet) dispatcher.listeners;
                Iterator<CaptureResultListener> it = hashSet2.iterator();
                while (it.hasNext()) {
                    CaptureResultListener next = it.next();
                    if (next.onCaptureResult(totalCaptureResult)) {
                        hashSet.add(next);
                    }
                }
                if (hashSet.isEmpty()) {
                    return;
                }
                hashSet2.removeAll(hashSet);
                return;
            case 12:
                ((SessionConfigHandler) obj).apply((CaptureSessionConfig) obj2);
                return;
            case 13:
                Surface releasedSurface = (Surface) obj;
                SurfaceTexture surfaceTexture = (SurfaceTexture) obj2;
                // The Surface built on the texture is released before the SurfaceTexture itself.
                releasedSurface.release();
                surfaceTexture.release();
                return;
            case 14:
                CameraHandle camera = (CameraHandle) obj;
                FutureCompleter completer2 = (FutureCompleter) obj2;
                MeteringSession meteringSession = camera.meteringSession;
                // Without a metering session the result is false; otherwise it is whether the
                // attach state lists that session's id as attached.
                if (meteringSession == null) {
                    completer2.set(false);
                    return;
                }
                String meteringId = CameraHandle.meteringSessionId(meteringSession);
                completer2.set(camera.attachState.isAttached(meteringId));
                return;
            case 15:
                CameraHandle camera2 = (CameraHandle) obj;
                String useCaseGroupLabel = (String) obj2;
                camera2.log("Use case " + useCaseGroupLabel + " INACTIVE", null);
                // An inactive use case keeps its entry while it is still attached; the entry is
                // dropped only when it is neither active nor attached.
                LinkedHashMap linkedHashMap = (LinkedHashMap) camera2.attachState.attachInfos;
                if (linkedHashMap.containsKey(useCaseGroupLabel)) {
                    AttachInfo attachInfo = (AttachInfo) linkedHashMap.get(useCaseGroupLabel);
                    attachInfo.active = false;
                    if (!attachInfo.attached) {
                        linkedHashMap.remove(useCaseGroupLabel);
                    }
                }
                // The session config is refreshed even when the label was not in the map.
                camera2.updateSessionConfig();
                return;
            case 16:
                ChatActivity this$0 = (ChatActivity) obj;
                ArrayList data = (ArrayList) obj2;
                int i2 = ChatActivity.DEFAULT_MODE;
                this$0.mergeIncomingMessages(data, true);
                return;
            case 17:
                ChatHistorySearchActivity this$02 = (ChatHistorySearchActivity) obj;
                List data2 = (List) obj2;
                // The result list replaces allItems entirely, and loading is cleared before
                // refreshList runs.
                ArrayList arrayList = this$02.allItems;
                arrayList.clear();
                arrayList.addAll(data2);
                this$02.loading = false;
                this$02.refreshList();
                return;
            case 18:
                ChatRoomActivity chatRoomActivity = (ChatRoomActivity) obj;
                String str = (String) obj2;
                HashSet hashSet3 = chatRoomActivity.sentKeys;
                ArrayList arrayList2 = chatRoomActivity.messages;
                // Only keys still pending in sentKeys are handled; remove returns false for
                // unknown or already handled keys, so a repeated key does nothing.
                if (!hashSet3.remove(str)) {
                    return;
                }
                // Linear search for the first message whose key equals str. For example, keys [k1,
                // k2, k3] with str k2 give index 1; no match leaves -1.
                Iterator it2 = arrayList2.iterator();
                int i3 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i3 = -1;
                        break;
                    } else if (ChatRoomActivity.messageKey((SocialChatMessage) it2.next()).equals(str)) {
                        break;
                    } else {
                        i3++;
                    }
                }
                if (i3 >= 0) {
                    // Only that row is redrawn, with the message as the change payload; nothing
                    // happens when the list has no adapter.
                    androidx.recyclerview.widget.RecyclerView.Adapter adapter = ((ActivityChatRoomBinding) chatRoomActivity.getBinding()).rvChat.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemChanged(i3, arrayList2.get(i3));
                        return;
                    }
                    return;
                }
                return;
            case 19:
                ChatRoomActivity chatRoomActivity2 = (ChatRoomActivity) obj;
                MessageRef messageRef = (MessageRef) obj2;
                String messageUid = messageRef.uid;
                ArrayList arrayList3 = chatRoomActivity2.messages;
                Iterator it3 = arrayList3.iterator();
                int i4 = 0;
                while (true) {
                    if (!it3.hasNext()) {
                        i4 = -1;
                        break;
                    }
                    SocialChatMessage socialChatMessage = (SocialChatMessage) it3.next();
                    long j = messageRef.sentTime;
                    // A message matches by uid when the ref's uid is not blank, or by sent time
                    // when that time is positive. For example, a blank uid with sentTime 0 can
                    // never match, so i4 ends at -1.
                    if ((!StringUtils.isBlank(messageUid) && ObjectChecks.areEqual(socialChatMessage.getMessageUid(), messageUid))
                            || (j > 0 && socialChatMessage.getSentTime() == j)) {
                        break;
                    }
                    i4++;
                }
                if (i4 >= 0) {
                    // Only the first match is removed, after which the empty state and the mention
                    // button are updated for the shorter list.
                    arrayList3.remove(i4);
                    ChatRoomActivity.updateEmptyState(chatRoomActivity2, !arrayList3.isEmpty(), null, 2);
                    chatRoomActivity2.updateMentionButton();
                }
                // The conversation is reloaded whether or not a message was removed.
                chatRoomActivity2.listRefreshing = true;
                chatRoomActivity2.loadConversation();
                return;
            case 20:
                LifecycleActivity this_enableBackInvokedCallback = (LifecycleActivity) obj;
                BackDispatcher onBackPressedDispatcher = (BackDispatcher) obj2;
                // Adds a BackEventObserver, built from the dispatcher and the activity, to the
                // activity's lifecycle.
                this_enableBackInvokedCallback.getLifecycle().a(new BackEventObserver(0, onBackPressedDispatcher, this_enableBackInvokedCallback));
                return;
            case 21:
                DateInputWatcher this$03 = (DateInputWatcher) obj;
                String str2 = (String) obj2;
                TextInputLayout textInputLayout = this$03.textInputLayout;
                DateFormat dateFormat = this$03.dateFormat;
                Context context = textInputLayout.getContext();
                String string = context.getString(R.string.mtrl_picker_invalid_format);
                // Spaces in the pattern are replaced by char 160, the no-break space, which does
                // not allow a line break inside the pattern when the error wraps.
                String useFormat = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), new Object[]{str2.replace(' ', (char) 160)});
                // The example is today's date formatted with the watcher's dateFormat, with its
                // spaces replaced the same way.
                String example = String.format(context.getString(R.string.mtrl_picker_invalid_format_example), new Object[]{dateFormat.format(new Date(DateUtil.todayCalendar().getTimeInMillis())).replace(' ', (char) 160)});
                // The error has three lines (invalid-format message, expected pattern, example),
                // and onInvalidDate runs after it is set.
                textInputLayout.setError(string + '\n' + useFormat + '\n' + example);
                this$03.onInvalidDate();
                return;
            case 22:
                TransitionHelper.getBoundsOnScreen((View) obj, (Rect) obj2);
                return;
            case 23:
                androidx.fragment.app.g effectsController = (androidx.fragment.app.g) obj;
                ViewGroup viewGroup = (ViewGroup) obj2;
                // getClass() throws NullPointerException on a null object, so both arguments are
                // checked before any view is touched.
                effectsController.getClass();
                viewGroup.getClass();
                Iterator it4 = effectsController.c.iterator();
                while (it4.hasNext()) {
                    EffectInfo effectInfo = (EffectInfo) it4.next();
                    androidx.fragment.app.e0 operation = effectInfo.operation;
                    View view = operation.c.getView();
                    // Entries whose view is null are skipped; the rest are passed to
                    // ViewStateUtil.applyState with operation.a and the container.
                    if (view != null) {
                        ViewStateUtil.applyState(operation.a, view, viewGroup);
                    }
                }
                return;
            case 24:
                GlSurfaceProcessor this$04 = (GlSurfaceProcessor) obj;
                ProcessorOutput processorOutput = (ProcessorOutput) obj2;
                // The output surface is requested with a close callback bound to this processor
                // and output, registered with the renderer, then recorded in outputSurfaces under
                // its output.
                Surface outputSurface = processorOutput.getSurface(this$04.executor, new OutputCloseCallback(2, this$04, processorOutput));
                this$04.renderer.registerOutputSurface(outputSurface);
                this$04.outputSurfaces.put(processorOutput, outputSurface);
                return;
            case 25:
                GlSurfaceProcessor this$05 = (GlSurfaceProcessor) obj;
                SurfaceRequestHandle request = (SurfaceRequestHandle) obj2;
                this$05.inputCount++;
                GlRenderer renderer = this$05.renderer;
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                // The new SurfaceTexture is bound to the renderer's textureId and given the
                // requested resolution as its default buffer size; for example, a request of
                // 1280x720 yields 1280x720 buffers.
                SurfaceTexture surfaceTexture2 = new SurfaceTexture(renderer.textureId);
                Size size = request.resolution;
                surfaceTexture2.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture2);
                ProcessorExecutor processorExecutor = this$05.executor;
                // The cancellation listener is added before the surface is provided, both on the
                // processor's executor; frame-available events then go to this processor on its
                // handler.
                request.addCancellationListener(processorExecutor, new CancellationCallback(14, this$05, request));
                request.provideSurface(surface, processorExecutor, new InputSurfaceCloser(this$05, request, surfaceTexture2, surface));
                surfaceTexture2.setOnFrameAvailableListener(this$05, this$05.handler);
                return;
            case 26:
                DeferredSurface deferredSurface = (DeferredSurface) obj;
                String str3 = (String) obj2;
                try {
                    // get() blocks until the termination future completes; on success the shared
                    // USED_COUNT drops by one and the counts are logged.
                    deferredSurface.terminationFuture.get();
                    deferredSurface.printDebugCounts(DeferredSurface.USED_COUNT.decrementAndGet(), DeferredSurface.TOTAL_COUNT.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    // On failure, the warning includes the stack trace text passed in str3, and
                    // the exception thrown inside the lock reports closed and useCount as read
                    // while holding it.
                    ResultHelper.warn("DeferrableSurface", "Unexpected surface termination for " + deferredSurface + "\nStack Trace:\n" + str3);
                    synchronized (deferredSurface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferredSurface, deferredSurface.closed, Integer.valueOf(deferredSurface.useCount)), e);
                    }
                }
            case 27:
                DownloadHelper.b((DownloadHelper) obj, (IOException) obj2);
                return;
            case 28:
                DownloadHelper.e((DownloadHelper) obj, (DownloadHelper.Callback) obj2);
                return;
            default:
                // Reached for kind 29 and for any other unlisted kind.
                DualSurfaceProcessor dualProcessor = (DualSurfaceProcessor) obj;
                SurfaceRequestHandle request2 = (SurfaceRequestHandle) obj2;
                dualProcessor.inputCount++;
                DualGlRenderer dualRenderer = dualProcessor.renderer;
                boolean z = request2.primary;
                Size size2 = request2.resolution;
                GlChecks.checkInitialized(dualRenderer.initialized, true);
                GlChecks.checkGlThread(dualRenderer.glThread);
                // The request's primary flag picks the renderer's primary or secondary texture id,
                // and the new texture is stored in the matching field.
                SurfaceTexture surfaceTexture3 = new SurfaceTexture(!z ? dualRenderer.secondaryTextureId : dualRenderer.primaryTextureId);
                surfaceTexture3.setDefaultBufferSize(size2.getWidth(), size2.getHeight());
                Surface surface2 = new Surface(surfaceTexture3);
                request2.provideSurface(surface2, dualProcessor.executor, new DualInputCloser(dualProcessor, surfaceTexture3, surface2));
                if (z) {
                    dualProcessor.primaryTexture = surfaceTexture3;
                    return;
                }
                dualProcessor.secondaryTexture = surfaceTexture3;
                // Only the secondary texture gets a frame-available listener in this branch,
                // because the primary case returns before this line.
                surfaceTexture3.setOnFrameAvailableListener(dualProcessor, dualProcessor.handler);
                return;
        }
    }
}
