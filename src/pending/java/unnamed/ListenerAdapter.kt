/*
 * Implements many unrelated callback interfaces in one class. Each override casts target to the
 * type that callback needs and forwards the call to it. kind selects the branch only in onResult
 * (1 for QR scanning, anything else for the reset-password captcha) and in accept (8 or anything
 * else). The instance holds no state besides target and kind. A target that does not match the
 * invoked interface throws ClassCastException at call time.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.ts.SeiReader
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GeetestValidateData
import com.dorvetor.hl.ui.login.ResetPasswordActivity
import com.dorvetor.hl.ui.social.QrScanActivity
import com.dorvetor.tybase.utils.showToast
import io.rong.common.fwlog.IFwLogWriter
import io.rong.imlib.IHandler
import io.rong.imlib.RongCoreClientImpl
import io.rong.imlib.thread.IAction
import io.rong.imlib.url.StaticConfigManager
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

class ListenerAdapter(
    val target: Any?,
    val kind: Int,
) : ProgressiveMediaExtractor.Factory,
    ResultCallback,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    IFwLogWriter,
    ReorderingBufferQueue.OutputConsumer,
    ListenerSet.IterationFinishedEvent<Player.Listener>,
    IAction,
    Consumer<CuesWithTiming>,
    InsetsListener,
    EventListener.Factory,
    ImageAvailableListener {
    // 对应回调：InsetsListener.onApplyWindowInsets
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsHolder,
    ): WindowInsetsHolder? {
            // Casts target to that type and reads its fields b, c and d.
            val inset = target as androidx.core.view.insets.a
            val listeners = inset.b
            val typeMask = insets.impl

            // newPadding combines the visible insets for the two masks. newMargin combines the
            // same masks while ignoring visibility.
            val newPadding = EdgeInsets.combine(
                typeMask.getInsets(519), typeMask.getInsets(64),
            )
            val newMargin = EdgeInsets.combine(
                typeMask.getInsetsIgnoringVisibility(519), typeMask.getInsetsIgnoringVisibility(64),
            )
        // c and d are overwritten only when either combined value differs from the stored one.
        if (newPadding != inset.c || newMargin != inset.d) {
                inset.c = newPadding
                inset.d = newMargin
                val i = listeners.size - 1
                if (i >= 0) {
                    listeners[i]
                    RuntimeChecks.fail()
                    return null
                }
            }
        // If neither value changed, or the listener list is empty, the incoming insets are
        // returned unchanged.
        return insets
    }

    // 对应回调：ListenerSet.IterationFinishedEvent.invoke
    override fun invoke(
        listener: Player.Listener,
        flags: FlagSet,
    ) {
            SimpleBasePlayer.y(target as SimpleBasePlayer, listener, flags)
    }

    // 对应回调：ResultCallback.onResult
    override fun onResult(result: Any?) {
            // kind 1 handles a picked image Uri for QR scanning; any other kind handles a captcha
            // activity result.
            when (kind) {
                1 -> {
                    val ac = target as QrScanActivity
                    val uri = result as Uri?
                    if (uri == null) {
                        ac.resetScanState()
                        return
                    }
                    // Recognition runs in the activity's lifecycleScope, so it is cancelled when
                    // that lifecycle is destroyed.
                    ac.lifecycleScope.launch {
                            ac.recognizeQrCode(uri)
                        }
                }

                else -> {
                    val acResult =
                        target as ResetPasswordActivity
                    val captchaLauncher =
                        result as LaunchResult
                    // Only RESULT_OK with non-null data builds validation data; any missing extra
                    // becomes an empty string.
                    if (captchaLauncher.resultCode == Activity.RESULT_OK) {
                        val resultIntent = captchaLauncher.data
                        if (resultIntent != null) {
                            val validate =
                                GeetestValidateData(
                                    captchaId =
                                        resultIntent.getStringExtra("extra_geetest_captcha_id")
                                            .orEmpty(),
                                    lotNumber =
                                        resultIntent.getStringExtra("extra_geetest_lot_number")
                                            .orEmpty(),
                                    passToken =
                                        resultIntent.getStringExtra("extra_geetest_pass_token")
                                            .orEmpty(),
                                    genTime =
                                        resultIntent.getStringExtra("extra_geetest_gen_time")
                                            .orEmpty(),
                                    captchaOutput =
                                        resultIntent.getStringExtra("extra_geetest_captcha_output")
                                            .orEmpty(),
                                )
                            // validateData is stored even when isValid() is false.
                            acResult.validateData = validate
                            // The pending action is read and cleared before it runs, so it runs at
                            // most once; a later result finds it null.
                            val pendingAction = acResult.captchaLauncher
                            acResult.captchaLauncher = null
                            // A valid result runs the pending action. An invalid one shows a toast
                            // and drops the action.
                            if (validate.isValid()) {
                                pendingAction?.invoke()
                                return
                            }
                            R.string.loginactivity_code_text_1.getString().showToast()
                            return
                        }
                    }
                    // A cancelled result, or one without data, drops the pending action without
                    // running it.
                    acResult.captchaLauncher = null
                }
            }
    }

    // 对应回调：EventListener.Factory.create
    override fun create(call: Call): EventListener {
            return Util.a(target as EventListener, call)
    }

    // 对应回调：ProgressiveMediaExtractor.Factory.createProgressiveMediaExtractor
    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
            return ProgressiveMediaSource.Factory.a(
                target as ExtractorsFactory,
                playerId,
            )
    }

    // 对应回调：IFwLogWriter.write
    override fun write(level: Int, type: Int, tag: String?, message: String?, timestamp: Long, flag: Boolean) {
            RongCoreClientImpl.e(
                target as IHandler,
                level,
                type,
                tag,
                message,
                timestamp,
                flag,
            )
    }

    // 对应回调：TrackSelectionUtil.AdaptiveTrackSelectionFactory.createAdaptiveTrackSelection
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
            return RandomTrackSelection.Factory.a(
                target as RandomTrackSelection.Factory,
                definition,
            )
    }

    // 对应回调：ImageAvailableListener.onImageAvailable
    override fun onImageAvailable(reader: ImageSource) {
            // Only IllegalStateException from acquiring the image is caught and logged; other
            // exceptions propagate.
            val impl = target as ZslImageController
            try {
                val image = reader.acquireLatestImage()
                // A null image means nothing is ready, so nothing is enqueued.
                if (image != null) {
                    impl.imageBuffer.enqueue(image)
                }
            } catch (exception: IllegalStateException) {
                ResultUtils.logError(
                    "ZslControlImpl",
                    "Failed to acquire latest image IllegalStateException = " + exception.message,
                )
            }
    }

    // 对应回调：IAction.action
    override fun action() {
            StaticConfigManager.a(target as StaticConfigManager)
    }

    // 对应回调：Consumer.accept
    override fun accept(cues: CuesWithTiming) {
            // kind 8 forwards to SubtitleExtractor.a; any other kind needs target to be a
            // CueReceiver.
            when (kind) {
                8 -> SubtitleExtractor.a(target as SubtitleExtractor, cues)
                else -> (target as CueReceiver).onCues(cues)
            }
    }

    // 对应回调：ReorderingBufferQueue.OutputConsumer.consume (androidx.media3.container.ReorderingBufferQueue)
    override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
            // The timestamp and buffer are passed on unchanged, with target cast to SeiReader.
            SeiReader.a(
                target as SeiReader,
                presentationTimeUs,
                seiBuffer,
            )
    }
}
