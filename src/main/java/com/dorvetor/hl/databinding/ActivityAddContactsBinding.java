/*
 * Binds the add-contacts screen: a search field, a preview block showing the typed keyword, a
 * paged refresh container and a result list, all on a ConstraintLayout root. inflate creates the
 * layout, and bind resolves ten children by ID in a fixed order, failing on the first missing one
 * with its resource name. The search icon and the preview label are required but not kept in
 * fields.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityAddContactsBinding implements RootViewHolder {

    /**
     * The layout's root, also returned by getRoot.
     */
    public final ConstraintLayout root;

    public final EditText etSearch;

    public final ImageView ivBack;

    /**
     * Container for the keyword preview row, kept so callers can reach it directly.
     */
    public final ConstraintLayout layoutSearchPreview;

    /**
     * Paged refresh container from com.drake.brv, found under the page ID.
     */
    public final PageRefreshLayout page;

    public final RecyclerView rvSearch;

    /**
     * Unlike the about-us and account-edit bindings, this one keeps the title layout as a field.
     */
    public final ConstraintLayout titleLayout;

    public final TextView tvPreviewKeyword;

    public final TextView tvSearchAction;

    public ActivityAddContactsBinding(ConstraintLayout root, EditText etSearch, ImageView ivBack,
            ConstraintLayout layoutSearchPreview, PageRefreshLayout page, RecyclerView rvSearch,
            ConstraintLayout titleLayout, TextView tvPreviewKeyword, TextView tvSearchAction) {
        this.root = root;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.layoutSearchPreview = layoutSearchPreview;
        this.page = page;
        this.rvSearch = rvSearch;
        this.titleLayout = titleLayout;
        this.tvPreviewKeyword = tvPreviewKeyword;
        this.tvSearchAction = tvSearchAction;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * With no parent, the new view stays detached and no parent is touched.
     */
    public static ActivityAddContactsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false and adding the view afterwards means this always returns a
     * binding on the layout's own root. Passing true with a null parent would fail at addView.
     */
    public static ActivityAddContactsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before every lookup, so leaving the labeled block early keeps the ID that
     * failed.
     */
    public static ActivityAddContactsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = ResultHelper.findChildView(id, rootView);
            if (etSearch != null) {
                id = R.id.ivBack;
                ImageView ivBack = ResultHelper.findChildView(id, rootView);
                if (ivBack != null) {
                    // The search icon must exist for bind to succeed, though it is not stored.
                    id = R.id.ivSearchIcon;
                    ImageView ivSearchIcon = ResultHelper.findChildView(id, rootView);
                    if (ivSearchIcon != null) {
                        id = R.id.layoutSearchPreview;
                        ConstraintLayout layoutSearchPreview = ResultHelper.findChildView(id, rootView);
                        if (layoutSearchPreview != null) {
                            id = R.id.page;
                            PageRefreshLayout page = ResultHelper.findChildView(id, rootView);
                            if (page != null) {
                                id = R.id.rvSearch;
                                RecyclerView rvSearch = ResultHelper.findChildView(id, rootView);
                                if (rvSearch != null) {
                                    id = R.id.titleLayout;
                                    ConstraintLayout titleLayout = ResultHelper.findChildView(id, rootView);
                                    if (titleLayout != null) {
                                        id = R.id.tvPreviewKeyword;
                                        TextView tvPreviewKeyword = ResultHelper.findChildView(id, rootView);
                                        if (tvPreviewKeyword != null) {
                                            // The preview label is also required but not stored.
                                            id = R.id.tvPreviewLabel;
                                            TextView tvPreviewLabel = ResultHelper.findChildView(id, rootView);
                                            if (tvPreviewLabel != null) {
                                                id = R.id.tvSearchAction;
                                                TextView tvSearchAction = ResultHelper.findChildView(id, rootView);
                                                if (tvSearchAction != null) {
                                                    // rootView is cast to ConstraintLayout, so it must
                                                    // be the root of this layout.
                                                    return new ActivityAddContactsBinding((ConstraintLayout) rootView, etSearch, ivBack, layoutSearchPreview, page, rvSearch, titleLayout, tvPreviewKeyword, tvSearchAction);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the first missing view by its resource name.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
