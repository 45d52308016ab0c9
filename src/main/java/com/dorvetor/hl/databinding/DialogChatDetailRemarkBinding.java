/*
 * Wraps the root of the remark dialog layout so callers can inflate it and reach its root as a
 * ConstraintLayout. Both inflate overloads end in bind, which checks that four required children
 * are present before building the binding. Only the root is kept as a field.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class DialogChatDetailRemarkBinding implements RootViewHolder {
  public final ConstraintLayout root;

  public DialogChatDetailRemarkBinding(ConstraintLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  public static DialogChatDetailRemarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChatDetailRemarkBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view, and the add is then done by hand only on request. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_chat_detail_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChatDetailRemarkBinding bind(View rootView) {
    // Stops at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.etRemark;
      EditText etRemark = (EditText) ResultHelper.findChildViewById(id, rootView);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogChatDetailRemarkBinding((ConstraintLayout) rootView);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
