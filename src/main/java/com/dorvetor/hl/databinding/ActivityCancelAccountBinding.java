/*
 * Binds the cancel-account layout's views to typed final fields. Either inflate overload builds
 * the tree from R.layout.activity_cancel_account and passes its root to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one that is missing. It then hands
 * that view's resource name to ThrowHelper.fail; when every lookup succeeds, the constructor
 * receives all views and getRoot returns the root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ActivityCancelAccountBinding implements RootViewHolder {
  /**
   * Holds the view passed to bind, cast to LinearLayout, so a layout with a different root type
   * throws ClassCastException once all child lookups succeed.
   */
  public final LinearLayout rootView;

  public final EditText etCode;

  /**
   * Found under the id iv_back rather than ivBack, so renaming that id in the layout makes bind
   * fail.
   */
  public final ImageView ivBack;

  public final ConstraintLayout titleLayout;

  public final TextView tvGetCode;

  public final TextView tvPhoneHint;

  public final TextView tvSubmitCancel;

  public ActivityCancelAccountBinding(LinearLayout rootView, EditText etCode,
      ImageView ivBack, ConstraintLayout titleLayout, TextView tvGetCode,
      TextView tvPhoneHint, TextView tvSubmitCancel) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.ivBack = ivBack;
    this.titleLayout = titleLayout;
    this.tvGetCode = tvGetCode;
    this.tvPhoneHint = tvPhoneHint;
    this.tvSubmitCancel = tvSubmitCancel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityCancelAccountBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  public static ActivityCancelAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but a false attach flag resolves the root's layout params
    // against the parent; the add below happens only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCancelAccountBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etCode;
      EditText etCode = (EditText) ResultHelper.findChildViewById(id, rootView);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvPhoneHint;
      TextView tvPhoneHint = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvPhoneHint == null) {
        break missingId;
      }

      id = R.id.tvSubmitCancel;
      TextView tvSubmitCancel = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvSubmitCancel == null) {
        break missingId;
      }

      return new ActivityCancelAccountBinding((LinearLayout) rootView, etCode, ivBack,
          titleLayout, tvGetCode, tvPhoneHint, tvSubmitCancel);
    }
    // Example: if etCode is found and iv_back is not, id still holds R.id.iv_back, so the message
    // ends with a name of the form package:id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowHelper.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ThrowHelper.fail returns normally; the caller then receives null.
    return null;
  }
}
