/*
 * Inflates the activity_group_member_list layout and binds its back image, member RecyclerView,
 * title layout and title text to final fields. inflate builds the tree and defers to bind, which
 * checks each child in a fixed order and stops at the first missing one.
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

public final class ActivityGroupMemberListBinding implements RootViewHolder {
  public final ConstraintLayout rootLayout;

  public final ImageView ivBack;

  public final RecyclerView rvMember;

  public final ConstraintLayout titleLayout;

  public final TextView tvTitle;

  public ActivityGroupMemberListBinding(ConstraintLayout rootLayout, ImageView ivBack,
      RecyclerView rvMember, ConstraintLayout titleLayout, TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.rvMember = rvMember;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityGroupMemberListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGroupMemberListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is never delegated to the inflater; with attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGroupMemberListBinding bind(View rootView) {
    // Each lookup overwrites id before testing, so after a break it identifies the first view
    // found missing, for example R.id.rvMember when only ivBack was present.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvMember;
      RecyclerView rvMember = (RecyclerView) ResultHelper.findChildViewById(id, rootView);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type fails with a
      // ClassCastException here.
      return new ActivityGroupMemberListBinding((ConstraintLayout) rootView, ivBack, rvMember,
          titleLayout, tvTitle);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Returned only if throwNullPointer comes back without throwing.
    return null;
  }
}
