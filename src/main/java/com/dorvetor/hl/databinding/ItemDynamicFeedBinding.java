/*
 * Binds the item_dynamic_feed layout. inflate produces the view tree and calls bind. bind checks
 * twenty-four ids one after another, covering media, avatar, action icons, like, comment, read and
 * topic views and a fallback anchor. It returns a binding of the LinearLayout root and
 * mediaFallbackAnchor only when all of them are present. Any gap aborts binding with the first
 * missing id's resource name.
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
 * Auto-generated ViewBinding class for item_dynamic_feed.xml
 */
public final class ItemDynamicFeedBinding
implements RootViewHolder
{

	/**
	 * LinearLayout at the top of the feed item; getRoot returns it.
	 */
	public final LinearLayout root;

	// Views
	public final View mediaFallbackAnchor;

	/**
	 * Takes views already checked by bind; this constructor itself does not reject null.
	 */
	public ItemDynamicFeedBinding(LinearLayout root, View mediaFallbackAnchor) {
		this.root = root;
		this.mediaFallbackAnchor = mediaFallbackAnchor;
	}

	@Override
	public final View getRoot(){
		return root;
	}

	// ---- inflate ----
	public static ItemDynamicFeedBinding inflate(LayoutInflater inflater) {
		// One-argument form. Because there is no parent, the inflater does not apply the root's
		// XML layout params.
		return inflate(inflater, null, false);
	}

	public static ItemDynamicFeedBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent
	) {
		// attachToParent is handled separately rather than passed to the inflater. With
		// attachToRoot true the inflater would return the parent, so this way the inflated item
		// root is always the view that gets bound.
		View root
				= inflater.inflate(R.layout.item_dynamic_feed, parent, false);
		if (attachToParent) {
			// Requires a non-null parent when attachToParent is true.
			parent.addView(root);
		}
		return bind(root);
	}

	// ---- bind ----
	public static ItemDynamicFeedBinding bind(View rootView) {
		// Holds whichever id was tried last; after a failed lookup it is the missing one.
		int id;

		// Each lookup sits inside the previous one's else branch, so a null ends the chain at once
		// and no later ids are tried.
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

									id = R.id.ivMore;
									ImageView ivMore = ResultHelper.findChildView(id, rootView);
									if (ivMore == null) {
										;
									} else {

										id = R.id.ivRead;
										ImageView ivRead = ResultHelper.findChildView(id, rootView);
										if (ivRead == null) {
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

															id = R.id.layoutRead;
															LinearLayout layoutRead = ResultHelper.findChildView(id, rootView);
															if (layoutRead == null) {
																;
															} else {

																id = R.id.layoutTopicRow;
																LinearLayout layoutTopicRow = ResultHelper.findChildView(id, rootView);
																if (layoutTopicRow == null) {
																	;
																} else {

																	// mediaFallbackAnchor is a plain View and is the
																	// child, besides the root, that the constructor
																	// receives.
																	id = R.id.mediaFallbackAnchor;
																	View mediaFallbackAnchor = ResultHelper.findChildView(id, rootView);
																	if (mediaFallbackAnchor == null) {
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

																								id = R.id.tvReadCount;
																								TextView tvReadCount = ResultHelper.findChildView(id, rootView);
																								if (tvReadCount == null) {
																									;
																								} else {

																									id = R.id.tvTopic;
																									TextView tvTopic = ResultHelper.findChildView(id, rootView);
																									if (tvTopic == null) {
																										;
																									} else {
																										// Reached only after all twenty-four lookups
																										// returned non-null; the cast requires a
																										// LinearLayout root.
																										return new ItemDynamicFeedBinding(
																												(LinearLayout)rootView, mediaFallbackAnchor);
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

								}

							}

						}

					}

				}

			}

		}

		// Example: if everything up to layoutRead is present but layoutTopicRow is absent, id is
		// R.id.layoutTopicRow. getResourceName then gives its full package:type/name string for
		// the message.
		ThrowHelper.throwNullPointer(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))));
		// Runs only if the helper returns instead of throwing.
		return null;
	}
}
