/*
 * Routes callbacks from many library and app interfaces into one class. Each instance holds a
 * target object, and most methods either forward the call to that target or pass it to a static
 * helper that takes it. Each method casts target to the type it expects, so an instance only works
 * for the interfaces that match its target's type; a mismatch throws ClassCastException at the
 * cast. Only onResult reads kind, switching on it to pick which screen's result handling runs.
 * Three of those branches share one pattern: read captcha fields from the returned Intent, store
 * them on the activity, then take, clear and run a pending action once the data checks valid.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.FocusFinderCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutputProvider;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.RankingDataComparator;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;

import coil3.EventListener;
import coil3.ImageLoader;
import coil3.request.ImageRequest;

import com.airbnb.lottie.L;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.hlim.huil0505.R;
import com.dorvetor.hl.data.GeetestValidateData;
import com.dorvetor.hl.databinding.ActivityDynamicDetailBinding;
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity;
import com.dorvetor.hl.ui.login.LoginActivity;
import com.dorvetor.hl.ui.mine.CancelAccountActivity;
import com.dorvetor.hl.ui.mine.PhoneChangeActivity;
import com.dorvetor.hl.ui.mine.ProfileEditActivity;
import com.dorvetor.hl.ui.social.GroupInfoActivity;
import com.dorvetor.hl.ui.social.GroupManageActivity;
import com.dorvetor.hl.ui.social.GroupNoticeActivity;
import com.dorvetor.hl.viewmodel.MineViewModel;
import com.dorvetor.tybase.utils.AppExtKt;

import io.rong.imlib.ConnectionService;
import io.rong.imlib.NativeClient;
import io.rong.imlib.NativeObject;

import java.io.File;
import java.util.List;

import kotlinx.serialization.json.Json;

public final class CallbackAdapter implements AudioCapabilitiesReceiver.Listener, RankingDataComparator.InvalidationListener, ViewAction, ByteArrayDataSource.UriResolver, ResultCallback, NativeObject.PostQueryCallback, DefaultTrackSelector.TrackInfo.Factory, DrmSessionManagerProvider, RequirementsWatcher.Listener, InsetsListener, BinarySearchSeeker.SeekTimestampConverter, FocusFinderCompat.UserSpecifiedFocusComparator.NextFocusGetter, ReorderingBufferQueue.OutputConsumer, WorkItemListener, EventListener.Factory, UpdateListener, LottieNetworkCacheProvider, PairFunction, ValueFunction, FutureFunction, ApplyFunction, CacheWriter.ProgressListener {
    // Selects which callback body runs; one class backs several callbacks.
    public final int kind;
    /**
     * Object that every callback acts on; its runtime type must match the interface being invoked,
     * and no method checks it for null.
     */
    public final Object target;

    /**
     * Stores both values unchanged and validates neither, so a wrong target and kind pairing fails
     * only when a callback casts target.
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.media3.container.ReorderingBufferQueue.OutputConsumer
    public final void consume(long j, ParsableByteArray parsableByteArray) {
        // Hands the extractor in target, the timestamp and the buffer to its static method c
        // exactly as received.
        FragmentedMp4Extractor.c((FragmentedMp4Extractor) this.target, j, parsableByteArray);
    }

    @Override // io.rong.imlib.NativeObject.PostQueryCallback
    public final void OnQueryComplete(final int i) {
        // The int result is not inspected here; it goes with the callback in target to
        // ConnectionService.b.
        ConnectionService.b((NativeClient.OperationCallback) this.target, i);
    }

    @Override // unnamed.UpdateListener
    public final void onUpdate(UpdateEvent event) {
        ((LightListener) this.target).onUpdate(event);
    }

    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final List create(int i, TrackGroup group, int[] iArr) {
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.target;
        // Returns whatever DefaultTrackSelector.b builds from the stored Parameters and the group
        // arguments; no filtering is added here.
        return DefaultTrackSelector.b(parameters, i, group, iArr);
    }

    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long j) {
        // Maps a time in microseconds to a sample number using the FLAC metadata in target, which
        // gives the binary search seeker its target values.
        return ((FlacStreamMetadata) this.target).getSampleNumber(j);
    }

    @Override // unnamed.WorkItemListener
    public final void onWorkItem(WorkItem item) {
        WorkTracker tracker = (WorkTracker) this.target;
        // activeCount is raised while holding the tracker's lock, and before processing starts;
        // process itself runs outside the lock.
        synchronized (tracker.lock) {
            tracker.activeCount++;
        }
        tracker.process(item);
    }

    @Override // unnamed.ViewAction
    public final boolean perform(View view) {
        int e = BottomSheetDragHandleView.e;
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        BottomSheetBehavior bottomSheetBehavior = bottomSheetDragHandleView.a;
        // With no behavior attached, nothing changes and false is returned, so the click is
        // reported as unhandled.
        if (bottomSheetBehavior != null) {
            // 6 is the fallback value, and the branches below may replace it.
            int i = 6;
            boolean skipHalfExpanded = bottomSheetBehavior.b;
            int state = bottomSheetBehavior.N;
            // If N is 4, the result is 3 when b is set and otherwise stays 6. If N is 3, the
            // result is 4 when b is set and otherwise stays 6. Any other N ignores the behavior's
            // flag and uses the handle view's own b instead: 3 when set, 4 when clear.
            if (state == 4) {
                if (skipHalfExpanded) {
                    i = 3;
                }
            } else if (state == 3) {
                if (skipHalfExpanded) {
                    i = 4;
                }
            } else if (!bottomSheetDragHandleView.b) {
                i = 4;
            } else {
                i = 3;
            }
            // The chosen value goes to K, and true is returned whenever a behavior exists, even if
            // the value matches the current N.
            bottomSheetBehavior.K(i);
            return true;
        }
        return false;
    }

    @Override // androidx.compose.ui.platform.FocusFinderCompat.UserSpecifiedFocusComparator.NextFocusGetter
    public final View get(View view, View view2) {
        // Next-focus lookup is passed to the FocusFinderCompat instance in target, with both views
        // unchanged.
        return FocusFinderCompat.a((FocusFinderCompat) this.target, view, view2);
    }

    @Override // com.airbnb.lottie.network.LottieNetworkCacheProvider
    public final File getCacheDir() {
        // target must be a Context here; the directory comes from L.a called with it.
        return L.a((Context) this.target);
    }

    /**
     * Any invalidation of the ranking comparator invalidates the whole preload manager held in
     * target.
     */
    @Override // androidx.media3.exoplayer.source.preload.RankingDataComparator.InvalidationListener
    public final void onRankingDataComparatorInvalidated() {
        ((BasePreloadManager) this.target).invalidate();
    }

    @Override // androidx.media3.exoplayer.drm.DrmSessionManagerProvider
    public final DrmSessionManager get(MediaItem mediaItem) {
        DrmSessionManager drmSessionManager = (DrmSessionManager) this.target;
        // The DrmSessionManager in target is passed to DownloadHelper.c with the media item, and
        // its return value is used as the provider's answer.
        return DownloadHelper.c(drmSessionManager, mediaItem);
    }

    @Override // unnamed.InsetsListener
    public final WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        // Lifts layoutInput and pads rvDetail by the part of the type-8 bottom inset that exceeds
        // the bottom inset of mask 519.
        DynamicDetailActivity dynamicDetailActivity = (DynamicDetailActivity) this.target;
        Json json = DynamicDetailActivity.json;
        InsetsImpl insetsImpl = insets.impl;
        InsetValues systemBarInsets = insetsImpl.getInsets(519);
        int navBarHeight = systemBarInsets.bottom;
        InsetValues imeInsets = insetsImpl.getInsets(8);
        boolean imeVisible = insetsImpl.isVisible(8);
        int i = imeInsets.bottom;
        // Example: a mask-519 bottom of 48 and a visible type-8 bottom of 300 give 252.
        // layoutInput then moves up 252 px, rvDetail gets 252 bottom padding and v gets none. When
        // type 8 is not visible, the result is 0 and v is padded by 48 instead.
        int finalImeHeight = imeVisible ? i - navBarHeight : 0;
        // Clamps the value so that a type-8 inset smaller than the bottom inset, for example 30
        // against 48, gives 0 rather than a downward shift or negative padding.
        if (finalImeHeight < 0) {
            finalImeHeight = 0;
        }
        // While type 8 is visible, v drops its bottom padding because finalImeHeight already
        // leaves out navBarHeight; this avoids counting that height twice.
        v.setPadding(0, 0, 0, imeVisible ? 0 : navBarHeight);
        ((ActivityDynamicDetailBinding) dynamicDetailActivity.getBinding()).layoutInput.setTranslationY(-(float) finalImeHeight);
        ((ActivityDynamicDetailBinding) dynamicDetailActivity.getBinding()).rvDetail.setPadding(0, 0, 0, finalImeHeight);
        // The insets are returned unchanged, so this listener does not consume them.
        return insets;
    }

    @Override // androidx.media3.exoplayer.scheduler.RequirementsWatcher.Listener
    public final void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int i) {
        // Each change in requirement state is passed, with the watcher, to DownloadManager.a for
        // the manager in target.
        DownloadManager.a((DownloadManager) this.target, requirementsWatcher, i);
    }

    @Override // unnamed.PairFunction
    public final Object combine(Object obj, Object obj1) {
        // The second argument must be a List, or the cast throws ClassCastException. The first
        // argument is bound with source.mapper into a BoundMapper that ListUtils.mapAll applies to
        // that list.
        BatchSource source = (BatchSource) this.target;
        List list = (List) obj1;
        return ListUtils.mapAll(list, new BoundMapper(source.mapper, obj));
    }

    @Override // unnamed.ResultCallback
    public final void onResult(Object obj) {
        // Each case casts target to one activity and obj to ActivityOutcome; only the default
        // branch expects a Uri instead.
        switch (this.kind) {
            case 4:
                CancelAccountActivity cancelAccountActivity = (CancelAccountActivity) this.target;
                ActivityOutcome activityResult = (ActivityOutcome) obj;
                int i2 = CancelAccountActivity.DEFAULT_MODE;
                // -1 equals Activity.RESULT_OK. Any other code drops the pending action without
                // running it and shows no message.
                if (activityResult.resultCode != -1) {
                    cancelAccountActivity.pendingAction = null;
                } else {
                    Intent intent = activityResult.data;
                    if (intent != null) {
                        // Each of the five extras falls back to an empty string when absent, so
                        // GeetestValidateData never receives null; whether empty values pass is
                        // decided by isValid.
                        String stringExtra = intent.getStringExtra("extra_geetest_captcha_id");
                        if (stringExtra == null) {
                            stringExtra = "";
                        }
                        String str = stringExtra;
                        String stringExtra2 = intent.getStringExtra("extra_geetest_lot_number");
                        if (stringExtra2 == null) {
                            stringExtra2 = "";
                        }
                        String str2 = stringExtra2;
                        String stringExtra3 = intent.getStringExtra("extra_geetest_pass_token");
                        if (stringExtra3 == null) {
                            stringExtra3 = "";
                        }
                        String str3 = stringExtra3;
                        String stringExtra4 = intent.getStringExtra("extra_geetest_gen_time");
                        if (stringExtra4 == null) {
                            stringExtra4 = "";
                        }
                        String str4 = stringExtra4;
                        String stringExtra5 = intent.getStringExtra("extra_geetest_captcha_output");
                        String str5 = stringExtra5 != null ? stringExtra5 : "";
                        GeetestValidateData geetestValidateData = new GeetestValidateData(str, str2, str3, str4, str5);
                        cancelAccountActivity.geetestValidateData = geetestValidateData;
                        // The pending action is read and cleared before validity is checked. It
                        // therefore runs at most once per result, and it is dropped even when
                        // validation fails.
                        final PendingAction pendingAction = cancelAccountActivity.pendingAction;
                        cancelAccountActivity.pendingAction = null;
                        if (geetestValidateData.isValid()) {
                            if (pendingAction != null) {
                                pendingAction.invoke();
                            }
                        } else {
                            AppExtKt.showToast(ResourceUtils.getString(R.string.loginactivity_code_text_1));
                        }
                    } else {
                        // An OK result with no Intent is treated like a failure: the action is
                        // cleared and no message is shown.
                        cancelAccountActivity.pendingAction = null;
                    }
                }
                break;
            case 13:
                final GroupInfoActivity groupInfoActivity = (GroupInfoActivity) this.target;
                ActivityOutcome it = (ActivityOutcome) obj;
                int i5 = GroupInfoActivity.DEFAULT_VALUE;
                // Only an OK result reloads the group data; 100 is passed to requestGroupData as
                // given.
                if (it.resultCode == -1) {
                    groupInfoActivity.requestGroupData(100);
                }
                break;
            case 14:
                final GroupManageActivity groupManageActivity = (GroupManageActivity) this.target;
                ActivityOutcome activityResult2 = (ActivityOutcome) obj;
                int i7 = GroupManageActivity.DEFAULT_VALUE;
                // Passes success on to this screen's own caller by setting -1 as its result, with
                // no data Intent attached.
                if (activityResult2.resultCode == -1) {
                    groupManageActivity.setResult(-1);
                }
                break;
            case 15:
                GroupNoticeActivity groupNoticeActivity = (GroupNoticeActivity) this.target;
                ActivityOutcome activityResult3 = (ActivityOutcome) obj;
                int i9 = GroupNoticeActivity.DEFAULT_VALUE;
                // On success, this sets the same result for its caller and also reloads the notice
                // data on this screen.
                if (activityResult3.resultCode == -1) {
                    groupNoticeActivity.setResult(-1);
                    groupNoticeActivity.requestNoticeData();
                }
                break;
            case 20:
                final LoginActivity loginActivity = (LoginActivity) this.target;
                ActivityOutcome activityResult4 = (ActivityOutcome) obj;
                int i10 = LoginActivity.NONE;
                // Unlike kinds 4 and 25, a non-OK result here shows a toast as well as clearing
                // the pending action, and a missing Intent below does the same.
                if (activityResult4.resultCode != -1) {
                    loginActivity.pendingAction = null;
                    AppExtKt.showToast(ResourceUtils.getString(R.string.loginactivity_code_text_1));
                } else {
                    Intent intent2 = activityResult4.data;
                    if (intent2 != null) {
                        String stringExtra6 = intent2.getStringExtra("extra_geetest_captcha_id");
                        if (stringExtra6 == null) {
                            stringExtra6 = "";
                        }
                        String str6 = stringExtra6;
                        String stringExtra7 = intent2.getStringExtra("extra_geetest_lot_number");
                        if (stringExtra7 == null) {
                            stringExtra7 = "";
                        }
                        String str7 = stringExtra7;
                        String stringExtra8 = intent2.getStringExtra("extra_geetest_pass_token");
                        if (stringExtra8 == null) {
                            stringExtra8 = "";
                        }
                        String str8 = stringExtra8;
                        String stringExtra9 = intent2.getStringExtra("extra_geetest_gen_time");
                        if (stringExtra9 == null) {
                            stringExtra9 = "";
                        }
                        String str9 = stringExtra9;
                        String stringExtra10 = intent2.getStringExtra("extra_geetest_captcha_output");
                        String str10 = stringExtra10 != null ? stringExtra10 : "";
                        GeetestValidateData geetestValidateData2 = new GeetestValidateData(str6, str7, str8, str9, str10);
                        loginActivity.geetestValidateData = geetestValidateData2;
                        // pendingTarget becomes verifiedTarget as soon as data arrives, before
                        // isValid runs, so it is promoted even when validation then fails.
                        loginActivity.verifiedTarget = loginActivity.pendingTarget;
                        final ResultProvider resultProvider2 = loginActivity.pendingAction;
                        loginActivity.pendingAction = null;
                        if (geetestValidateData2.isValid()) {
                            if (resultProvider2 != null) {
                                resultProvider2.invoke();
                            }
                        } else {
                            // Invalid data shows a different string from the one used for a non-OK
                            // result or a missing Intent.
                            AppExtKt.showToast(ResourceUtils.getString(R.string.geetestcaptchaactivity_code_text_5));
                        }
                    } else {
                        loginActivity.pendingAction = null;
                        AppExtKt.showToast(ResourceUtils.getString(R.string.loginactivity_code_text_1));
                    }
                }
                break;
            case 25:
                PhoneChangeActivity phoneChangeActivity = (PhoneChangeActivity) this.target;
                ActivityOutcome activityResult5 = (ActivityOutcome) obj;
                int i14 = PhoneChangeActivity.REQUEST_CODE;
                // Behaves like kind 4: a non-OK result or a missing Intent clears the action
                // silently, and only invalid data shows a toast.
                if (activityResult5.resultCode != -1) {
                    phoneChangeActivity.pendingAction = null;
                } else {
                    Intent intent3 = activityResult5.data;
                    if (intent3 != null) {
                        String stringExtra11 = intent3.getStringExtra("extra_geetest_captcha_id");
                        if (stringExtra11 == null) {
                            stringExtra11 = "";
                        }
                        String str11 = stringExtra11;
                        String stringExtra12 = intent3.getStringExtra("extra_geetest_lot_number");
                        if (stringExtra12 == null) {
                            stringExtra12 = "";
                        }
                        String str12 = stringExtra12;
                        String stringExtra13 = intent3.getStringExtra("extra_geetest_pass_token");
                        if (stringExtra13 == null) {
                            stringExtra13 = "";
                        }
                        String str13 = stringExtra13;
                        String stringExtra14 = intent3.getStringExtra("extra_geetest_gen_time");
                        if (stringExtra14 == null) {
                            stringExtra14 = "";
                        }
                        String str14 = stringExtra14;
                        String stringExtra15 = intent3.getStringExtra("extra_geetest_captcha_output");
                        String str15 = stringExtra15 != null ? stringExtra15 : "";
                        GeetestValidateData geetestValidateData3 = new GeetestValidateData(str11, str12, str13, str14, str15);
                        phoneChangeActivity.geetestValidateData = geetestValidateData3;
                        // Taken and cleared before the validity check, so a failed check also
                        // discards the action.
                        final ResultProvider resultProvider3 = phoneChangeActivity.pendingAction;
                        phoneChangeActivity.pendingAction = null;
                        if (geetestValidateData3.isValid()) {
                            if (resultProvider3 != null) {
                                resultProvider3.invoke();
                            }
                        } else {
                            AppExtKt.showToast(ResourceUtils.getString(R.string.loginactivity_code_text_1));
                        }
                    } else {
                        phoneChangeActivity.pendingAction = null;
                    }
                }
                break;
            default:
                // Every kind not listed above lands here and treats target as ProfileEditActivity
                // and obj as a Uri; a null Uri starts no upload.
                ProfileEditActivity profileEditActivity = (ProfileEditActivity) this.target;
                Uri uri = (Uri) obj;
                int i15 = ProfileEditActivity.REQUEST_CODE;
                if (uri != null) {
                    ((MineViewModel) profileEditActivity.getViewModel()).uploadLocalAvatar(profileEditActivity, uri);
                }
                break;
        }
    }

    @Override // unnamed.FutureFunction
    public final FutureResult apply(Object obj) {
        // Whatever the producer in target returns is cast to FutureResult, and a value of any
        // other type throws ClassCastException here.
        return (FutureResult) ((FutureProducer) this.target).invoke(obj);
    }

    @Override // coil3.EventListener.Factory
    public final EventListener create(ImageRequest request) {
        // A listener is built per request from the EventListener in target through
        // ImageLoader.Builder.a.
        return ImageLoader.Builder.a((EventListener) this.target, request);
    }

    @Override // androidx.media3.datasource.cache.CacheWriter.ProgressListener
    public final void onProgress(long j, long j2, long j3) {
        // The three values from the cache writer go straight to ProgressiveDownloader.a, together
        // with the downloader in target.
        ProgressiveDownloader.a((ProgressiveDownloader) this.target, j, j2, j3);
    }

    /**
     * New audio capabilities are passed straight to the output provider in target.
     */
    @Override // androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver.Listener
    public final void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        ((AudioTrackAudioOutputProvider) this.target).onAudioCapabilitiesChanged(audioCapabilities);
    }

    @Override // androidx.media3.datasource.ByteArrayDataSource.UriResolver
    public final byte[] resolve(Uri uri) {
        // target is a byte array supplied at construction; ByteArrayDataSource.b receives it
        // together with the requested Uri.
        byte[] bArr = (byte[]) this.target;
        return ByteArrayDataSource.b(bArr, uri);
    }

    @Override // unnamed.ValueFunction
    public final Object applyValue(Object obj) {
        // The producer's result is cast to ProducedValue before being returned as Object, so a
        // value of any other type fails at this cast.
        return (ProducedValue) ((ValueProducer) this.target).invoke(obj);
    }

    @Override // unnamed.ApplyFunction
    public final boolean onCommitContent(CommittedContent content, int i, Bundle bundle) {
        // Turns content committed from an input method into a receive-content call on the
        // AppCompatEditText in target. Read permission is requested first when flag 1 is set, and
        // the content info is passed on in the extras.
        AppCompatEditText appCompatEditText = (AppCompatEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // Flag 1 asks for read permission on the committed content URI.
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                content.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // A failed permission request rejects the commit by returning false before any
                // content is delivered.
                return false;
            }
            Parcelable parcelable = (Parcelable) content.impl.getInputContentInfo();
            // The caller's Bundle is copied rather than changed, so adding the content-info key
            // leaves the original extras as they were; a null Bundle gets a fresh one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        CommittedContentImpl impl = content.impl;
        // The ClipData holds one item, the content URI, described by the content's description.
        ClipData clipData = new ClipData(impl.getDescription(), new ClipData.Item(impl.getContentUri()));
        // Source 2 marks the content as coming from the input method.
        ContentBuilder builder;
        // API 31 and above use the platform-backed builder. Earlier versions set the same clip and
        // source directly on the compat builder's fields.
        if (sdkInt >= 31) {
            builder = new PlatformContentBuilder(clipData, 2);
        } else {
            CompatContentBuilder compatBuilder = new CompatContentBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(impl.getLinkUri());
        // bundle may still be null here when the flag branch did not run, and it is passed on as
        // it is.
        builder.setExtras(bundle);
        // Returns true only when performReceiveContent returns null; any non-null result reports
        // the commit as not handled.
        return ViewCompatHelper.performReceiveContent(appCompatEditText, builder.build()) == null;
    }
}
