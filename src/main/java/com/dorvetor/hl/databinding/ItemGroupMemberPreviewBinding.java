/*
 * Checks and wraps the item_group_member_preview layout. inflate creates the views and calls bind.
 * bind demands an avatar ImageView plus the name and role-badge text views, and wraps the root
 * LinearLayout, which getRoot exposes for RootViewHolder.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemGroupMemberPreviewBinding implements RootViewHolder {

    public final LinearLayout rootView;

    public ItemGroupMemberPreviewBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Lookups run in order: ivAvatar, tvName, then tvRoleBadge. The message for the first null
     * carries the full resource name from getResourceName, of the form package:id/name.
     */
    public static ItemGroupMemberPreviewBinding bind(View view) {
        int idAvatar = R.id.ivAvatar;
        ImageView ivAvatar = (ImageView) ResultHelper.find(idAvatar,view);
        if (ivAvatar==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idAvatar)));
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
        // The root must be a LinearLayout, unlike the ConstraintLayout rows such as the member
        // list item.
        return new ItemGroupMemberPreviewBinding((LinearLayout) view);

    }

    public static ItemGroupMemberPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGroupMemberPreviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here, and attaching is left to the branch
        // below.
        View root = inflater.inflate(R.layout.item_group_member_preview, parent, false);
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
