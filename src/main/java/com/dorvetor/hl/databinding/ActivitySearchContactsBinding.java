/*
 * Wraps the contact-search screen's layout and exposes its search field, back button, paging
 * refresh container, contact list and title bar as final fields. inflate builds the tree from
 * R.layout.activity_search_contacts and hands its root to bind. bind looks up each child by ID in
 * order and constructs the object only when none is missing; otherwise it reports the first ID
 * that failed.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivitySearchContactsBinding implements RootViewHolder {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final ConstraintLayout titleLayout;

  public ActivitySearchContactsBinding(@NonNull ConstraintLayout root, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull PageRefreshLayout pageRefresh,
      @NonNull RecyclerView rvContacts, @NonNull ConstraintLayout titleLayout) {
    this.root = root;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.pageRefresh = pageRefresh;
    this.rvContacts = rvContacts;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which is what bind
    // expects; attachment is done separately just below, only when requested.
    View root = inflater.inflate(R.layout.activity_search_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchContactsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to that view's ID, so views after
    // it are not looked up.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ResultHelper.findView(id, rootView);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ResultHelper.findView(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      // The PageRefreshLayout carries the ID page but is stored in the pageRefresh field.
      id = R.id.page;
      PageRefreshLayout page = ResultHelper.findView(id, rootView);
      if (page == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = ResultHelper.findView(id, rootView);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ResultHelper.findView(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ActivitySearchContactsBinding((ConstraintLayout) rootView, etSearch, ivBack, page,
          rvContacts, titleLayout);
    }
    // Reports the first missing view by its resource name. For example, a layout without
    // rvContacts stops after three successful lookups and names rvContacts.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
