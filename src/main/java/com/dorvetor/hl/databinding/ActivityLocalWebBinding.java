/*
 * Inflates the activity_local_web layout and binds its back image, web container frame and title
 * text to final fields. inflate creates the tree and optionally adds it to a parent, then bind
 * resolves each child in a fixed order. The first missing one ends binding.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ActivityLocalWebBinding implements RootViewHolder {
  public final LinearLayout rootLayout;

  public final AppCompatImageView ivBack;

  public final FrameLayout layoutWebContainer;

  public final TextView tvTitle;

  public ActivityLocalWebBinding(LinearLayout rootLayout, AppCompatImageView ivBack,
      FrameLayout layoutWebContainer, TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.layoutWebContainer = layoutWebContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityLocalWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLocalWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; with attachToParent true, addView needs a non-null parent or
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_local_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLocalWebBinding bind(View rootView) {
    int id;
    missingId: {
      // This lookup uses R.id.iv_back, not the R.id.ivBack the other bindings use, so the layout
      // must declare that exact id.
      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutWebContainer;
      FrameLayout layoutWebContainer = (FrameLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutWebContainer == null) {
        break missingId;
      }

      // titleLayout must be present for binding to succeed, though the holder keeps no field for
      // it.
      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and any other root type throws a ClassCastException.
      return new ActivityLocalWebBinding((LinearLayout) rootView, ivBack, layoutWebContainer,
          tvTitle);
    }
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Reached only if throwNullPointer returns normally, giving the caller null.
    return null;
  }
}
