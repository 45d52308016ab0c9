/*
 * Checks and wraps the item_group_member_preview_action layout, whose root is a LinearLayout
 * rather than a ConstraintLayout. inflate builds the tree and passes it to bind. bind requires the
 * tvIcon and tvName text views and keeps only the root for getRoot.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ItemGroupMemberPreviewActionBinding implements RootViewHolder {

    public final LinearLayout rootView;

    public ItemGroupMemberPreviewActionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * tvIcon is checked before tvName, so a layout missing both reports only tvIcon.
     */
    public static ItemGroupMemberPreviewActionBinding bind(View view) {
        int idIcon = R.id.tvIcon;
        TextView tvIcon = (TextView) ResultHelper.find(idIcon,view);
        if (tvIcon==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idIcon)));
            return null;
        }
        int idName = R.id.tvName;
        TextView tvName = (TextView) ResultHelper.find(idName,view);
        if (tvName==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idName)));
            return null;
        }
        // The cast expects a LinearLayout root. Giving this layout a ConstraintLayout root, as
        // most sibling rows use, would fail here.
        return new ItemGroupMemberPreviewActionBinding((LinearLayout) view);

    }

    public static ItemGroupMemberPreviewActionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGroupMemberPreviewActionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. The attachToParent flag is applied by the addView call that
        // follows.
        View root = inflater.inflate(R.layout.item_group_member_preview_action, parent, false);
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
