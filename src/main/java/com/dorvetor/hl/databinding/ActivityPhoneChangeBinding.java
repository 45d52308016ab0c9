/*
 * Gives typed, final references to the views of the activity_phone_change layout, so an activity
 * can reach them without looking each one up again. Both inflate overloads create the layout and
 * pass its root to bind, and bind can also be called on a root inflated elsewhere. bind checks
 * eighteen view IDs in a fixed order. It stops at the first one that is absent and reports that
 * ID's resource name through ThrowHelper.fail. Only when all are present does it call the
 * constructor, which keeps fourteen of the checked views, plus the root, in fields.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityPhoneChangeBinding implements RootViewHolder {
  /**
   * Root of the layout. bind casts the view it is given to LinearLayout, so a layout whose root is
   * another class fails there with ClassCastException instead of the missing-ID message.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerCurrentPhone;

  @NonNull
  public final View dividerOldCode;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etNewPhone;

  @NonNull
  public final EditText etOldCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutCurrentPhone;

  @NonNull
  public final ConstraintLayout layoutOldCode;

  @NonNull
  public final TextView tvCodeLabel;

  @NonNull
  public final TextView tvCurrentPhone;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvGetOldCode;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the views and does no lookup or null check of its own; the assurance that each
   * argument was found comes from bind, the one caller shown.
   */
  public ActivityPhoneChangeBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerCurrentPhone, @NonNull View dividerOldCode, @NonNull EditText etCode,
      @NonNull EditText etNewPhone, @NonNull EditText etOldCode, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutCurrentPhone, @NonNull ConstraintLayout layoutOldCode,
      @NonNull TextView tvCodeLabel, @NonNull TextView tvCurrentPhone, @NonNull TextView tvGetCode,
      @NonNull TextView tvGetOldCode, @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dividerCurrentPhone = dividerCurrentPhone;
    this.dividerOldCode = dividerOldCode;
    this.etCode = etCode;
    this.etNewPhone = etNewPhone;
    this.etOldCode = etOldCode;
    this.ivBack = ivBack;
    this.layoutCurrentPhone = layoutCurrentPhone;
    this.layoutOldCode = layoutOldCode;
    this.tvCodeLabel = tvCodeLabel;
    this.tvCurrentPhone = tvCurrentPhone;
    this.tvGetCode = tvGetCode;
    this.tvGetOldCode = tvGetOldCode;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root tag are not applied, and
    // the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. A non-null parent only supplies layout parameters, and attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.activity_phone_change, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this call throws NullPointerException, so a
      // parent is required whenever attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneChangeBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it still names the view that was
    // missing, and the code below the block can report it.
    int id;
    missingId: {
      id = R.id.dividerCurrentPhone;
      // A null result is taken as a missing view. Checks run top to bottom, so a layout lacking
      // both dividers is reported as missing dividerCurrentPhone, the first one checked.
      View dividerCurrentPhone = ResultHelper.findRequiredView(R.id.dividerCurrentPhone, rootView);
      if (dividerCurrentPhone == null) {
        break missingId;
      }

      id = R.id.dividerOldCode;
      View dividerOldCode = ResultHelper.findRequiredView(R.id.dividerOldCode, rootView);
      if (dividerOldCode == null) {
        break missingId;
      }

      id = R.id.etCode;
      // If a view with this ID exists but is not an EditText, the cast throws ClassCastException
      // rather than producing the missing-ID message.
      EditText etCode = (EditText)ResultHelper.findRequiredView(R.id.etCode, rootView);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etNewPhone;
      EditText etNewPhone = (EditText)ResultHelper.findRequiredView(R.id.etNewPhone, rootView);
      if (etNewPhone == null) {
        break missingId;
      }

      id = R.id.etOldCode;
      EditText etOldCode = (EditText)ResultHelper.findRequiredView(R.id.etOldCode, rootView);
      if (etOldCode == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView)ResultHelper.findRequiredView(R.id.ivBack, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutCurrentPhone;
      ConstraintLayout layoutCurrentPhone = (ConstraintLayout)ResultHelper.findRequiredView(R.id.layoutCurrentPhone, rootView);
      if (layoutCurrentPhone == null) {
        break missingId;
      }

      id = R.id.layoutOldCode;
      ConstraintLayout layoutOldCode = (ConstraintLayout)ResultHelper.findRequiredView(R.id.layoutOldCode, rootView);
      if (layoutOldCode == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // titleLayout, like tvCurrentCode, tvNewCode and tvOldCodeLabel below, must exist for bind
      // to succeed. It is not passed to the constructor, so the binding has no field for it.
      ConstraintLayout titleLayout = (ConstraintLayout)ResultHelper.findRequiredView(R.id.titleLayout, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvCodeLabel;
      TextView tvCodeLabel = (TextView)ResultHelper.findRequiredView(R.id.tvCodeLabel, rootView);
      if (tvCodeLabel == null) {
        break missingId;
      }

      id = R.id.tvCurrentCode;
      TextView tvCurrentCode = (TextView)ResultHelper.findRequiredView(R.id.tvCurrentCode, rootView);
      if (tvCurrentCode == null) {
        break missingId;
      }

      id = R.id.tvCurrentPhone;
      TextView tvCurrentPhone = (TextView)ResultHelper.findRequiredView(R.id.tvCurrentPhone, rootView);
      if (tvCurrentPhone == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = (TextView)ResultHelper.findRequiredView(R.id.tvGetCode, rootView);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvGetOldCode;
      TextView tvGetOldCode = (TextView)ResultHelper.findRequiredView(R.id.tvGetOldCode, rootView);
      if (tvGetOldCode == null) {
        break missingId;
      }

      id = R.id.tvNewCode;
      TextView tvNewCode = (TextView)ResultHelper.findRequiredView(R.id.tvNewCode, rootView);
      if (tvNewCode == null) {
        break missingId;
      }

      id = R.id.tvOldCodeLabel;
      TextView tvOldCodeLabel = (TextView)ResultHelper.findRequiredView(R.id.tvOldCodeLabel, rootView);
      if (tvOldCodeLabel == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView)ResultHelper.findRequiredView(R.id.tvSubmit, rootView);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView)ResultHelper.findRequiredView(R.id.tvTitle, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The argument order must match
      // the constructor's parameter order: several parameters share a type, so a swap would still
      // compile.
      return new ActivityPhoneChangeBinding((LinearLayout) rootView, dividerCurrentPhone,
          dividerOldCode, etCode, etNewPhone, etOldCode, ivBack, layoutCurrentPhone,
          layoutOldCode, tvCodeLabel, tvCurrentPhone, tvGetCode, tvGetOldCode, tvSubmit, tvTitle);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry, so the
    // message shows, for example, the entry tvSubmit instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved name is appended to the fixed prefix, and the whole text is handed to
    // ThrowHelper.fail.
    ThrowHelper.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
