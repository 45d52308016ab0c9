/*
 * Wraps the item_dynamic_comment_header layout. inflate builds the view tree, and bind requires
 * the title text and the accent view to exist before wrapping the ConstraintLayout root together
 * with the accent view.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

/**
 * Auto-generated ViewBinding class for item_dynamic_comment_header.xml
 */
public final class ItemDynamicCommentHeaderBinding
implements RootViewHolder
{

	/**
	 * Root of the inflated header; getRoot exposes it.
	 */
	public final ConstraintLayout root;

	// Views
	public final View viewAccent;

	public ItemDynamicCommentHeaderBinding(ConstraintLayout root, View viewAccent) {
		this.root = root;
		this.viewAccent = viewAccent;
	}

	@Override
	public final View getRoot(){
		return root;
	}

	// ---- inflate ----
	public static ItemDynamicCommentHeaderBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemDynamicCommentHeaderBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent
	) {
		View root
				= inflater.inflate(R.layout.item_dynamic_comment_header, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	// ---- bind ----
	public static ItemDynamicCommentHeaderBinding bind(View rootView) {
		// Tracks the id under lookup so that a failure message names it.
		int id;

		// tvHeaderTitle is checked first, so if both views are missing the error names
		// tvHeaderTitle.
		id = R.id.tvHeaderTitle;
		TextView tvHeaderTitle = ResultHelper.findChildView(id, rootView);
		if (tvHeaderTitle == null) {
			;
		} else {

			id = R.id.viewAccent;
			View viewAccent = ResultHelper.findChildView(id, rootView);
			if (viewAccent == null) {
				;
			} else {
				// The cast assumes the layout root is a ConstraintLayout; any other view type
				// throws ClassCastException.
				return new ItemDynamicCommentHeaderBinding(
						(ConstraintLayout)rootView, viewAccent);
			}

		}

		// Builds the message from the full resource name of the missing id and passes it to
		// ThrowHelper.throwNullPointer.
		ThrowHelper.throwNullPointer(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))));
		return null;
	}
}
