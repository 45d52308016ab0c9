/*
 * Binds the chat screen's views to typed final fields: the message field, the icons in the title
 * bar and input bar, the avatar, the RecyclerView holding messages, and the title texts. inflate
 * creates the tree from R.layout.activity_chat and sends the root to bind. bind looks up every
 * required id in the order written and exits the labelled block at the first missing one. That
 * id's resource name goes into a ThrowHelper.fail message; otherwise the constructor stores the
 * found views, and getRoot returns the root.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ActivityChatBinding implements RootViewHolder {
  /**
   * Set from the view given to bind, cast to ConstraintLayout, so the layout's root element must
   * be a ConstraintLayout or a subclass of it.
   */
  public final ConstraintLayout rootView;

  public final AppCompatEditText etMessage;

  public final ImageView ivBack;

  public final ImageView ivEmojiAction;

  public final ImageView ivMore;

  public final ImageView ivMoreAction;

  public final ImageView ivPeerAvatar;

  public final ImageView ivVoiceAction;

  public final ConstraintLayout layoutInput;

  /**
   * Typed as RecyclerView, so the view with id rvChat must be a RecyclerView or a subclass of it.
   */
  public final RecyclerView rvChat;

  public final ConstraintLayout titleLayout;

  public final TextView tvTitle;

  public final TextView tvVoiceRecord;

  public ActivityChatBinding(ConstraintLayout rootView,
      AppCompatEditText etMessage, ImageView ivBack,
      ImageView ivEmojiAction, ImageView ivMore,
      ImageView ivMoreAction, ImageView ivPeerAvatar,
      ImageView ivVoiceAction, ConstraintLayout layoutInput,
      RecyclerView rvChat, ConstraintLayout titleLayout,
      TextView tvTitle, TextView tvVoiceRecord) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.ivBack = ivBack;
    this.ivEmojiAction = ivEmojiAction;
    this.ivMore = ivMore;
    this.ivMoreAction = ivMoreAction;
    this.ivPeerAvatar = ivPeerAvatar;
    this.ivVoiceAction = ivVoiceAction;
    this.layoutInput = layoutInput;
    this.rvChat = rvChat;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
    this.tvVoiceRecord = tvVoiceRecord;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the add is done by hand after inflation.
   */
  public static ActivityChatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the root itself, while the parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written, so with several views absent only the earliest is reported;
   * for example, if both etMessage and rvChat are missing, the message names etMessage.
   */
  public static ActivityChatBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etMessage;
      AppCompatEditText etMessage = (AppCompatEditText) ResultHelper.findChildViewById(id, rootView);
      if (etMessage == null) {
        break missingId;
      }

      // The back icon is found under the id iv_back, not ivBack.
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEmojiAction;
      ImageView ivEmojiAction = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivEmojiAction == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivMoreAction;
      ImageView ivMoreAction = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivMoreAction == null) {
        break missingId;
      }

      id = R.id.ivPeerAvatar;
      ImageView ivPeerAvatar = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivPeerAvatar == null) {
        break missingId;
      }

      id = R.id.ivVoiceAction;
      ImageView ivVoiceAction = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivVoiceAction == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      ConstraintLayout layoutInput = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.rvChat;
      // A null result goes to the missing-id report, but a non-null view of the wrong type throws
      // ClassCastException at this cast instead.
      RecyclerView rvChat = (RecyclerView) ResultHelper.findChildViewById(id, rootView);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoiceRecord;
      TextView tvVoiceRecord = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvVoiceRecord == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Five parameters share the type
      // ImageView, so swapping two of them would still compile but would bind the wrong icons.
      return new ActivityChatBinding((ConstraintLayout) rootView, etMessage, ivBack, ivEmojiAction,
          ivMore, ivMoreAction, ivPeerAvatar, ivVoiceAction, layoutInput, rvChat, titleLayout,
          tvTitle, tvVoiceRecord);
    }
    // getResourceName turns the numeric id held at the break into its full name for the message.
    // The String may share the label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowHelper.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if ThrowHelper.fail does not end the call.
    return null;
  }
}
