/*
 * Wraps the item_contact_tab layout, exposing its FrameLayout root and viewPoint. bind requires
 * tvTab and then viewPoint; tvTab must be present, but no field keeps it.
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

public final class ItemContactTabBinding implements RootViewHolder {
  public final FrameLayout rootView;

  public final View viewPoint;

  /**
   * The constructor takes viewPoint before rootView, the reverse of the field order, so positional
   * calls must match this order.
   */
  public ItemContactTabBinding(final View viewPoint, final FrameLayout rootView) {
    this.rootView = rootView;
    this.viewPoint = viewPoint;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public static ItemContactTabBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  public static ItemContactTabBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_contact_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactTabBinding bind(final View rootView) {
    // The cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException first.
    final FrameLayout cv = (FrameLayout) rootView;
    final int id;
    final TextView tvTab = (TextView) ResultHelper.findView(R.id.tvTab, rootView);
    if (tvTab == null) {
      id = R.id.tvTab;
    } else {
      final View viewPoint = ResultHelper.findView(R.id.viewPoint, rootView);
      if (viewPoint == null) {
        id = R.id.viewPoint;
      } else {
        return new ItemContactTabBinding(viewPoint, cv);
        }

      }
    // id names tvTab when tvTab is missing, since viewPoint is then never looked up.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
