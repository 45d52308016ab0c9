/*
 * Binds the contact page fragment layout, rooted at a ConstraintLayout, and exposes six children:
 * an AppCompatEditText, an ImageView, a LinearLayout, a PageRefreshLayout, a RecyclerView and a
 * TextView. bind looks up eight children in a fixed order and aborts on the first absent one. It
 * then passes the six it keeps to the constructor. titleLayout and tvTitle must be present but are
 * not stored.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class FragmentContactPageBinding implements RootViewHolder {
  public final ConstraintLayout root;

  public final AppCompatEditText etSearch;

  public final ImageView ivAdd;

  public final LinearLayout layoutIndex;

  public final PageRefreshLayout page;

  public final RecyclerView rvContacts;

  public final TextView tvIndexHint;

  /**
   * Assigns each view as given with no checks. The non-null guarantee comes only from bind.
   */
  public FragmentContactPageBinding(ConstraintLayout root, AppCompatEditText etSearch,
      ImageView ivAdd, LinearLayout layoutIndex, PageRefreshLayout page, RecyclerView rvContacts,
      TextView tvIndexHint) {
    this.root = root;
    this.etSearch = etSearch;
    this.ivAdd = ivAdd;
    this.layoutIndex = layoutIndex;
    this.page = page;
    this.rvContacts = rvContacts;
    this.tvIndexHint = tvIndexHint;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root has no parent-derived layout params.
   */
  public static FragmentContactPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentContactPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new root itself, which bind requires. The
    // manual addView runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentContactPageBinding bind(View rootView) {
    // Stops at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.etSearch;
      AppCompatEditText etSearch = (AppCompatEditText) ResultHelper.findChildViewById(id, rootView);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.layoutIndex;
      LinearLayout layoutIndex = (LinearLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutIndex == null) {
        break missingId;
      }

      id = R.id.page;
      // The cast relies on the layout declaring this id as a PageRefreshLayout. Another type
      // throws ClassCastException.
      PageRefreshLayout page = (PageRefreshLayout) ResultHelper.findChildViewById(id, rootView);
      if (page == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = (RecyclerView) ResultHelper.findChildViewById(id, rootView);
      if (rvContacts == null) {
        break missingId;
      }

      // Checked so that a layout without it fails here, yet the result is not passed on. The same
      // holds for tvTitle below.
      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvIndexHint;
      TextView tvIndexHint = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvIndexHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The order follows the constructor's parameters: seven arguments, made of the cast root and
      // six of the eight found views, with titleLayout and tvTitle left out.
      return new FragmentContactPageBinding((ConstraintLayout) rootView, etSearch, ivAdd,
          layoutIndex, page, rvContacts, tvIndexHint);
    }
    // id names the last view tried. For example, if page is absent, the message gives page's
    // resource name, and rvContacts and the later ids are never looked up.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
