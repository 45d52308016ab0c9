/*
 * Wraps the empty-state layout: inflate hands the view to bind, which requires an ivEmpty image
 * and a tvContent text before wrapping the LinearLayout root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class LayoutEmptyBinding implements RootViewHolder {
   public final LinearLayout rootView;

   public LayoutEmptyBinding(LinearLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }

   public static LayoutEmptyBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static LayoutEmptyBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // Inflates detached and attaches afterwards only when asked; attachToParent true needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.layout_empty, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

  public static LayoutEmptyBinding bind(View rootView) {
    int id;
    missingId: {
      // ivEmpty is checked first, so when both ids are missing the message names ivEmpty.
      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = ResultHelper.findView(R.id.ivEmpty, rootView);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ResultHelper.findView(R.id.tvContent, rootView);
      if (tvContent == null) {
        break missingId;
      }

      // Neither child is stored; they only gate creation, and the root cast runs after both
      // lookups succeed.
      return new LayoutEmptyBinding((LinearLayout) rootView);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
