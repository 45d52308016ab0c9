/*
 * Binds the item_dynamic_hot_topic layout. inflate builds it, then bind checks topicDivider,
 * tvRank and tvTopic in that order and wraps the ConstraintLayout root together with the divider.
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
 * Auto-generated ViewBinding class for item_dynamic_hot_topic.xml
 */
public final class ItemDynamicHotTopicBinding
implements RootViewHolder
{

	/**
	 * Root of the hot-topic row, exposed through getRoot.
	 */
	public final ConstraintLayout root;

	// Views
	public final View topicDivider;

	public ItemDynamicHotTopicBinding(ConstraintLayout root, View topicDivider) {
		this.root = root;
		this.topicDivider = topicDivider;
	}

	@Override
	public final View getRoot(){
		return root;
	}

	// ---- inflate ----
	public static ItemDynamicHotTopicBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemDynamicHotTopicBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent
	) {
		// Inflates without attaching, so the returned view is the item root rather than the
		// parent.
		View root
				= inflater.inflate(R.layout.item_dynamic_hot_topic, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	// ---- bind ----
	public static ItemDynamicHotTopicBinding bind(View rootView) {
		int id;

		// The divider is checked first; if it and tvRank are both missing, only topicDivider is
		// named.
		id = R.id.topicDivider;
		View topicDivider = ResultHelper.findChildView(id, rootView);
		if (topicDivider == null) {
			;
		} else {

			id = R.id.tvRank;
			TextView tvRank = ResultHelper.findChildView(id, rootView);
			if (tvRank == null) {
				;
			} else {

				id = R.id.tvTopic;
				TextView tvTopic = ResultHelper.findChildView(id, rootView);
				if (tvTopic == null) {
					;
				} else {
					// The cast requires a ConstraintLayout root.
					return new ItemDynamicHotTopicBinding(
							(ConstraintLayout)rootView, topicDivider);
				}

			}

		}

		// When this runs, id holds the id of the lookup that failed.
		ThrowHelper.throwNullPointer(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))));
		return null;
	}
}
