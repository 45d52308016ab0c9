/*
 * Wraps the item_contact_count layout: a FrameLayout root holding one required TextView, tvCount.
 * Both inflate overloads end in bind, which builds the binding only when tvCount is found and
 * otherwise reports its resource name.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemContactCountBinding implements RootViewHolder {
  public final FrameLayout rootView;

  public final TextView tvCount;

  public ItemContactCountBinding(final FrameLayout rootView, final TextView tvCount) {
    this.rootView = rootView;
    this.tvCount = tvCount;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public static ItemContactCountBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  /**
   * Inflation never attaches directly. With attachToParent true, the parent must be non-null for
   * addView.
   */
  public static ItemContactCountBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_contact_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactCountBinding bind(final View rootView) {
    final int id;
    final TextView tvCount = (TextView) ResultHelper.findView(R.id.tvCount, rootView);
    if (tvCount == null) {
      id = R.id.tvCount;
    } else {
      // The FrameLayout cast is done only after tvCount is found, so a root of a different type
      // throws ClassCastException here.
      return new ItemContactCountBinding((FrameLayout) rootView, tvCount);
      }

    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
