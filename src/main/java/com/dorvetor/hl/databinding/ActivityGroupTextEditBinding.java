/*
 * Inflates the activity_group_text_edit layout and binds its edit field, back image, title layout,
 * save text and title text to final fields. inflate builds the tree and defers to bind, which
 * resolves the children in a fixed order. The first missing child ends binding, and the error
 * names it by resource name.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ActivityGroupTextEditBinding implements RootViewHolder {
  public final ConstraintLayout rootLayout;

  public final EditText etContent;

  public final ImageView ivBack;

  public final ConstraintLayout titleLayout;

  public final TextView tvSave;

  public final TextView tvTitle;

  public ActivityGroupTextEditBinding(ConstraintLayout rootLayout, EditText etContent,
      ImageView ivBack, ConstraintLayout titleLayout, TextView tvSave, TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.titleLayout = titleLayout;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityGroupTextEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGroupTextEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only contributes layout parameters at this point; addView attaches afterwards and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGroupTextEditBinding bind(View rootView) {
    // id is set before each lookup, starting with etContent, so a break always reports the view
    // that was not found; if etContent itself is absent, the message names R.id.etContent.
    int id;
    missingId: {
      id = R.id.etContent;
      EditText etContent = (EditText) ResultHelper.findChildViewById(id, rootView);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a different root type throws a ClassCastException
      // here.
      return new ActivityGroupTextEditBinding((ConstraintLayout) rootView, etContent, ivBack,
          titleLayout, tvSave, tvTitle);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Returned only when throwNullPointer does not throw.
    return null;
  }
}
