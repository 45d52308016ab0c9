/*
 * Wraps the mute duration sheet layout, whose root is a LinearLayout, behind the RootViewHolder
 * interface. bind confirms three children exist before building the binding but keeps only the
 * root. Its checks therefore act as a contract on the layout's shape rather than a source of
 * references.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class DialogGroupMuteDurationBinding implements RootViewHolder {
  public final LinearLayout root;

  public DialogGroupMuteDurationBinding(LinearLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so no layout params are derived and nothing is attached.
   */
  public static DialogGroupMuteDurationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogGroupMuteDurationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params while false defers attachment. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_group_mute_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogGroupMuteDurationBinding bind(View rootView) {
    // Stops at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.layoutMuteOptions;
      LinearLayout layoutMuteOptions = (LinearLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutMuteOptions == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMuteSheetTitle;
      TextView tvMuteSheetTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvMuteSheetTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups pass. The cast assumes the layout root is a
      // LinearLayout.
      return new DialogGroupMuteDurationBinding((LinearLayout) rootView);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
