/*
 * Collects typed, final references to the views of the activity_profile_edit layout. The two
 * inflate overloads create the layout and hand its root to bind, and bind can also wrap a root
 * inflated elsewhere. bind checks twenty-nine view IDs one after another and reports the first
 * absent one by resource name through ThrowHelper.fail. When all are present, it keeps fifteen of
 * them, plus the root, in fields set once by the constructor. The arrow icons, labels,
 * ivAvatarCamera, ivProfileQr and titleLayout are only checked for presence.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

/**
 * getRoot from RootViewHolder is answered with rootView, the view that bind was given.
 */
public final class ActivityProfileEditBinding implements RootViewHolder {
  /**
   * Set from the view passed to bind after a cast to LinearLayout; a layout with a different root
   * class fails at that cast with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the avatar view in the layout must be
   * that class or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutAccount;

  @NonNull
  public final ConstraintLayout layoutAvatar;

  @NonNull
  public final ConstraintLayout layoutGender;

  @NonNull
  public final ConstraintLayout layoutNick;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final ConstraintLayout layoutQrCode;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvHeaderAccount;

  @NonNull
  public final TextView tvHeaderName;

  @NonNull
  public final TextView tvHeaderPhone;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPhone;

  /**
   * Assigns each argument to its field with no lookup or null check; bind is the caller shown that
   * makes sure every view was found first.
   */
  public ActivityProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutAccount, @NonNull ConstraintLayout layoutAvatar,
      @NonNull ConstraintLayout layoutGender, @NonNull ConstraintLayout layoutNick,
      @NonNull ConstraintLayout layoutPhone, @NonNull ConstraintLayout layoutQrCode,
      @NonNull TextView tvAccount, @NonNull TextView tvGender, @NonNull TextView tvHeaderAccount,
      @NonNull TextView tvHeaderName, @NonNull TextView tvHeaderPhone, @NonNull TextView tvNick,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.layoutAccount = layoutAccount;
    this.layoutAvatar = layoutAvatar;
    this.layoutGender = layoutGender;
    this.layoutNick = layoutNick;
    this.layoutPhone = layoutPhone;
    this.layoutQrCode = layoutQrCode;
    this.tvAccount = tvAccount;
    this.tvGender = tvGender;
    this.tvHeaderAccount = tvHeaderAccount;
    this.tvHeaderName = tvHeaderName;
    this.tvHeaderPhone = tvHeaderPhone;
    this.tvNick = tvNick;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same object held in rootView, without a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; with no parent, layout parameters on the root
    // tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is always the layout root that bind
    // expects. When attaching is asked for, it is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so callers that
      // attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. On a break it is left on the first missing
    // one, which the error path reports.
    int id;
    missingId: {
      id = R.id.ivAccountArrow;
      // A null return from findRequiredView counts as missing and ends the block at once, so later
      // IDs are not checked. With several IDs absent, only the earliest in this order is reported.
      ImageView ivAccountArrow = (ImageView)ResultHelper.findRequiredView(R.id.ivAccountArrow, rootView);
      if (ivAccountArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // If the view with this ID exists but is a plain ImageView, the cast throws
      // ClassCastException instead of leading to the missing-ID message.
      AppCompatImageView ivAvatar = (AppCompatImageView)ResultHelper.findRequiredView(R.id.ivAvatar, rootView);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarArrow;
      ImageView ivAvatarArrow = (ImageView)ResultHelper.findRequiredView(R.id.ivAvatarArrow, rootView);
      if (ivAvatarArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatarCamera;
      ImageView ivAvatarCamera = (ImageView)ResultHelper.findRequiredView(R.id.ivAvatarCamera, rootView);
      if (ivAvatarCamera == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView)ResultHelper.findRequiredView(R.id.ivBack, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivGenderArrow;
      ImageView ivGenderArrow = (ImageView)ResultHelper.findRequiredView(R.id.ivGenderArrow, rootView);
      if (ivGenderArrow == null) {
        break missingId;
      }

      id = R.id.ivNickArrow;
      ImageView ivNickArrow = (ImageView)ResultHelper.findRequiredView(R.id.ivNickArrow, rootView);
      if (ivNickArrow == null) {
        break missingId;
      }

      id = R.id.ivPhoneArrow;
      ImageView ivPhoneArrow = (ImageView)ResultHelper.findRequiredView(R.id.ivPhoneArrow, rootView);
      if (ivPhoneArrow == null) {
        break missingId;
      }

      id = R.id.ivProfileQr;
      ImageView ivProfileQr = (ImageView)ResultHelper.findRequiredView(R.id.ivProfileQr, rootView);
      if (ivProfileQr == null) {
        break missingId;
      }

      id = R.id.ivQrArrow;
      ImageView ivQrArrow = (ImageView)ResultHelper.findRequiredView(R.id.ivQrArrow, rootView);
      if (ivQrArrow == null) {
        break missingId;
      }

      id = R.id.layoutAccount;
      ConstraintLayout layoutAccount = (ConstraintLayout)ResultHelper.findRequiredView(R.id.layoutAccount, rootView);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layoutAvatar;
      ConstraintLayout layoutAvatar = (ConstraintLayout)ResultHelper.findRequiredView(R.id.layoutAvatar, rootView);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layoutGender;
      ConstraintLayout layoutGender = (ConstraintLayout)ResultHelper.findRequiredView(R.id.layoutGender, rootView);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layoutNick;
      ConstraintLayout layoutNick = (ConstraintLayout)ResultHelper.findRequiredView(R.id.layoutNick, rootView);
      if (layoutNick == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      ConstraintLayout layoutPhone = (ConstraintLayout)ResultHelper.findRequiredView(R.id.layoutPhone, rootView);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layoutQrCode;
      ConstraintLayout layoutQrCode = (ConstraintLayout)ResultHelper.findRequiredView(R.id.layoutQrCode, rootView);
      if (layoutQrCode == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // titleLayout has no field; its lookup only makes bind fail when the layout lacks it.
      ConstraintLayout titleLayout = (ConstraintLayout)ResultHelper.findRequiredView(R.id.titleLayout, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = (TextView)ResultHelper.findRequiredView(R.id.tvAccount, rootView);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAccountLabel;
      // The label views, such as tvAccountLabel, are required in the same way but are not passed
      // to the constructor.
      TextView tvAccountLabel = (TextView)ResultHelper.findRequiredView(R.id.tvAccountLabel, rootView);
      if (tvAccountLabel == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = (TextView)ResultHelper.findRequiredView(R.id.tvGender, rootView);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvGenderLabel;
      TextView tvGenderLabel = (TextView)ResultHelper.findRequiredView(R.id.tvGenderLabel, rootView);
      if (tvGenderLabel == null) {
        break missingId;
      }

      id = R.id.tvHeaderAccount;
      TextView tvHeaderAccount = (TextView)ResultHelper.findRequiredView(R.id.tvHeaderAccount, rootView);
      if (tvHeaderAccount == null) {
        break missingId;
      }

      id = R.id.tvHeaderName;
      TextView tvHeaderName = (TextView)ResultHelper.findRequiredView(R.id.tvHeaderName, rootView);
      if (tvHeaderName == null) {
        break missingId;
      }

      id = R.id.tvHeaderPhone;
      TextView tvHeaderPhone = (TextView)ResultHelper.findRequiredView(R.id.tvHeaderPhone, rootView);
      if (tvHeaderPhone == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = (TextView)ResultHelper.findRequiredView(R.id.tvNick, rootView);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvNickLabel;
      TextView tvNickLabel = (TextView)ResultHelper.findRequiredView(R.id.tvNickLabel, rootView);
      if (tvNickLabel == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = (TextView)ResultHelper.findRequiredView(R.id.tvPhone, rootView);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneLabel;
      TextView tvPhoneLabel = (TextView)ResultHelper.findRequiredView(R.id.tvPhoneLabel, rootView);
      if (tvPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tvQrLabel;
      TextView tvQrLabel = (TextView)ResultHelper.findRequiredView(R.id.tvQrLabel, rootView);
      if (tvQrLabel == null) {
        break missingId;
      }

      // Runs only after all twenty-nine checks have passed. The fifteen views go in constructor
      // order, which matters because many share a type: a swapped pair would still compile and
      // bind the wrong view.
      return new ActivityProfileEditBinding((LinearLayout) rootView, ivAvatar, ivBack,
          layoutAccount, layoutAvatar, layoutGender, layoutNick, layoutPhone, layoutQrCode,
          tvAccount, tvGender, tvHeaderAccount, tvHeaderName, tvHeaderPhone, tvNick, tvPhone);
    }
    // The numeric ID is turned into its full resource name, of the form package:id/entry, so a
    // layout missing tvQrLabel is reported by that entry name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The prefix and the name are joined and passed to ThrowHelper.fail.
    ThrowHelper.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
