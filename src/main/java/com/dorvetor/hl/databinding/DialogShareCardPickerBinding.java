/*
 * Binds the share card picker layout, rooted at a LinearLayout, which bind verifies holds an
 * AppCompatEditText, a RecyclerView, a LinearLayout and three TextViews. The lookups run in a
 * fixed order and stop at the first absent view. On success the binding keeps only the root, so
 * those children cannot be reached through it.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class DialogShareCardPickerBinding implements RootViewHolder {
  public final LinearLayout root;

  public DialogShareCardPickerBinding(LinearLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  public static DialogShareCardPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogShareCardPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the new view rather than the parent. Attachment, when
    // asked for, follows through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_card_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogShareCardPickerBinding bind(View rootView) {
    // Stops at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.etSearch;
      AppCompatEditText etSearch = (AppCompatEditText) ResultHelper.findChildViewById(id, rootView);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      // The cast expects a RecyclerView under this id. A different widget throws
      // ClassCastException before the null check.
      RecyclerView rvContacts = (RecyclerView) ResultHelper.findChildViewById(id, rootView);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogShareCardPickerBinding((LinearLayout) rootView);
    }
    // id holds the last id tried. For example, with etSearch present but layoutEmpty absent, the
    // message names layoutEmpty.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
