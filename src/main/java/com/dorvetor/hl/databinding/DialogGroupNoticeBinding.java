/*
 * Binds the group notice layout, rooted at a FrameLayout, through RootViewHolder. bind requires
 * two children to be present, checked in order, and otherwise returns a binding that holds only
 * the root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class DialogGroupNoticeBinding implements RootViewHolder {
  public final FrameLayout root;

  public DialogGroupNoticeBinding(FrameLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attachment.
   */
  public static DialogGroupNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogGroupNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is always done by hand after inflation, so bind receives the inflated root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogGroupNoticeBinding bind(View rootView) {
    // Stops at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.tvNoticeBody;
      TextView tvNoticeBody = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvNoticeBody == null) {
        break missingId;
      }

      id = R.id.tvNoticeClose;
      TextView tvNoticeClose = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvNoticeClose == null) {
        break missingId;
      }

      return new DialogGroupNoticeBinding((FrameLayout) rootView);
    }
    // If tvNoticeClose is the one missing, id was reassigned before its lookup, so the message
    // names it and not tvNoticeBody.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
