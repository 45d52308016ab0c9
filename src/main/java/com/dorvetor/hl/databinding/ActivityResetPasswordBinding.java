/*
 * Wraps the reset-password screen's inflated layout and exposes its views as final fields, so
 * callers avoid repeated lookups. Callers get an instance from one of the inflate methods or by
 * handing an existing view to bind. inflate builds the view tree from
 * R.layout.activity_reset_password and then delegates to bind. bind resolves each required child
 * by ID in a fixed order and constructs the object only when every lookup succeeds, so every field
 * is set once at construction and never changes. getRoot hands back the same root view that bind
 * received.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityResetPasswordBinding implements RootViewHolder {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final FrameLayout layoutPhoneInput;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhoneTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that bind has already resolved and does no lookups of its own, so the fields
   * hold exactly what the caller passes in.
   */
  public ActivityResetPasswordBinding(@NonNull ConstraintLayout root, @NonNull TextView btnReset,
      @NonNull EditText etCode, @NonNull EditText etNewPassword, @NonNull EditText etPhone,
      @NonNull ImageView ivBack, @NonNull ImageView ivEye,
      @NonNull FrameLayout layoutPhoneInput, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView tvGetCode, @NonNull TextView tvPhoneTips, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnReset = btnReset;
    this.etCode = etCode;
    this.etNewPassword = etNewPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivEye = ivEye;
    this.layoutPhoneInput = layoutPhoneInput;
    this.titleLayout = titleLayout;
    this.tvGetCode = tvGetCode;
    this.tvPhoneTips = tvPhoneTips;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root that bind was given, typed as View to satisfy RootViewHolder.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Convenience form with no parent and no attachment; the layout root's own layout parameters are
   * then not generated from any parent.
   */
  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which is
    // the view bind expects; parent is still passed so the root's layout parameters are built from
    // it.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    // Attachment happens separately, after inflation, and only when requested; parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being tried, so that when a break leaves the block it still
    // identifies the view that was not found.
    int id;
    // Any lookup that returns null breaks out of this labelled block, skipping construction and
    // falling through to the error path. Lookups run in this order, so the first missing view is
    // the one reported.
    missingId: {
      id = R.id.btnReset;
      TextView btnReset = ResultHelper.findView(id, rootView);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.cardContent;
      ConstraintLayout cardContent = ResultHelper.findView(id, rootView);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ResultHelper.findView(id, rootView);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      EditText etNewPassword = ResultHelper.findView(id, rootView);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ResultHelper.findView(id, rootView);
      if (etPhone == null) {
        break missingId;
      }

      // The view with ID iv_back fills the ivBack field.
      id = R.id.iv_back;
      ImageView ivBack = ResultHelper.findView(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEye;
      ImageView ivEye = ResultHelper.findView(id, rootView);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.layoutCode;
      ConstraintLayout layoutCode = ResultHelper.findView(id, rootView);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      ConstraintLayout layoutPassword = ResultHelper.findView(id, rootView);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layoutPhoneInput;
      FrameLayout layoutPhoneInput = ResultHelper.findView(id, rootView);
      if (layoutPhoneInput == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ResultHelper.findView(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ResultHelper.findView(id, rootView);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvPhoneTips;
      TextView tvPhoneTips = ResultHelper.findView(id, rootView);
      if (tvPhoneTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ResultHelper.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the bound root to be a
      // ConstraintLayout, or a ClassCastException is raised.
      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, btnReset, etCode,
          etNewPassword, etPhone, ivBack, ivEye, layoutPhoneInput, titleLayout, tvGetCode,
          tvPhoneTips, tvTitle);
    }
    // Builds the message from the failed ID's resource name. For example, if etCode is absent,
    // three lookups succeed, the break leaves id equal to R.id.etCode, and getResourceName gives a
    // name in package:type/entry form ending in id/etCode.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
