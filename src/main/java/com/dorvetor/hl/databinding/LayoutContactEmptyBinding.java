/*
 * Wraps the contact empty-state layout, a LinearLayout with no child lookups, so bind only checks
 * that a root was given.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hlim.huil0505.R;

import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class LayoutContactEmptyBinding implements RootViewHolder {
   public final LinearLayout rootView;

   public LayoutContactEmptyBinding(LinearLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }

   public static LayoutContactEmptyBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static LayoutContactEmptyBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.layout_contact_empty, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

  public static LayoutContactEmptyBinding bind(View rootView) {
    // A non-null root that is not a LinearLayout fails at this cast; no child ids are checked.
    if (rootView != null) {
      return new LayoutContactEmptyBinding((LinearLayout) rootView);
    }
    // A null root passes the label "rootView" to throwNullPointer; null is returned only if that
    // call returns.
    ThrowHelper.throwNullPointer("rootView");
    return null;
  }
}
