/*
 * Validates and wraps the system-notice row, whose root is a ConstraintLayout. inflate hands the
 * new view to bind, which checks six child ids in order, reports the first missing one and
 * otherwise wraps just the root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ItemSystemNoticeMessageBinding implements RootViewHolder {
   public final ConstraintLayout rootView;

   public ItemSystemNoticeMessageBinding(ConstraintLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }

   public static ItemSystemNoticeMessageBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemSystemNoticeMessageBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // Attachment happens in the next step rather than inside inflate; passing true with a null
      // parent fails at addView.
      View root = inflater.inflate(R.layout.item_system_notice_message, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

  public static ItemSystemNoticeMessageBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of this block, so id still holds the failed view, e.g. ivUnreadDot
    // when the icon was found but the dot was not.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ResultHelper.findView(R.id.contentLayout, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivNoticeIcon;
      ImageView ivNoticeIcon = ResultHelper.findView(R.id.ivNoticeIcon, rootView);
      if (ivNoticeIcon == null) {
        break missingId;
      }

      id = R.id.ivUnreadDot;
      ImageView ivUnreadDot = ResultHelper.findView(R.id.ivUnreadDot, rootView);
      if (ivUnreadDot == null) {
        break missingId;
      }

      id = R.id.tvNoticeContent;
      TextView tvNoticeContent = ResultHelper.findView(R.id.tvNoticeContent, rootView);
      if (tvNoticeContent == null) {
        break missingId;
      }

      id = R.id.tvNoticeTime;
      TextView tvNoticeTime = ResultHelper.findView(R.id.tvNoticeTime, rootView);
      if (tvNoticeTime == null) {
        break missingId;
      }

      id = R.id.tvNoticeTitle;
      TextView tvNoticeTitle = ResultHelper.findView(R.id.tvNoticeTitle, rootView);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      // The cast comes last, after all six lookups succeed; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ItemSystemNoticeMessageBinding((ConstraintLayout) rootView);
    }
    // Appends the full resource name of the failed id to the message; null is returned only if
    // throwNullPointer returns.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
