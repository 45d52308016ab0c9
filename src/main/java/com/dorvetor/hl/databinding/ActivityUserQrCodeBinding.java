/*
 * Binds the user QR-code screen's layout, whose root is a LinearLayout. It exposes the avatar,
 * back button, QR image, QR card container, title bar, account, name and phone texts, and save and
 * share controls as final fields. inflate builds the tree from R.layout.activity_user_qr_code and
 * hands the root to bind. bind looks up ten children by ID in order and constructs the object only
 * when each lookup returns a view; otherwise it reports the first missing ID.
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

public final class ActivityUserQrCodeBinding implements RootViewHolder {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout layoutQrCard;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  /**
   * Takes the views in the same order bind passes them. Several TextView parameters sit side by
   * side, so a swapped argument would compile and wire the wrong text.
   */
  public ActivityUserQrCodeBinding(@NonNull LinearLayout root,
      @NonNull AppCompatImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivQr,
      @NonNull LinearLayout layoutQrCard, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView tvAccount, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvSave, @NonNull TextView tvShare) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivQr = ivQr;
    this.layoutQrCard = layoutQrCard;
    this.titleLayout = titleLayout;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUserQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root itself, the view bind casts to
    // LinearLayout; the addView below attaches it only when requested.
    View root = inflater.inflate(R.layout.activity_user_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserQrCodeBinding bind(@NonNull View rootView) {
    // id always reflects the lookup last attempted, which is how the error path knows which view
    // was missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ResultHelper.findView(id, rootView);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ResultHelper.findView(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivQr;
      ImageView ivQr = ResultHelper.findView(id, rootView);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.layoutQrCard;
      LinearLayout layoutQrCard = ResultHelper.findView(id, rootView);
      if (layoutQrCard == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ResultHelper.findView(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ResultHelper.findView(id, rootView);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ResultHelper.findView(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ResultHelper.findView(id, rootView);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ResultHelper.findView(id, rootView);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ResultHelper.findView(id, rootView);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast to LinearLayout rather than ConstraintLayout, so bind requires a
      // LinearLayout root here.
      return new ActivityUserQrCodeBinding((LinearLayout) rootView, ivAvatar, ivBack, ivQr,
          layoutQrCard, titleLayout, tvAccount, tvName, tvPhone, tvSave, tvShare);
    }
    // For example, if tvSave is missing, eight lookups succeed, the ninth breaks out with id set
    // to R.id.tvSave, and the message names that view.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
