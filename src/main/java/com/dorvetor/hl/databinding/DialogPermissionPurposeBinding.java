/*
 * Binds the permission purpose dialog layout, rooted at a LinearLayout. inflate hands the new root
 * to bind, which looks up two LinearLayouts and four TextViews in a fixed order and fails on the
 * first one absent. On success only the root is stored, so the lookups only assert the layout's
 * shape.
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

public final class DialogPermissionPurposeBinding implements RootViewHolder {
  public final LinearLayout root;

  public DialogPermissionPurposeBinding(LinearLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Convenience overload with no parent and no attachment.
   */
  public static DialogPermissionPurposeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPermissionPurposeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated view itself, which bind needs as its
    // root. Passing parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.dialog_permission_purpose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPermissionPurposeBinding bind(View rootView) {
    // Stops at the first required child view that is missing; id then names it.
    int id;
    // A break exits this labeled block and skips the return, landing on the error path with id
    // naming the view just looked up.
    missingId: {
      id = R.id.layoutButtons;
      LinearLayout layoutButtons = (LinearLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutText;
      LinearLayout layoutText = (LinearLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutText == null) {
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

      id = R.id.tvContent;
      TextView tvContent = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The six found views are dropped here, since the constructor takes only the root. The cast
      // assumes the layout root is a LinearLayout.
      return new DialogPermissionPurposeBinding((LinearLayout) rootView);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
