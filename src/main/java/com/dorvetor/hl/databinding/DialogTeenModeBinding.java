/*
 * Binds the teen mode dialog layout, rooted at a ConstraintLayout, and keeps a single child,
 * viewTeenClose, alongside the root. bind checks six children in a fixed order and fails on the
 * first absent one. The other five are only checked, not stored.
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
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class DialogTeenModeBinding implements RootViewHolder {
  public final ConstraintLayout root;

  /**
   * Held as a plain View, so any widget type declared under this id fits, and bind does no cast on
   * it.
   */
  public final View viewTeenClose;

  /**
   * Takes the root and viewTeenClose as given. Only bind guarantees that viewTeenClose is
   * non-null.
   */
  public DialogTeenModeBinding(ConstraintLayout root, View viewTeenClose) {
    this.root = root;
    this.viewTeenClose = viewTeenClose;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static DialogTeenModeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogTeenModeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so inflate returns the new root for bind. A true attachToParent with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_teen_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogTeenModeBinding bind(View rootView) {
    // Stops at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.ivTeenPanel;
      ImageView ivTeenPanel = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivTeenPanel == null) {
        break missingId;
      }

      id = R.id.tvTeenContent;
      TextView tvTeenContent = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTeenContent == null) {
        break missingId;
      }

      id = R.id.tvTeenEnable;
      TextView tvTeenEnable = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTeenEnable == null) {
        break missingId;
      }

      id = R.id.tvTeenLater;
      TextView tvTeenLater = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTeenLater == null) {
        break missingId;
      }

      id = R.id.tvTeenTitle;
      TextView tvTeenTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTeenTitle == null) {
        break missingId;
      }

      id = R.id.viewTeenClose;
      // Unlike the other lookups there is no cast, so this step can fail only by the view being
      // absent.
      View viewTeenClose = ResultHelper.findChildViewById(id, rootView);
      if (viewTeenClose == null) {
        break missingId;
      }

      return new DialogTeenModeBinding((ConstraintLayout) rootView, viewTeenClose);
    }
    // If viewTeenClose is the missing one, id was set to it just before the lookup, so the message
    // names it.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
