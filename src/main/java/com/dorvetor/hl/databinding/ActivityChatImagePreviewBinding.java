/*
 * Binds the image-preview layout's back icon, title bar, counter text and ViewPager2 to typed
 * final fields. inflate builds the tree from R.layout.activity_chat_image_preview and passes the
 * root to bind. bind looks up the required ids in order and, at the first missing one, passes that
 * id's resource name to ThrowHelper.fail; otherwise it builds the binding, whose getRoot returns
 * the root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ActivityChatImagePreviewBinding implements RootViewHolder {
  public final ConstraintLayout rootView;

  public final ImageView ivBack;

  public final ConstraintLayout titleLayout;

  public final TextView tvCounter;

  /**
   * Cast to ViewPager2 in bind, so the element with id vpPreview must be a ViewPager2.
   */
  public final ViewPager2 vpPreview;

  public ActivityChatImagePreviewBinding(ConstraintLayout rootView,
      ImageView ivBack, ConstraintLayout titleLayout,
      TextView tvCounter, ViewPager2 vpPreview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.titleLayout = titleLayout;
    this.tvCounter = tvCounter;
    this.vpPreview = vpPreview;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityChatImagePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChatImagePreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; attachToParent true with a null parent fails at the
    // add.
    View root = inflater.inflate(R.layout.activity_chat_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChatImagePreviewBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The back icon is found under the id iv_back.
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.vpPreview;
      ViewPager2 vpPreview = (ViewPager2) ResultHelper.findChildViewById(id, rootView);
      if (vpPreview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups succeed.
      return new ActivityChatImagePreviewBinding((ConstraintLayout) rootView, ivBack, titleLayout,
          tvCounter, vpPreview);
    }
    // For example, if tvCounter is missing, id holds R.id.tvCounter and its full name of the form
    // package:id/tvCounter ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowHelper.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
