/*
 * Inflates the activity_group_qr_code layout and binds its nine views to final fields, including
 * the QR image, the group avatar, the card layout and the save and share texts. inflate builds the
 * tree and optionally adds it to a parent, then bind resolves each child in a fixed order. Any
 * missing child ends binding before the holder exists, so a returned instance never has a null
 * field.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ActivityGroupQrCodeBinding implements RootViewHolder {
  /**
   * Unlike the holders whose root is a ConstraintLayout, this one's root is a LinearLayout,
   * matching the cast in bind.
   */
  public final LinearLayout rootLayout;

  public final ImageView ivBack;

  public final AppCompatImageView ivGroupAvatar;

  public final ImageView ivQr;

  public final LinearLayout layoutQrCard;

  public final ConstraintLayout titleLayout;

  public final TextView tvGroupName;

  public final TextView tvSave;

  public final TextView tvShare;

  public ActivityGroupQrCodeBinding(LinearLayout rootLayout, ImageView ivBack,
      AppCompatImageView ivGroupAvatar, ImageView ivQr, LinearLayout layoutQrCard,
      ConstraintLayout titleLayout, TextView tvGroupName, TextView tvSave, TextView tvShare) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.ivGroupAvatar = ivGroupAvatar;
    this.ivQr = ivQr;
    this.layoutQrCard = layoutQrCard;
    this.titleLayout = titleLayout;
    this.tvGroupName = tvGroupName;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityGroupQrCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGroupQrCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; addView does it afterwards, and it throws a NullPointerException
    // if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_group_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGroupQrCodeBinding bind(View rootView) {
    // id tracks the lookup in progress, so after a break the error names it; if ivBack,
    // ivGroupAvatar and ivQr exist but layoutQrCard does not, the message carries
    // R.id.layoutQrCard's resource name.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivGroupAvatar;
      // The cast is to AppCompatImageView, so a plain ImageView under this id would fail with a
      // ClassCastException rather than the missing-id message.
      AppCompatImageView ivGroupAvatar = (AppCompatImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.ivQr;
      ImageView ivQr = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.layoutQrCard;
      LinearLayout layoutQrCard = (LinearLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutQrCard == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvShare == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws a ClassCastException at this
      // cast.
      return new ActivityGroupQrCodeBinding((LinearLayout) rootView, ivBack, ivGroupAvatar, ivQr,
          layoutQrCard, titleLayout, tvGroupName, tvSave, tvShare);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Only reached if throwNullPointer returns, in which case bind yields null.
    return null;
  }
}
