/*
 * Binds the chat-history search layout's views to typed final fields: the search input, the result
 * list, a summary, the title, and the tab labels. inflate creates the tree from
 * R.layout.activity_chat_history_search and passes the root to bind. bind looks up each required
 * id in order and leaves its labelled block at the first id it cannot find. That id's resource
 * name then goes to ThrowHelper.fail; otherwise every found view goes to the constructor, and
 * getRoot returns the root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ActivityChatHistorySearchBinding implements RootViewHolder {
  /**
   * Taken from the view given to bind and cast to ConstraintLayout, so the layout root must be a
   * ConstraintLayout or a subclass of it.
   */
  public final ConstraintLayout rootView;

  /**
   * Cast to EditText in bind, so the element with id etSearch must be an EditText or a subclass of
   * it.
   */
  public final EditText etSearch;

  public final ImageView ivBack;

  public final RecyclerView rvResults;

  public final ConstraintLayout titleLayout;

  public final TextView tvSummary;

  /**
   * This field and the next three are all TextView, so a swap between them in the constructor call
   * would compile but bind the wrong tab labels.
   */
  public final TextView tvTabFiles;

  public final TextView tvTabLinks;

  public final TextView tvTabMedia;

  public final TextView tvTabMessages;

  public final TextView tvTitle;

  /**
   * bind must supply the arguments in this exact order; the parameters are positional and several
   * share the type TextView.
   */
  public ActivityChatHistorySearchBinding(ConstraintLayout rootView,
      EditText etSearch, ImageView ivBack, RecyclerView rvResults,
      ConstraintLayout titleLayout, TextView tvSummary,
      TextView tvTabFiles, TextView tvTabLinks, TextView tvTabMedia,
      TextView tvTabMessages, TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.rvResults = rvResults;
    this.titleLayout = titleLayout;
    this.tvSummary = tvSummary;
    this.tvTabFiles = tvTabFiles;
    this.tvTabLinks = tvTabLinks;
    this.tvTabMedia = tvTabMedia;
    this.tvTabMessages = tvTabMessages;
    this.tvTitle = tvTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityChatHistorySearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails, because the add below is done by hand.
   */
  public static ActivityChatHistorySearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only to build the root's layout params; attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.activity_chat_history_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in the order written, so the first missing id is the one reported: with both
   * etSearch and tvTitle absent, the message names etSearch.
   */
  public static ActivityChatHistorySearchBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.categoryScroll;
      HorizontalScrollView categoryScroll = (HorizontalScrollView) ResultHelper.findChildViewById(id, rootView);
      if (categoryScroll == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) ResultHelper.findChildViewById(id, rootView);
      if (etSearch == null) {
        break missingId;
      }

      // Looked up under the id ivBack, not iv_back.
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutCategory;
      LinearLayout layoutCategory = (LinearLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.rvResults;
      // A non-null view of another type with this id throws ClassCastException at this cast
      // instead of reaching the missing-id report.
      RecyclerView rvResults = (RecyclerView) ResultHelper.findChildViewById(id, rootView);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvTabFiles;
      TextView tvTabFiles = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTabFiles == null) {
        break missingId;
      }

      id = R.id.tvTabLinks;
      TextView tvTabLinks = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTabLinks == null) {
        break missingId;
      }

      id = R.id.tvTabMedia;
      TextView tvTabMedia = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTabMedia == null) {
        break missingId;
      }

      id = R.id.tvTabMessages;
      TextView tvTabMessages = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTabMessages == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a layout with a wrong root type fails
      // here.
      return new ActivityChatHistorySearchBinding((ConstraintLayout) rootView, etSearch, ivBack,
          rvResults, titleLayout, tvSummary, tvTabFiles, tvTabLinks, tvTabMedia, tvTabMessages,
          tvTitle);
    }
    // The name printed is the id still held when the block was left; for example, a missing
    // tvSummary yields a name of the form package:id/tvSummary.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowHelper.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if ThrowHelper.fail returns normally.
    return null;
  }
}
