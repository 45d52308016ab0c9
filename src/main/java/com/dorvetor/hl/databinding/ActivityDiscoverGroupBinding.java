/*
 * Binds the discover-group layout: a back button, a PageRefreshLayout, the group RecyclerView, a
 * category TabLayout and a title bar. inflate creates the tree detached, adds it to a parent only
 * when asked, and passes it to bind. bind checks five ids in order and either builds the binding
 * around the root cast to ConstraintLayout or reports the first id it could not find.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityDiscoverGroupBinding implements RootViewHolder {
    public final ConstraintLayout root;

    public final ImageView ivBack;

    /**
     * bind casts the view with id page to the BRV PageRefreshLayout class, so the layout must
     * declare that widget under this id.
     */
    public final PageRefreshLayout page;

    public final RecyclerView rvGroup;

    public final TabLayout tabCategory;

    public final ConstraintLayout titleLayout;

    public ActivityDiscoverGroupBinding(ConstraintLayout root, ImageView ivBack,
            PageRefreshLayout page, RecyclerView rvGroup, TabLayout tabCategory,
            ConstraintLayout titleLayout) {
        this.root = root;
        this.ivBack = ivBack;
        this.page = page;
        this.rvGroup = rvGroup;
        this.tabCategory = tabCategory;
        this.titleLayout = titleLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityDiscoverGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDiscoverGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches by itself. When attachToParent is true, parent must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.activity_discover_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDiscoverGroupBinding bind(View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // This layout uses the id iv_back, as the chat room layout does.
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ResultHelper.findChildView(R.id.iv_back, rootView);
            if (ivBack == null) {
                break missingId;
            }

            // The cast to PageRefreshLayout happens right after the lookup, so a view of another
            // class here fails with ClassCastException before rvGroup is checked.
            id = R.id.page;
            PageRefreshLayout page = (PageRefreshLayout) ResultHelper.findChildView(R.id.page, rootView);
            if (page == null) {
                break missingId;
            }

            id = R.id.rvGroup;
            RecyclerView rvGroup = (RecyclerView) ResultHelper.findChildView(R.id.rvGroup, rootView);
            if (rvGroup == null) {
                break missingId;
            }

            id = R.id.tabCategory;
            TabLayout tabCategory = (TabLayout) ResultHelper.findChildView(R.id.tabCategory, rootView);
            if (tabCategory == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildView(R.id.titleLayout, rootView);
            if (titleLayout == null) {
                break missingId;
            }

            // All five children that were looked up are stored. The root is cast to
            // ConstraintLayout only after every lookup has succeeded.
            return new ActivityDiscoverGroupBinding((ConstraintLayout) rootView, ivBack, page, rvGroup, tabCategory, titleLayout);
        }
        // id holds the lookup that failed. For example, with back button, page and rvGroup found
        // but no tab layout, the message names R.id.tabCategory.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Reached only if the helper returns normally, in which case the caller receives null.
        return null;
    }
}
