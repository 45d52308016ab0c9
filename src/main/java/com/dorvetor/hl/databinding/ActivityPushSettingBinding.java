/*
 * Wraps the views of the activity_push_setting layout in one object, with a final field for each
 * kept view. inflate, in either form, creates the layout and passes its root to bind, which also
 * accepts a root inflated elsewhere. bind checks twenty-two view IDs in a fixed order and reports
 * the first absent one by resource name through ThrowHelper.fail. When all are present, it keeps
 * sixteen of them plus the root. The four arrow icons, titleLayout and tvPermanentTitle are only
 * required to exist.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityPushSettingBinding implements RootViewHolder {
  /**
   * Holds the view bind was given after a cast to LinearLayout, so the layout root must be that
   * class or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout itemBackground;

  @NonNull
  public final ConstraintLayout itemBattery;

  @NonNull
  public final ConstraintLayout itemFloating;

  @NonNull
  public final ConstraintLayout itemNotification;

  /**
   * itemPermanent and itemPersonalizedPush are LinearLayout, while the other item rows are
   * ConstraintLayout. Changing a row's class in the layout means changing its field and its cast
   * here too.
   */
  @NonNull
  public final LinearLayout itemPermanent;

  @NonNull
  public final LinearLayout itemPersonalizedPush;

  @NonNull
  public final ImageView ivBack;

  /**
   * SwitchCompat is the AndroidX class, so the layout must use it or a subclass; a platform Switch
   * with this ID would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat switchPermanent;

  @NonNull
  public final SwitchCompat switchPersonalizedPush;

  @NonNull
  public final TextView tvBatteryStatus;

  @NonNull
  public final TextView tvFloatingStatus;

  @NonNull
  public final TextView tvModelTips;

  @NonNull
  public final TextView tvNotificationStatus;

  @NonNull
  public final TextView tvPermanentStatus;

  @NonNull
  public final TextView tvPermanentTips;

  @NonNull
  public final TextView tvTips;

  /**
   * Only copies its seventeen arguments into fields; the lookups and null checks all happen in
   * bind.
   */
  public ActivityPushSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout itemBackground, @NonNull ConstraintLayout itemBattery,
      @NonNull ConstraintLayout itemFloating, @NonNull ConstraintLayout itemNotification,
      @NonNull LinearLayout itemPermanent, @NonNull LinearLayout itemPersonalizedPush,
      @NonNull ImageView ivBack, @NonNull SwitchCompat switchPermanent,
      @NonNull SwitchCompat switchPersonalizedPush, @NonNull TextView tvBatteryStatus,
      @NonNull TextView tvFloatingStatus, @NonNull TextView tvModelTips,
      @NonNull TextView tvNotificationStatus, @NonNull TextView tvPermanentStatus,
      @NonNull TextView tvPermanentTips, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.itemBackground = itemBackground;
    this.itemBattery = itemBattery;
    this.itemFloating = itemFloating;
    this.itemNotification = itemNotification;
    this.itemPermanent = itemPermanent;
    this.itemPersonalizedPush = itemPersonalizedPush;
    this.ivBack = ivBack;
    this.switchPermanent = switchPermanent;
    this.switchPersonalizedPush = switchPersonalizedPush;
    this.tvBatteryStatus = tvBatteryStatus;
    this.tvFloatingStatus = tvFloatingStatus;
    this.tvModelTips = tvModelTips;
    this.tvNotificationStatus = tvNotificationStatus;
    this.tvPermanentStatus = tvPermanentStatus;
    this.tvPermanentTips = tvPermanentTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Gives RootViewHolder callers the stored root, the same object that bind started from.
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so layout parameters
    // written on the root tag are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs. A given parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_push_setting, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent throws NullPointerException on the next line, so a
      // parent is required in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup; after a break it still holds the ID that came back
    // null.
    int id;
    missingId: {
      id = R.id.itemBackground;
      // Lookups run top to bottom and the first null ends the block, so if itemBackground and
      // tvTips are both absent, only itemBackground is reported.
      ConstraintLayout itemBackground = (ConstraintLayout)ResultHelper.findRequiredView(R.id.itemBackground, rootView);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.itemBattery;
      ConstraintLayout itemBattery = (ConstraintLayout)ResultHelper.findRequiredView(R.id.itemBattery, rootView);
      if (itemBattery == null) {
        break missingId;
      }

      id = R.id.itemFloating;
      ConstraintLayout itemFloating = (ConstraintLayout)ResultHelper.findRequiredView(R.id.itemFloating, rootView);
      if (itemFloating == null) {
        break missingId;
      }

      id = R.id.itemNotification;
      ConstraintLayout itemNotification = (ConstraintLayout)ResultHelper.findRequiredView(R.id.itemNotification, rootView);
      if (itemNotification == null) {
        break missingId;
      }

      id = R.id.itemPermanent;
      // The cast is to LinearLayout; a view with this ID of any other class throws
      // ClassCastException here rather than giving the missing-ID message.
      LinearLayout itemPermanent = (LinearLayout)ResultHelper.findRequiredView(R.id.itemPermanent, rootView);
      if (itemPermanent == null) {
        break missingId;
      }

      id = R.id.itemPersonalizedPush;
      LinearLayout itemPersonalizedPush = (LinearLayout)ResultHelper.findRequiredView(R.id.itemPersonalizedPush, rootView);
      if (itemPersonalizedPush == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView)ResultHelper.findRequiredView(R.id.ivBack, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackgroundArrow;
      // ivBackgroundArrow and the other three arrow icons have no field, but a missing one still
      // makes bind fail.
      ImageView ivBackgroundArrow = (ImageView)ResultHelper.findRequiredView(R.id.ivBackgroundArrow, rootView);
      if (ivBackgroundArrow == null) {
        break missingId;
      }

      id = R.id.ivBatteryArrow;
      ImageView ivBatteryArrow = (ImageView)ResultHelper.findRequiredView(R.id.ivBatteryArrow, rootView);
      if (ivBatteryArrow == null) {
        break missingId;
      }

      id = R.id.ivFloatingArrow;
      ImageView ivFloatingArrow = (ImageView)ResultHelper.findRequiredView(R.id.ivFloatingArrow, rootView);
      if (ivFloatingArrow == null) {
        break missingId;
      }

      id = R.id.ivNotificationArrow;
      ImageView ivNotificationArrow = (ImageView)ResultHelper.findRequiredView(R.id.ivNotificationArrow, rootView);
      if (ivNotificationArrow == null) {
        break missingId;
      }

      id = R.id.switchPermanent;
      SwitchCompat switchPermanent = (SwitchCompat)ResultHelper.findRequiredView(R.id.switchPermanent, rootView);
      if (switchPermanent == null) {
        break missingId;
      }

      id = R.id.switchPersonalizedPush;
      SwitchCompat switchPersonalizedPush = (SwitchCompat)ResultHelper.findRequiredView(R.id.switchPersonalizedPush, rootView);
      if (switchPersonalizedPush == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout)ResultHelper.findRequiredView(R.id.titleLayout, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvBatteryStatus;
      TextView tvBatteryStatus = (TextView)ResultHelper.findRequiredView(R.id.tvBatteryStatus, rootView);
      if (tvBatteryStatus == null) {
        break missingId;
      }

      id = R.id.tvFloatingStatus;
      TextView tvFloatingStatus = (TextView)ResultHelper.findRequiredView(R.id.tvFloatingStatus, rootView);
      if (tvFloatingStatus == null) {
        break missingId;
      }

      id = R.id.tvModelTips;
      TextView tvModelTips = (TextView)ResultHelper.findRequiredView(R.id.tvModelTips, rootView);
      if (tvModelTips == null) {
        break missingId;
      }

      id = R.id.tvNotificationStatus;
      TextView tvNotificationStatus = (TextView)ResultHelper.findRequiredView(R.id.tvNotificationStatus, rootView);
      if (tvNotificationStatus == null) {
        break missingId;
      }

      id = R.id.tvPermanentStatus;
      TextView tvPermanentStatus = (TextView)ResultHelper.findRequiredView(R.id.tvPermanentStatus, rootView);
      if (tvPermanentStatus == null) {
        break missingId;
      }

      id = R.id.tvPermanentTips;
      TextView tvPermanentTips = (TextView)ResultHelper.findRequiredView(R.id.tvPermanentTips, rootView);
      if (tvPermanentTips == null) {
        break missingId;
      }

      id = R.id.tvPermanentTitle;
      TextView tvPermanentTitle = (TextView)ResultHelper.findRequiredView(R.id.tvPermanentTitle, rootView);
      // tvPermanentTitle, like titleLayout above, is checked for presence only and not passed on.
      if (tvPermanentTitle == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = (TextView)ResultHelper.findRequiredView(R.id.tvTips, rootView);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups have succeeded. The sixteen kept views go in
      // constructor order, and since most are TextView or ConstraintLayout, a swapped pair would
      // compile and bind the wrong view.
      return new ActivityPushSettingBinding((LinearLayout) rootView, itemBackground, itemBattery,
          itemFloating, itemNotification, itemPermanent, itemPersonalizedPush, ivBack,
          switchPermanent, switchPersonalizedPush, tvBatteryStatus, tvFloatingStatus, tvModelTips,
          tvNotificationStatus, tvPermanentStatus, tvPermanentTips, tvTips);
    }
    // getResourceName yields the full name, package:id/entry, so a missing tvTips is reported by
    // name instead of by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // That name follows the fixed prefix in the text given to ThrowHelper.fail.
    ThrowHelper.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
