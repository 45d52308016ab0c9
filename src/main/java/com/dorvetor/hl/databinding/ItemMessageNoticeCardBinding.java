/*
 * Checks and wraps the item_message_notice_card layout. inflate creates the views and passes the
 * root to bind. bind verifies an avatar plus the preview, tag, time, title and unread text views,
 * then wraps the root ConstraintLayout. getRoot returns that root for RootViewHolder.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemMessageNoticeCardBinding implements RootViewHolder {

    public final ConstraintLayout rootView;

    public ItemMessageNoticeCardBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Checks run in a fixed order from ivAvatar through tvUnread. The first null stops bind, and
     * the message names only that ID, built from getResourceName.
     */
    public static ItemMessageNoticeCardBinding bind(View view) {
        int idAvatar = R.id.ivAvatar;
        // Unlike the other rows, the avatar is cast to AppCompatImageView. A plain ImageView under
        // ivAvatar that is not an AppCompatImageView would fail this cast before the null check.
        AppCompatImageView ivAvatar = (AppCompatImageView) ResultHelper.find(idAvatar,view);
        if (ivAvatar==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idAvatar)));
            return null;
        }
        int idPreview = R.id.tvPreview;
        TextView tvPreview = (TextView) ResultHelper.find(idPreview,view);
        if (tvPreview==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idPreview)));
            return null;
        }
        int idTag = R.id.tvTag;
        TextView tvTag = (TextView) ResultHelper.find(idTag,view);
        if (tvTag==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idTag)));
            return null;
        }
        // tvTime and tvTitle are both required. The order only affects which missing ID is
        // reported first.
        int idTime = R.id.tvTime;
        TextView tvTime = (TextView) ResultHelper.find(idTime,view);
        if (tvTime==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idTime)));
            return null;
        }
        int idTitle = R.id.tvTitle;
        TextView tvTitle = (TextView) ResultHelper.find(idTitle,view);
        if (tvTitle==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idTitle)));
            return null;
        }
        // tvUnread is the last child checked. Passing it leads straight to wrapping the root.
        int idUnread = R.id.tvUnread;
        TextView tvUnread = (TextView) ResultHelper.find(idUnread,view);
        if (tvUnread==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idUnread)));
            return null;
        }
        // Requires a ConstraintLayout root. The cast happens only after all six children are
        // confirmed.
        return new ItemMessageNoticeCardBinding((ConstraintLayout) view);

    }

    public static ItemMessageNoticeCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMessageNoticeCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached. When attachToParent is true, addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_message_notice_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
