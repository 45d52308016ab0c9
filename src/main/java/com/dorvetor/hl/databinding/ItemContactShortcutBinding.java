/*
 * Binds the item_contact_shortcut layout, keeping its ConstraintLayout root, the iconBox
 * FrameLayout, ivIcon, tvBadge and tvTitle. bind requires iconBox, ivIcon, tvBadge and tvTitle in
 * that order and builds the binding when all are present; otherwise it reports the first missing
 * id. The layout field is not looked up separately: bind passes the cast root for it, so layout
 * and rootView refer to the same object.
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

public final class ItemContactShortcutBinding implements RootViewHolder {
  public final ConstraintLayout rootView;

  public final FrameLayout iconBox;

  public final ImageView ivIcon;

  /**
   * When built by bind, this is always the same object as rootView.
   */
  public final ConstraintLayout layout;

  public final TextView tvBadge;

  public final TextView tvTitle;

  public ItemContactShortcutBinding(final ConstraintLayout rootView, final FrameLayout iconBox,
      final ImageView ivIcon, final ConstraintLayout layout, final TextView tvBadge,
      final TextView tvTitle) {
    this.rootView = rootView;
    this.iconBox = iconBox;
    this.ivIcon = ivIcon;
    this.layout = layout;
    this.tvBadge = tvBadge;
    this.tvTitle = tvTitle;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public static ItemContactShortcutBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  public static ItemContactShortcutBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_contact_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactShortcutBinding bind(final View rootView) {
    final int id;
    final FrameLayout iconBox = (FrameLayout) ResultHelper.findView(R.id.iconBox, rootView);
    if (iconBox == null) {
      id = R.id.iconBox;
    } else {
      final ImageView ivIcon = (ImageView) ResultHelper.findView(R.id.ivIcon, rootView);
      if (ivIcon == null) {
        id = R.id.ivIcon;
      } else {
        // The root is cast only after iconBox and ivIcon are found. A root that is not a
        // ConstraintLayout therefore throws ClassCastException only when both exist.
        final ConstraintLayout cv = (ConstraintLayout) rootView;
        final TextView tvBadge = (TextView) ResultHelper.findView(R.id.tvBadge, rootView);
        if (tvBadge == null) {
          id = R.id.tvBadge;
        } else {
          final TextView tvTitle = (TextView) ResultHelper.findView(R.id.tvTitle, rootView);
          if (tvTitle == null) {
            id = R.id.tvTitle;
          } else {
            return new ItemContactShortcutBinding(cv, iconBox, ivIcon, cv, tvBadge, tvTitle);
            }

          }
        }
      }
    // With ivIcon missing, id is R.id.ivIcon, and neither the root cast nor the tvBadge lookup
    // happens.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
