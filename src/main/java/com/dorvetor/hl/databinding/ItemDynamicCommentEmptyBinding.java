/*
 * Wraps the item_dynamic_comment_empty layout, whose LinearLayout root is the only view bound;
 * inflate builds the tree and bind wraps it.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hlim.huil0505.R;

import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

/**
 * Auto-generated ViewBinding class for item_dynamic_comment_empty.xml
 */
public final class ItemDynamicCommentEmptyBinding
implements RootViewHolder
{

	public final LinearLayout root;

	public ItemDynamicCommentEmptyBinding(LinearLayout root) {
		this.root = root;
	}

	@Override
	public final View getRoot(){
		return root;
	}

	// ---- inflate ----
	public static ItemDynamicCommentEmptyBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemDynamicCommentEmptyBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent
	) {
		// Inflates unattached, then adds the root to the parent only when asked; attachToParent
		// true needs a non-null parent.
		View root
				= inflater.inflate(R.layout.item_dynamic_comment_empty, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	// ---- bind ----
	public static ItemDynamicCommentEmptyBinding bind(View rootView) {
		// Only a null root is rejected here; a non-null view that is not a LinearLayout throws
		// ClassCastException on the cast.
		if (rootView != null) {
			return new ItemDynamicCommentEmptyBinding((LinearLayout)rootView);
		}
		ThrowHelper.throwNullPointer("rootView");
		return null;
	}
}
