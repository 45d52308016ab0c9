/*
 * Checks and wraps the item_group_role_member layout. inflate builds the view tree and passes its
 * root to bind. bind requires four children: the avatar image and the action, name and role text
 * views. It then wraps the root ConstraintLayout, which is the only view the binding keeps and
 * which getRoot returns.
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

public final class ItemGroupRoleMemberBinding implements RootViewHolder {

    public final ConstraintLayout rootView;

    public ItemGroupRoleMemberBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * The four lookups share the same check-and-report pattern. The first null stops bind and
     * names that ID. For example, a layout lacking tvRole passes the first three checks and
     * reports tvRole.
     */
    public static ItemGroupRoleMemberBinding bind(View view) {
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
        int idRole = R.id.tvRole;
        TextView tvRole = (TextView) ResultHelper.find(idRole,view);
        if (tvRole==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idRole)));
            return null;
        }
        // Casts the root only after all children are found. A non-ConstraintLayout root fails here
        // with ClassCastException.
        return new ItemGroupRoleMemberBinding((ConstraintLayout) view);

    }

    /**
     * Convenience form with no parent. The result is detached and its layout parameters come from
     * the layout file alone.
     */
    public static ItemGroupRoleMemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGroupRoleMemberBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached. With attachToParent true, the parent must be non-null
        // for addView below.
        View root = inflater.inflate(R.layout.item_group_role_member, parent, false);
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
