/*
 * Wraps the item_contact_friend layout, keeping its ConstraintLayout root, ivAvatar and tvName.
 * bind checks ivAvatar, then layoutAvatar, then tvName, and builds the binding only when all three
 * exist. layoutAvatar is required but not stored, so it is reachable only through the root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemContactFriendBinding implements RootViewHolder {
  public final ConstraintLayout rootView;

  public final ImageView ivAvatar;

  public final TextView tvName;

  public ItemContactFriendBinding(final ConstraintLayout rootView, final ImageView ivAvatar,
      final TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public static ItemContactFriendBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  /**
   * Inflates detached against parent so the view can take that parent's layout params, then
   * attaches with addView only when asked. In that case parent must be non-null.
   */
  public static ItemContactFriendBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_contact_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactFriendBinding bind(final View rootView) {
    final int id;
    // The root cast runs before the lookups, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing-view check.
    final ConstraintLayout cv = (ConstraintLayout) rootView;
    final ImageView ivAvatar = (ImageView) ResultHelper.findView(R.id.ivAvatar, rootView);
    if (ivAvatar == null) {
      id = R.id.ivAvatar;
    } else {
      final FrameLayout layoutAvatar =
          (FrameLayout) ResultHelper.findView(R.id.layoutAvatar, rootView);
      if (layoutAvatar == null) {
        id = R.id.layoutAvatar;
      } else {
        final TextView tvName = (TextView) ResultHelper.findView(R.id.tvName, rootView);
        if (tvName == null) {
          id = R.id.tvName;
        } else {
          return new ItemContactFriendBinding(cv, ivAvatar, tvName);
          }

        }
      }
    // For a layout lacking layoutAvatar, id is R.id.layoutAvatar and tvName is never looked up.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
