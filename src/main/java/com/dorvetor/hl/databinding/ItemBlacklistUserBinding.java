/*
 * Wraps the item_blacklist_user layout and exposes only its ConstraintLayout root through getRoot.
 * Both inflate overloads end in bind, which requires ivAvatar, tvName and tvRemove to be present
 * before it builds the binding. None of the three is kept as a field, so callers look them up
 * again from rootView.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemBlacklistUserBinding implements RootViewHolder {
  public final ConstraintLayout rootView;

  public ItemBlacklistUserBinding(final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  /**
   * With a null parent there is no container for layout params, and passing false keeps
   * parent.addView from running on null.
   */
  public static ItemBlacklistUserBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  public static ItemBlacklistUserBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_blacklist_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the three views in order and stops at the first missing one. For example, if ivAvatar
   * is present but tvName is absent, id becomes R.id.tvName and tvRemove is never looked up.
   */
  public static ItemBlacklistUserBinding bind(final View rootView) {
    final int id;
    final ImageView ivAvatar = (ImageView) ResultHelper.findView(R.id.ivAvatar, rootView);
    if (ivAvatar == null) {
      id = R.id.ivAvatar;
    } else {
      final TextView tvName = (TextView) ResultHelper.findView(R.id.tvName, rootView);
      if (tvName == null) {
        id = R.id.tvName;
      } else {
        final TextView tvRemove = (TextView) ResultHelper.findView(R.id.tvRemove, rootView);
        if (tvRemove == null) {
          id = R.id.tvRemove;
        } else {
          return new ItemBlacklistUserBinding((ConstraintLayout) rootView);
          }

      }
    }
    // The message names the view by its getResourceName form. The null return after this runs only
    // if throwNullPointer returns.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
