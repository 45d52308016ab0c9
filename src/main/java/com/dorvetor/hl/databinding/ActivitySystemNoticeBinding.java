/*
 * Binds the system-notice screen's layout, exposing a back button, a paging refresh container, the
 * notice list, the title bar and a mark-all-read control as final fields. Callers either inflate
 * from R.layout.activity_system_notice or pass an existing root to bind. bind checks each child in
 * a fixed order and builds the object only when every lookup succeeds, so the fields are non-null
 * from construction on.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivitySystemNoticeBinding implements RootViewHolder {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView rvNotices;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvMarkAllRead;

  public ActivitySystemNoticeBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBack,
      @NonNull PageRefreshLayout pageRefresh, @NonNull RecyclerView rvNotices,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView tvMarkAllRead) {
    this.root = root;
    this.ivBack = ivBack;
    this.pageRefresh = pageRefresh;
    this.rvNotices = rvNotices;
    this.titleLayout = titleLayout;
    this.tvMarkAllRead = tvMarkAllRead;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root instead of the parent; the optional addView afterwards
    // keeps that root as the view bind receives.
    View root = inflater.inflate(R.layout.activity_system_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order; the first one that returns null breaks out with id pointing at it.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ResultHelper.findView(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      // The PageRefreshLayout with ID page fills the pageRefresh field.
      id = R.id.page;
      PageRefreshLayout page = ResultHelper.findView(id, rootView);
      if (page == null) {
        break missingId;
      }

      id = R.id.rvNotices;
      RecyclerView rvNotices = ResultHelper.findView(id, rootView);
      if (rvNotices == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ResultHelper.findView(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvMarkAllRead;
      TextView tvMarkAllRead = ResultHelper.findView(id, rootView);
      if (tvMarkAllRead == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ResultHelper.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ActivitySystemNoticeBinding((ConstraintLayout) rootView, ivBack, page, rvNotices,
          titleLayout, tvMarkAllRead);
    }
    // For example, if only tvMarkAllRead is absent, four lookups succeed, id equals
    // R.id.tvMarkAllRead, and the message ends with that view's resource name.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
