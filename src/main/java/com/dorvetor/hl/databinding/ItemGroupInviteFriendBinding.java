/*
 * Wraps the root of the item_group_invite_friend layout. inflate builds the view tree and hands
 * its root to bind. bind checks that the avatar image and the action and name text views exist,
 * then wraps the root ConstraintLayout, which getRoot returns through RootViewHolder.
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
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemGroupInviteFriendBinding implements RootViewHolder {

    public final ConstraintLayout rootView;

    public ItemGroupInviteFriendBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Lookups run in a fixed order: ivAvatar, tvAction, then tvName. The first null result stops
     * the rest, so the message names only that ID. For example, a missing tvAction gives "Missing
     * required view with ID: " followed by a resource name ending in id/tvAction.
     */
    public static ItemGroupInviteFriendBinding bind(View view) {
        int idAvatar = R.id.ivAvatar;
        ImageView ivAvatar = (ImageView) ResultHelper.find(idAvatar,view);
        if (ivAvatar==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idAvatar)));
            return null;
        }
        int idAction = R.id.tvAction;
        TextView tvAction = (TextView) ResultHelper.find(idAction,view);
        if (tvAction==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idAction)));
            return null;
        }
        int idName = R.id.tvName;
        TextView tvName = (TextView) ResultHelper.find(idName,view);
        if (tvName==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idName)));
            return null;
        }
        return new ItemGroupInviteFriendBinding((ConstraintLayout) view);

    }

    public static ItemGroupInviteFriendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGroupInviteFriendBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it supplies layout parameters without
        // receiving the view. Attaching happens below, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.item_group_invite_friend, parent, false);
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
