/*
 * Inflates the activity_group_manage layout and binds its required children to typed final fields.
 * Either inflate overload produces the view tree, optionally adds it to a parent, and passes it to
 * bind. bind looks up each child by id in a fixed order, and the first missing view ends binding
 * before any holder is built.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

/**
 * Every field is final and set once by the constructor, and getRoot returns rootLayout as the root
 * of the bound tree.
 */
public final class ActivityGroupManageBinding implements RootViewHolder {
  public final ConstraintLayout rootLayout;

  public final ImageView ivBack;

  public final ConstraintLayout layoutAdmin;

  public final ConstraintLayout layoutTransfer;

  public final Switch switchAllMute;

  public final ConstraintLayout titleLayout;

  public final TextView tvDismiss;

  public ActivityGroupManageBinding(ConstraintLayout rootLayout, ImageView ivBack,
      ConstraintLayout layoutAdmin, ConstraintLayout layoutTransfer, Switch switchAllMute,
      ConstraintLayout titleLayout, TextView tvDismiss) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.layoutAdmin = layoutAdmin;
    this.layoutTransfer = layoutTransfer;
    this.switchAllMute = switchAllMute;
    this.titleLayout = titleLayout;
    this.tvDismiss = tvDismiss;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityGroupManageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGroupManageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is always passed, so parent only supplies layout parameters and attaching happens
    // through addView below. That call throws a NullPointerException if attachToParent is true
    // while parent is null; the one-argument overload never reaches it because it passes false.
    View root = inflater.inflate(R.layout.activity_group_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGroupManageBinding bind(View rootView) {
    // id always holds the identifier tried last, so the message after the labelled block names the
    // missing view. For example, if ivBack is found but layoutAdmin is not, the message uses
    // R.id.layoutAdmin's resource name.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutAdmin;
      ConstraintLayout layoutAdmin = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutAdmin == null) {
        break missingId;
      }

      // layoutAllMute and layoutContent must exist for binding to succeed, though the holder keeps
      // no field for either.
      id = R.id.layoutAllMute;
      ConstraintLayout layoutAllMute = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutAllMute == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = (LinearLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutTransfer;
      ConstraintLayout layoutTransfer = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutTransfer == null) {
        break missingId;
      }

      id = R.id.switchAllMute;
      Switch switchAllMute = (Switch) ResultHelper.findChildViewById(id, rootView);
      if (switchAllMute == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvDismiss;
      TextView tvDismiss = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvDismiss == null) {
        break missingId;
      }

      // rootView itself is cast to ConstraintLayout, so a root of another type fails here with a
      // ClassCastException rather than through the missing-id message.
      return new ActivityGroupManageBinding((ConstraintLayout) rootView, ivBack, layoutAdmin,
          layoutTransfer, switchAllMute, titleLayout, tvDismiss);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Reached only if throwNullPointer returns normally, in which case the caller receives null.
    return null;
  }
}
