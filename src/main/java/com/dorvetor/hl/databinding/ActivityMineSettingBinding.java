/*
 * Binds the settings screen layout. inflate loads activity_mine_setting, and bind resolves its
 * views by ID, nested so that each lookup runs only after the previous one succeeded. Five
 * ConstraintLayout items, the back icon, the do-not-disturb switch and the logout text are kept as
 * fields. Five icons and the title bar are required by bind but dropped after their null check.
 * The root passed to bind must be a LinearLayout.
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

/**
 * Fields are public and final, and each refers to a view inside rootView's tree.
 */
public final class ActivityMineSettingBinding implements RootViewHolder {
   @NonNull
   public final LinearLayout rootView;

   /**
    * One of five ConstraintLayout fields. bind casts each found view to ConstraintLayout, so a
    * different type under one of these IDs fails the cast.
    */
   @NonNull
   public final ConstraintLayout itemAccountPwd;

   @NonNull
   public final ConstraintLayout itemBlacklist;

   @NonNull
   public final ConstraintLayout itemCancelAccount;

   @NonNull
   public final ConstraintLayout itemDoNotDisturb;

   @NonNull
   public final ConstraintLayout itemNotification;

   @NonNull
   public final ImageView ivBack;

   /**
    * Only the reference is held; this class neither reads nor sets the switch's checked state.
    */
   @NonNull
   public final SwitchCompat switchDoNotDisturb;

   @NonNull
   public final TextView tvLogout;

   /**
    * Assigns the nine arguments with no checks. Only bind guarantees that they are non-null and
    * from one tree.
    */
   public ActivityMineSettingBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout itemAccountPwd, @NonNull ConstraintLayout itemBlacklist, @NonNull ConstraintLayout itemCancelAccount,
         @NonNull ConstraintLayout itemDoNotDisturb, @NonNull ConstraintLayout itemNotification, @NonNull ImageView ivBack, @NonNull SwitchCompat switchDoNotDisturb, @NonNull TextView tvLogout) {
      this.rootView = rootView;
      this.itemAccountPwd = itemAccountPwd;
      this.itemBlacklist = itemBlacklist;
      this.itemCancelAccount = itemCancelAccount;
      this.itemDoNotDisturb = itemDoNotDisturb;
      this.itemNotification = itemNotification;
      this.ivBack = ivBack;
      this.switchDoNotDisturb = switchDoNotDisturb;
      this.tvLogout = tvLogout;
   }

   /**
    * Checks IDs in the order of the nest below, and the first one missing is the one reported. For
    * example, if ivDndIcon and tvLogout are both absent, ivDndIcon is named because it is checked
    * first.
    */
   @NonNull
   public static ActivityMineSettingBinding bind(@NonNull View view) {
      int id = R.id.itemAccountPwd;
      ConstraintLayout itemAccountPwd = (ConstraintLayout) ResultHelper.findChildViewById(id, view);
      if (itemAccountPwd != null) {
         id = R.id.itemBlacklist;
         ConstraintLayout itemBlacklist = (ConstraintLayout) ResultHelper.findChildViewById(id, view);
         if (itemBlacklist != null) {
            id = R.id.itemCancelAccount;
            ConstraintLayout itemCancelAccount = (ConstraintLayout) ResultHelper.findChildViewById(id, view);
            if (itemCancelAccount != null) {
               id = R.id.itemDoNotDisturb;
               ConstraintLayout itemDoNotDisturb = (ConstraintLayout) ResultHelper.findChildViewById(id, view);
               if (itemDoNotDisturb != null) {
                  id = R.id.itemNotification;
                  ConstraintLayout itemNotification = (ConstraintLayout) ResultHelper.findChildViewById(id, view);
                  if (itemNotification != null) {
                     // The back icon is looked up as ivBack here, while the login layout looks up
                     // its ivBack field under iv_back.
                     id = R.id.ivBack;
                     ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, view);
                     if (ivBack != null) {
                        // ivBlacklistIcon through ivPwdIcon, five icons in all, are only checked
                        // for presence. bind fails if one is missing, even though no field keeps
                        // any of them.
                        id = R.id.ivBlacklistIcon;
                        if ((ImageView) ResultHelper.findChildViewById(id, view) != null) {
                           id = R.id.ivCancelIcon;
                           if ((ImageView) ResultHelper.findChildViewById(id, view) != null) {
                              id = R.id.ivDndIcon;
                              if ((ImageView) ResultHelper.findChildViewById(id, view) != null) {
                                 id = R.id.ivNotificationIcon;
                                 if ((ImageView) ResultHelper.findChildViewById(id, view) != null) {
                                    id = R.id.ivPwdIcon;
                                    if ((ImageView) ResultHelper.findChildViewById(id, view) != null) {
                                       id = R.id.switchDoNotDisturb;
                                       SwitchCompat switchDoNotDisturb = (SwitchCompat) ResultHelper.findChildViewById(id, view);
                                       if (switchDoNotDisturb != null) {
                                          // titleLayout is required here but, unlike in the login
                                          // binding, is not stored as a field.
                                          id = R.id.titleLayout;
                                          if ((ConstraintLayout) ResultHelper.findChildViewById(id, view) != null) {
                                             id = R.id.tvLogout;
                                             TextView tvLogout = (TextView) ResultHelper.findChildViewById(id, view);
                                             if (tvLogout != null) {
                                                // Every lookup succeeded, so all eight stored child
                                                // views are non-null. The root is cast to
                                                // LinearLayout at this point.
                                                return new ActivityMineSettingBinding((LinearLayout) view, itemAccountPwd, itemBlacklist, itemCancelAccount, itemDoNotDisturb, itemNotification, ivBack, switchDoNotDisturb, tvLogout);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id holds the first required view that was not found
      ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
      return null;
   }

   @NonNull
   public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // parent, when given, only supplies layout parameters because attachToRoot is false. addView
      // below does the attaching, and when attachToParent is true, parent must not be null.
      View view = inflater.inflate(R.layout.activity_mine_setting, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * Returns the LinearLayout root that was stored when bind built this holder.
    */
   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
