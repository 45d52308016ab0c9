/*
 * Wraps the inflated fragment_dynamic_page view tree in typed references to its tabs, tab
 * indicators, topic and feed lists, and header controls. Either inflate overload builds the tree
 * and hands its root to bind. bind resolves every required child by id and calls the constructor,
 * so a caller that already has the tree can call bind directly. Each field is final and set once,
 * so one instance describes exactly one view tree, and getRoot returns the same ConstraintLayout
 * that bind received.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

/**
 * Implements RootViewHolder so code that only knows that interface can still reach the root
 * through getRoot.
 */
public final class FragmentDynamicPageBinding implements RootViewHolder {
  /**
   * The exact view passed to bind, cast to ConstraintLayout; every other field is a descendant of
   * it found by id.
   */
  public final ConstraintLayout rootLayout;

  public final View hotFeedDivider;

  /**
   * The three indicator fields are declared as plain View because bind applies no cast to them;
   * hotFeedDivider, titleDivider, topicPanel and viewNotifyDot are held the same way.
   */
  public final View indicatorAll;

  public final View indicatorFollowing;

  public final View indicatorMine;

  public final ConstraintLayout layoutHotTopic;

  public final FrameLayout layoutNotifyFab;

  public final RecyclerView rvDynamic;

  public final RecyclerView rvHotTopic;

  public final LinearLayout tabAll;

  public final LinearLayout tabFollowing;

  public final LinearLayout tabMine;

  public final View titleDivider;

  public final ConstraintLayout titleLayout;

  public final View topicPanel;

  public final TextView tvEmpty;

  /**
   * Declared as ImageView, just as tvPublish is a FrameLayout and tvSearch a LinearLayout, so
   * casting any of these three to TextView would throw ClassCastException.
   */
  public final ImageView tvMoreTopic;

  public final FrameLayout tvPublish;

  public final LinearLayout tvSearch;

  public final TextView tvTabAll;

  public final TextView tvTabFollowing;

  public final TextView tvTabMine;

  public final View viewNotifyDot;

  /**
   * Stores each argument as given, in the same order as the fields, with no null checks; non-null
   * values are ensured only when the instance comes from bind.
   */
  public FragmentDynamicPageBinding(ConstraintLayout rootLayout, View hotFeedDivider,
      View indicatorAll, View indicatorFollowing, View indicatorMine,
      ConstraintLayout layoutHotTopic, FrameLayout layoutNotifyFab, RecyclerView rvDynamic,
      RecyclerView rvHotTopic, LinearLayout tabAll, LinearLayout tabFollowing, LinearLayout tabMine,
      View titleDivider, ConstraintLayout titleLayout, View topicPanel, TextView tvEmpty,
      ImageView tvMoreTopic, FrameLayout tvPublish, LinearLayout tvSearch, TextView tvTabAll,
      TextView tvTabFollowing, TextView tvTabMine, View viewNotifyDot) {
    this.rootLayout = rootLayout;
    this.hotFeedDivider = hotFeedDivider;
    this.indicatorAll = indicatorAll;
    this.indicatorFollowing = indicatorFollowing;
    this.indicatorMine = indicatorMine;
    this.layoutHotTopic = layoutHotTopic;
    this.layoutNotifyFab = layoutNotifyFab;
    this.rvDynamic = rvDynamic;
    this.rvHotTopic = rvHotTopic;
    this.tabAll = tabAll;
    this.tabFollowing = tabFollowing;
    this.tabMine = tabMine;
    this.titleDivider = titleDivider;
    this.titleLayout = titleLayout;
    this.topicPanel = topicPanel;
    this.tvEmpty = tvEmpty;
    this.tvMoreTopic = tvMoreTopic;
    this.tvPublish = tvPublish;
    this.tvSearch = tvSearch;
    this.tvTabAll = tvTabAll;
    this.tvTabFollowing = tvTabFollowing;
    this.tvTabMine = tvTabMine;
    this.viewNotifyDot = viewNotifyDot;
  }

  /**
   * Returns the field rather than looking anything up, so repeated calls give the same object.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent, so LayoutInflater ignores the layout_* attributes on the layout's root
   * element and the view is left unattached.
   */
  public static FragmentDynamicPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * called on it.
   */
  public static FragmentDynamicPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted. With true, LayoutInflater
    // would return the parent instead of the layout's own root, and bind would then cast the wrong
    // view. Passing parent still lets the root's layout params be built from it.
    View root = inflater.inflate(R.layout.fragment_dynamic_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a ConstraintLayout whose subtree holds every id checked below, each
   * with a view of the cast type. A wrongly typed view throws ClassCastException at its cast
   * instead of reaching the missing-id report.
   */
  public static FragmentDynamicPageBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The only ways out of this labeled block are the return at its end or a break. Code after the
    // block therefore runs only when a lookup came back null.
    missingId: {
      // id is assigned before each lookup so that after a break it still names the view that
      // failed. For example, if indicatorMine is absent, the block is left with id equal to
      // R.id.indicatorMine.
      id = R.id.hotFeedDivider;
      View hotFeedDivider = ResultHelper.findChildView(R.id.hotFeedDivider, rootView);
      if (hotFeedDivider == null) {
        break missingId;
      }

      id = R.id.indicatorAll;
      View indicatorAll = ResultHelper.findChildView(R.id.indicatorAll, rootView);
      if (indicatorAll == null) {
        break missingId;
      }

      id = R.id.indicatorFollowing;
      View indicatorFollowing = ResultHelper.findChildView(R.id.indicatorFollowing, rootView);
      if (indicatorFollowing == null) {
        break missingId;
      }

      id = R.id.indicatorMine;
      View indicatorMine = ResultHelper.findChildView(R.id.indicatorMine, rootView);
      if (indicatorMine == null) {
        break missingId;
      }

      // layoutFixedHeader is looked up and must be present, yet it is not passed to the
      // constructor. layoutTabs, layoutTabsBar, scroll and tvHotTopic are required in the same way
      // without becoming fields.
      id = R.id.layoutFixedHeader;
      LinearLayout layoutFixedHeader = (LinearLayout) ResultHelper.findChildView(R.id.layoutFixedHeader, rootView);
      if (layoutFixedHeader == null) {
        break missingId;
      }

      id = R.id.layoutHotTopic;
      ConstraintLayout layoutHotTopic = (ConstraintLayout) ResultHelper.findChildView(R.id.layoutHotTopic, rootView);
      if (layoutHotTopic == null) {
        break missingId;
      }

      id = R.id.layoutNotifyFab;
      FrameLayout layoutNotifyFab = (FrameLayout) ResultHelper.findChildView(R.id.layoutNotifyFab, rootView);
      if (layoutNotifyFab == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      LinearLayout layoutTabs = (LinearLayout) ResultHelper.findChildView(R.id.layoutTabs, rootView);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.layoutTabsBar;
      ConstraintLayout layoutTabsBar = (ConstraintLayout) ResultHelper.findChildView(R.id.layoutTabsBar, rootView);
      if (layoutTabsBar == null) {
        break missingId;
      }

      id = R.id.rvDynamic;
      RecyclerView rvDynamic = (RecyclerView) ResultHelper.findChildView(R.id.rvDynamic, rootView);
      if (rvDynamic == null) {
        break missingId;
      }

      id = R.id.rvHotTopic;
      RecyclerView rvHotTopic = (RecyclerView) ResultHelper.findChildView(R.id.rvHotTopic, rootView);
      if (rvHotTopic == null) {
        break missingId;
      }

      id = R.id.scroll;
      // The NestedScrollView cast runs before the null check. A view with this id of another type
      // fails with ClassCastException, while a missing one yields null and a break.
      NestedScrollView scroll = (NestedScrollView) ResultHelper.findChildView(R.id.scroll, rootView);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tabAll;
      LinearLayout tabAll = (LinearLayout) ResultHelper.findChildView(R.id.tabAll, rootView);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabFollowing;
      LinearLayout tabFollowing = (LinearLayout) ResultHelper.findChildView(R.id.tabFollowing, rootView);
      if (tabFollowing == null) {
        break missingId;
      }

      id = R.id.tabMine;
      LinearLayout tabMine = (LinearLayout) ResultHelper.findChildView(R.id.tabMine, rootView);
      if (tabMine == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ResultHelper.findChildView(R.id.titleDivider, rootView);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildView(R.id.titleLayout, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.topicPanel;
      View topicPanel = ResultHelper.findChildView(R.id.topicPanel, rootView);
      if (topicPanel == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ResultHelper.findChildView(R.id.tvEmpty, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvHotTopic;
      TextView tvHotTopic = (TextView) ResultHelper.findChildView(R.id.tvHotTopic, rootView);
      if (tvHotTopic == null) {
        break missingId;
      }

      id = R.id.tvMoreTopic;
      ImageView tvMoreTopic = (ImageView) ResultHelper.findChildView(R.id.tvMoreTopic, rootView);
      if (tvMoreTopic == null) {
        break missingId;
      }

      id = R.id.tvPublish;
      FrameLayout tvPublish = (FrameLayout) ResultHelper.findChildView(R.id.tvPublish, rootView);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      LinearLayout tvSearch = (LinearLayout) ResultHelper.findChildView(R.id.tvSearch, rootView);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvTabAll;
      TextView tvTabAll = (TextView) ResultHelper.findChildView(R.id.tvTabAll, rootView);
      if (tvTabAll == null) {
        break missingId;
      }

      id = R.id.tvTabFollowing;
      TextView tvTabFollowing = (TextView) ResultHelper.findChildView(R.id.tvTabFollowing, rootView);
      if (tvTabFollowing == null) {
        break missingId;
      }

      id = R.id.tvTabMine;
      TextView tvTabMine = (TextView) ResultHelper.findChildView(R.id.tvTabMine, rootView);
      if (tvTabMine == null) {
        break missingId;
      }

      id = R.id.viewNotifyDot;
      View viewNotifyDot = ResultHelper.findChildView(R.id.viewNotifyDot, rootView);
      if (viewNotifyDot == null) {
        break missingId;
      }

      // Passes 23 views in constructor order, with rootView itself cast to ConstraintLayout to
      // become rootLayout.
      return new FragmentDynamicPageBinding((ConstraintLayout) rootView, hotFeedDivider,
          indicatorAll, indicatorFollowing, indicatorMine, layoutHotTopic, layoutNotifyFab,
          rvDynamic, rvHotTopic, tabAll, tabFollowing, tabMine, titleDivider, titleLayout,
          topicPanel, tvEmpty, tvMoreTopic, tvPublish, tvSearch, tvTabAll, tvTabFollowing,
          tvTabMine, viewNotifyDot);
    }
    // getResourceName gives the package-qualified name of the id, such as package:id/tvEmpty. This
    // makes the report point at a layout entry rather than a bare integer.
    ThrowHelper.throwNullPointer("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    // The Java compiler cannot tell that the helper call ends the method, so a return statement is
    // still needed here.
    return null;
  }
}
