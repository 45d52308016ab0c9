/*
 * Binds the item_discover_group layout, exposing only its ConstraintLayout root. bind still
 * requires ivCover, tvJoin, tvMembers and tvName to be present, in that order, before it builds
 * the binding. None of them is stored, so callers locate them again through getRoot.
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

public final class ItemDiscoverGroupBinding implements RootViewHolder {
  public final ConstraintLayout rootView;

  public ItemDiscoverGroupBinding(final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public static ItemDiscoverGroupBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  /**
   * Inflates detached so parent can supply layout params, then attaches with addView only when
   * attachToParent is true. In that case parent must not be null.
   */
  public static ItemDiscoverGroupBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_discover_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDiscoverGroupBinding bind(final View rootView) {
    final int id;
    final ImageView ivCover = (ImageView) ResultHelper.findView(R.id.ivCover, rootView);
    if (ivCover == null) {
      id = R.id.ivCover;
    } else {
      final TextView tvJoin = (TextView) ResultHelper.findView(R.id.tvJoin, rootView);
      if (tvJoin == null) {
        id = R.id.tvJoin;
      } else {
        final TextView tvMembers = (TextView) ResultHelper.findView(R.id.tvMembers, rootView);
        if (tvMembers == null) {
          id = R.id.tvMembers;
        } else {
          final TextView tvName = (TextView) ResultHelper.findView(R.id.tvName, rootView);
          if (tvName == null) {
            id = R.id.tvName;
          } else {
            // The ConstraintLayout cast runs only after all four lookups succeed.
            return new ItemDiscoverGroupBinding((ConstraintLayout) rootView);
            }

          }
        }
      }
    // For a layout lacking both tvJoin and tvName, id is R.id.tvJoin, since the nesting stops at
    // the first failure.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
