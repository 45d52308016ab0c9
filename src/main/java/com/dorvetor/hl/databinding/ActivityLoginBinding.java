/*
 * Holds typed references to the views of the login screen layout, so callers can reach them
 * without repeated lookups. A caller normally uses one of the inflate methods, which inflate the
 * activity_login layout and pass the result to bind. bind finds each required child by its
 * resource ID in a fixed order and builds the holder only when every one is present. The public
 * fields are final and set once in the constructor, so a holder stays tied to the single view tree
 * it was built from. getRoot returns the outer ConstraintLayout that bind received.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

/**
 * Implements RootViewHolder through getRoot. Once bind has returned, none of the held views is
 * null and all of them come from the same inflated tree.
 */
public final class ActivityLoginBinding implements RootViewHolder {
   /**
    * The view passed to bind, cast to ConstraintLayout. getRoot returns it.
    */
   @NonNull
   public final ConstraintLayout rootView;

   /**
    * Declared as a TextView, so bind accepts any TextView subclass under this ID.
    */
   @NonNull
   public final TextView btnLogin;

   @NonNull
   public final CheckBox cbAgreement;

   @NonNull
   public final EditText etPhone;

   @NonNull
   public final EditText etSecond;

   /**
    * Found under the ID iv_back. Every other field here is found under an ID spelled exactly like
    * its own name.
    */
   @NonNull
   public final ImageView ivBack;

   @NonNull
   public final ImageView ivEye;

   @NonNull
   public final ImageView ivPhoneIcon;

   @NonNull
   public final ImageView ivSecondIcon;

   @NonNull
   public final LinearLayout layoutAgreement;

   /**
    * Held as a plain View with no cast in bind, so any view type carrying this ID satisfies the
    * lookup. The same holds for modeRegisterHit, modeSwitchHit, vActionDivider and
    * vLoginTabIndicator.
    */
   @NonNull
   public final View modePrimaryHit;

   @NonNull
   public final View modeRegisterHit;

   @NonNull
   public final View modeSwitchHit;

   /**
    * A nested ConstraintLayout inside rootView, found like any other child rather than being the
    * root itself.
    */
   @NonNull
   public final ConstraintLayout titleLayout;

   @NonNull
   public final TextView tvAction;

   @NonNull
   public final TextView tvAgreementText;

   @NonNull
   public final TextView tvButtonHint;

   @NonNull
   public final TextView tvForgot;

   @NonNull
   public final TextView tvInputHint;

   @NonNull
   public final TextView tvLoginTitle;

   @NonNull
   public final TextView tvModeSwitch;

   @NonNull
   public final TextView tvRegisterSwitch;

   @NonNull
   public final View vActionDivider;

   @NonNull
   public final View vLoginTabIndicator;

   /**
    * Stores each argument as given, without checks of its own. bind passes in only views it has
    * already found to be non-null in the same tree, so building through bind keeps that guarantee.
    */
   public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin, @NonNull CheckBox cbAgreement, @NonNull EditText etPhone, @NonNull EditText etSecond,
         @NonNull ImageView ivBack, @NonNull ImageView ivEye, @NonNull ImageView ivPhoneIcon, @NonNull ImageView ivSecondIcon, @NonNull LinearLayout layoutAgreement, @NonNull View modePrimaryHit,
         @NonNull View modeRegisterHit, @NonNull View modeSwitchHit, @NonNull ConstraintLayout titleLayout, @NonNull TextView tvAction, @NonNull TextView tvAgreementText, @NonNull TextView tvButtonHint,
         @NonNull TextView tvForgot, @NonNull TextView tvInputHint, @NonNull TextView tvLoginTitle, @NonNull TextView tvModeSwitch, @NonNull TextView tvRegisterSwitch, @NonNull View vActionDivider,
         @NonNull View vLoginTabIndicator) {
      this.rootView = rootView;
      this.btnLogin = btnLogin;
      this.cbAgreement = cbAgreement;
      this.etPhone = etPhone;
      this.etSecond = etSecond;
      this.ivBack = ivBack;
      this.ivEye = ivEye;
      this.ivPhoneIcon = ivPhoneIcon;
      this.ivSecondIcon = ivSecondIcon;
      this.layoutAgreement = layoutAgreement;
      this.modePrimaryHit = modePrimaryHit;
      this.modeRegisterHit = modeRegisterHit;
      this.modeSwitchHit = modeSwitchHit;
      this.titleLayout = titleLayout;
      this.tvAction = tvAction;
      this.tvAgreementText = tvAgreementText;
      this.tvButtonHint = tvButtonHint;
      this.tvForgot = tvForgot;
      this.tvInputHint = tvInputHint;
      this.tvLoginTitle = tvLoginTitle;
      this.tvModeSwitch = tvModeSwitch;
      this.tvRegisterSwitch = tvRegisterSwitch;
      this.vActionDivider = vActionDivider;
      this.vLoginTabIndicator = vLoginTabIndicator;
   }

   /**
    * Walks the layout's required IDs one by one, with each lookup nested inside the success branch
    * of the one before. The first null result stops the walk while id still holds that view's ID.
    * The order matters only for the error message: if both etPhone and tvForgot are missing,
    * etPhone is checked earlier and is the one named. The view passed in must itself be a
    * ConstraintLayout, or the cast at the end fails after all lookups have succeeded.
    */
   @NonNull
   public static ActivityLoginBinding bind(@NonNull View view) {
      // id is reassigned before every lookup and read again after the nest ends. Each assignment
      // must therefore come before its find call, or the message would name the wrong view.
      int id = R.id.btnLogin;
      TextView btnLogin = (TextView) ResultHelper.findChildViewById(id, view);
      if (btnLogin != null) {
         id = R.id.cbAgreement;
         CheckBox cbAgreement = (CheckBox) ResultHelper.findChildViewById(id, view);
         if (cbAgreement != null) {
            id = R.id.etPhone;
            EditText etPhone = (EditText) ResultHelper.findChildViewById(id, view);
            if (etPhone != null) {
               id = R.id.etSecond;
               EditText etSecond = (EditText) ResultHelper.findChildViewById(id, view);
               if (etSecond != null) {
                  id = R.id.iv_back;
                  ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, view);
                  if (ivBack != null) {
                     id = R.id.ivEye;
                     ImageView ivEye = (ImageView) ResultHelper.findChildViewById(id, view);
                     if (ivEye != null) {
                        // ivLoginBadge, and ivLoginHero after it, must exist for bind to succeed.
                        // Their results are only null-checked and are not kept in any field.
                        id = R.id.ivLoginBadge;
                        if ((ImageView) ResultHelper.findChildViewById(id, view) != null) {
                           id = R.id.ivLoginHero;
                           if ((ImageView) ResultHelper.findChildViewById(id, view) != null) {
                              id = R.id.ivPhoneIcon;
                              ImageView ivPhoneIcon = (ImageView) ResultHelper.findChildViewById(id, view);
                              if (ivPhoneIcon != null) {
                                 id = R.id.ivSecondIcon;
                                 ImageView ivSecondIcon = (ImageView) ResultHelper.findChildViewById(id, view);
                                 if (ivSecondIcon != null) {
                                    id = R.id.layoutAgreement;
                                    LinearLayout layoutAgreement = (LinearLayout) ResultHelper.findChildViewById(id, view);
                                    if (layoutAgreement != null) {
                                       // layoutPhone, and layoutSecond after it, are required in
                                       // the same way as the two images above and are not stored
                                       // either.
                                       id = R.id.layoutPhone;
                                       if ((ConstraintLayout) ResultHelper.findChildViewById(id, view) != null) {
                                          id = R.id.layoutSecond;
                                          if ((ConstraintLayout) ResultHelper.findChildViewById(id, view) != null) {
                                             // From here on, three lookups use no cast, since the
                                             // matching fields are typed as View.
                                             id = R.id.modePrimaryHit;
                                             View modePrimaryHit = ResultHelper.findChildViewById(id, view);
                                             if (modePrimaryHit != null) {
                                                id = R.id.modeRegisterHit;
                                                View modeRegisterHit = ResultHelper.findChildViewById(id, view);
                                                if (modeRegisterHit != null) {
                                                   id = R.id.modeSwitchHit;
                                                   View modeSwitchHit = ResultHelper.findChildViewById(id, view);
                                                   if (modeSwitchHit != null) {
                                                      id = R.id.titleLayout;
                                                      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, view);
                                                      if (titleLayout != null) {
                                                         id = R.id.tvAction;
                                                         TextView tvAction = (TextView) ResultHelper.findChildViewById(id, view);
                                                         if (tvAction != null) {
                                                            id = R.id.tvAgreementText;
                                                            TextView tvAgreementText = (TextView) ResultHelper.findChildViewById(id, view);
                                                            if (tvAgreementText != null) {
                                                               id = R.id.tvButtonHint;
                                                               TextView tvButtonHint = (TextView) ResultHelper.findChildViewById(id, view);
                                                               if (tvButtonHint != null) {
                                                                  id = R.id.tvForgot;
                                                                  TextView tvForgot = (TextView) ResultHelper.findChildViewById(id, view);
                                                                  if (tvForgot != null) {
                                                                     id = R.id.tvInputHint;
                                                                     TextView tvInputHint = (TextView) ResultHelper.findChildViewById(id, view);
                                                                     if (tvInputHint != null) {
                                                                        id = R.id.tvLoginTitle;
                                                                        TextView tvLoginTitle = (TextView) ResultHelper.findChildViewById(id, view);
                                                                        if (tvLoginTitle != null) {
                                                                           id = R.id.tvModeSwitch;
                                                                           TextView tvModeSwitch = (TextView) ResultHelper.findChildViewById(id, view);
                                                                           if (tvModeSwitch != null) {
                                                                              id = R.id.tvRegisterSwitch;
                                                                              TextView tvRegisterSwitch = (TextView) ResultHelper.findChildViewById(id, view);
                                                                              if (tvRegisterSwitch != null) {
                                                                                 id = R.id.vActionDivider;
                                                                                 View vActionDivider = ResultHelper.findChildViewById(id, view);
                                                                                 if (vActionDivider != null) {
                                                                                    id = R.id.vLoginTabIndicator;
                                                                                    View vLoginTabIndicator = ResultHelper.findChildViewById(id, view);
                                                                                    if (vLoginTabIndicator != null) {
                                                                                       // Reached only when all twenty-six lookups returned
                                                                                       // non-null. The view passed in becomes rootView, and
                                                                                       // the twenty-three found children fill the remaining
                                                                                       // fields in constructor order.
                                                                                       return new ActivityLoginBinding((ConstraintLayout) view, btnLogin, cbAgreement, etPhone, etSecond, ivBack, ivEye, ivPhoneIcon, ivSecondIcon, layoutAgreement, modePrimaryHit, modeRegisterHit, modeSwitchHit, titleLayout, tvAction, tvAgreementText, tvButtonHint, tvForgot, tvInputHint, tvLoginTitle, tvModeSwitch, tvRegisterSwitch, vActionDivider, vLoginTabIndicator);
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
   public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root receives no layout parameters from a container and is
      // not attached anywhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false is always passed here, even when attachToParent is true. The inflater then uses
      // parent only to build layout parameters and returns the layout's own root rather than
      // parent, which is the view bind must cast. Attaching is then done by hand below.
      View view = inflater.inflate(R.layout.activity_login, parent, false);
      // When attachToParent is true, parent must be non-null for addView.
      if (attachToParent) {
         parent.addView(view);
      }

      // A missing required view stops bind at this point, after the view may already have been
      // added to parent.
      return bind(view);
   }

   /**
    * Returns the same view object that bind received, not a copy.
    */
   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
