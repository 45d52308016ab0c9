/*
 * Checks and wraps the item_my_group layout. Its required children match the conversation row:
 * four ImageViews, the name-row LinearLayout, and five TextViews. inflate passes the new root to
 * bind. bind checks the children in order and wraps the root ConstraintLayout, which getRoot
 * returns.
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

public final class ItemMyGroupBinding implements RootViewHolder {

    public final ConstraintLayout rootView;

    public ItemMyGroupBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * The first four lookups are the image views. A null at any of them ends bind before the root
     * is cast.
     */
    public static ItemMyGroupBinding bind(View view) {
        int idAvatar = R.id.ivAvatar;
        ImageView ivAvatar = (ImageView) ResultHelper.find(idAvatar,view);
        if (ivAvatar==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idAvatar)));
            return null;
        }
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
        // Here the root is cast midway, after the four image checks but before the remaining six.
        // A non-ConstraintLayout root with all images present fails here, and the name row and
        // text views are never looked up.
        ConstraintLayout rootBind = (ConstraintLayout) view;
        int idNameRow = R.id.layoutNameRow;
        // layoutNameRow must be a LinearLayout. Any other container type fails this cast rather
        // than reaching the null check.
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
        // tvPreview, tvTag and tvTime follow the same stop-at-first-null rule. A layout missing
        // tvTag reports tvTag, and tvTime is not looked up.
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
        // tvUnreadDot is the last check. Once it passes, the root cast earlier is reused below.
        int idUnreadDot = R.id.tvUnreadDot;
        TextView tvUnreadDot = (TextView) ResultHelper.find(idUnreadDot,view);
        if (tvUnreadDot==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idUnreadDot)));
            return null;
        }
        // Uses the root already cast above instead of casting the view again.
        return new ItemMyGroupBinding(rootBind);

    }

    /**
     * This overload has a null parent and a false flag, so the result is never attached.
     */
    public static ItemMyGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMyGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used for layout parameters only. The next branch adds the view and needs a
        // non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.item_my_group, parent, false);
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
