/*
 * Gives typed access to the views of the activity_feedback layout, whose top view is a
 * LinearLayout. inflate builds the tree and hands it to bind, which resolves the six required
 * children by id in order. bind reports the first one that is absent, otherwise storing all of
 * them with the root in a new binding. Callers then use getRoot and the final fields.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityFeedbackBinding implements RootViewHolder {
  public final LinearLayout root;

  public final EditText etContent;

  public final ImageView ivBack;

  public final RecyclerView rvFeedbackRecords;

  public final ConstraintLayout titleLayout;

  public final TextView tvHistoryEmpty;

  public final TextView tvSubmit;

  /**
   * Takes views that are already located and adds no checks, so only bind guarantees they are
   * non-null.
   */
  public ActivityFeedbackBinding(LinearLayout root, final EditText etContent,
      final ImageView ivBack, final RecyclerView rvFeedbackRecords, final ConstraintLayout titleLayout,
      final TextView tvHistoryEmpty, final TextView tvSubmit) {
    this.root = root;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.rvFeedbackRecords = rvFeedbackRecords;
    this.titleLayout = titleLayout;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvSubmit = tvSubmit;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityFeedbackBinding bind(View rootView) {
    int id;
    // Each break leaves id on the lookup that failed, so the error names the first missing view in
    // this sequence.
    missingId: {
      id = R.id.etContent;
      EditText etContent = ResultHelper.findChildViewById(id, rootView);
      if (etContent == null) {
        break missingId;
      }

      // The back arrow is looked up under R.id.iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvFeedbackRecords;
      RecyclerView rvFeedbackRecords = ResultHelper.findChildViewById(id, rootView);
      if (rvFeedbackRecords == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvHistoryEmpty;
      TextView tvHistoryEmpty = ResultHelper.findChildViewById(id, rootView);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ResultHelper.findChildViewById(id, rootView);
      if (tvSubmit == null) {
        break missingId;
      }

      // The top view is cast to LinearLayout, so the layout's top element must be one; other types
      // raise ClassCastException.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etContent, ivBack,
          rvFeedbackRecords, titleLayout, tvHistoryEmpty, tvSubmit);
    }
    // For example, if tvSubmit is absent, id equals R.id.tvSubmit, giving a message of the form
    // Missing required view with ID: package:id/tvSubmit.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated view itself; container only
    // provides layout parameters unless attachToParent asks for the addView below.
    View view = inflater.inflate(R.layout.activity_feedback, container, false);
    if (attachToParent) {
      // A null container with attachToParent true fails here with NullPointerException.
      container.addView(view);
    }
    return bind(view);
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
