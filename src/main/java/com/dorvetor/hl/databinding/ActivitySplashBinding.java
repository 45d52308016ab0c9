/*
 * Binds the splash screen's layout, whose only field is its FrameLayout root. bind still requires
 * a child with ID layoutPrivacy and passes it to DialogPrivacyPolicyBinding.bind before
 * constructing this object, so splash binding also depends on that nested layout binding.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivitySplashBinding implements RootViewHolder {
  @NonNull
  public final FrameLayout root;

  public ActivitySplashBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root, which the FrameLayout cast in
    // bind relies on.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutPrivacy;
      View layoutPrivacy = ResultHelper.findView(id, rootView);
      if (layoutPrivacy == null) {
        break missingId;
      }
      DialogPrivacyPolicyBinding binding_layoutPrivacy = DialogPrivacyPolicyBinding.bind(layoutPrivacy);

      // Construction happens only after the layoutPrivacy lookup succeeded and its nested bind
      // call returned.
      return new ActivitySplashBinding((FrameLayout) rootView);
    }
    // When layoutPrivacy is absent, id still holds its ID, so the message names that view.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
