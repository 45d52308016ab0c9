/*
 * Checks and wraps the item_share_card_contact layout. inflate builds the views and calls bind.
 * bind requires the avatar image and the name and share text views, then wraps the root
 * ConstraintLayout, returned by getRoot as the RootViewHolder root.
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

public final class ItemShareCardContactBinding implements RootViewHolder {

    public final ConstraintLayout rootView;

    public ItemShareCardContactBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * The lookup order is ivAvatar, tvName, tvShare, and only the first missing ID is reported.
     * For example, a layout without tvShare passes two checks and reports tvShare.
     */
    public static ItemShareCardContactBinding bind(View view) {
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
        int idShare = R.id.tvShare;
        TextView tvShare = (TextView) ResultHelper.find(idShare,view);
        if (tvShare==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idShare)));
            return null;
        }
        // The root must be a ConstraintLayout. This cast is reached only when all three children
        // exist.
        return new ItemShareCardContactBinding((ConstraintLayout) view);

    }

    public static ItemShareCardContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemShareCardContactBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the attachToParent flag takes effect only through the
        // addView call below.
        View root = inflater.inflate(R.layout.item_share_card_contact, parent, false);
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
