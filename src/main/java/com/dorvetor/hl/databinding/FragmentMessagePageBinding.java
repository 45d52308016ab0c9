/*
 * Wraps the inflated fragment_message_page tree in typed references to its conversation and notice
 * lists, refresh container, login guide and push banner controls. inflate creates the tree and
 * hands its root to bind. bind checks 16 ids in a fixed order and keeps 10 of the found views,
 * plus the root, in final fields. getRoot returns the ConstraintLayout that bind was given.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

/**
 * Implements RootViewHolder so a caller holding only the interface can get the root view.
 */
public final class FragmentMessagePageBinding implements RootViewHolder {
  public final ConstraintLayout rootLayout;

  /**
   * Declared as AppCompatImageView, unlike ivBannerClose and ivScanQr, which are plain ImageView;
   * bind casts each of them to the type declared here.
   */
  public final AppCompatImageView ivAdd;

  public final ImageView ivBannerClose;

  public final ImageView ivScanQr;

  public final ConstraintLayout layoutLoginGuide;

  public final ConstraintLayout layoutPushBanner;

  /**
   * The refresh container type comes from the com.drake.brv library, so bind fails with
   * ClassCastException if this id holds any other view type.
   */
  public final PageRefreshLayout page;

  public final RecyclerView rvConversation;

  public final RecyclerView rvNotices;

  public final TextView tvGoLogin;

  public final TextView tvOpenPush;

  /**
   * Assigns each argument to the field of the same name without checks; bind guarantees all ten
   * child references are non-null.
   */
  public FragmentMessagePageBinding(ConstraintLayout rootLayout, AppCompatImageView ivAdd,
      ImageView ivBannerClose, ImageView ivScanQr, ConstraintLayout layoutLoginGuide,
      ConstraintLayout layoutPushBanner, PageRefreshLayout page, RecyclerView rvConversation,
      RecyclerView rvNotices, TextView tvGoLogin, TextView tvOpenPush) {
    this.rootLayout = rootLayout;
    this.ivAdd = ivAdd;
    this.ivBannerClose = ivBannerClose;
    this.ivScanQr = ivScanQr;
    this.layoutLoginGuide = layoutLoginGuide;
    this.layoutPushBanner = layoutPushBanner;
    this.page = page;
    this.rvConversation = rvConversation;
    this.rvNotices = rvNotices;
    this.tvGoLogin = tvGoLogin;
    this.tvOpenPush = tvOpenPush;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentMessagePageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The tree is inflated unattached and
   * added afterwards so that root stays the layout's own root for bind.
   */
  public static FragmentMessagePageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a ConstraintLayout holding every id below. Each id is stored in id
   * just before its lookup, so a break leaves it naming the first absent view.
   */
  public static FragmentMessagePageBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivAdd;
      AppCompatImageView ivAdd = (AppCompatImageView) ResultHelper.findChildView(R.id.ivAdd, rootView);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivBannerClose;
      ImageView ivBannerClose = (ImageView) ResultHelper.findChildView(R.id.ivBannerClose, rootView);
      if (ivBannerClose == null) {
        break missingId;
      }

      // ivLoginGuide must exist but is not kept. ivSearch, layoutSearch, titleLayout, tvLoginGuide
      // and tvTitle are likewise checked and then dropped.
      id = R.id.ivLoginGuide;
      ImageView ivLoginGuide = (ImageView) ResultHelper.findChildView(R.id.ivLoginGuide, rootView);
      if (ivLoginGuide == null) {
        break missingId;
      }

      id = R.id.ivScanQr;
      ImageView ivScanQr = (ImageView) ResultHelper.findChildView(R.id.ivScanQr, rootView);
      if (ivScanQr == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = (AppCompatImageView) ResultHelper.findChildView(R.id.ivSearch, rootView);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutLoginGuide;
      ConstraintLayout layoutLoginGuide = (ConstraintLayout) ResultHelper.findChildView(R.id.layoutLoginGuide, rootView);
      if (layoutLoginGuide == null) {
        break missingId;
      }

      id = R.id.layoutPushBanner;
      ConstraintLayout layoutPushBanner = (ConstraintLayout) ResultHelper.findChildView(R.id.layoutPushBanner, rootView);
      if (layoutPushBanner == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout layoutSearch = (ConstraintLayout) ResultHelper.findChildView(R.id.layoutSearch, rootView);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.page;
      PageRefreshLayout page = (PageRefreshLayout) ResultHelper.findChildView(R.id.page, rootView);
      if (page == null) {
        break missingId;
      }

      id = R.id.rvConversation;
      RecyclerView rvConversation = (RecyclerView) ResultHelper.findChildView(R.id.rvConversation, rootView);
      if (rvConversation == null) {
        break missingId;
      }

      id = R.id.rvNotices;
      RecyclerView rvNotices = (RecyclerView) ResultHelper.findChildView(R.id.rvNotices, rootView);
      if (rvNotices == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildView(R.id.titleLayout, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvGoLogin;
      TextView tvGoLogin = (TextView) ResultHelper.findChildView(R.id.tvGoLogin, rootView);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginGuide;
      TextView tvLoginGuide = (TextView) ResultHelper.findChildView(R.id.tvLoginGuide, rootView);
      if (tvLoginGuide == null) {
        break missingId;
      }

      id = R.id.tvOpenPush;
      TextView tvOpenPush = (TextView) ResultHelper.findChildView(R.id.tvOpenPush, rootView);
      if (tvOpenPush == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildView(R.id.tvTitle, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Only the checked views that have fields are passed on, with rootView cast to
      // ConstraintLayout.
      return new FragmentMessagePageBinding((ConstraintLayout) rootView, ivAdd, ivBannerClose,
          ivScanQr, layoutLoginGuide, layoutPushBanner, page, rvConversation, rvNotices, tvGoLogin,
          tvOpenPush);
    }
    // Reached only through a break. For example, an absent tvOpenPush produces the message
    // followed by its package-qualified resource name.
    ThrowHelper.throwNullPointer("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
