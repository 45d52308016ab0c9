/*
 * Binds the dynamic notice layout: a back button, a PageRefreshLayout, the notices RecyclerView, a
 * title bar and a divider view. inflate creates the tree detached, adds it to a parent on request,
 * and passes it to bind. bind checks six ids in order, stores five children plus the cast root,
 * and reports the first id whose lookup returned null.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityDynamicNoticeBinding implements RootViewHolder {
    public final ConstraintLayout root;

    public final ImageView ivBack;

    public final PageRefreshLayout page;

    public final RecyclerView rvNotices;

    public final ConstraintLayout titleLayout;

    /**
     * Held as a plain View because bind does not cast it. Any view class with id topDivider is
     * accepted.
     */
    public final View topDivider;

    public ActivityDynamicNoticeBinding(ConstraintLayout root, ImageView ivBack,
            PageRefreshLayout page, RecyclerView rvNotices, ConstraintLayout titleLayout,
            View topDivider) {
        this.root = root;
        this.ivBack = ivBack;
        this.page = page;
        this.rvNotices = rvNotices;
        this.titleLayout = titleLayout;
        this.topDivider = topDivider;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityDynamicNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDynamicNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches by itself. addView runs only for a true attachToParent and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_dynamic_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDynamicNoticeBinding bind(View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // This layout uses the id ivBack, as the detail layout does.
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ResultHelper.findChildView(R.id.ivBack, rootView);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.page;
            PageRefreshLayout page = (PageRefreshLayout) ResultHelper.findChildView(R.id.page, rootView);
            if (page == null) {
                break missingId;
            }

            id = R.id.rvNotices;
            RecyclerView rvNotices = (RecyclerView) ResultHelper.findChildView(R.id.rvNotices, rootView);
            if (rvNotices == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildView(R.id.titleLayout, rootView);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.topDivider;
            // This lookup has no cast, so the only way it can fail is a null result.
            View topDivider = ResultHelper.findChildView(R.id.topDivider, rootView);
            if (topDivider == null) {
                break missingId;
            }

            // tvTitle must be present and a TextView for bind to succeed, but it is not passed to
            // the constructor, so the binding has no field for it.
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ResultHelper.findChildView(R.id.tvTitle, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all six lookups succeed.
            return new ActivityDynamicNoticeBinding((ConstraintLayout) rootView, ivBack, page,
                    rvNotices, titleLayout, topDivider);
        }
        // id holds the lookup that failed. For example, with every view found except the divider,
        // the message names R.id.topDivider.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Reached only if the helper returns normally, in which case bind yields null.
        return null;
    }
}
