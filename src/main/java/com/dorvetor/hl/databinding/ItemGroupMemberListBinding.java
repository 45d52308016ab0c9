/*
 * Validates the item_group_member_list layout, the largest of the group-member rows here. bind
 * looks for eight children in turn: the avatar, two LinearLayout containers, and five text views
 * (kick, mute, muted status, name and role badge). It returns a binding holding just the root
 * ConstraintLayout, and inflate always finishes by calling bind on the freshly inflated root.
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

public final class ItemGroupMemberListBinding implements RootViewHolder {

    public final ConstraintLayout rootView;

    public ItemGroupMemberListBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Checks stop at the first missing child. For example, if tvMute is absent, the message names
     * tvMute, and tvMutedStatus, tvName and tvRoleBadge are never looked up.
     */
    public static ItemGroupMemberListBinding bind(View view) {
        int idAvatar = R.id.ivAvatar;
        ImageView ivAvatar = (ImageView) ResultHelper.find(idAvatar,view);
        if (ivAvatar==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idAvatar)));
            return null;
        }
        // The containers layoutActions and layoutInfo must be LinearLayouts. Changing either to
        // another ViewGroup in the layout file breaks this cast.
        int idActions = R.id.layoutActions;
        LinearLayout layoutActions = (LinearLayout) ResultHelper.find(idActions,view);
        if (layoutActions==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idActions)));
            return null;
        }
        int idInfo = R.id.layoutInfo;
        LinearLayout layoutInfo = (LinearLayout) ResultHelper.find(idInfo,view);
        if (layoutInfo==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idInfo)));
            return null;
        }
        // tvKick, tvMute and tvMutedStatus are required views. Hiding them in the layout is fine,
        // but removing them stops bind.
        int idKick = R.id.tvKick;
        TextView tvKick = (TextView) ResultHelper.find(idKick,view);
        if (tvKick==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idKick)));
            return null;
        }
        int idMute = R.id.tvMute;
        TextView tvMute = (TextView) ResultHelper.find(idMute,view);
        if (tvMute==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idMute)));
            return null;
        }
        int idMuted = R.id.tvMutedStatus;
        TextView tvMutedStatus = (TextView) ResultHelper.find(idMuted,view);
        if (tvMutedStatus==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idMuted)));
            return null;
        }
        int idName = R.id.tvName;
        TextView tvName = (TextView) ResultHelper.find(idName,view);
        if (tvName==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idName)));
            return null;
        }
        int idRoleBadge = R.id.tvRoleBadge;
        TextView tvRoleBadge = (TextView) ResultHelper.find(idRoleBadge,view);
        if (tvRoleBadge==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idRoleBadge)));
            return null;
        }
        // The root is cast last, so type errors among the children surface before a wrong root
        // type does.
        return new ItemGroupMemberListBinding((ConstraintLayout) view);

    }

    /**
     * This overload supplies a null parent and false, so the parent.addView branch below never
     * runs.
     */
    public static ItemGroupMemberListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGroupMemberListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached. If attachToParent is true, addView attaches it
        // afterwards, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.item_group_member_list, parent, false);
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
