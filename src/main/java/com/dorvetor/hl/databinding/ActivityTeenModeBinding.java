/*
 * Binds the teen-mode screen's layout and holds its views as final fields: a password field, a
 * back button, a PIN area with four cells named tvPin1 to tvPin4, ten keys named tvKey0 to tvKey9
 * plus a delete key, and step title and subtitle texts. inflate builds the tree from
 * R.layout.activity_teen_mode and passes its root to bind. bind runs twenty-four ID lookups in a
 * fixed order and stops at the first one that returns null. Construction therefore happens only
 * when the whole layout is present, and after that the fields never change.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class ActivityTeenModeBinding implements RootViewHolder {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText etTeenPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout layoutPinArea;

  @NonNull
  public final TextView tvKey0;

  @NonNull
  public final TextView tvKey1;

  @NonNull
  public final TextView tvKey2;

  @NonNull
  public final TextView tvKey3;

  @NonNull
  public final TextView tvKey4;

  @NonNull
  public final TextView tvKey5;

  @NonNull
  public final TextView tvKey6;

  @NonNull
  public final TextView tvKey7;

  @NonNull
  public final TextView tvKey8;

  @NonNull
  public final TextView tvKey9;

  @NonNull
  public final TextView tvKeyDelete;

  @NonNull
  public final TextView tvPin1;

  @NonNull
  public final TextView tvPin2;

  @NonNull
  public final TextView tvPin3;

  @NonNull
  public final TextView tvPin4;

  @NonNull
  public final TextView tvStepSubtitle;

  @NonNull
  public final TextView tvStepTitle;

  /**
   * Parameter order matches the field order and the argument order used in bind. Because most of
   * the twenty-one views are TextViews, swapping two arguments would still compile and silently
   * bind the wrong views.
   */
  public ActivityTeenModeBinding(@NonNull ConstraintLayout root, @NonNull EditText etTeenPassword,
      @NonNull ImageView ivBack, @NonNull FrameLayout layoutPinArea, @NonNull TextView tvKey0,
      @NonNull TextView tvKey1, @NonNull TextView tvKey2, @NonNull TextView tvKey3,
      @NonNull TextView tvKey4, @NonNull TextView tvKey5, @NonNull TextView tvKey6,
      @NonNull TextView tvKey7, @NonNull TextView tvKey8, @NonNull TextView tvKey9,
      @NonNull TextView tvKeyDelete, @NonNull TextView tvPin1, @NonNull TextView tvPin2,
      @NonNull TextView tvPin3, @NonNull TextView tvPin4, @NonNull TextView tvStepSubtitle,
      @NonNull TextView tvStepTitle) {
    this.root = root;
    this.etTeenPassword = etTeenPassword;
    this.ivBack = ivBack;
    this.layoutPinArea = layoutPinArea;
    this.tvKey0 = tvKey0;
    this.tvKey1 = tvKey1;
    this.tvKey2 = tvKey2;
    this.tvKey3 = tvKey3;
    this.tvKey4 = tvKey4;
    this.tvKey5 = tvKey5;
    this.tvKey6 = tvKey6;
    this.tvKey7 = tvKey7;
    this.tvKey8 = tvKey8;
    this.tvKey9 = tvKey9;
    this.tvKeyDelete = tvKeyDelete;
    this.tvPin1 = tvPin1;
    this.tvPin2 = tvPin2;
    this.tvPin3 = tvPin3;
    this.tvPin4 = tvPin4;
    this.tvStepSubtitle = tvStepSubtitle;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTeenModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root, which bind casts to
    // ConstraintLayout; attaching happens below, only on request.
    View root = inflater.inflate(R.layout.activity_teen_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenModeBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error path can name whichever view broke the
    // chain.
    int id;
    // Twenty-four lookups run top to bottom. Each null result breaks out at once, so views after
    // the missing one are never looked up.
    missingId: {
      id = R.id.etTeenPassword;
      EditText etTeenPassword = ResultHelper.findView(id, rootView);
      if (etTeenPassword == null) {
        break missingId;
      }

      // The view with ID iv_back fills the ivBack field.
      id = R.id.iv_back;
      ImageView ivBack = ResultHelper.findView(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutKeyboard;
      LinearLayout layoutKeyboard = ResultHelper.findView(id, rootView);
      if (layoutKeyboard == null) {
        break missingId;
      }

      id = R.id.layoutPinArea;
      FrameLayout layoutPinArea = ResultHelper.findView(id, rootView);
      if (layoutPinArea == null) {
        break missingId;
      }

      id = R.id.layoutPinBoxes;
      LinearLayout layoutPinBoxes = ResultHelper.findView(id, rootView);
      if (layoutPinBoxes == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ResultHelper.findView(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      // Keys are looked up in ascending order from tvKey0 to tvKey9 and then tvKeyDelete, so a
      // layout lacking several keys reports the lowest-numbered one.
      id = R.id.tvKey0;
      TextView tvKey0 = ResultHelper.findView(id, rootView);
      if (tvKey0 == null) {
        break missingId;
      }

      id = R.id.tvKey1;
      TextView tvKey1 = ResultHelper.findView(id, rootView);
      if (tvKey1 == null) {
        break missingId;
      }

      id = R.id.tvKey2;
      TextView tvKey2 = ResultHelper.findView(id, rootView);
      if (tvKey2 == null) {
        break missingId;
      }

      id = R.id.tvKey3;
      TextView tvKey3 = ResultHelper.findView(id, rootView);
      if (tvKey3 == null) {
        break missingId;
      }

      id = R.id.tvKey4;
      TextView tvKey4 = ResultHelper.findView(id, rootView);
      if (tvKey4 == null) {
        break missingId;
      }

      id = R.id.tvKey5;
      TextView tvKey5 = ResultHelper.findView(id, rootView);
      if (tvKey5 == null) {
        break missingId;
      }

      id = R.id.tvKey6;
      TextView tvKey6 = ResultHelper.findView(id, rootView);
      if (tvKey6 == null) {
        break missingId;
      }

      id = R.id.tvKey7;
      TextView tvKey7 = ResultHelper.findView(id, rootView);
      if (tvKey7 == null) {
        break missingId;
      }

      id = R.id.tvKey8;
      TextView tvKey8 = ResultHelper.findView(id, rootView);
      if (tvKey8 == null) {
        break missingId;
      }

      id = R.id.tvKey9;
      TextView tvKey9 = ResultHelper.findView(id, rootView);
      if (tvKey9 == null) {
        break missingId;
      }

      id = R.id.tvKeyDelete;
      TextView tvKeyDelete = ResultHelper.findView(id, rootView);
      if (tvKeyDelete == null) {
        break missingId;
      }

      // PIN cells follow the same pattern, from tvPin1 through tvPin4 in order.
      id = R.id.tvPin1;
      TextView tvPin1 = ResultHelper.findView(id, rootView);
      if (tvPin1 == null) {
        break missingId;
      }

      id = R.id.tvPin2;
      TextView tvPin2 = ResultHelper.findView(id, rootView);
      if (tvPin2 == null) {
        break missingId;
      }

      id = R.id.tvPin3;
      TextView tvPin3 = ResultHelper.findView(id, rootView);
      if (tvPin3 == null) {
        break missingId;
      }

      id = R.id.tvPin4;
      TextView tvPin4 = ResultHelper.findView(id, rootView);
      if (tvPin4 == null) {
        break missingId;
      }

      id = R.id.tvStepSubtitle;
      TextView tvStepSubtitle = ResultHelper.findView(id, rootView);
      if (tvStepSubtitle == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      TextView tvStepTitle = ResultHelper.findView(id, rootView);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ResultHelper.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must mirror the constructor signature; the cast requires the bound root to
      // be a ConstraintLayout.
      return new ActivityTeenModeBinding((ConstraintLayout) rootView, etTeenPassword, ivBack,
          layoutPinArea, tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5, tvKey6, tvKey7, tvKey8,
          tvKey9, tvKeyDelete, tvPin1, tvPin2, tvPin3, tvPin4, tvStepSubtitle, tvStepTitle);
    }
    // For example, with both tvKey5 and tvPin2 missing, tvKey5 is reached first, id equals
    // R.id.tvKey5, and only that name appears in the message.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
