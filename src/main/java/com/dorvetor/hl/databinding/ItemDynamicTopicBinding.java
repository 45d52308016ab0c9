/*
 * Binds the item_dynamic_topic layout. inflate builds it, and bind confirms tvHash, tvRead and
 * tvTitle exist before wrapping the ConstraintLayout root, which is the binding's only stored
 * view.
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
 * Auto-generated ViewBinding class for item_dynamic_topic.xml
 */
public final class ItemDynamicTopicBinding
implements RootViewHolder
{

	/**
	 * The only stored view; any child must be found from it.
	 */
	public final ConstraintLayout root;

	public ItemDynamicTopicBinding(ConstraintLayout root) {
		this.root = root;
	}

	@Override
	public final View getRoot(){
		return root;
	}

	// ---- inflate ----
	public static ItemDynamicTopicBinding inflate(LayoutInflater inflater) {
		// No parent and no attaching.
		return inflate(inflater, null, false);
	}

	public static ItemDynamicTopicBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent
	) {
		View root
				= inflater.inflate(R.layout.item_dynamic_topic, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	// ---- bind ----
	public static ItemDynamicTopicBinding bind(View rootView) {
		int id;

		// Checked in the order tvHash, tvRead, tvTitle; the first absent one is reported.
		id = R.id.tvHash;
		TextView tvHash = ResultHelper.findChildView(id, rootView);
		if (tvHash == null) {
			;
		} else {

			id = R.id.tvRead;
			TextView tvRead = ResultHelper.findChildView(id, rootView);
			if (tvRead == null) {
				;
			} else {

				id = R.id.tvTitle;
				TextView tvTitle = ResultHelper.findChildView(id, rootView);
				if (tvTitle == null) {
					;
				} else {
					// The cast throws ClassCastException unless the root is a ConstraintLayout.
					return new ItemDynamicTopicBinding((ConstraintLayout)rootView);
				}

			}

		}

		// The message gives the failed id's resource name.
		ThrowHelper.throwNullPointer(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))));
		return null;
	}
}
