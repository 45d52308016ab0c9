/*
 * Wraps the voice-recording overlay, whose root is a FrameLayout. bind requires six views, among
 * them a ChatRecordWaveView; it checks them in order and stops at the first missing one. The
 * binding keeps only the root, and inflate runs each freshly inflated overlay through bind.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hlim.huil0505.R;
import com.dorvetor.hl.ui.social.voice.ChatRecordWaveView;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ViewChatVoiceRecordOverlayBinding implements RootViewHolder {
   public final FrameLayout rootView;

   public ViewChatVoiceRecordOverlayBinding(FrameLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }

   public static ViewChatVoiceRecordOverlayBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ViewChatVoiceRecordOverlayBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // Inflates detached and adds the view afterwards only when asked; attachToParent true with a
      // null parent fails at addView.
      View root = inflater.inflate(R.layout.view_chat_voice_record_overlay, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

  public static ViewChatVoiceRecordOverlayBinding bind(View rootView) {
    int id;
    // A break from this block leaves id on the failed view, so a missing recordCountdown with the
    // first three present is reported by that id.
    missingId: {
      id = R.id.ivRecording;
      TextView ivRecording = ResultHelper.findView(R.id.ivRecording, rootView);
      if (ivRecording == null) {
        break missingId;
      }

      id = R.id.layoutCancel;
      TextView layoutCancel = ResultHelper.findView(R.id.layoutCancel, rootView);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.layoutRecordAudio;
      LinearLayout layoutRecordAudio = ResultHelper.findView(R.id.layoutRecordAudio, rootView);
      if (layoutRecordAudio == null) {
        break missingId;
      }

      id = R.id.recordCountdown;
      TextView recordCountdown = ResultHelper.findView(R.id.recordCountdown, rootView);
      if (recordCountdown == null) {
        break missingId;
      }

      // The root cast comes after four lookups, so a missing ivRecording, layoutCancel,
      // layoutRecordAudio or recordCountdown is reported before a non-FrameLayout root fails here.
      FrameLayout rootView2 = (FrameLayout) rootView;
      id = R.id.recordTips;
      TextView recordTips = ResultHelper.findView(R.id.recordTips, rootView);
      if (recordTips == null) {
        break missingId;
      }

      id = R.id.waveVoiceView;
      ChatRecordWaveView waveVoiceView = ResultHelper.findView(R.id.waveVoiceView, rootView);
      if (waveVoiceView == null) {
        break missingId;
      }

      // Returns the wrapped root only after waveVoiceView, the last lookup, succeeds; none of the
      // children are stored.
      return new ViewChatVoiceRecordOverlayBinding(rootView2);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
