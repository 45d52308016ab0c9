/*
 * Gives typed access to a chat input layout rooted at a LinearLayout, holding an EditText, an
 * EmojiPickerView, a GridLayout, a nested LinearLayout, and several TextViews and ImageViews.
 * inflate creates the layout and hands its root to bind, which looks up thirteen child views in a
 * fixed order and stops at the first missing one. Otherwise bind passes them all to the
 * constructor. Every looked-up view is kept as a public final field, so one binding gives direct
 * references to the whole panel for as long as it is held.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji2.emojipicker.EmojiPickerView;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class DialogChatMessageInputBinding implements RootViewHolder {
  /**
   * Root of the inflated layout. bind fills it by casting the view it receives to LinearLayout.
   */
  public final LinearLayout root;

  public final ImageView cancelReply;

  public final EmojiPickerView emojiPickerView;

  public final EditText etDialogComment;

  public final GridLayout layoutMoreActions;

  public final TextView replyContent;

  public final LinearLayout replyLy;

  public final TextView tvActionCamera;

  public final TextView tvActionCard;

  public final TextView tvActionFile;

  public final TextView tvActionImage;

  public final TextView tvActionVideo;

  public final TextView tvDialogSend;

  public final ImageView tvEmojiToggle;

  /**
   * Stores the views as given without checking them. bind is the path that guarantees none is
   * null, so direct callers need to pass non-null views to keep that same guarantee.
   */
  public DialogChatMessageInputBinding(LinearLayout root, ImageView cancelReply,
      EmojiPickerView emojiPickerView, EditText etDialogComment, GridLayout layoutMoreActions,
      TextView replyContent, LinearLayout replyLy, TextView tvActionCamera, TextView tvActionCard,
      TextView tvActionFile, TextView tvActionImage, TextView tvActionVideo, TextView tvDialogSend,
      ImageView tvEmojiToggle) {
    this.root = root;
    this.cancelReply = cancelReply;
    this.emojiPickerView = emojiPickerView;
    this.etDialogComment = etDialogComment;
    this.layoutMoreActions = layoutMoreActions;
    this.replyContent = replyContent;
    this.replyLy = replyLy;
    this.tvActionCamera = tvActionCamera;
    this.tvActionCard = tvActionCard;
    this.tvActionFile = tvActionFile;
    this.tvActionImage = tvActionImage;
    this.tvActionVideo = tvActionVideo;
    this.tvDialogSend = tvDialogSend;
    this.tvEmojiToggle = tvEmojiToggle;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attachment.
   */
  public static DialogChatMessageInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChatMessageInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than the parent, which is what
    // bind needs. Passing parent still applies its layout params. The manual addView runs only
    // when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat_message_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChatMessageInputBinding bind(View rootView) {
    // Stops at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.cancelReply;
      // Each cast trusts that the layout declares the view under this id with this type. A
      // mismatch throws ClassCastException before the null check is reached.
      ImageView cancelReply = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (cancelReply == null) {
        break missingId;
      }

      id = R.id.emojiPickerView;
      EmojiPickerView emojiPickerView = (EmojiPickerView) ResultHelper.findChildViewById(id, rootView);
      if (emojiPickerView == null) {
        break missingId;
      }

      id = R.id.etDialogComment;
      EditText etDialogComment = (EditText) ResultHelper.findChildViewById(id, rootView);
      if (etDialogComment == null) {
        break missingId;
      }

      id = R.id.layoutMoreActions;
      GridLayout layoutMoreActions = (GridLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutMoreActions == null) {
        break missingId;
      }

      id = R.id.replyContent;
      TextView replyContent = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.replyLy;
      LinearLayout replyLy = (LinearLayout) ResultHelper.findChildViewById(id, rootView);
      if (replyLy == null) {
        break missingId;
      }

      id = R.id.tvActionCamera;
      TextView tvActionCamera = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvActionCamera == null) {
        break missingId;
      }

      id = R.id.tvActionCard;
      TextView tvActionCard = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvActionCard == null) {
        break missingId;
      }

      id = R.id.tvActionFile;
      TextView tvActionFile = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvActionFile == null) {
        break missingId;
      }

      id = R.id.tvActionImage;
      TextView tvActionImage = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvActionImage == null) {
        break missingId;
      }

      id = R.id.tvActionVideo;
      TextView tvActionVideo = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvActionVideo == null) {
        break missingId;
      }

      id = R.id.tvDialogSend;
      TextView tvDialogSend = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvDialogSend == null) {
        break missingId;
      }

      id = R.id.tvEmojiToggle;
      ImageView tvEmojiToggle = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (tvEmojiToggle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several arguments are
      // TextViews, so swapping two of them would still compile and would silently mix up the
      // fields.
      return new DialogChatMessageInputBinding((LinearLayout) rootView, cancelReply,
          emojiPickerView, etDialogComment, layoutMoreActions, replyContent, replyLy,
          tvActionCamera, tvActionCard, tvActionFile, tvActionImage, tvActionVideo, tvDialogSend,
          tvEmojiToggle);
    }
    // id still holds the value set just before the failed lookup. For example, if replyLy is the
    // first missing view, the message names R.id.replyLy and no later id is tried. If
    // throwNullPointer returns, bind returns null.
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
