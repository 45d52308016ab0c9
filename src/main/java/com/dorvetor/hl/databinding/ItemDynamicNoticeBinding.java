/*
 * Binds the item_dynamic_notice layout. inflate builds the views, and bind checks nine ids,
 * including a nested contentLayout and a barrier. It then wraps the ConstraintLayout root together
 * with the divider view. The first missing id, in lookup order, is reported by its resource name.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

/**
 * Auto-generated ViewBinding class for item_dynamic_notice.xml
 */
public final class ItemDynamicNoticeBinding
implements RootViewHolder
{

	/**
	 * Root of the notice row; getRoot returns it.
	 */
	public final ConstraintLayout root;

	// Views
	public final View divider;

	/**
	 * Stores the root and divider as given, with no checks of its own; bind is the path that
	 * verifies them.
	 */
	public ItemDynamicNoticeBinding(ConstraintLayout root, View divider) {
		this.root = root;
		this.divider = divider;
	}

	@Override
	public final View getRoot(){
		return root;
	}

	// ---- inflate ----
	public static ItemDynamicNoticeBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemDynamicNoticeBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent
	) {
		// When a parent is given, it only shapes layout params here; adding to it happens below.
		View root
				= inflater.inflate(R.layout.item_dynamic_notice, parent, false);
		if (attachToParent) {
			// Throws NullPointerException if attachToParent is true and parent is null.
			parent.addView(root);
		}
		return bind(root);
	}

	// ---- bind ----
	public static ItemDynamicNoticeBinding bind(View rootView) {
		int id;

		// contentLayout is a ConstraintLayout child with its own id, separate from the root cast
		// below, and it is looked up first.
		id = R.id.contentLayout;
		ConstraintLayout contentLayout = ResultHelper.findChildView(id, rootView);
		if (contentLayout == null) {
			;
		} else {

			id = R.id.divider;
			View divider = ResultHelper.findChildView(id, rootView);
			if (divider == null) {
				;
			} else {

				id = R.id.ivAction;
				ImageView ivAction = ResultHelper.findChildView(id, rootView);
				if (ivAction == null) {
					;
				} else {

					id = R.id.ivAvatar;
					ImageView ivAvatar = ResultHelper.findChildView(id, rootView);
					if (ivAvatar == null) {
						;
					} else {

						id = R.id.ivThumb;
						ImageView ivThumb = ResultHelper.findChildView(id, rootView);
						if (ivThumb == null) {
							;
						} else {

							// The barrier is required like any other child, even though a
							// ConstraintLayout Barrier draws nothing.
							id = R.id.messageBottomBarrier;
							Barrier messageBottomBarrier = ResultHelper.findChildView(id, rootView);
							if (messageBottomBarrier == null) {
								;
							} else {

								id = R.id.tvMessage;
								TextView tvMessage = ResultHelper.findChildView(id, rootView);
								if (tvMessage == null) {
									;
								} else {

									id = R.id.tvName;
									TextView tvName = ResultHelper.findChildView(id, rootView);
									if (tvName == null) {
										;
									} else {

										id = R.id.tvTime;
										TextView tvTime = ResultHelper.findChildView(id, rootView);
										if (tvTime == null) {
											;
										} else {
											// Built only once tvTime, the last id, is found; the
											// root must be a ConstraintLayout.
											return new ItemDynamicNoticeBinding(
													(ConstraintLayout)rootView, divider);
										}

									}

								}

							}

						}

					}

				}

			}

		}

		// For example, a missing ivThumb leaves id at R.id.ivThumb, so the message names that
		// resource.
		ThrowHelper.throwNullPointer(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))));
		return null;
	}
}
