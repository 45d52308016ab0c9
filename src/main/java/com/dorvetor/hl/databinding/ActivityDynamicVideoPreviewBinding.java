/*
 * Gives typed access to the views of the activity_dynamic_video_preview layout. inflate builds the
 * tree and passes it to bind, which finds the five required children in order. bind reports the
 * first one that is absent, or otherwise wraps them all with the root in a new binding, whose
 * fields then stay fixed.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityDynamicVideoPreviewBinding implements RootViewHolder {
  public final ConstraintLayout root;

  public final ImageView ivBack;

  public final ProgressBar progressLoading;

  public final ConstraintLayout titleLayout;

  public final TextView tvError;

  public final VideoView videoView;

  public ActivityDynamicVideoPreviewBinding(ConstraintLayout root, final ImageView ivBack,
      final ProgressBar progressLoading, final ConstraintLayout titleLayout, final TextView tvError,
      final VideoView videoView) {
    this.root = root;
    this.ivBack = ivBack;
    this.progressLoading = progressLoading;
    this.titleLayout = titleLayout;
    this.tvError = tvError;
    this.videoView = videoView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityDynamicVideoPreviewBinding bind(View rootView) {
    int id;
    // Stops at the first absent view in this order, leaving id on that view's id for the error
    // message.
    missingId: {
      // Here the back arrow lives under R.id.iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ResultHelper.findChildViewById(id, rootView);
      if (progressLoading == null) {
        break missingId;
      }

      // titleLayout is both required here and kept as a field, so callers can reach the title bar
      // directly.
      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ResultHelper.findChildViewById(id, rootView);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ResultHelper.findChildViewById(id, rootView);
      if (videoView == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout for this cast to succeed.
      return new ActivityDynamicVideoPreviewBinding((ConstraintLayout) rootView, ivBack,
          progressLoading, titleLayout, tvError, videoView);
    }
    // Reached only by a break; for example, with videoView absent the message ends with the
    // resource name for R.id.videoView.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ActivityDynamicVideoPreviewBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
    // Inflates without attaching so bind sees the layout's own top view; attaching happens only in
    // the branch below.
    View view = inflater.inflate(R.layout.activity_dynamic_video_preview, container, false);
    if (attachToParent) {
      // container is required to be non-null only when attachToParent is true.
      container.addView(view);
    }
    return bind(view);
  }

  public static ActivityDynamicVideoPreviewBinding inflate(LayoutInflater inflater) {
    // Passing a null container means the view gets no parent layout parameters.
    return inflate(inflater, null, false);
  }
}
