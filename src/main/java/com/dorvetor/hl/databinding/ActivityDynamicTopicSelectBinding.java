/*
 * Gives typed access to the views of the activity_dynamic_topic_select layout. inflate builds the
 * tree and passes it to bind, which resolves each required child by id in order and reports the
 * first missing one. When all are present, bind hands them to the constructor, and the fields and
 * getRoot then serve callers.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityDynamicTopicSelectBinding implements RootViewHolder {
  public final ConstraintLayout root;

  public final ImageView ivBack;

  public final RecyclerView rvTopic;

  public final TextView tvEmpty;

  public final EditText tvSearch;

  public final TextView tvTitle;

  public ActivityDynamicTopicSelectBinding(ConstraintLayout root, final ImageView ivBack,
      final RecyclerView rvTopic, final TextView tvEmpty, final EditText tvSearch,
      final TextView tvTitle) {
    this.root = root;
    this.ivBack = ivBack;
    this.rvTopic = rvTopic;
    this.tvEmpty = tvEmpty;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityDynamicTopicSelectBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      // In this layout the back arrow's id is R.id.ivBack, unlike the R.id.iv_back used by several
      // sibling bindings.
      id = R.id.ivBack;
      ImageView ivBack = ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvTopic;
      RecyclerView rvTopic = ResultHelper.findChildViewById(id, rootView);
      if (rvTopic == null) {
        break missingId;
      }

      // titleLayout must exist for bind to succeed, but it is not passed on to any field.
      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ResultHelper.findChildViewById(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      // The view under this id must be an EditText, matching the field's declared type.
      EditText tvSearch = ResultHelper.findChildViewById(id, rootView);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDynamicTopicSelectBinding((ConstraintLayout) rootView, ivBack, rvTopic,
          tvEmpty, tvSearch, tvTitle);
    }
    // If rvTopic were absent, id would still hold R.id.rvTopic and the message would end with that
    // id's resource name.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ActivityDynamicTopicSelectBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated view itself; container supplies only
    // layout parameters and is added to below when asked.
    View view = inflater.inflate(R.layout.activity_dynamic_topic_select, container, false);
    if (attachToParent) {
      // container must be non-null on this path.
      container.addView(view);
    }
    return bind(view);
  }

  public static ActivityDynamicTopicSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
