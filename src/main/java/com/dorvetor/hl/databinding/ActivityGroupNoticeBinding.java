/*
 * Inflates the activity_group_notice layout and binds its back image, notices RecyclerView, title
 * layout and empty-notice text to final fields. inflate passes the new tree to bind, which checks
 * each required child in a fixed order. The first absent id ends binding and is reported by
 * resource name.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ActivityGroupNoticeBinding implements RootViewHolder {
  public final ConstraintLayout rootLayout;

  public final ImageView ivBack;

  public final RecyclerView rvNotices;

  public final ConstraintLayout titleLayout;

  public final TextView tvEmptyNotice;

  public ActivityGroupNoticeBinding(ConstraintLayout rootLayout, ImageView ivBack,
      RecyclerView rvNotices, ConstraintLayout titleLayout, TextView tvEmptyNotice) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.rvNotices = rvNotices;
    this.titleLayout = titleLayout;
    this.tvEmptyNotice = tvEmptyNotice;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityGroupNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGroupNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; attaching is left to addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGroupNoticeBinding bind(View rootView) {
    // id is reassigned before each lookup, so a break always leaves it naming the view that came
    // back null.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvNotices;
      RecyclerView rvNotices = (RecyclerView) ResultHelper.findChildViewById(id, rootView);
      if (rvNotices == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyNotice;
      TextView tvEmptyNotice = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvEmptyNotice == null) {
        break missingId;
      }

      // tvTitle is required, and binding fails if it is absent, even though the holder stores no
      // field for it.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws a ClassCastException if the layout's root is
      // another type.
      return new ActivityGroupNoticeBinding((ConstraintLayout) rootView, ivBack, rvNotices,
          titleLayout, tvEmptyNotice);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Reached only if throwNullPointer returns normally, leaving the caller with null.
    return null;
  }
}
