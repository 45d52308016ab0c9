/*
 * Binds the about-us screen layout to typed view references. inflate builds the layout and hands
 * its root to bind, which looks up each required child by ID in a fixed order. bind builds the
 * binding only when all children are present; otherwise it reports the ID of the first missing
 * view. The binding exposes the root LinearLayout, two setting rows, the back icon and four text
 * views.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;
import com.dorvetor.tybase.view.SettingItemView;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

/**
 * Fields are final and set once in the constructor, so the binding always points at the views
 * found at bind time.
 */
public final class ActivityAboutUsBinding implements RootViewHolder {

    public final LinearLayout root;

    public final SettingItemView itemAgreement;

    public final SettingItemView itemPrivacy;

    public final ImageView ivBack;

    public final TextView tvAboutAppName;

    public final TextView tvAboutCompany;

    public final TextView tvAboutIcp;

    public final TextView tvAboutLicense;

    /**
     * Takes views that are already found; bind is the path that checks they exist.
     */
    public ActivityAboutUsBinding(LinearLayout root, SettingItemView itemAgreement,
            SettingItemView itemPrivacy, ImageView ivBack, TextView tvAboutAppName,
            TextView tvAboutCompany, TextView tvAboutIcp, TextView tvAboutLicense) {
        this.root = root;
        this.itemAgreement = itemAgreement;
        this.itemPrivacy = itemPrivacy;
        this.ivBack = ivBack;
        this.tvAboutAppName = tvAboutAppName;
        this.tvAboutCompany = tvAboutCompany;
        this.tvAboutIcp = tvAboutIcp;
        this.tvAboutLicense = tvAboutLicense;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Passes no parent, so the view is built but never attached.
     */
    public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false, so layout params still come from parent, then adds the
     * view itself when asked. This way the binding gets the new root rather than the parent.
     * parent must be non-null when attachToParent is true.
     */
    public static ActivityAboutUsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each nested check runs only if the previous view was found. id is updated before every
     * lookup, so on failure it holds the ID of the first missing view, and the message names that
     * resource.
     */
    public static ActivityAboutUsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.itemAgreement;
            SettingItemView itemAgreement = ResultHelper.findChildView(id, rootView);
            if (itemAgreement != null) {
                id = R.id.itemPrivacy;
                SettingItemView itemPrivacy = ResultHelper.findChildView(id, rootView);
                if (itemPrivacy != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = ResultHelper.findChildView(id, rootView);
                    if (ivBack != null) {
                        // The title layout must be present for binding to succeed, even though no
                        // field keeps it.
                        id = R.id.titleLayout;
                        ConstraintLayout titleLayout = ResultHelper.findChildView(id, rootView);
                        if (titleLayout != null) {
                            id = R.id.tvAboutAppName;
                            TextView tvAboutAppName = ResultHelper.findChildView(id, rootView);
                            if (tvAboutAppName != null) {
                                id = R.id.tvAboutCompany;
                                TextView tvAboutCompany = ResultHelper.findChildView(id, rootView);
                                if (tvAboutCompany != null) {
                                    id = R.id.tvAboutIcp;
                                    TextView tvAboutIcp = ResultHelper.findChildView(id, rootView);
                                    if (tvAboutIcp != null) {
                                        id = R.id.tvAboutLicense;
                                        TextView tvAboutLicense = ResultHelper.findChildView(id, rootView);
                                        if (tvAboutLicense != null) {
                                            // rootView must be a LinearLayout, or the cast throws
                                            // ClassCastException.
                                            return new ActivityAboutUsBinding((LinearLayout) rootView, itemAgreement, itemPrivacy, ivBack, tvAboutAppName, tvAboutCompany, tvAboutIcp, tvAboutLicense);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the return below runs only if
        // ThrowHelper.throwNullPointer returns.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
