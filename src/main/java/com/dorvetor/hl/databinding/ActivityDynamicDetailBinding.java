/*
 * Binds the dynamic detail layout: a comment input row with a send label, back and more buttons,
 * and the detail RecyclerView. inflate creates the tree detached, adds it to a parent only when
 * asked, and then calls bind. bind checks seven ids in order and builds the binding only when all
 * of them resolve. Otherwise it reports the resource name of the first missing id.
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

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ActivityDynamicDetailBinding implements RootViewHolder {
    public final ConstraintLayout root;

    /**
     * Declared as a plain EditText. Because AppCompatEditText extends EditText, a layout using
     * either class passes the cast in bind.
     */
    public final EditText etComment;

    public final ImageView ivBack;

    public final ImageView ivMore;

    public final ConstraintLayout layoutInput;

    public final RecyclerView rvDetail;

    public final TextView tvSend;

    public ActivityDynamicDetailBinding(ConstraintLayout root, EditText etComment,
            ImageView ivBack, ImageView ivMore, ConstraintLayout layoutInput,
            RecyclerView rvDetail, TextView tvSend) {
        this.root = root;
        this.etComment = etComment;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.layoutInput = layoutInput;
        this.rvDetail = rvDetail;
        this.tvSend = tvSend;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityDynamicDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDynamicDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false so inflation never attaches. A true attachToParent with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDynamicDetailBinding bind(View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.etComment;
            EditText etComment = (EditText) ResultHelper.findChildView(R.id.etComment, rootView);
            if (etComment == null) {
                break missingId;
            }

            // Here the back button id is ivBack, not the iv_back used by the group and chat room
            // layouts.
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ResultHelper.findChildView(R.id.ivBack, rootView);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = (ImageView) ResultHelper.findChildView(R.id.ivMore, rootView);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.layoutInput;
            ConstraintLayout layoutInput = (ConstraintLayout) ResultHelper.findChildView(R.id.layoutInput, rootView);
            if (layoutInput == null) {
                break missingId;
            }

            id = R.id.rvDetail;
            RecyclerView rvDetail = (RecyclerView) ResultHelper.findChildView(R.id.rvDetail, rootView);
            if (rvDetail == null) {
                break missingId;
            }

            // titleLayout must exist for bind to succeed, but it is not passed to the constructor,
            // so the binding has no field for it.
            id = R.id.titleLayout;
            ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildView(R.id.titleLayout, rootView);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.tvSend;
            TextView tvSend = (TextView) ResultHelper.findChildView(R.id.tvSend, rootView);
            if (tvSend == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all seven lookups succeed. Six
            // children are stored alongside the root.
            return new ActivityDynamicDetailBinding((ConstraintLayout) rootView, etComment, ivBack,
                    ivMore, layoutInput, rvDetail, tvSend);
        }
        // id holds the first failed lookup. For example, if etComment is found and ivBack is not,
        // the message names R.id.ivBack and no later id is checked.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // This line runs only if the helper call returns, and then bind yields null.
        return null;
    }
}
