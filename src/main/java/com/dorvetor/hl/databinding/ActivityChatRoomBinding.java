/*
 * Holds typed references to the views of the chat room layout and fills them from an inflated view
 * tree. Both inflate methods create the tree without attaching it, add it to a parent only on
 * request, and then pass the root to bind. bind looks up each required child by id in a fixed
 * order and calls the constructor only when every lookup succeeds. Otherwise it reports the
 * resource name of the first child it could not find. getRoot hands back the same root that the
 * constructor stored, which satisfies RootViewHolder.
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
import unnamed.RootViewHolder;
import unnamed.ThrowHelper;

/**
 * Every field is final and set once by the constructor, so the references stay tied to the tree
 * that was passed to bind and are never looked up again.
 */
public final class ActivityChatRoomBinding implements RootViewHolder {
    /**
     * bind casts the view it receives to ConstraintLayout, so the top element of the layout must
     * be one.
     */
    public final ConstraintLayout root;

    public final AppCompatEditText etMessage;

    public final ImageView ivBack;

    public final ImageView ivEmojiAction;

    public final ImageView ivMore;

    public final ImageView ivMoreAction;

    public final ImageView ivNoticeClose;

    public final ImageView ivVoiceAction;

    public final ConstraintLayout layoutInput;

    public final ConstraintLayout layoutNoticeBar;

    public final RecyclerView rvChat;

    public final ConstraintLayout titleLayout;

    public final TextView tvMentionBadge;

    public final TextView tvNoticeContent;

    public final TextView tvSubTitle;

    public final TextView tvTitle;

    public final TextView tvUnreadBadge;

    public final TextView tvVoiceRecord;

    /**
     * Stores the arguments as given, with no null checks. bind calls it only after all lookups
     * returned non-null, but a direct caller could still pass nulls.
     */
    public ActivityChatRoomBinding(ConstraintLayout root, AppCompatEditText etMessage,
            ImageView ivBack, ImageView ivEmojiAction, ImageView ivMore, ImageView ivMoreAction,
            ImageView ivNoticeClose, ImageView ivVoiceAction, ConstraintLayout layoutInput,
            ConstraintLayout layoutNoticeBar, RecyclerView rvChat, ConstraintLayout titleLayout,
            TextView tvMentionBadge, TextView tvNoticeContent, TextView tvSubTitle,
            TextView tvTitle, TextView tvUnreadBadge, TextView tvVoiceRecord) {
        this.root = root;
        this.etMessage = etMessage;
        this.ivBack = ivBack;
        this.ivEmojiAction = ivEmojiAction;
        this.ivMore = ivMore;
        this.ivMoreAction = ivMoreAction;
        this.ivNoticeClose = ivNoticeClose;
        this.ivVoiceAction = ivVoiceAction;
        this.layoutInput = layoutInput;
        this.layoutNoticeBar = layoutNoticeBar;
        this.rvChat = rvChat;
        this.titleLayout = titleLayout;
        this.tvMentionBadge = tvMentionBadge;
        this.tvNoticeContent = tvNoticeContent;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvUnreadBadge = tvUnreadBadge;
        this.tvVoiceRecord = tvVoiceRecord;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the result is detached and no parent supplies layout params for
     * the root element.
     */
    public static ActivityChatRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to LayoutInflater so inflation itself never attaches. Attachment happens
     * afterwards through addView, and only when attachToParent is true, so in that case parent
     * must be non-null.
     */
    public static ActivityChatRoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_chat_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a layout with a missing child can already be
        // inside the parent when bind reports the error.
        return bind(root);
    }

    /**
     * Checks 18 ids in order and stops at the first lookup that returns null. The binding stores
     * 17 of the found views plus the cast root.
     */
    public static ActivityChatRoomBinding bind(View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        // A success returns from inside this block. Control reaches the code after the block only
        // through a break.
        missingId: {
            id = R.id.etMessage;
            // Each result is cast to its field's widget type, so a view with this id but of
            // another class raises ClassCastException rather than the missing-view message.
            AppCompatEditText etMessage = (AppCompatEditText) ResultHelper.findChildView(R.id.etMessage, rootView);
            if (etMessage == null) {
                break missingId;
            }

            // This layout uses the id iv_back, not ivBack.
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ResultHelper.findChildView(R.id.iv_back, rootView);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivEmojiAction;
            ImageView ivEmojiAction = (ImageView) ResultHelper.findChildView(R.id.ivEmojiAction, rootView);
            if (ivEmojiAction == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = (ImageView) ResultHelper.findChildView(R.id.ivMore, rootView);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.ivMoreAction;
            ImageView ivMoreAction = (ImageView) ResultHelper.findChildView(R.id.ivMoreAction, rootView);
            if (ivMoreAction == null) {
                break missingId;
            }

            id = R.id.ivNoticeClose;
            ImageView ivNoticeClose = (ImageView) ResultHelper.findChildView(R.id.ivNoticeClose, rootView);
            if (ivNoticeClose == null) {
                break missingId;
            }

            // ivNoticeIcon must be present for bind to succeed, but it is not passed to the
            // constructor, so the binding has no field for it.
            id = R.id.ivNoticeIcon;
            ImageView ivNoticeIcon = (ImageView) ResultHelper.findChildView(R.id.ivNoticeIcon, rootView);
            if (ivNoticeIcon == null) {
                break missingId;
            }

            id = R.id.ivVoiceAction;
            ImageView ivVoiceAction = (ImageView) ResultHelper.findChildView(R.id.ivVoiceAction, rootView);
            if (ivVoiceAction == null) {
                break missingId;
            }

            id = R.id.layoutInput;
            ConstraintLayout layoutInput = (ConstraintLayout) ResultHelper.findChildView(R.id.layoutInput, rootView);
            if (layoutInput == null) {
                break missingId;
            }

            id = R.id.layoutNoticeBar;
            ConstraintLayout layoutNoticeBar = (ConstraintLayout) ResultHelper.findChildView(R.id.layoutNoticeBar, rootView);
            if (layoutNoticeBar == null) {
                break missingId;
            }

            id = R.id.rvChat;
            RecyclerView rvChat = (RecyclerView) ResultHelper.findChildView(R.id.rvChat, rootView);
            if (rvChat == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            ConstraintLayout titleLayout = (ConstraintLayout) ResultHelper.findChildView(R.id.titleLayout, rootView);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.tvMentionBadge;
            TextView tvMentionBadge = (TextView) ResultHelper.findChildView(R.id.tvMentionBadge, rootView);
            if (tvMentionBadge == null) {
                break missingId;
            }

            id = R.id.tvNoticeContent;
            TextView tvNoticeContent = (TextView) ResultHelper.findChildView(R.id.tvNoticeContent, rootView);
            if (tvNoticeContent == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = (TextView) ResultHelper.findChildView(R.id.tvSubTitle, rootView);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ResultHelper.findChildView(R.id.tvTitle, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUnreadBadge;
            TextView tvUnreadBadge = (TextView) ResultHelper.findChildView(R.id.tvUnreadBadge, rootView);
            if (tvUnreadBadge == null) {
                break missingId;
            }

            id = R.id.tvVoiceRecord;
            TextView tvVoiceRecord = (TextView) ResultHelper.findChildView(R.id.tvVoiceRecord, rootView);
            if (tvVoiceRecord == null) {
                break missingId;
            }

            // The root is cast only here, after every child has been found. A root that is not a
            // ConstraintLayout fails with ClassCastException at this point.
            return new ActivityChatRoomBinding((ConstraintLayout) rootView, etMessage, ivBack,
                    ivEmojiAction, ivMore, ivMoreAction, ivNoticeClose, ivVoiceAction, layoutInput,
                    layoutNoticeBar, rvChat, titleLayout, tvMentionBadge, tvNoticeContent,
                    tvSubTitle, tvTitle, tvUnreadBadge, tvVoiceRecord);
        }
        // The message names only the first missing id in lookup order. If both ivMore and rvChat
        // are absent, it reports ivMore. getResourceName turns the int id into its
        // package:type/entry name.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // This line runs only if the helper returns instead of throwing, and in that case bind
        // yields null.
        return null;
    }
}
