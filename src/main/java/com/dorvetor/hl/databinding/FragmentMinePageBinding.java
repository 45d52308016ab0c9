/*
 * Wraps the inflated fragment_mine_page tree in typed references to the profile header, settings
 * rows, do-not-disturb switch and the labels showing name, description, update version and
 * teen-mode status. inflate creates the tree and passes its root to bind. bind checks 31 ids in a
 * fixed order and builds the instance from 18 of those views plus the root. All fields are final,
 * so the binding never changes which views it points at. getRoot returns the ConstraintLayout that
 * bind received.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

/**
 * Implements RootViewHolder so generic code can reach the root through getRoot.
 */
public final class FragmentMinePageBinding implements RootViewHolder {
  public final ConstraintLayout rootLayout;

  /**
   * The nine item fields are all ConstraintLayout because bind casts every itemXxx lookup to that
   * type.
   */
  public final ConstraintLayout itemAbout;

  public final ConstraintLayout itemBlacklist;

  public final ConstraintLayout itemCancelAccount;

  public final ConstraintLayout itemChangePassword;

  public final ConstraintLayout itemCheckUpdate;

  public final ConstraintLayout itemDoNotDisturb;

  public final ConstraintLayout itemFeedback;

  public final ConstraintLayout itemNotification;

  public final ConstraintLayout itemTeenMode;

  /**
   * Declared as AppCompatImageView, while ivQrCode is a plain ImageView, matching the casts used
   * in bind.
   */
  public final AppCompatImageView ivHead;

  public final ImageView ivQrCode;

  public final LinearLayout layoutProfile;

  /**
   * Typed as SwitchCompat, so the layout view under this id must be that class or a subclass, or
   * the cast in bind throws.
   */
  public final SwitchCompat switchDoNotDisturb;

  public final TextView tvCheckUpdateVersion;

  public final TextView tvDesc;

  public final TextView tvLogout;

  public final TextView tvName;

  public final TextView tvTeenModeStatus;

  /**
   * Copies the 19 arguments into fields in declaration order with no validation; only bind ensures
   * none is null.
   */
  public FragmentMinePageBinding(ConstraintLayout rootLayout, ConstraintLayout itemAbout,
      ConstraintLayout itemBlacklist, ConstraintLayout itemCancelAccount,
      ConstraintLayout itemChangePassword, ConstraintLayout itemCheckUpdate,
      ConstraintLayout itemDoNotDisturb, ConstraintLayout itemFeedback,
      ConstraintLayout itemNotification, ConstraintLayout itemTeenMode, AppCompatImageView ivHead,
      ImageView ivQrCode, LinearLayout layoutProfile, SwitchCompat switchDoNotDisturb,
      TextView tvCheckUpdateVersion, TextView tvDesc, TextView tvLogout, TextView tvName,
      TextView tvTeenModeStatus) {
    this.rootLayout = rootLayout;
    this.itemAbout = itemAbout;
    this.itemBlacklist = itemBlacklist;
    this.itemCancelAccount = itemCancelAccount;
    this.itemChangePassword = itemChangePassword;
    this.itemCheckUpdate = itemCheckUpdate;
    this.itemDoNotDisturb = itemDoNotDisturb;
    this.itemFeedback = itemFeedback;
    this.itemNotification = itemNotification;
    this.itemTeenMode = itemTeenMode;
    this.ivHead = ivHead;
    this.ivQrCode = ivQrCode;
    this.layoutProfile = layoutProfile;
    this.switchDoNotDisturb = switchDoNotDisturb;
    this.tvCheckUpdateVersion = tvCheckUpdateVersion;
    this.tvDesc = tvDesc;
    this.tvLogout = tvLogout;
    this.tvName = tvName;
    this.tvTeenModeStatus = tvTeenModeStatus;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Uses no parent, so the root's layout_* attributes are ignored by LayoutInflater and nothing is
   * attached.
   */
  public static FragmentMinePageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent is non-null when attachToParent is true. Inflation never attaches by
   * itself, so root is the layout's own root, which bind then casts.
   */
  public static FragmentMinePageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a ConstraintLayout containing every id checked below with views of
   * the cast types. A wrong type throws ClassCastException at the cast rather than taking the
   * missing-id path.
   */
  public static FragmentMinePageBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The block finishes either with the return at its end or with a break to the report that
    // follows it. The id variable is set before each lookup so that a break leaves it on the
    // failing view.
    missingId: {
      // cardMineBasic and cardMineSetting must both exist, yet neither is stored.
      id = R.id.cardMineBasic;
      LinearLayout cardMineBasic = (LinearLayout) ResultHelper.findChildView(R.id.cardMineBasic, rootView);
      if (cardMineBasic == null) {
        break missingId;
      }

      id = R.id.cardMineSetting;
      LinearLayout cardMineSetting = (LinearLayout) ResultHelper.findChildView(R.id.cardMineSetting, rootView);
      if (cardMineSetting == null) {
        break missingId;
      }

      id = R.id.itemAbout;
      ConstraintLayout itemAbout = (ConstraintLayout) ResultHelper.findChildView(R.id.itemAbout, rootView);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.itemBlacklist;
      ConstraintLayout itemBlacklist = (ConstraintLayout) ResultHelper.findChildView(R.id.itemBlacklist, rootView);
      if (itemBlacklist == null) {
        break missingId;
      }

      id = R.id.itemCancelAccount;
      ConstraintLayout itemCancelAccount = (ConstraintLayout) ResultHelper.findChildView(R.id.itemCancelAccount, rootView);
      if (itemCancelAccount == null) {
        break missingId;
      }

      id = R.id.itemChangePassword;
      ConstraintLayout itemChangePassword = (ConstraintLayout) ResultHelper.findChildView(R.id.itemChangePassword, rootView);
      if (itemChangePassword == null) {
        break missingId;
      }

      id = R.id.itemCheckUpdate;
      ConstraintLayout itemCheckUpdate = (ConstraintLayout) ResultHelper.findChildView(R.id.itemCheckUpdate, rootView);
      if (itemCheckUpdate == null) {
        break missingId;
      }

      id = R.id.itemDoNotDisturb;
      ConstraintLayout itemDoNotDisturb = (ConstraintLayout) ResultHelper.findChildView(R.id.itemDoNotDisturb, rootView);
      if (itemDoNotDisturb == null) {
        break missingId;
      }

      id = R.id.itemFeedback;
      ConstraintLayout itemFeedback = (ConstraintLayout) ResultHelper.findChildView(R.id.itemFeedback, rootView);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.itemNotification;
      ConstraintLayout itemNotification = (ConstraintLayout) ResultHelper.findChildView(R.id.itemNotification, rootView);
      if (itemNotification == null) {
        break missingId;
      }

      id = R.id.itemTeenMode;
      ConstraintLayout itemTeenMode = (ConstraintLayout) ResultHelper.findChildView(R.id.itemTeenMode, rootView);
      if (itemTeenMode == null) {
        break missingId;
      }

      // The icon and arrow views checked from here on are required but dropped. ivAboutIcon,
      // ivBlacklistIcon, ivCancelIcon, ivDndIcon, ivFeedbackArrow, ivFeedbackIcon,
      // ivNotificationIcon, ivPasswordIcon, ivTeenModeArrow, ivTeenModeIcon, ivUpdateArrow and
      // ivUpdateIcon all fall into this group.
      id = R.id.ivAboutIcon;
      ImageView ivAboutIcon = (ImageView) ResultHelper.findChildView(R.id.ivAboutIcon, rootView);
      if (ivAboutIcon == null) {
        break missingId;
      }

      id = R.id.ivBlacklistIcon;
      ImageView ivBlacklistIcon = (ImageView) ResultHelper.findChildView(R.id.ivBlacklistIcon, rootView);
      if (ivBlacklistIcon == null) {
        break missingId;
      }

      id = R.id.ivCancelIcon;
      ImageView ivCancelIcon = (ImageView) ResultHelper.findChildView(R.id.ivCancelIcon, rootView);
      if (ivCancelIcon == null) {
        break missingId;
      }

      id = R.id.ivDndIcon;
      ImageView ivDndIcon = (ImageView) ResultHelper.findChildView(R.id.ivDndIcon, rootView);
      if (ivDndIcon == null) {
        break missingId;
      }

      id = R.id.ivFeedbackArrow;
      ImageView ivFeedbackArrow = (ImageView) ResultHelper.findChildView(R.id.ivFeedbackArrow, rootView);
      if (ivFeedbackArrow == null) {
        break missingId;
      }

      id = R.id.ivFeedbackIcon;
      ImageView ivFeedbackIcon = (ImageView) ResultHelper.findChildView(R.id.ivFeedbackIcon, rootView);
      if (ivFeedbackIcon == null) {
        break missingId;
      }

      // Checks run in this fixed order and stop at the first null. If both ivHead and tvName are
      // missing, the report names ivHead, since its check comes earlier.
      id = R.id.ivHead;
      AppCompatImageView ivHead = (AppCompatImageView) ResultHelper.findChildView(R.id.ivHead, rootView);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivNotificationIcon;
      ImageView ivNotificationIcon = (ImageView) ResultHelper.findChildView(R.id.ivNotificationIcon, rootView);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.ivPasswordIcon;
      ImageView ivPasswordIcon = (ImageView) ResultHelper.findChildView(R.id.ivPasswordIcon, rootView);
      if (ivPasswordIcon == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = (ImageView) ResultHelper.findChildView(R.id.ivQrCode, rootView);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivTeenModeArrow;
      ImageView ivTeenModeArrow = (ImageView) ResultHelper.findChildView(R.id.ivTeenModeArrow, rootView);
      if (ivTeenModeArrow == null) {
        break missingId;
      }

      id = R.id.ivTeenModeIcon;
      ImageView ivTeenModeIcon = (ImageView) ResultHelper.findChildView(R.id.ivTeenModeIcon, rootView);
      if (ivTeenModeIcon == null) {
        break missingId;
      }

      id = R.id.ivUpdateArrow;
      ImageView ivUpdateArrow = (ImageView) ResultHelper.findChildView(R.id.ivUpdateArrow, rootView);
      if (ivUpdateArrow == null) {
        break missingId;
      }

      id = R.id.ivUpdateIcon;
      ImageView ivUpdateIcon = (ImageView) ResultHelper.findChildView(R.id.ivUpdateIcon, rootView);
      if (ivUpdateIcon == null) {
        break missingId;
      }

      id = R.id.layoutProfile;
      LinearLayout layoutProfile = (LinearLayout) ResultHelper.findChildView(R.id.layoutProfile, rootView);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.switchDoNotDisturb;
      SwitchCompat switchDoNotDisturb = (SwitchCompat) ResultHelper.findChildView(R.id.switchDoNotDisturb, rootView);
      if (switchDoNotDisturb == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdateVersion;
      TextView tvCheckUpdateVersion = (TextView) ResultHelper.findChildView(R.id.tvCheckUpdateVersion, rootView);
      if (tvCheckUpdateVersion == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) ResultHelper.findChildView(R.id.tvDesc, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = (TextView) ResultHelper.findChildView(R.id.tvLogout, rootView);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ResultHelper.findChildView(R.id.tvName, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTeenModeStatus;
      TextView tvTeenModeStatus = (TextView) ResultHelper.findChildView(R.id.tvTeenModeStatus, rootView);
      if (tvTeenModeStatus == null) {
        break missingId;
      }

      // Passes only the views that have fields, with rootView cast to ConstraintLayout as
      // rootLayout.
      return new FragmentMinePageBinding((ConstraintLayout) rootView, itemAbout, itemBlacklist,
          itemCancelAccount, itemChangePassword, itemCheckUpdate, itemDoNotDisturb, itemFeedback,
          itemNotification, itemTeenMode, ivHead, ivQrCode, layoutProfile, switchDoNotDisturb,
          tvCheckUpdateVersion, tvDesc, tvLogout, tvName, tvTeenModeStatus);
    }
    // Runs only after a break. getResourceName turns the stored id into its package-qualified
    // name, so a missing tvLogout is reported as the message followed by package:id/tvLogout.
    ThrowHelper.throwNullPointer("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
