/*
 * Binds the account edit screen: an account text field, back and clear icons, and a submit label
 * on a LinearLayout root. bind requires five children, including a title layout it does not store,
 * and builds the binding only when all are found.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityAccountEditBinding implements RootViewHolder {

    public final LinearLayout root;

    public final EditText etAccount;

    public final ImageView ivBack;

    public final ImageView ivClear;

    public final TextView tvSubmit;

    public ActivityAccountEditBinding(LinearLayout root, EditText etAccount, ImageView ivBack,
            ImageView ivClear, TextView tvSubmit) {
        this.root = root;
        this.etAccount = etAccount;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.tvSubmit = tvSubmit;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static ActivityAccountEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated without attaching and then added by hand when attachToParent is
     * true, which needs a non-null parent.
     */
    public static ActivityAccountEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_account_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order etAccount, ivBack, ivClear, titleLayout, tvSubmit. id always holds
     * the one being tried, so a failure message names the first absent view.
     */
    public static ActivityAccountEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.etAccount;
            EditText etAccount = ResultHelper.findChildView(id, rootView);
            if (etAccount != null) {
                id = R.id.ivBack;
                ImageView ivBack = ResultHelper.findChildView(id, rootView);
                if (ivBack != null) {
                    id = R.id.ivClear;
                    ImageView ivClear = ResultHelper.findChildView(id, rootView);
                    if (ivClear != null) {
                        // Checked only for presence; the binding keeps no reference to the title
                        // layout.
                        id = R.id.titleLayout;
                        ConstraintLayout titleLayout = ResultHelper.findChildView(id, rootView);
                        if (titleLayout != null) {
                            id = R.id.tvSubmit;
                            TextView tvSubmit = ResultHelper.findChildView(id, rootView);
                            if (tvSubmit != null) {
                                // The cast requires the layout's root to be a LinearLayout.
                                return new ActivityAccountEditBinding((LinearLayout) rootView, etAccount, ivBack, ivClear, tvSubmit);
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls out of the labeled block to here, with id still set to that view's
        // ID.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
