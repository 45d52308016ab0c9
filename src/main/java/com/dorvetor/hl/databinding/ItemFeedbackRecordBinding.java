/*
 * Binds the item_feedback_record layout and keeps the reply container and four text views as
 * fields. inflate builds the tree, and bind finds the five children in order. It passes them, with
 * the LinearLayout root, to the constructor, so a successful bind leaves every field non-null.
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

/**
 * Auto-generated ViewBinding class for item_feedback_record.xml
 */
public final class ItemFeedbackRecordBinding
implements RootViewHolder
{

	/**
	 * Root of the record row; getRoot returns it.
	 */
	public final LinearLayout root;

	// Views
	public final LinearLayout layoutReply;
	/**
	 * bind supplies these four TextViews in the order content, reply content, status, time.
	 */
	public final TextView tvContent;
	public final TextView tvReplyContent;
	public final TextView tvStatus;
	public final TextView tvTime;

	/**
	 * The argument order must match the call in bind; the compiler cannot catch swapped TextView
	 * arguments.
	 */
	public ItemFeedbackRecordBinding(LinearLayout root, LinearLayout layoutReply, TextView tvContent, TextView tvReplyContent, TextView tvStatus, TextView tvTime) {
		this.root = root;
		this.layoutReply = layoutReply;
		this.tvContent = tvContent;
		this.tvReplyContent = tvReplyContent;
		this.tvStatus = tvStatus;
		this.tvTime = tvTime;
	}

	@Override
	public final View getRoot(){
		return root;
	}

	// ---- inflate ----
	public static ItemFeedbackRecordBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemFeedbackRecordBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent
	) {
		// Inflated unattached, so the bound root is the record view itself.
		View root
				= inflater.inflate(R.layout.item_feedback_record, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	// ---- bind ----
	public static ItemFeedbackRecordBinding bind(View rootView) {
		int id;

		// layoutReply is looked up first; if it is missing, no text view is checked.
		id = R.id.layoutReply;
		LinearLayout layoutReply = ResultHelper.findChildView(id, rootView);
		if (layoutReply == null) {
			;
		} else {

			id = R.id.tvContent;
			TextView tvContent = ResultHelper.findChildView(id, rootView);
			if (tvContent == null) {
				;
			} else {

				id = R.id.tvReplyContent;
				TextView tvReplyContent = ResultHelper.findChildView(id, rootView);
				if (tvReplyContent == null) {
					;
				} else {

					id = R.id.tvStatus;
					TextView tvStatus = ResultHelper.findChildView(id, rootView);
					if (tvStatus == null) {
						;
					} else {

						id = R.id.tvTime;
						TextView tvTime = ResultHelper.findChildView(id, rootView);
						if (tvTime == null) {
							;
						} else {
							// Every argument here passed a null check, and the root cast needs a
							// LinearLayout.
							return new ItemFeedbackRecordBinding(
									(LinearLayout)rootView, layoutReply, tvContent, tvReplyContent, tvStatus, tvTime);
						}

					}

				}

			}

		}

		// Names the first missing id. For example, it names R.id.tvStatus when the content and
		// reply text were found but the status was not.
		ThrowHelper.throwNullPointer(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))));
		return null;
	}
}
