/*
 * Binds the item_contact_empty_state layout, which exposes no child views, only its LinearLayout
 * root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hlim.huil0505.R;

import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemContactEmptyStateBinding implements RootViewHolder {
  public final LinearLayout rootView;

  public ItemContactEmptyStateBinding(final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public static ItemContactEmptyStateBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  public static ItemContactEmptyStateBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_contact_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child views are looked up. bind only guards against a null rootView, reporting the name
   * rootView, and then casts. A root that is not a LinearLayout throws ClassCastException.
   */
  public static ItemContactEmptyStateBinding bind(final View rootView) {
    if (rootView == null) {
      ThrowHelper.throwNullPointer("rootView");
      // Reached only if throwNullPointer returns normally, in which case the caller gets null.
      return null;
    }
    return new ItemContactEmptyStateBinding((LinearLayout) rootView);
  }
}
