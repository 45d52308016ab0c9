/*
 * Holds the item_chat_history_search_result layout's ConstraintLayout root, together with two
 * ImageViews and four TextViews found inside it. Both inflate overloads end in bind. bind looks up
 * each required view in a fixed order and constructs the binding only once all seven lookups
 * succeed; otherwise it reports the first absent id. layoutBody is among the required views but is
 * not stored, so code that needs it must look it up from rootView.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemChatHistorySearchResultBinding implements RootViewHolder {
  public final ConstraintLayout rootView;

  public final ImageView ivAvatar;

  public final ImageView ivMediaThumb;

  public final TextView tvContent;

  public final TextView tvTime;

  public final TextView tvTitle;

  public final TextView tvType;

  public ItemChatHistorySearchResultBinding(final ConstraintLayout rootView,
      final ImageView ivAvatar, final ImageView ivMediaThumb, final TextView tvContent,
      final TextView tvTime, final TextView tvTitle, final TextView tvType) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMediaThumb = ivMediaThumb;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public static ItemChatHistorySearchResultBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup) null, false);
  }

  /**
   * The child is always inflated detached, so the parent only supplies layout params. Attaching
   * happens afterwards through addView, which fails if attachToParent is true and parent is null.
   */
  public static ItemChatHistorySearchResultBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_chat_history_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChatHistorySearchResultBinding bind(final View rootView) {
    final int id;
    final ImageView ivAvatar =
        (ImageView) ResultHelper.findView(R.id.ivAvatar, rootView);
    if (ivAvatar == null) {
      id = R.id.ivAvatar;
    } else {
      final ImageView ivMediaThumb = (ImageView) ResultHelper.findView(R.id.ivMediaThumb, rootView);
      if (ivMediaThumb == null) {
        id = R.id.ivMediaThumb;
      } else {
        // The LinearLayout cast means a layoutBody of another view type throws ClassCastException
        // instead of being reported as missing.
        final LinearLayout layoutBody = (LinearLayout) ResultHelper.findView(R.id.layoutBody,
            rootView);
        if (layoutBody == null) {
          id = R.id.layoutBody;
        } else {
          final TextView tvContent = (TextView) ResultHelper.findView(R.id.tvContent, rootView);
          if (tvContent == null) {
            id = R.id.tvContent;
          } else {
            final TextView tvTime = (TextView) ResultHelper.findView(R.id.tvTime, rootView);
            if (tvTime == null) {
              id = R.id.tvTime;
            } else {
              final TextView tvTitle = (TextView) ResultHelper.findView(R.id.tvTitle, rootView);
              if (tvTitle == null) {
                id = R.id.tvTitle;
              } else {
                final TextView tvType = (TextView) ResultHelper.findView(R.id.tvType, rootView);
                if (tvType == null) {
                  id = R.id.tvType;
                } else {
                  // The root cast happens only after every child is found. A root of the wrong
                  // type therefore fails here with ClassCastException rather than with the
                  // missing-view message.
                  return new ItemChatHistorySearchResultBinding((ConstraintLayout) rootView,
                      ivAvatar, ivMediaThumb, tvContent, tvTime, tvTitle, tvType);
                  }

                }
              }
            }
          }
        }
      }
    // id holds the first missing view. For example, if only tvTime is absent, the four earlier
    // lookups pass, tvTitle and tvType are never looked up, and the message names tvTime.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
