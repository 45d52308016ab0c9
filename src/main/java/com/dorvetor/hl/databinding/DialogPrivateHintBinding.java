/*
 * Binds a layout whose root is itself a TextView, so there are no children to look up and the
 * binding is just that root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hlim.huil0505.R;

import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class DialogPrivateHintBinding implements RootViewHolder {
  public final TextView root;

  public DialogPrivateHintBinding(TextView root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  public static DialogPrivateHintBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPrivateHintBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_private_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The only check is for a null root. If throwNullPointer returns, bind returns null, and a
   * non-TextView root fails at the cast.
   */
  public static DialogPrivateHintBinding bind(View rootView) {
    if (rootView == null) {
      ThrowHelper.throwNullPointer("rootView");
      return null;
    }

    return new DialogPrivateHintBinding((TextView) rootView);
  }
}
