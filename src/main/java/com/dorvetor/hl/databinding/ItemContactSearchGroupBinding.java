/*
 * Binds the item_contact_search_group layout, keeping its ConstraintLayout root, ivAvatar and
 * three TextViews: tvAction, tvMembers and tvName. Both inflate overloads finish in bind. bind
 * casts the root first, then requires the four child views in that order, and builds the binding
 * only when none is absent.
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

public final class ItemContactSearchGroupBinding implements RootViewHolder {
  public final ConstraintLayout rootView;

  public final ImageView ivAvatar;

  public final TextView tvAction;

  public final TextView tvMembers;

  public final TextView tvName;

  public ItemContactSearchGroupBinding(final ConstraintLayout rootView, final ImageView ivAvatar,
      final TextView tvAction, final TextView tvMembers, final TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAction = tvAction;
    this.tvMembers = tvMembers;
    this.tvName = tvName;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public static ItemContactSearchGroupBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  /**
   * The view is inflated detached so the inflater can use parent for layout params. addView then
   * attaches it only if attachToParent is true, which needs a non-null parent.
   */
  public static ItemContactSearchGroupBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_contact_search_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactSearchGroupBinding bind(final View rootView) {
    final int id;
    // Casting first means a root of the wrong type throws ClassCastException before any child
    // lookup.
    final ConstraintLayout cv = (ConstraintLayout) rootView;
    final ImageView ivAvatar = (ImageView) ResultHelper.findView(R.id.ivAvatar, rootView);
    if (ivAvatar == null) {
      id = R.id.ivAvatar;
    } else {
      final TextView tvAction = (TextView) ResultHelper.findView(R.id.tvAction, rootView);
      if (tvAction == null) {
        id = R.id.tvAction;
      } else {
        final TextView tvMembers = (TextView) ResultHelper.findView(R.id.tvMembers, rootView);
        if (tvMembers == null) {
          id = R.id.tvMembers;
        } else {
          final TextView tvName = (TextView) ResultHelper.findView(R.id.tvName, rootView);
          if (tvName == null) {
            id = R.id.tvName;
          } else {
            return new ItemContactSearchGroupBinding(cv, ivAvatar, tvAction, tvMembers, tvName);
            }

          }
        }
      }
    // With tvMembers absent, id is R.id.tvMembers and tvName is never looked up. The resource name
    // in the message identifies that view.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
