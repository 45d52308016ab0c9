/*
 * Holds typed references to the views of the activity_dynamic_topic_detail layout so callers need
 * no lookups of their own. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent,
 * reporting its resource name. When every child is found, bind passes the views to the
 * constructor, and callers then reach them through the final fields and getRoot.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityDynamicTopicDetailBinding implements RootViewHolder {
  public final ConstraintLayout root;

  public final FrameLayout fabPublish;

  public final View headerDivider;

  public final View indicatorHot;

  public final View indicatorLatest;

  public final ImageView ivBack;

  public final RecyclerView rvTopicFeed;

  public final LinearLayout tabHot;

  public final LinearLayout tabLatest;

  public final TextView tvDesc;

  public final TextView tvStats;

  public final TextView tvTabHot;

  public final TextView tvTabLatest;

  public final TextView tvTopicTitle;

  /**
   * Stores the views exactly as given and adds no checks of its own; only bind verifies that they
   * exist, so a direct caller must pass non-null views itself.
   */
  public ActivityDynamicTopicDetailBinding(ConstraintLayout root,
      final FrameLayout fabPublish, final View headerDivider, final View indicatorHot,
      final View indicatorLatest, final ImageView ivBack, final RecyclerView rvTopicFeed,
      final LinearLayout tabHot, final LinearLayout tabLatest, final TextView tvDesc,
      final TextView tvStats, final TextView tvTabHot, final TextView tvTabLatest,
      final TextView tvTopicTitle) {
    this.root = root;
    this.fabPublish = fabPublish;
    this.headerDivider = headerDivider;
    this.indicatorHot = indicatorHot;
    this.indicatorLatest = indicatorLatest;
    this.ivBack = ivBack;
    this.rvTopicFeed = rvTopicFeed;
    this.tabHot = tabHot;
    this.tabLatest = tabLatest;
    this.tvDesc = tvDesc;
    this.tvStats = tvStats;
    this.tvTabHot = tvTabHot;
    this.tvTabLatest = tvTabLatest;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityDynamicTopicDetailBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error report while id still
    // holds the id that failed, so the message names the first missing view in this order.
    missingId: {
      id = R.id.fabPublish;
      FrameLayout fabPublish = ResultHelper.findChildViewById(id, rootView);
      if (fabPublish == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ResultHelper.findChildViewById(id, rootView);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.indicatorHot;
      View indicatorHot = ResultHelper.findChildViewById(id, rootView);
      if (indicatorHot == null) {
        break missingId;
      }

      id = R.id.indicatorLatest;
      View indicatorLatest = ResultHelper.findChildViewById(id, rootView);
      if (indicatorLatest == null) {
        break missingId;
      }

      // The back arrow is found under R.id.iv_back rather than an id spelled like the field, so
      // the layout must use that id.
      id = R.id.iv_back;
      ImageView ivBack = ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvTopicFeed;
      RecyclerView rvTopicFeed = ResultHelper.findChildViewById(id, rootView);
      if (rvTopicFeed == null) {
        break missingId;
      }

      id = R.id.tabHot;
      LinearLayout tabHot = ResultHelper.findChildViewById(id, rootView);
      if (tabHot == null) {
        break missingId;
      }

      id = R.id.tabLatest;
      LinearLayout tabLatest = ResultHelper.findChildViewById(id, rootView);
      if (tabLatest == null) {
        break missingId;
      }

      // titleLayout, tvHashBg and tvHotRank are only checked for presence and no field keeps them,
      // yet a layout lacking any one of them still makes bind fail.
      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ResultHelper.findChildViewById(id, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvHashBg;
      TextView tvHashBg = ResultHelper.findChildViewById(id, rootView);
      if (tvHashBg == null) {
        break missingId;
      }

      id = R.id.tvHotRank;
      TextView tvHotRank = ResultHelper.findChildViewById(id, rootView);
      if (tvHotRank == null) {
        break missingId;
      }

      id = R.id.tvStats;
      TextView tvStats = ResultHelper.findChildViewById(id, rootView);
      if (tvStats == null) {
        break missingId;
      }

      id = R.id.tvTabHot;
      TextView tvTabHot = ResultHelper.findChildViewById(id, rootView);
      if (tvTabHot == null) {
        break missingId;
      }

      id = R.id.tvTabLatest;
      TextView tvTabLatest = ResultHelper.findChildViewById(id, rootView);
      if (tvTabLatest == null) {
        break missingId;
      }

      id = R.id.tvTopicTitle;
      TextView tvTopicTitle = ResultHelper.findChildViewById(id, rootView);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type raises
      // ClassCastException here.
      return new ActivityDynamicTopicDetailBinding((ConstraintLayout) rootView, fabPublish,
          headerDivider, indicatorHot, indicatorLatest, ivBack, rvTopicFeed, tabHot, tabLatest,
          tvDesc, tvStats, tvTabHot, tvTabLatest, tvTopicTitle);
    }
    // Reached only through a break. For example, if tabHot is absent, id still equals R.id.tabHot
    // and the message ends with that id's full resource name, of the form package:id/tabHot.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ActivityDynamicTopicDetailBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
    // Always inflates with attachToRoot false, so container only supplies layout parameters and
    // bind receives the inflated view itself rather than the container.
    View view = inflater.inflate(R.layout.activity_dynamic_topic_detail, container, false);
    if (attachToParent) {
      // container must be non-null whenever attachToParent is true, or this call fails with
      // NullPointerException.
      container.addView(view);
    }
    return bind(view);
  }

  public static ActivityDynamicTopicDetailBinding inflate(LayoutInflater inflater) {
    // With no container, the inflated view gets no parent layout parameters and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }
}
