/*
 * Wraps the item_avatar_option tree, whose root is a FrameLayout. inflate creates it and bind
 * checks that an ivAvatar child exists. The binding then keeps only the root, so a caller must
 * look up ivAvatar itself.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemAvatarOptionBinding implements RootViewHolder {
  public final FrameLayout rootLayout;

  public ItemAvatarOptionBinding(FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ItemAvatarOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true.
   */
  public static ItemAvatarOptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_avatar_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast in the constructor call throws ClassCastException.
   */
  public static ItemAvatarOptionBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set first so that after the break it names ivAvatar in the report.
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ResultHelper.findChildView(R.id.ivAvatar, rootView);
      if (ivAvatar == null) {
        break missingId;
      }

      // ivAvatar was checked only for presence and is not passed on.
      return new ItemAvatarOptionBinding((FrameLayout) rootView);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    // Needed because the compiler cannot tell that the helper ends the method.
    return null;
  }
}
