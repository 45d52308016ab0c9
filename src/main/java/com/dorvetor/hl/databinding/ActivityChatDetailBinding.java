/*
 * Binds the chat-detail layout's views to typed final fields: the avatar and name texts, the
 * setting rows, the mute and pin switches, and the dividers. inflate builds the tree from
 * R.layout.activity_chat_detail and calls bind on its root. bind checks each required id in a
 * fixed order, stops at the first one that is missing, and passes that id's resource name to
 * ThrowHelper.fail. When every check passes, the constructor receives the views one parameter at a
 * time, and getRoot returns the root. Nothing here sets listeners or content; callers act on the
 * public fields.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;

import unnamed.ResultHelper;
import unnamed.ThrowHelper;
import unnamed.RootViewHolder;

public final class ActivityChatDetailBinding implements RootViewHolder {
  /**
   * Cast from the view given to bind, so the root element of activity_chat_detail must be a
   * ConstraintLayout or a subclass of it.
   */
  public final ConstraintLayout rootView;

  /**
   * This field and the next two are typed as plain View, so bind does no cast for them and accepts
   * any view type with these ids.
   */
  public final View dividerAfterBlock;

  public final View dividerBlock;

  public final View dividerShareCard;

  /**
   * Needs an AppCompatImageView or a subclass, which bind checks with a cast.
   */
  public final AppCompatImageView ivAvatar;

  public final ImageView ivBack;

  public final LinearLayout layoutActionList;

  public final ConstraintLayout layoutBlock;

  public final ConstraintLayout layoutChatHistory;

  /**
   * Typed as TextView, so the element with id layoutClearChat must be a TextView; the same holds
   * for layoutDeleteFriend.
   */
  public final TextView layoutClearChat;

  public final TextView layoutDeleteFriend;

  public final ConstraintLayout layoutGroupMemberMute;

  public final ConstraintLayout layoutRemark;

  public final ConstraintLayout layoutReport;

  public final ConstraintLayout layoutShareCard;

  /**
   * Both switches are cast to SwitchCompat, so a plain framework Switch with these ids throws
   * ClassCastException in bind.
   */
  public final SwitchCompat switchMute;

  public final SwitchCompat switchPin;

  public final ConstraintLayout titleLayout;

  public final TextView tvAccountId;

  public final TextView tvBlockTitle;

  public final TextView tvGroupMemberMuteTitle;

  public final TextView tvName;

  public final TextView tvOriginalNickname;

  public final TextView tvRemarkValue;

  /**
   * Takes 23 views after the root, and bind must pass them in exactly this order. Many parameters
   * share the types ConstraintLayout and TextView, so a swapped argument still compiles but would
   * wire rows to the wrong fields.
   */
  public ActivityChatDetailBinding(ConstraintLayout rootView,
      View dividerAfterBlock, View dividerBlock, View dividerShareCard,
      AppCompatImageView ivAvatar, ImageView ivBack,
      LinearLayout layoutActionList, ConstraintLayout layoutBlock,
      ConstraintLayout layoutChatHistory, TextView layoutClearChat,
      TextView layoutDeleteFriend, ConstraintLayout layoutGroupMemberMute,
      ConstraintLayout layoutRemark, ConstraintLayout layoutReport,
      ConstraintLayout layoutShareCard, SwitchCompat switchMute,
      SwitchCompat switchPin, ConstraintLayout titleLayout,
      TextView tvAccountId, TextView tvBlockTitle,
      TextView tvGroupMemberMuteTitle, TextView tvName,
      TextView tvOriginalNickname, TextView tvRemarkValue) {
    this.rootView = rootView;
    this.dividerAfterBlock = dividerAfterBlock;
    this.dividerBlock = dividerBlock;
    this.dividerShareCard = dividerShareCard;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.layoutActionList = layoutActionList;
    this.layoutBlock = layoutBlock;
    this.layoutChatHistory = layoutChatHistory;
    this.layoutClearChat = layoutClearChat;
    this.layoutDeleteFriend = layoutDeleteFriend;
    this.layoutGroupMemberMute = layoutGroupMemberMute;
    this.layoutRemark = layoutRemark;
    this.layoutReport = layoutReport;
    this.layoutShareCard = layoutShareCard;
    this.switchMute = switchMute;
    this.switchPin = switchPin;
    this.titleLayout = titleLayout;
    this.tvAccountId = tvAccountId;
    this.tvBlockTitle = tvBlockTitle;
    this.tvGroupMemberMuteTitle = tvGroupMemberMuteTitle;
    this.tvName = tvName;
    this.tvOriginalNickname = tvOriginalNickname;
    this.tvRemarkValue = tvRemarkValue;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  public static ActivityChatDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChatDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve the root's layout params; the add below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order sets which id is reported: if dividerBlock and tvName are both missing, the
   * loop breaks at dividerBlock first and only that name appears in the message.
   */
  public static ActivityChatDetailBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dividerAfterBlock;
      // No cast follows, so only absence counts as a failure here, not the type of the view.
      View dividerAfterBlock = ResultHelper.findChildViewById(id, rootView);
      if (dividerAfterBlock == null) {
        break missingId;
      }

      id = R.id.dividerBlock;
      View dividerBlock = ResultHelper.findChildViewById(id, rootView);
      if (dividerBlock == null) {
        break missingId;
      }

      id = R.id.dividerShareCard;
      View dividerShareCard = ResultHelper.findChildViewById(id, rootView);
      if (dividerShareCard == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = (AppCompatImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivAvatar == null) {
        break missingId;
      }

      // This lookup uses the id ivBack, which is spelled differently from the iv_back id used by
      // the other bindings here.
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRemarkNext;
      ImageView ivRemarkNext = (ImageView) ResultHelper.findChildViewById(id, rootView);
      if (ivRemarkNext == null) {
        break missingId;
      }

      id = R.id.layoutActionList;
      LinearLayout layoutActionList = (LinearLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutActionList == null) {
        break missingId;
      }

      id = R.id.layoutBlock;
      ConstraintLayout layoutBlock = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutBlock == null) {
        break missingId;
      }

      id = R.id.layoutChatHistory;
      ConstraintLayout layoutChatHistory = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutChatHistory == null) {
        break missingId;
      }

      id = R.id.layoutClearChat;
      // If the element with this id is not a TextView, the cast throws ClassCastException before
      // the null check is reached.
      TextView layoutClearChat = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (layoutClearChat == null) {
        break missingId;
      }

      id = R.id.layoutDeleteFriend;
      TextView layoutDeleteFriend = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (layoutDeleteFriend == null) {
        break missingId;
      }

      id = R.id.layoutGroupMemberMute;
      ConstraintLayout layoutGroupMemberMute = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutGroupMemberMute == null) {
        break missingId;
      }

      id = R.id.layoutPeer;
      ConstraintLayout layoutPeer = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutPeer == null) {
        break missingId;
      }

      id = R.id.layoutRemark;
      ConstraintLayout layoutRemark = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutRemark == null) {
        break missingId;
      }

      id = R.id.layoutReport;
      ConstraintLayout layoutReport = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layoutShareCard;
      ConstraintLayout layoutShareCard = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (layoutShareCard == null) {
        break missingId;
      }

      id = R.id.switchMute;
      // A wrong widget type with this id fails at the cast, not through the missing-id path.
      SwitchCompat switchMute = (SwitchCompat) ResultHelper.findChildViewById(id, rootView);
      if (switchMute == null) {
        break missingId;
      }

      id = R.id.switchPin;
      SwitchCompat switchPin = (SwitchCompat) ResultHelper.findChildViewById(id, rootView);
      if (switchPin == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvAccountId;
      TextView tvAccountId = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tvBlockTitle;
      TextView tvBlockTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvBlockTitle == null) {
        break missingId;
      }

      id = R.id.tvGroupMemberMuteTitle;
      TextView tvGroupMemberMuteTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvGroupMemberMuteTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOriginalNickname;
      TextView tvOriginalNickname = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvOriginalNickname == null) {
        break missingId;
      }

      id = R.id.tvRemarkTitle;
      TextView tvRemarkTitle = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      id = R.id.tvRemarkValue;
      TextView tvRemarkValue = (TextView) ResultHelper.findChildViewById(id, rootView);
      if (tvRemarkValue == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after all lookups succeed, so a layout with a
      // wrong root type fails here.
      return new ActivityChatDetailBinding((ConstraintLayout) rootView, dividerAfterBlock,
          dividerBlock, dividerShareCard, ivAvatar, ivBack, layoutActionList, layoutBlock,
          layoutChatHistory, layoutClearChat, layoutDeleteFriend, layoutGroupMemberMute,
          layoutRemark, layoutReport, layoutShareCard, switchMute, switchPin, titleLayout,
          tvAccountId, tvBlockTitle, tvGroupMemberMuteTitle, tvName, tvOriginalNickname,
          tvRemarkValue);
    }
    // Example: if everything up to tvRemarkValue is found and that view is absent, id holds
    // R.id.tvRemarkValue, and the message ends with its name of the form package:id/tvRemarkValue.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowHelper.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ThrowHelper.fail returns; callers then get null instead of a binding.
    return null;
  }
}
