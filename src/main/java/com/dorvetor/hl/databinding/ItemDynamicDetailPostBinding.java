/*
 * Wraps the item_dynamic_detail_post layout. inflate turns that layout into views and passes the
 * root to bind. bind walks seventeen required ids in a fixed order, covering barriers, the media
 * grid, images, layouts and texts, before wrapping the LinearLayout root. Binding succeeds only
 * when every id resolves. The first id that does not resolve is reported by its resource name, and
 * no partial binding is returned.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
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
 * Auto-generated ViewBinding class for item_dynamic_detail_post.xml
 */
public final class ItemDynamicDetailPostBinding
implements RootViewHolder
{

	/**
	 * Root of the post layout. The binding stores no child views, so any child must be found from
	 * this root.
	 */
	public final LinearLayout root;

	public ItemDynamicDetailPostBinding(LinearLayout root) {
		this.root = root;
	}

	@Override
	public final View getRoot(){
		return root;
	}

	// ---- inflate ----
	public static ItemDynamicDetailPostBinding inflate(LayoutInflater inflater) {
		// Convenience form that inflates without a parent and never attaches.
		return inflate(inflater, null, false);
	}

	public static ItemDynamicDetailPostBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent
	) {
		// Inflation itself never attaches here; the parent only supplies layout params.
		View root
				= inflater.inflate(R.layout.item_dynamic_detail_post, parent, false);
		if (attachToParent) {
			// Passing attachToParent true with a null parent throws NullPointerException here.
			parent.addView(root);
		}
		return bind(root);
	}

	// ---- bind ----
	public static ItemDynamicDetailPostBinding bind(View rootView) {
		// Holds the last id assigned before a failed lookup, and that id drives the error message.
		int id;

		// Lookup order matters for reporting: the earliest missing id in this chain is the one
		// named.
		id = R.id.barrierMediaBottom;
		Barrier barrierMediaBottom = ResultHelper.findChildView(id, rootView);
		if (barrierMediaBottom == null) {
			;
		} else {

			id = R.id.barrierMediaTop;
			Barrier barrierMediaTop = ResultHelper.findChildView(id, rootView);
			if (barrierMediaTop == null) {
				;
			} else {

				id = R.id.gridMedia;
				GridLayout gridMedia = ResultHelper.findChildView(id, rootView);
				if (gridMedia == null) {
					;
				} else {

					id = R.id.ivAvatar;
					ImageView ivAvatar = ResultHelper.findChildView(id, rootView);
					if (ivAvatar == null) {
						;
					} else {

						id = R.id.ivCommentAction;
						ImageView ivCommentAction = ResultHelper.findChildView(id, rootView);
						if (ivCommentAction == null) {
							;
						} else {

							id = R.id.ivCover;
							ImageView ivCover = ResultHelper.findChildView(id, rootView);
							if (ivCover == null) {
								;
							} else {

								id = R.id.ivLike;
								ImageView ivLike = ResultHelper.findChildView(id, rootView);
								if (ivLike == null) {
									;
								} else {

									id = R.id.ivVideoPlay;
									ImageView ivVideoPlay = ResultHelper.findChildView(id, rootView);
									if (ivVideoPlay == null) {
										;
									} else {

										id = R.id.layoutComment;
										LinearLayout layoutComment = ResultHelper.findChildView(id, rootView);
										if (layoutComment == null) {
											;
										} else {

											// This child is typed as ConstraintLayout, while the
											// root itself is cast to LinearLayout.
											id = R.id.layoutFeedRoot;
											ConstraintLayout layoutFeedRoot = ResultHelper.findChildView(id, rootView);
											if (layoutFeedRoot == null) {
												;
											} else {

												id = R.id.layoutLike;
												LinearLayout layoutLike = ResultHelper.findChildView(id, rootView);
												if (layoutLike == null) {
													;
												} else {

													id = R.id.tvAuthor;
													TextView tvAuthor = ResultHelper.findChildView(id, rootView);
													if (tvAuthor == null) {
														;
													} else {

														id = R.id.tvBadge;
														TextView tvBadge = ResultHelper.findChildView(id, rootView);
														if (tvBadge == null) {
															;
														} else {

															id = R.id.tvCommentCount;
															TextView tvCommentCount = ResultHelper.findChildView(id, rootView);
															if (tvCommentCount == null) {
																;
															} else {

																id = R.id.tvContent;
																TextView tvContent = ResultHelper.findChildView(id, rootView);
																if (tvContent == null) {
																	;
																} else {

																	id = R.id.tvLikeCount;
																	TextView tvLikeCount = ResultHelper.findChildView(id, rootView);
																	if (tvLikeCount == null) {
																		;
																	} else {

																		id = R.id.tvMeta;
																		TextView tvMeta = ResultHelper.findChildView(id, rootView);
																		if (tvMeta == null) {
																			;
																		} else {
																			// The root must be a LinearLayout, or the cast
																			// throws ClassCastException.
																			return new ItemDynamicDetailPostBinding(
																					(LinearLayout)rootView);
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

					}

				}

			}

		}

		// Example: if gridMedia is absent after both barriers were found, id equals R.id.gridMedia
		// and the message ends with that id's resource name.
		ThrowHelper.throwNullPointer(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))));
		// Reached only if throwNullPointer returns normally.
		return null;
	}
}
