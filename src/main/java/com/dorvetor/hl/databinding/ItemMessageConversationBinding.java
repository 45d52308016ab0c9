/*
 * Checks and wraps the item_message_conversation row. inflate builds the tree and hands it to
 * bind. bind insists on ten children before it wraps the root ConstraintLayout. These are four
 * ImageViews (avatar, muted, official, pin-top), the name-row LinearLayout, and five TextViews
 * (name, preview, tag, time, unread dot). The binding stores only the root, which getRoot returns
 * through RootViewHolder.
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

public final class ItemMessageConversationBinding implements RootViewHolder {

    public final ConstraintLayout rootView;

    public ItemMessageConversationBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Lookups run top to bottom and stop at the first null. For example, a missing ivOfficial
     * leaves ivPinTop through tvUnreadDot unchecked, and the message names only ivOfficial.
     */
    public static ItemMessageConversationBinding bind(View view) {
        int idAvatar = R.id.ivAvatar;
        ImageView ivAvatar = (ImageView) ResultHelper.find(idAvatar,view);
        if (ivAvatar==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idAvatar)));
            return null;
        }
        // The muted, official and pin-top icons must all exist even when hidden, because each
        // absence stops bind.
        int idMuted = R.id.ivMuted;
        ImageView ivMuted = (ImageView) ResultHelper.find(idMuted,view);
        if (ivMuted==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idMuted)));
            return null;
        }
        int idOfficial = R.id.ivOfficial;
        ImageView ivOfficial = (ImageView) ResultHelper.find(idOfficial,view);
        if (ivOfficial==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idOfficial)));
            return null;
        }
        int idPinTop = R.id.ivPinTop;
        ImageView ivPinTop = (ImageView) ResultHelper.find(idPinTop,view);
        if (ivPinTop==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idPinTop)));
            return null;
        }
        // layoutNameRow must be a LinearLayout. Any other container type under this ID fails the
        // cast before the null check.
        int idNameRow = R.id.layoutNameRow;
        LinearLayout layoutNameRow = (LinearLayout) ResultHelper.find(idNameRow,view);
        if (layoutNameRow==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idNameRow)));
            return null;
        }
        int idName = R.id.tvName;
        TextView tvName = (TextView) ResultHelper.find(idName,view);
        if (tvName==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idName)));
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
        int idTime = R.id.tvTime;
        TextView tvTime = (TextView) ResultHelper.find(idTime,view);
        if (tvTime==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idTime)));
            return null;
        }
        // tvUnreadDot is a TextView, not an ImageView, so swapping it for an image in the layout
        // breaks this cast.
        int idUnreadDot = R.id.tvUnreadDot;
        TextView tvUnreadDot = (TextView) ResultHelper.find(idUnreadDot,view);
        if (tvUnreadDot==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idUnreadDot)));
            return null;
        }
        // The root cast runs last, after all ten lookups succeed.
        return new ItemMessageConversationBinding((ConstraintLayout) view);

    }

    /**
     * Passes null and false, so the result is never attached here.
     */
    public static ItemMessageConversationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMessageConversationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching is handled by the next
        // branch, which needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.item_message_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root stored by the constructor, so every call gives the same view instance.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
