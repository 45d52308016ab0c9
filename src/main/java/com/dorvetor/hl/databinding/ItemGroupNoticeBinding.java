/*
 * Checks and wraps the item_group_notice layout. bind confirms the notice body and meta text views
 * exist under the given view, then wraps that view as a LinearLayout. The inflate overloads always
 * route the newly inflated root through bind.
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

public final class ItemGroupNoticeBinding implements RootViewHolder {

    public final LinearLayout rootView;

    public ItemGroupNoticeBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * tvNoticeBody is checked first, then tvNoticeMeta. Only the first missing one is reported.
     */
    public static ItemGroupNoticeBinding bind(View view) {
        int idBody = R.id.tvNoticeBody;
        TextView tvNoticeBody = (TextView) ResultHelper.find(idBody,view);
        if (tvNoticeBody==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idBody)));
            return null;
        }
        int idMeta = R.id.tvNoticeMeta;
        TextView tvNoticeMeta = (TextView) ResultHelper.find(idMeta,view);
        if (tvNoticeMeta==null){
            ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(idMeta)));
            return null;
        }
        // Reached only when both text views exist. The root must be a LinearLayout.
        return new ItemGroupNoticeBinding((LinearLayout) view);

    }

    public static ItemGroupNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGroupNoticeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately keeps a single code path for both
        // values of attachToParent.
        View root = inflater.inflate(R.layout.item_group_notice, parent, false);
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
