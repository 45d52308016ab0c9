/*
 * Inflates the activity_group_role_manage layout and binds its back image, member RecyclerView,
 * title layout and title text to final fields. inflate creates the tree and hands it to bind,
 * which resolves each child in a fixed order. Binding stops at the first missing id.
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

public final class ActivityGroupRoleManageBinding implements RootViewHolder {
  public final ConstraintLayout rootLayout;

  public final ImageView ivBack;

  public final RecyclerView rvMember;

  public final ConstraintLayout titleLayout;

  public final TextView tvTitle;

  public ActivityGroupRoleManageBinding(ConstraintLayout rootLayout, ImageView ivBack,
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

  public static ActivityGroupRoleManageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGroupRoleManageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by addView below, not by the inflater, so a true attachToParent with a
    // null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.activity_group_role_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGroupRoleManageBinding bind(View rootView) {
    // Each step stores its id before looking it up, so a break leaves id naming the absent view,
    // for example R.id.titleLayout when ivBack and rvMember were found.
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

      // The cast requires the layout root to be a ConstraintLayout and throws a ClassCastException
      // otherwise.
      return new ActivityGroupRoleManageBinding((ConstraintLayout) rootView, ivBack, rvMember,
          titleLayout, tvTitle);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Reached only if throwNullPointer returns normally, and then the caller gets null.
    return null;
  }
}
