/*
 * Wraps the activity_geetest_captcha layout, whose only tracked view is its FrameLayout top view.
 * inflate builds the tree, and bind wraps it without looking up any children.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hlim.huil0505.R;

import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityGeetestCaptchaBinding implements RootViewHolder {
  public final FrameLayout root;

  public ActivityGeetestCaptchaBinding(FrameLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityGeetestCaptchaBinding bind(View rootView) {
    // Only null is checked; a non-null view that is not a FrameLayout raises ClassCastException at
    // the cast.
    if (rootView != null) {
      return new ActivityGeetestCaptchaBinding((FrameLayout) rootView);
    }
    // The message is the parameter name rather than a resource name, since no child lookup can
    // fail here.
    ThrowHelper.throwNullPointer("rootView");
    return null;
  }

  public static ActivityGeetestCaptchaBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
    // Inflating without attaching keeps bind working on the layout's own top view.
    View view = inflater.inflate(R.layout.activity_geetest_captcha, container, false);
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }

  public static ActivityGeetestCaptchaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
