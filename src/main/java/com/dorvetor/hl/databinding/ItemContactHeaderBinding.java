/*
 * Wraps the item_contact_header layout: a FrameLayout root with a single required TextView,
 * tvHeader. bind finds tvHeader after either inflate overload has produced the view.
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

public final class ItemContactHeaderBinding implements RootViewHolder {
  public final FrameLayout rootView;

  public final TextView tvHeader;

  public ItemContactHeaderBinding(final FrameLayout rootView, final TextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  /**
   * Uses no parent, so no layout params are generated from a container and nothing is attached.
   */
  public static ItemContactHeaderBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  public static ItemContactHeaderBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_contact_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactHeaderBinding bind(final View rootView) {
    final int id;
    final TextView tvHeader = (TextView) ResultHelper.findView(R.id.tvHeader, rootView);
    if (tvHeader == null) {
      id = R.id.tvHeader;
    } else {
      // The FrameLayout cast follows the lookup, so a root of a different type throws
      // ClassCastException rather than reaching the missing-view report.
      return new ItemContactHeaderBinding((FrameLayout) rootView, tvHeader);
      }

    // Only a missing tvHeader gets here. The message ends with its resource name from
    // getResourceName.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
