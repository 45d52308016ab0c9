/*
 * Receives the IM client's asynchronous result for one conversation row and, if the row still
 * shows that conversation, hands the latest preview, send time and unread count to a
 * ConversationUpdateTask. The constructor captures the row's views and its targetId. onSuccess
 * checks that the fragment is resumed and that the text view's tag still equals targetId, then
 * posts the update onto that view.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorvetor.hl.data.MessageConversation;
import com.dorvetor.hl.ui.social.MessagePageFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public final class ConversationLoadCallback extends RongIMClient.ResultCallback {
    public final MessageConversation conversation;

    public final MessagePageFragment fragment;
    public final TextView textView;
    public final String targetId;

    public final TextView nameView;
    public final boolean showUnread;
    public final TextView timeView;
    public final ImageView avatarView;

    public ConversationLoadCallback(MessagePageFragment fragment, TextView textView, String targetId, MessageConversation conversation, TextView nameView, boolean showUnread, TextView timeView, ImageView avatarView) {
        this.fragment = fragment;
        this.textView = textView;
        this.targetId = targetId;
        this.conversation = conversation;
        this.nameView = nameView;
        this.showUnread = showUnread;
        this.timeView = timeView;
        this.avatarView = avatarView;
    }

    @Override
    public final void onError(RongIMClient.ErrorCode errorCode) {
    }

    @Override
    public final void onSuccess(Object conversation) {
        Conversation imConversation = (Conversation) conversation;
        MessagePageFragment fragment = this.fragment;
        // Results that arrive after the fragment has left the resumed state are dropped, so no
        // views of an inactive page are changed.
        if (fragment.isResumed()) {
            TextView textView = this.textView;
            Object tag = textView.getTag();
            String targetId = this.targetId;
            // the view may have been rebound to another conversation meanwhile
            if (!kotlin.jvm.internal.Intrinsics.areEqual(tag, targetId)) {
                return;
            }
            // A null conversation leaves the row as it is.
            if (imConversation != null) {
                String preview = fragment.getMessagePreview(imConversation.getLatestMessage());
                long sentTime = imConversation.getSentTime();
                // The raw unread count goes through clampUnreadCount together with the row's own
                // type, target id and conversation.
                int unreadCount = MessagePageFragment.clampUnreadCount(this.conversation.getType(), this.conversation.getTargetId(), this.conversation, imConversation.getUnreadMessageCount());
                // post queues the update on the UI thread, so the views are only touched there,
                // whatever thread delivered this callback.
                textView.post(new ConversationUpdateTask(fragment, textView, targetId, preview, sentTime, this.nameView, this.showUnread, this.timeView, this.avatarView, unreadCount));
            }
        }
    }
}
