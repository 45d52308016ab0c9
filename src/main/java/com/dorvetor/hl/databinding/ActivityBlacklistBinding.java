/*
 * Binds the blacklist screen: a back icon, a list, a title layout and an empty-state text on a
 * ConstraintLayout root. bind finds each child by ID in order and returns a binding only when all
 * five are found, including a title text it does not keep.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityBlacklistBinding implements RootViewHolder {

    public final ConstraintLayout root;

    public final ImageView ivBack;

    public final RecyclerView rvBlacklist;

    public final ConstraintLayout titleLayout;

    public final TextView tvEmpty;

    public ActivityBlacklistBinding(ConstraintLayout root, ImageView ivBack,
            RecyclerView rvBlacklist, ConstraintLayout titleLayout, TextView tvEmpty) {
        this.root = root;
        this.ivBack = ivBack;
        this.rvBlacklist = rvBlacklist;
        this.titleLayout = titleLayout;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Builds the view without a parent, so nothing is attached.
     */
    public static ActivityBlacklistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and attaches by hand when requested; parent must then be non-null.
     */
    public static ActivityBlacklistBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_blacklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run ivBack, rvBlacklist, titleLayout, tvEmpty, tvTitle; the first null stops the
     * chain, with id naming that view.
     */
    public static ActivityBlacklistBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ResultHelper.findChildView(id, rootView);
            if (ivBack != null) {
                id = R.id.rvBlacklist;
                RecyclerView rvBlacklist = ResultHelper.findChildView(id, rootView);
                if (rvBlacklist != null) {
                    id = R.id.titleLayout;
                    ConstraintLayout titleLayout = ResultHelper.findChildView(id, rootView);
                    if (titleLayout != null) {
                        id = R.id.tvEmpty;
                        TextView tvEmpty = ResultHelper.findChildView(id, rootView);
                        if (tvEmpty != null) {
                            // The title text is required, but the binding holds no field for it.
                            id = R.id.tvTitle;
                            TextView tvTitle = ResultHelper.findChildView(id, rootView);
                            if (tvTitle != null) {
                                // The cast means rootView must be a ConstraintLayout.
                                return new ActivityBlacklistBinding((ConstraintLayout) rootView, ivBack, rvBlacklist, titleLayout, tvEmpty);
                            }
                        }
                    }
                }
            }
        }
        // The failure message uses getResourceName on the last ID tried, which is the missing one.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
