/*
 * Binds the item_contact_apply layout, keeping its ConstraintLayout root, one avatar ImageView and
 * five TextViews as public final fields. Each inflate path inflates the view detached, optionally
 * attaches it to the parent, then hands the root to bind. bind casts the root first, then requires
 * ivAvatar, layoutActions and the five text views in that order, and fails on the first absent
 * one. layoutActions must exist, yet no field holds it.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemContactApplyBinding implements RootViewHolder {
  public final ConstraintLayout rootView;

  public final ImageView ivAvatar;

  public final TextView tvAccept;

  public final TextView tvName;

  public final TextView tvRefuse;

  public final TextView tvRemark;

  public final TextView tvStatus;

  public ItemContactApplyBinding(final ConstraintLayout rootView, final ImageView ivAvatar,
      final TextView tvAccept, final TextView tvName, final TextView tvRefuse,
      final TextView tvRemark, final TextView tvStatus) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAccept = tvAccept;
    this.tvName = tvName;
    this.tvRefuse = tvRefuse;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public static ItemContactApplyBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  public static ItemContactApplyBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params without adding it. The addView below does the attaching.
    final View root = inflater.inflate(R.layout.item_contact_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactApplyBinding bind(final View rootView) {
    final int id;
    // Casting before any lookup means a root that is not a ConstraintLayout throws
    // ClassCastException even when every child view is present.
    final ConstraintLayout cv = (ConstraintLayout) rootView;
    final ImageView ivAvatar = (ImageView) ResultHelper.findView(R.id.ivAvatar, rootView);
    if (ivAvatar == null) {
      id = R.id.ivAvatar;
    } else {
      final LinearLayout layoutActions =
          (LinearLayout) ResultHelper.findView(R.id.layoutActions, rootView);
      if (layoutActions == null) {
        id = R.id.layoutActions;
      } else {
        final TextView tvAccept = (TextView) ResultHelper.findView(R.id.tvAccept, rootView);
        if (tvAccept == null) {
          id = R.id.tvAccept;
        } else {
          final TextView tvName = (TextView) ResultHelper.findView(R.id.tvName, rootView);
          if (tvName == null) {
            id = R.id.tvName;
          } else {
            final TextView tvRefuse = (TextView) ResultHelper.findView(R.id.tvRefuse, rootView);
            if (tvRefuse == null) {
              id = R.id.tvRefuse;
            } else {
              final TextView tvRemark = (TextView) ResultHelper.findView(R.id.tvRemark, rootView);
              if (tvRemark == null) {
                id = R.id.tvRemark;
              } else {
                final TextView tvStatus = (TextView) ResultHelper.findView(R.id.tvStatus, rootView);
                if (tvStatus == null) {
                  id = R.id.tvStatus;
                } else {
                  return new ItemContactApplyBinding(cv, ivAvatar, tvAccept, tvName, tvRefuse,
                      tvRemark, tvStatus);
                  }

                }
              }
            }
          }
        }
      }
    // id holds whichever view failed first. With tvName and tvRemark both missing, the message
    // names tvName because the nesting never reaches tvRemark.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Reached only if throwNullPointer returns without throwing; callers then receive null instead
    // of a binding.
    return null;
  }
}
