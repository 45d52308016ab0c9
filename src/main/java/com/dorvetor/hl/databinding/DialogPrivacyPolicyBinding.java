/*
 * Binds the privacy policy dialog layout, rooted at a FrameLayout. bind checks four TextViews in a
 * fixed order before wrapping the root, and any absent one aborts with its resource name. No child
 * reference is kept in the binding.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class DialogPrivacyPolicyBinding implements RootViewHolder {
  public final FrameLayout root;

  public DialogPrivacyPolicyBinding(FrameLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is returned detached.
   */
  public static DialogPrivacyPolicyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPrivacyPolicyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true, the view is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPrivacyPolicyBinding bind(View rootView) {
    // Stops at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.tvPrivacyAgree;
      TextView tvPrivacyAgree = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvPrivacyAgree == null) {
        break missingId;
      }

      id = R.id.tvPrivacyContent;
      TextView tvPrivacyContent = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvPrivacyContent == null) {
        break missingId;
      }

      id = R.id.tvPrivacyDisagree;
      TextView tvPrivacyDisagree = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvPrivacyDisagree == null) {
        break missingId;
      }

      id = R.id.tvPrivacyTitle;
      TextView tvPrivacyTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      // All four lookups passed. The root cast to FrameLayout throws ClassCastException if the
      // layout root is another type.
      return new DialogPrivacyPolicyBinding((FrameLayout) rootView);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
