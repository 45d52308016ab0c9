/*
 * Checks and wraps the item_group_member layout. inflate creates the views and calls bind. bind
 * requires ivAvatar, tvName, tvRole and tvTag to be found under the given root before it builds an
 * instance around that root ConstraintLayout. The found children are only checked, and the binding
 * keeps only the root, which getRoot returns.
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

public final class ItemGroupMemberBinding implements RootViewHolder {

    public final ConstraintLayout rootView;

    public ItemGroupMemberBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Each ResultHelper.find result is cast before its null check. A view of the wrong type under
     * one of these IDs therefore fails with ClassCastException, not with the missing-view message.
     */
    public static ItemGroupMemberBinding bind(View view) {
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
        int idRole = R.id.tvRole;
        TextView tvRole = (TextView) ResultHelper.find(idRole,view);
        if (tvRole==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idRole)));
            return null;
        }
        int idTag = R.id.tvTag;
        TextView tvTag = (TextView) ResultHelper.find(idTag,view);
        if (tvTag==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idTag)));
            return null;
        }
        // This cast is reached only after all four lookups pass. A root that is not a
        // ConstraintLayout fails here.
        return new ItemGroupMemberBinding((ConstraintLayout) view);

    }

    public static ItemGroupMemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGroupMemberBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, or from the one-argument overload, the returned root has no
        // parent. Callers such as list adapters can then add it themselves.
        View root = inflater.inflate(R.layout.item_group_member, parent, false);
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
