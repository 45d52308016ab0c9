/*
 * Wraps an inflated chat-message row whose root is a FrameLayout, after checking that every
 * required child view exists. The inflate overloads inflate the row layout, attach it if asked,
 * and pass it to bind. bind looks each view id up under the root in a fixed order and stops at the
 * first one that is absent. The binding keeps the root plus the two card divider views, and
 * getRoot hands the root to callers through RootViewHolder.
 */
package com.dorvetor.hl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hlim.huil0505.R;
import com.dorvetor.hl.ui.social.voice.ChatCirclePlayView;
import com.dorvetor.hl.ui.social.voice.ChatWaveformView;

import unnamed.ResultHelper;
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

public final class ItemSocialChatMessageBinding implements RootViewHolder {
   /**
    * Root of the inflated row; getRoot returns it, so callers attach or recycle this view rather
    * than any child.
    */
   public final FrameLayout rootView;

   /**
    * Divider inside the sender's own card, filled from the view with id vMineCardDivider during
    * bind.
    */
   public final View mineCardDivider;

   /**
    * Divider inside the other party's card, filled from the view with id vOtherCardDivider during
    * bind.
    */
   public final View otherCardDivider;

   /**
    * Stores the three views as given without checking them; bind reaches this only after every
    * lookup, both dividers included, has returned non-null.
    */
   public ItemSocialChatMessageBinding(FrameLayout rootView,
       View mineCardDivider, View otherCardDivider) {
      this.rootView = rootView;
      this.mineCardDivider = mineCardDivider;
      this.otherCardDivider = otherCardDivider;
   }

   /**
    * Satisfies RootViewHolder by returning the FrameLayout root.
    */
   @Override
   public final View getRoot() {
      return rootView;
   }

   /**
    * Inflates without a parent, so the layout root gets no parent-derived layout params and is not
    * attached.
    */
   public static ItemSocialChatMessageBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Always inflates with attachToParent false, so the parent only supplies layout params, then
    * adds the view itself when asked; passing true with a null parent fails at addView. The result
    * comes from bind, so a layout missing any required id fails here too.
    */
   public static ItemSocialChatMessageBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_social_chat_message, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

  /**
   * Validates the row's view tree and builds the binding; rootView must be a FrameLayout, and a
   * missing child leads to the error path at the end instead of a binding.
   */
  public static ItemSocialChatMessageBinding bind(View rootView) {
    // Holds the id being checked, so that after a break the error message names exactly the view
    // that was absent.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error report; only a full pass reaches the constructor.
    missingId: {
      id = R.id.ivMineAvatar;
      // Lookups run in this order and the first null wins: if both ivMineAvatar and tvSystemTip
      // were missing, only ivMineAvatar would be reported.
      ImageView ivMineAvatar = ResultHelper.findView(R.id.ivMineAvatar, rootView);
      if (ivMineAvatar == null) {
        break missingId;
      }

      id = R.id.ivMineCardAvatar;
      ImageView ivMineCardAvatar = ResultHelper.findView(R.id.ivMineCardAvatar, rootView);
      if (ivMineCardAvatar == null) {
        break missingId;
      }

      id = R.id.ivMineMedia;
      ImageView ivMineMedia = ResultHelper.findView(R.id.ivMineMedia, rootView);
      if (ivMineMedia == null) {
        break missingId;
      }

      id = R.id.ivOtherAvatar;
      ImageView ivOtherAvatar = ResultHelper.findView(R.id.ivOtherAvatar, rootView);
      if (ivOtherAvatar == null) {
        break missingId;
      }

      id = R.id.ivOtherCardAvatar;
      ImageView ivOtherCardAvatar = ResultHelper.findView(R.id.ivOtherCardAvatar, rootView);
      if (ivOtherCardAvatar == null) {
        break missingId;
      }

      id = R.id.ivOtherMedia;
      ImageView ivOtherMedia = ResultHelper.findView(R.id.ivOtherMedia, rootView);
      if (ivOtherMedia == null) {
        break missingId;
      }

      // The cast sits after the six image lookups, so a missing image view is reported before a
      // root of the wrong type would raise a ClassCastException here.
      FrameLayout rootView2 = (FrameLayout) rootView;
      id = R.id.layoutMine;
      LinearLayout layoutMine = ResultHelper.findView(R.id.layoutMine, rootView);
      if (layoutMine == null) {
        break missingId;
      }

      id = R.id.layoutMineCard;
      ConstraintLayout layoutMineCard = ResultHelper.findView(R.id.layoutMineCard, rootView);
      if (layoutMineCard == null) {
        break missingId;
      }

      id = R.id.layoutMineMedia;
      FrameLayout layoutMineMedia = ResultHelper.findView(R.id.layoutMineMedia, rootView);
      if (layoutMineMedia == null) {
        break missingId;
      }

      id = R.id.layoutMineQuote;
      LinearLayout layoutMineQuote = ResultHelper.findView(R.id.layoutMineQuote, rootView);
      if (layoutMineQuote == null) {
        break missingId;
      }

      id = R.id.layoutMineVoice;
      ConstraintLayout layoutMineVoice = ResultHelper.findView(R.id.layoutMineVoice, rootView);
      if (layoutMineVoice == null) {
        break missingId;
      }

      id = R.id.layoutOther;
      LinearLayout layoutOther = ResultHelper.findView(R.id.layoutOther, rootView);
      if (layoutOther == null) {
        break missingId;
      }

      id = R.id.layoutOtherCard;
      ConstraintLayout layoutOtherCard = ResultHelper.findView(R.id.layoutOtherCard, rootView);
      if (layoutOtherCard == null) {
        break missingId;
      }

      id = R.id.layoutOtherQuote;
      LinearLayout layoutOtherQuote = ResultHelper.findView(R.id.layoutOtherQuote, rootView);
      if (layoutOtherQuote == null) {
        break missingId;
      }

      id = R.id.layoutOtherVoice;
      ConstraintLayout layoutOtherVoice = ResultHelper.findView(R.id.layoutOtherVoice, rootView);
      if (layoutOtherVoice == null) {
        break missingId;
      }

      id = R.id.playMineVoice;
      ChatCirclePlayView playMineVoice = ResultHelper.findView(R.id.playMineVoice, rootView);
      if (playMineVoice == null) {
        break missingId;
      }

      id = R.id.playOtherVoice;
      ChatCirclePlayView playOtherVoice = ResultHelper.findView(R.id.playOtherVoice, rootView);
      if (playOtherVoice == null) {
        break missingId;
      }

      id = R.id.tvMineCardLabel;
      TextView tvMineCardLabel = ResultHelper.findView(R.id.tvMineCardLabel, rootView);
      if (tvMineCardLabel == null) {
        break missingId;
      }

      id = R.id.tvMineCardName;
      TextView tvMineCardName = ResultHelper.findView(R.id.tvMineCardName, rootView);
      if (tvMineCardName == null) {
        break missingId;
      }

      id = R.id.tvMineContent;
      TextView tvMineContent = ResultHelper.findView(R.id.tvMineContent, rootView);
      if (tvMineContent == null) {
        break missingId;
      }

      id = R.id.tvMineMediaProgress;
      TextView tvMineMediaProgress = ResultHelper.findView(R.id.tvMineMediaProgress, rootView);
      if (tvMineMediaProgress == null) {
        break missingId;
      }

      id = R.id.tvMineQuote;
      TextView tvMineQuote = ResultHelper.findView(R.id.tvMineQuote, rootView);
      if (tvMineQuote == null) {
        break missingId;
      }

      id = R.id.tvMineVoiceTime;
      TextView tvMineVoiceTime = ResultHelper.findView(R.id.tvMineVoiceTime, rootView);
      if (tvMineVoiceTime == null) {
        break missingId;
      }

      id = R.id.tvOtherCardLabel;
      TextView tvOtherCardLabel = ResultHelper.findView(R.id.tvOtherCardLabel, rootView);
      if (tvOtherCardLabel == null) {
        break missingId;
      }

      id = R.id.tvOtherCardName;
      TextView tvOtherCardName = ResultHelper.findView(R.id.tvOtherCardName, rootView);
      if (tvOtherCardName == null) {
        break missingId;
      }

      id = R.id.tvOtherContent;
      TextView tvOtherContent = ResultHelper.findView(R.id.tvOtherContent, rootView);
      if (tvOtherContent == null) {
        break missingId;
      }

      id = R.id.tvOtherMentionHint;
      TextView tvOtherMentionHint = ResultHelper.findView(R.id.tvOtherMentionHint, rootView);
      if (tvOtherMentionHint == null) {
        break missingId;
      }

      id = R.id.tvOtherName;
      TextView tvOtherName = ResultHelper.findView(R.id.tvOtherName, rootView);
      if (tvOtherName == null) {
        break missingId;
      }

      id = R.id.tvOtherQuote;
      TextView tvOtherQuote = ResultHelper.findView(R.id.tvOtherQuote, rootView);
      if (tvOtherQuote == null) {
        break missingId;
      }

      id = R.id.tvOtherVoiceTime;
      TextView tvOtherVoiceTime = ResultHelper.findView(R.id.tvOtherVoiceTime, rootView);
      if (tvOtherVoiceTime == null) {
        break missingId;
      }

      id = R.id.tvSystemTip;
      TextView tvSystemTip = ResultHelper.findView(R.id.tvSystemTip, rootView);
      if (tvSystemTip == null) {
        break missingId;
      }

      // The two dividers are looked up like the rest but, unlike them, are also kept on the
      // binding.
      id = R.id.vMineCardDivider;
      View vMineCardDivider = ResultHelper.findView(R.id.vMineCardDivider, rootView);
      if (vMineCardDivider == null) {
        break missingId;
      }

      id = R.id.vOtherCardDivider;
      View vOtherCardDivider = ResultHelper.findView(R.id.vOtherCardDivider, rootView);
      if (vOtherCardDivider == null) {
        break missingId;
      }

      id = R.id.waveMineVoice;
      ChatWaveformView waveMineVoice = ResultHelper.findView(R.id.waveMineVoice, rootView);
      if (waveMineVoice == null) {
        break missingId;
      }

      id = R.id.waveOtherVoice;
      ChatWaveformView waveOtherVoice = ResultHelper.findView(R.id.waveOtherVoice, rootView);
      if (waveOtherVoice == null) {
        break missingId;
      }

      // Only the root and the two dividers are stored; the other views found above serve as
      // presence checks.
      return new ItemSocialChatMessageBinding(rootView2, vMineCardDivider,
          vOtherCardDivider);
    }
    // Reached only by a break; getResourceName turns the saved id into its full resource name, so
    // a missing tvOtherQuote gives a message ending in ":id/tvOtherQuote".
    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Runs only if throwNullPointer returns normally, in which case callers receive null.
    return null;
  }
}
