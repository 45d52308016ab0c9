/*
 * Shared View.OnTouchListener whose final type field picks one of five behaviors, and whose target
 * is cast to the matching owner on every event, so a mismatched pair fails with
 * ClassCastException. Type 0 turns short single-finger taps on a camera preview into
 * focus-and-metering requests, and also feeds every event into ZoomHelper's pinch or stylus scale
 * tracking. Types 1 and 2 drive hold-to-talk voice recording for ChatActivity and
 * ChatRoomActivity. Type 3 maps drags on a contact index bar to section scrolling, and any other
 * type times successive UP events on the d object. Types 0 to 2 always consume the event.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;
import com.king.logx.LogX;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.dorvetor.hl.databinding.FragmentContactPageBinding;
import com.dorvetor.hl.ui.contact.ContactPageFragment;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.hl.ui.social.ChatRoomActivity;
import com.dorvetor.tybase.utils.AppExtKt;

public final class MultiTouchListener implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch: 0, 1, 2, 3, or anything else for the default branch.
     */
    public final int type;
    /**
     * Owner object for the branch; its runtime class must match type: SelectionState,
     * ChatActivity, ChatRoomActivity, ContactPageFragment, or the d class for the default branch.
     */
    public final Object target;

    public MultiTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, final MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                {
                    SelectionState selectionState = (SelectionState) this.target;
                    // Tap detection only looks at single-pointer events. There, getAction()
                    // carries no pointer index bits, so comparing it unmasked with DOWN (0), UP
                    // (1) and MOVE (2) works.
                    if (motionEvent.getPointerCount() == 1) {
                        int action = motionEvent.getAction();
                        if (action != 0) {
                            if (action != 1) {
                                // isTap is recomputed on each MOVE rather than latched, so a
                                // finger that wanders past the limit and comes back before lifting
                                // still counts as a tap.
                                if (action == 2) {
                                    float downX = selectionState.touchDownX;
                                    float downY = selectionState.touchDownY;
                                    float x = motionEvent.getX();
                                    float y = motionEvent.getY();
                                    float dx = downX - x;
                                    float dy = downY - y;
                                    // still a tap while the finger stays within 20px of the down point
                                    selectionState.isTap = (float) Math.sqrt(dy * dy + dx * dx) < 20.0F;
                                }
                            } else if (selectionState.isTap && selectionState.touchDownTime + 150L > System.currentTimeMillis()) {
                                // Reached on UP only when isTap held and the release came within
                                // 150 ms of the DOWN time. For example, with DOWN at 1000, an UP
                                // at 1120 focuses, while an UP at 1150 or later does not.
                                float x = motionEvent.getX();
                                float y = motionEvent.getY();
                                // Without a bound camera the tap is ignored, though the zoom
                                // tracking below still runs.
                                if (selectionState.camera != null) {
                                    // The factory is cast to PreviewMeteringPointCreator, and the
                                    // cast fails for any other creator.
                                    MeteringPointCreator pointCreator = selectionState.previewView.getMeteringPointFactory();
                                    PreviewMeteringPointCreator previewCreator = (PreviewMeteringPointCreator) pointCreator;
                                    float[] point = {x, y};
                                    PointF mapped;
                                    mapPoint: {
                                        // The transform matrix is read and applied under the
                                        // creator's lock. Matrix.mapPoints overwrites the array in
                                        // place, so point holds the mapped coordinates afterwards.
                                        // A null matrix selects FALLBACK_POINT, and the labeled
                                        // break skips building a new PointF.
                                        synchronized (previewCreator) {
                                            Matrix matrix = previewCreator.transformMatrix;
                                            if (matrix == null) {
                                                mapped = PreviewMeteringPointCreator.FALLBACK_POINT;
                                                break mapPoint;
                                            }
                                            matrix.mapPoints(point);
                                        }
                                        float mappedPointX = point[0];
                                        float mappedPointY = point[1];
                                        mapped = new PointF(mappedPointX, mappedPointY);
                                    }
                                    float mappedX = mapped.x;
                                    float mappedY = mapped.y;
                                    // The mapped point and the surface aspect ratio go into a
                                    // MeteringPointSpec, which is wrapped in one
                                    // FocusMeteringRequest that then seeds the second one actually
                                    // sent.
                                    Rational aspectRatio = pointCreator.surfaceAspectRatio;
                                    MeteringPointSpec spec = new MeteringPointSpec();
                                    spec.x = mappedX;
                                    spec.y = mappedY;
                                    spec.surfaceAspectRatio = aspectRatio;
                                    FocusMeteringRequest builder = new FocusMeteringRequest(spec);
                                    FocusMeteringRequest request = new FocusMeteringRequest(builder);
                                    // Focus starts only when the camera info reports the request
                                    // as supported; the log shows the raw view coordinates, not
                                    // the mapped ones.
                                    if (selectionState.camera.controller.info.focusMeteringSupport.isSupported(request)) {
                                        selectionState.camera.controller.control.startFocusAndMetering(request);
                                        LogX.d("startFocusAndMetering: %f, %f", Float.valueOf(x), Float.valueOf(y));
                                    }
                                }
                            }
                        } else {
                            // DOWN opens a candidate tap by storing the start point and wall-clock
                            // time that the MOVE distance check and the UP 150 ms window compare
                            // against.
                            selectionState.isTap = true;
                            selectionState.touchDownX = motionEvent.getX();
                            selectionState.touchDownY = motionEvent.getY();
                            selectionState.touchDownTime = System.currentTimeMillis();
                        }
                    }
                    // Zoom tracking runs for every event and every pointer count, after the tap
                    // logic; touchSlop and listener are read once for the whole event.
                    ZoomHelper zoomHelper = selectionState.zoomHelper;
                    int touchSlop = zoomHelper.touchSlop;
                    LightListener listener = zoomHelper.listener;
                    motionEvent.getEventTime();
                    int actionMasked = motionEvent.getActionMasked();
                    // The optional gesture detector sees the event before the scale tracking below
                    // changes any ZoomHelper state.
                    if (zoomHelper.gestureDetectorEnabled) {
                        zoomHelper.gestureDetector.onTouchEvent(motionEvent);
                    }
                    int pointerCount = motionEvent.getPointerCount();
                    // 0x20: primary stylus button pressed
                    boolean stylusButtonDown = (motionEvent.getButtonState() & 0x20) != 0;
                    // State 2 is the stylus-anchored mode entered below. Releasing the stylus
                    // button while in it ends the gesture just like UP (1) or CANCEL (3).
                    boolean stylusScaleEnded = zoomHelper.state == 2 && !stylusButtonDown;
                    boolean streamComplete = actionMasked == 1 || actionMasked == 3 || stylusScaleEnded;
                    // DOWN or an ending event first resets the tracker. An ongoing scale posts a
                    // ScaleStartEvent to the listener and clears scaling, initialSpan and state.
                    // Without a scale, an ending event while isActive() holds only clears them.
                    if (actionMasked == 0 || streamComplete) {
                        if (zoomHelper.scaling) {
                            zoomHelper.getScale();
                            listener.onEvent(new ScaleStartEvent());
                            zoomHelper.scaling = false;
                            zoomHelper.initialSpan = 0.0F;
                            zoomHelper.state = 0;
                        } else if (zoomHelper.isActive() && streamComplete) {
                            zoomHelper.scaling = false;
                            zoomHelper.initialSpan = 0.0F;
                            zoomHelper.state = 0;
                        }
                        // An ending event is consumed here and skips the span computation
                        // entirely.
                        if (streamComplete) {
                            return true;
                        }
                    }
                    // Entering the anchored mode needs all of these: the inverted flag set, no
                    // scale yet, isActive() false, an ongoing stream, and the stylus button down.
                    // The current point then becomes the fixed focus.
                    if (!zoomHelper.scaling && zoomHelper.inverted && !zoomHelper.isActive() && !streamComplete && stylusButtonDown) {
                        zoomHelper.downX = motionEvent.getX();
                        zoomHelper.downY = motionEvent.getY();
                        zoomHelper.state = 2;
                        zoomHelper.initialSpan = 0.0F;
                    }
                    // DOWN (0), POINTER_DOWN (5), POINTER_UP (6) and the end of the stylus mode
                    // all change which points define the span, so the span baselines are reset
                    // below.
                    boolean configChanged = actionMasked == 0 || actionMasked == 6 || actionMasked == 5 || stylusScaleEnded;
                    boolean pointerUp = actionMasked == 6;
                    // On POINTER_UP the lifting pointer is left out of both sums and of the
                    // divisor, so with three pointers and one lifting, the focus averages the
                    // other two.
                    int skipIndex = pointerUp ? motionEvent.getActionIndex() : -1;
                    int divisor = pointerUp ? pointerCount - 1 : pointerCount;
                    float focusY;
                    float focusX;
                    // When isActive() holds, the focus is the anchored down point, and reversed
                    // records whether the finger is above it; otherwise the focus is the centroid
                    // of the counted pointers.
                    if (zoomHelper.isActive()) {
                        focusX = zoomHelper.downX;
                        focusY = zoomHelper.downY;
                        zoomHelper.reversed = motionEvent.getY() < focusY;
                    } else {
                        float sumX = 0.0F;
                        float sumY = 0.0F;
                        for (int index = 0; index < pointerCount; index++) {
                            if (skipIndex != index) {
                                sumX = motionEvent.getX(index) + sumX;
                                sumY = motionEvent.getY(index) + sumY;
                            }
                        }
                        // divisor is at least 1, because POINTER_UP only arrives while another
                        // pointer stays down.
                        float count = divisor;
                        focusY = sumY / count;
                        focusX = sumX / count;
                    }
                    // Span is twice the mean absolute distance from the focus on each axis. For
                    // two fingers at x 100 and 300 on one row, focusX is 200, devSumX is 200,
                    // spanX is 200 / 2 * 2 = 200, and span is hypot(200, 0) = 200, the finger
                    // distance.
                    float devSumX = 0.0F;
                    float devSumY = 0.0F;
                    for (int index = 0; index < pointerCount; index++) {
                        if (skipIndex != index) {
                            devSumX = Math.abs(motionEvent.getX(index) - focusX) + devSumX;
                            devSumY = Math.abs(motionEvent.getY(index) - focusY) + devSumY;
                        }
                    }
                    float spanDivisor = divisor;
                    float spanX = devSumX / spanDivisor * 2.0F;
                    float span = 2.0F * (devSumY / spanDivisor);
                    // In the anchored mode only the vertical span counts; one pointer 30 px below
                    // the anchor gives a span of 60.
                    if (!zoomHelper.isActive()) {
                        span = (float) Math.hypot(spanX, span);
                    }
                    // wasScaling is taken before the end-of-scale check, so a scale interrupted by
                    // a pointer change can restart on the same event.
                    boolean wasScaling = zoomHelper.scaling;
                    FloatUtils.checkValue(focusX);
                    FloatUtils.checkValue(focusY);
                    // Outside the anchored mode, a pointer-set change ends the current scale and
                    // notifies the listener, and initialSpan takes the new span.
                    if (!zoomHelper.isActive() && zoomHelper.scaling && (span < 0.0F || configChanged)) {
                        zoomHelper.getScale();
                        listener.onEvent(new ScaleStartEvent());
                        zoomHelper.scaling = false;
                        zoomHelper.initialSpan = span;
                    }
                    // Setting current, previous and initial span to the same value keeps the next
                    // MOVE from seeing a jump caused only by fingers joining or leaving.
                    if (configChanged) {
                        zoomHelper.currentSpan = span;
                        zoomHelper.previousSpan = span;
                        zoomHelper.initialSpan = span;
                    }
                    // A scale starts when span is at least minSpan (touchSlop in the anchored
                    // mode, 0 otherwise) and either continues an interrupted scale or has moved
                    // more than touchSlop from initialSpan. With touchSlop 8 and initialSpan 200,
                    // a span of 209 starts it and 205 does not.
                    int minSpan = zoomHelper.isActive() ? touchSlop : 0;
                    if (!zoomHelper.scaling && span >= minSpan && (wasScaling || Math.abs(span - zoomHelper.initialSpan) > touchSlop)) {
                        zoomHelper.currentSpan = span;
                        zoomHelper.previousSpan = span;
                        listener.onEvent(new ScaleStartEvent());
                        zoomHelper.scaling = true;
                    }
                    // On MOVE (2), while scaling, the listener gets a ScaleUpdateEvent carrying
                    // getScale(). previousSpan then catches up, so it always holds the span of the
                    // previous MOVE.
                    if (actionMasked == 2) {
                        zoomHelper.currentSpan = span;
                        if (zoomHelper.scaling) {
                            float scale = zoomHelper.getScale();
                            listener.onEvent(new ScaleUpdateEvent(scale));
                        }
                        zoomHelper.previousSpan = zoomHelper.currentSpan;
                    }
                    // The event is consumed even when no tap or scale happened.
                    return true;
                }
            case 1:
                // Hold-to-talk button of ChatActivity; the view must be a TextView.
                ChatActivity chatActivity = (ChatActivity) this.target;
                TextView voiceButton = (TextView) view;
                // Dereferences the event, so a null event throws here rather than deeper in the
                // switch.
                motionEvent.getClass();
                switch (motionEvent.getActionMasked()) {
                    // DOWN stops ancestors from intercepting, so a scrolling parent cannot take
                    // over the held finger.
                    case 0:
                        ViewParent parent = voiceButton.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        // When checkPrivateAllowed() is false, the press does nothing further but
                        // is still consumed.
                        if (chatActivity.checkPrivateAllowed()) {
                            int checkPermission = TypeCasts.checkPermission(chatActivity, "android.permission.RECORD_AUDIO");
                            // With RECORD_AUDIO granted, the label switches to the
                            // chat_voice_release_end text. The raw screen Y of the press is stored
                            // as the reference for slide-to-cancel before recording starts.
                            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                                voiceButton.setText(chatActivity.getString(R.string.chat_voice_release_end));
                                VoiceRecordController voiceRecorder = chatActivity.voiceRecorder;
                                if (voiceRecorder != null) {
                                    voiceRecorder.downY = motionEvent.getRawY();
                                    VoiceRecordController voiceRecorder2 = chatActivity.voiceRecorder;
                                    if (voiceRecorder2 != null) {
                                        voiceRecorder2.startRecording();
                                        break;
                                    } else {
                                        // A null voiceRecorder is reported through
                                        // RuntimeChecks.throwUninitialized instead of being used.
                                        RuntimeChecks.throwUninitialized("voiceRecorder");
                                        throw null;
                                    }
                                } else {
                                    RuntimeChecks.throwUninitialized("voiceRecorder");
                                    throw null;
                                }
                            } else {
                                // Without the permission no recording starts. The button is stored
                                // in titleView, and a cancelable masked dialog explains the audio
                                // permission, with PermissionCallback type 3 as its callback.
                                chatActivity.titleView = voiceButton;
                                PermissionCallback callback = new PermissionCallback(chatActivity, 3);
                                PermissionPurposeBinder protectPermissionBuilder = new PermissionPurposeBinder(chatActivity, R.string.permission_record_audio_title, R.string.permission_record_audio_content, callback);
                                CustomDialog.show(protectPermissionBuilder).setCancelable(true).setMaskColor(chatActivity.getColor(com.dorvetor.tybase.R.color.color_50000000)).show();
                                break;
                            }
                        }
                        break;
                    case 1:
                        // UP restores parent interception and the hold label before deciding what
                        // happens to the recording.
                        ViewParent parent2 = voiceButton.getParent();
                        if (parent2 != null) {
                            parent2.requestDisallowInterceptTouchEvent(false);
                        }
                        voiceButton.setText(chatActivity.getString(R.string.chat_voice_hold));
                        VoiceRecordController voiceRecorder3 = chatActivity.voiceRecorder;
                        // A null recorder throws even when nothing is recording, because this
                        // check comes before the recording test.
                        if (voiceRecorder3 != null) {
                            if (voiceRecorder3.recording) {
                                // Raw Y is screen-based, so the slide distance does not depend on
                                // the button's own position. Pressing at 900 and releasing at 740
                                // (160 px up) cancels; releasing at 800 (100 px up) ends and keeps
                                // the recording via stopRecording(true, true).
                                float rawY = motionEvent.getRawY();
                                // sliding up at least 150px before release cancels the recording
                                boolean slideCancel = voiceRecorder3.downY - rawY >= 150.0f;
                                VoiceRecordController voiceRecorder4 = chatActivity.voiceRecorder;
                                if (slideCancel) {
                                    if (voiceRecorder4 != null) {
                                        voiceRecorder4.cancel();
                                    } else {
                                        RuntimeChecks.throwUninitialized("voiceRecorder");
                                        throw null;
                                    }
                                } else {
                                    if (voiceRecorder4 != null) {
                                        voiceRecorder4.stopRecording(true, true);
                                        break;
                                    } else {
                                        RuntimeChecks.throwUninitialized("voiceRecorder");
                                        throw null;
                                    }
                                }
                            }
                        } else {
                            RuntimeChecks.throwUninitialized("voiceRecorder");
                            throw null;
                        }
                        break;
                    // MOVE only matters while recording: updateSlideCancel(rawY) decides whether
                    // the label shows the release-to-cancel or the release-to-end text.
                    case 2:
                        VoiceRecordController voiceRecorder7 = chatActivity.voiceRecorder;
                        if (voiceRecorder7 != null) {
                            if (voiceRecorder7.recording) {
                                voiceButton.setText(chatActivity.getString(voiceRecorder7.updateSlideCancel(motionEvent.getRawY()) ? R.string.chat_voice_release_cancel : R.string.chat_voice_release_end));
                                break;
                            }
                        } else {
                            RuntimeChecks.throwUninitialized("voiceRecorder");
                            throw null;
                        }
                        break;
                    // CANCEL, which arrives when the gesture is aborted, discards an active
                    // recording instead of ending it normally.
                    case 3:
                        ViewParent parent3 = voiceButton.getParent();
                        if (parent3 != null) {
                            parent3.requestDisallowInterceptTouchEvent(false);
                        }
                        voiceButton.setText(chatActivity.getString(R.string.chat_voice_hold));
                        VoiceRecordController voiceRecorder8 = chatActivity.voiceRecorder;
                        if (voiceRecorder8 == null) {
                            RuntimeChecks.throwUninitialized("voiceRecorder");
                            throw null;
                        } else if (voiceRecorder8.recording) {
                            voiceRecorder8.cancel();
                            break;
                        }
                        break;
                }
                // Every action on the voice button is consumed, so the view's own touch handling
                // never sees these events.
                return true;
            case 2:
                // Same hold-to-talk flow as type 1, but for ChatRoomActivity: gated by
                // canSendMessage(), using voicePanel, and with tipView and ReloadCallback type 11
                // on the permission path. The null-panel errors still name voiceRecorder.
                ChatRoomActivity chatRoomActivity = (ChatRoomActivity) this.target;
                TextView roomVoiceButton = (TextView) view;
                motionEvent.getClass();
                switch (motionEvent.getActionMasked()) {
                    case 0:
                        ViewParent parent4 = roomVoiceButton.getParent();
                        if (parent4 != null) {
                            parent4.requestDisallowInterceptTouchEvent(true);
                        }
                        if (chatRoomActivity.canSendMessage()) {
                            int checkPermission2 = TypeCasts.checkPermission(chatRoomActivity, "android.permission.RECORD_AUDIO");
                            if (checkPermission2 == PackageManager.PERMISSION_GRANTED) {
                                roomVoiceButton.setText(chatRoomActivity.getString(R.string.chat_voice_release_end));
                                VoiceRecordController voicePanel = chatRoomActivity.voicePanel;
                                if (voicePanel != null) {
                                    voicePanel.downY = motionEvent.getRawY();
                                    VoiceRecordController voicePanel2 = chatRoomActivity.voicePanel;
                                    if (voicePanel2 != null) {
                                        voicePanel2.startRecording();
                                        break;
                                    } else {
                                        RuntimeChecks.throwUninitialized("voiceRecorder");
                                        throw null;
                                    }
                                } else {
                                    RuntimeChecks.throwUninitialized("voiceRecorder");
                                    throw null;
                                }
                            } else {
                                chatRoomActivity.tipView = roomVoiceButton;
                                ReloadCallback reloadCallback = new ReloadCallback(chatRoomActivity, 11);
                                PermissionPurposeBinder protectPermissionBuilder2 = new PermissionPurposeBinder(chatRoomActivity, R.string.permission_record_audio_title, R.string.permission_record_audio_content, reloadCallback);
                                CustomDialog.show(protectPermissionBuilder2).setCancelable(true).setMaskColor(chatRoomActivity.getColor(com.dorvetor.tybase.R.color.color_50000000)).show();
                                break;
                            }
                        }
                        break;
                    case 1:
                        ViewParent parent5 = roomVoiceButton.getParent();
                        if (parent5 != null) {
                            parent5.requestDisallowInterceptTouchEvent(false);
                        }
                        roomVoiceButton.setText(chatRoomActivity.getString(R.string.chat_voice_hold));
                        VoiceRecordController voicePanel3 = chatRoomActivity.voicePanel;
                        if (voicePanel3 != null) {
                            if (voicePanel3.recording) {
                                // Same 150 px slide-up rule as in ChatActivity, measured from the
                                // raw Y stored on DOWN.
                                float rawY2 = motionEvent.getRawY();
                                // sliding up at least 150px before release cancels the recording
                                boolean roomSlideCancel = voicePanel3.downY - rawY2 >= 150.0f;
                                VoiceRecordController voicePanel4 = chatRoomActivity.voicePanel;
                                if (roomSlideCancel) {
                                    if (voicePanel4 != null) {
                                        voicePanel4.cancel();
                                    } else {
                                        RuntimeChecks.throwUninitialized("voiceRecorder");
                                        throw null;
                                    }
                                } else {
                                    if (voicePanel4 != null) {
                                        voicePanel4.stopRecording(true, true);
                                        break;
                                    } else {
                                        RuntimeChecks.throwUninitialized("voiceRecorder");
                                        throw null;
                                    }
                                }
                            }
                        } else {
                            RuntimeChecks.throwUninitialized("voiceRecorder");
                            throw null;
                        }
                        break;
                    // While recording, the label follows the slide state reported by
                    // updateSlideCancel.
                    case 2:
                        VoiceRecordController voicePanel7 = chatRoomActivity.voicePanel;
                        if (voicePanel7 != null) {
                            if (voicePanel7.recording) {
                                roomVoiceButton.setText(chatRoomActivity.getString(voicePanel7.updateSlideCancel(motionEvent.getRawY()) ? R.string.chat_voice_release_cancel : R.string.chat_voice_release_end));
                                break;
                            }
                        } else {
                            RuntimeChecks.throwUninitialized("voiceRecorder");
                            throw null;
                        }
                        break;
                    // CANCEL resets the label and discards an active recording.
                    case 3:
                        ViewParent parent6 = roomVoiceButton.getParent();
                        if (parent6 != null) {
                            parent6.requestDisallowInterceptTouchEvent(false);
                        }
                        roomVoiceButton.setText(chatRoomActivity.getString(R.string.chat_voice_hold));
                        VoiceRecordController voicePanel8 = chatRoomActivity.voicePanel;
                        if (voicePanel8 == null) {
                            RuntimeChecks.throwUninitialized("voiceRecorder");
                            throw null;
                        } else if (voicePanel8.recording) {
                            voicePanel8.cancel();
                            break;
                        }
                        break;
                }
                return true;
            case 3:
                // Alphabet index bar of ContactPageFragment. DOWN and MOVE leave the labeled block
                // and select a section, UP and CANCEL end the drag, and any other action returns
                // false unconsumed.
                ContactPageFragment contactPageFragment = (ContactPageFragment) this.target;
                int indexAction = motionEvent.getActionMasked();
                indexTouch: {
                    if (indexAction != 0) {
                        if (indexAction != 1) {
                            if (indexAction == 2) {
                                break indexTouch;
                            }
                            if (indexAction != 3) {
                                return false;
                            }
                        }
                        // Ending the drag re-enables parent interception and forgets the last
                        // section, so the next drag reselects even the same letter. It also hides
                        // the hint bubble, clears the highlight and calls performClick on the
                        // index view.
                        ViewParent parent7 = view.getParent();
                        if (parent7 != null) {
                            parent7.requestDisallowInterceptTouchEvent(false);
                        }
                        contactPageFragment.unusedText = null;
                        AppExtKt.visibleOrGone(((FragmentContactPageBinding) contactPageFragment.getBinding()).tvIndexHint, false);
                        contactPageFragment.highlightMatches(null);
                        view.performClick();
                        return true;
                    }
                }
                // While dragging, ancestors may not intercept, so vertical moves stay with the
                // index bar.
                ViewParent parent8 = view.getParent();
                if (parent8 != null) {
                    parent8.requestDisallowInterceptTouchEvent(true);
                }
                float y = motionEvent.getY();
                int childCount = ((FragmentContactPageBinding) contactPageFragment.getBinding()).layoutIndex.getChildCount();
                // An empty or not yet laid-out bar is skipped, which also keeps the division by
                // height from dividing by zero.
                if (childCount > 0 && ((FragmentContactPageBinding) contactPageFragment.getBinding()).layoutIndex.getHeight() > 0) {
                    // y is clamped to [0, height - 1], scaled to a child slot, truncated and
                    // clamped again. With height 520 and 26 children, y 130 gives 6.5, so 6; y -40
                    // gives 0; and y 600 gives 519 / 520 * 26 = 25.95, so 25.
                    int clampInt = RangeUtils.clampInt((int) (RangeUtils.clampFloat(y, 0.0F,
                            ((FragmentContactPageBinding) contactPageFragment.getBinding()).layoutIndex.getHeight() - 1.0F)
                            / ((FragmentContactPageBinding) contactPageFragment.getBinding()).layoutIndex.getHeight() * childCount), 0,
                            childCount - 1);
                    View childAt = ((FragmentContactPageBinding) contactPageFragment.getBinding()).layoutIndex.getChildAt(clampInt);
                    // Non-TextView children and null text both end up as the empty string, which
                    // the blank check then ignores.
                    TextView textView = childAt instanceof TextView ? (TextView) childAt : null;
                    String indexText;
                    CharSequence text;
                    if (textView != null && (text = textView.getText()) != null) {
                        indexText = text.toString();
                    } else {
                        indexText = null;
                    }
                    if (indexText == null) {
                        indexText = "";
                    }
                    // Work happens only when the section changes, so moves within one letter
                    // neither reset the hint nor scroll again.
                    if (!StringHelper.isBlank(indexText) && !indexText.equals(contactPageFragment.unusedText)) {
                        contactPageFragment.unusedText = indexText;
                        ((FragmentContactPageBinding) contactPageFragment.getBinding()).tvIndexHint.setText(indexText);
                        AppExtKt.visibleOrGone(((FragmentContactPageBinding) contactPageFragment.getBinding()).tvIndexHint, true);
                        contactPageFragment.highlightMatches(indexText);
                        // sectionIndexMap gives the adapter position stored for the letter.
                        // Letters without an entry still update the hint and highlight but do not
                        // scroll.
                        Integer num = (Integer) contactPageFragment.sectionIndexMap.get(indexText);
                        if (num != null) {
                            int intValue = num;
                            RecyclerView.LayoutManager layoutManager = ((FragmentContactPageBinding) contactPageFragment.getBinding()).rvContacts.getLayoutManager();
                            LinearLayoutManager linearLayoutManager = null;
                            if (layoutManager instanceof LinearLayoutManager) {
                                linearLayoutManager = (LinearLayoutManager) layoutManager;
                            }
                            // scrollToPositionWithOffset(position, 0) places that row at the top
                            // of the list; other layout manager types are not scrolled.
                            if (linearLayoutManager != null) {
                                linearLayoutManager.scrollToPositionWithOffset(intValue, 0);
                            }
                        }
                    }
                }
                // DOWN and MOVE are always consumed, even when no usable child was found.
                return true;
            default:
                // Fallback for any other type, acting on UP only. If the time since the uptime
                // stored in o is negative or over 300 ms, m is cleared before t() runs; afterwards
                // m is set and o is restamped. A second UP 200 ms after the last one leaves m as
                // it was when t() runs.
                com.google.android.material.textfield.d delegate = (com.google.android.material.textfield.d) this.target;
                if (motionEvent.getAction() == 1) {
                    long elapsed = SystemClock.uptimeMillis() - delegate.o;
                    if (elapsed < 0L || elapsed > 300L) {
                        delegate.m = false;
                    }
                    delegate.t();
                    delegate.m = true;
                    delegate.o = SystemClock.uptimeMillis();
                }
                // Returning false lets the view's own touch handling continue.
                return false;
        }
    }
}
