/*
 * Wraps the item_dynamic_comment layout. inflate builds the view tree from that layout and hands
 * its root to bind. bind checks thirteen child ids in a fixed order and, only when all are
 * present, builds the binding around the ConstraintLayout root and its divider view. Callers then
 * reach the tree through getRoot or the public fields. A missing id stops binding at the first
 * absent view and reports that view's resource name.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

/**
 * Auto-generated ViewBinding class for item_dynamic_comment.xml
 */
public final class ItemDynamicCommentBinding
implements RootViewHolder
{

	/**
	 * Top-level view of the inflated layout. getRoot returns it, and bind fills it by casting the
	 * view it was given.
	 */
	public final ConstraintLayout root;

	// Views
	public final View viewDivider;

	public ItemDynamicCommentBinding(ConstraintLayout root, View viewDivider) {
		this.root = root;
		this.viewDivider = viewDivider;
	}

	@Override
	public final View getRoot(){
		return root;
	}

	// ---- inflate ----
	public static ItemDynamicCommentBinding inflate(LayoutInflater inflater) {
		// Inflates with no parent and no attachment, so the inflater gets no container to build
		// the root's layout params from.
		return inflate(inflater, null, false);
	}

	public static ItemDynamicCommentBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent
	) {
		// Always passes false to the inflater so attaching happens in one place below; a non-null
		// parent still supplies the root's layout params.
		View root
				= inflater.inflate(R.layout.item_dynamic_comment, parent, false);
		if (attachToParent) {
			// With attachToParent true, parent must be non-null or this call throws
			// NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	// ---- bind ----
	public static ItemDynamicCommentBinding bind(View rootView) {
		// Holds the id being looked up, so when a lookup fails the error can name the view that
		// was missing.
		int id;

		// Lookups nest so each runs only after the previous one found its view, and this order
		// decides which id gets reported.
		id = R.id.barrierCommentBody;
		Barrier barrierCommentBody = ResultHelper.findChildView(id, rootView);
		if (barrierCommentBody == null) {
			;
		} else {

			id = R.id.ivAvatar;
			ImageView ivAvatar = ResultHelper.findChildView(id, rootView);
			if (ivAvatar == null) {
				;
			} else {

				id = R.id.ivCommentLike;
				ImageView ivCommentLike = ResultHelper.findChildView(id, rootView);
				if (ivCommentLike == null) {
					;
				} else {

					id = R.id.ivMore;
					ImageView ivMore = ResultHelper.findChildView(id, rootView);
					if (ivMore == null) {
						;
					} else {

						id = R.id.layoutLike;
						LinearLayout layoutLike = ResultHelper.findChildView(id, rootView);
						if (layoutLike == null) {
							;
						} else {

							id = R.id.layoutReplies;
							LinearLayout layoutReplies = ResultHelper.findChildView(id, rootView);
							if (layoutReplies == null) {
								;
							} else {

								id = R.id.tvAuthor;
								TextView tvAuthor = ResultHelper.findChildView(id, rootView);
								if (tvAuthor == null) {
									;
								} else {

									id = R.id.tvContent;
									TextView tvContent = ResultHelper.findChildView(id, rootView);
									if (tvContent == null) {
										;
									} else {

										id = R.id.tvLike;
										TextView tvLike = ResultHelper.findChildView(id, rootView);
										if (tvLike == null) {
											;
										} else {

											id = R.id.tvReply;
											TextView tvReply = ResultHelper.findChildView(id, rootView);
											if (tvReply == null) {
												;
											} else {

												id = R.id.tvReplyQuote;
												TextView tvReplyQuote = ResultHelper.findChildView(id, rootView);
												if (tvReplyQuote == null) {
													;
												} else {

													id = R.id.tvTime;
													TextView tvTime = ResultHelper.findChildView(id, rootView);
													if (tvTime == null) {
														;
													} else {

														id = R.id.viewDivider;
														// viewDivider is the last check, and it is the one
														// view besides the root that is passed into the
														// binding.
														View viewDivider = ResultHelper.findChildView(id, rootView);
														if (viewDivider == null) {
															;
														} else {
															// rootView must be a ConstraintLayout, or this cast
															// throws ClassCastException.
															return new ItemDynamicCommentBinding(
																	(ConstraintLayout)rootView, viewDivider);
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

			}

		}

		// Reached when any lookup came back null. For example, if ivMore is absent, id still holds
		// R.id.ivMore and the message ends with that id's full resource name.
		ThrowHelper.throwNullPointer(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))));
		// Only reached if ThrowHelper.throwNullPointer returns instead of throwing.
		return null;
	}
}
