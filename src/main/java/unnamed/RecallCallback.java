/*
 * Result callback for a message recall request. On success it tells the ChatActivity that the
 * message was recalled; on error it shows a toast with the recall-failed string. Both outcomes go
 * through runOnUiThread, so the activity work runs on the UI thread.
 */
package unnamed;

import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.tybase.utils.AppExtKt;
import com.hlim.huil0505.R;

import io.rong.imlib.RongIMClient;
import io.rong.message.RecallNotificationMessage;

public final class RecallCallback extends RongIMClient.ResultCallback {
    public final SocialChatMessage message;
    public final ChatActivity activity;

    @Override
    public final void onSuccess(final Object result) {
        RecallNotificationMessage notification = (RecallNotificationMessage) result;
        final ChatActivity activity = this.activity;
        final SocialChatMessage message = this.message;
        // The message passed on is the one given to the constructor, not anything read from the
        // result.
        activity.runOnUiThread(() -> activity.onMessageRecalled(message));
    }

    @Override
    public final void onError(final RongIMClient.ErrorCode errorCode) {
        ChatActivity activity = this.activity;
        activity.runOnUiThread(() -> AppExtKt.showToast(activity.getString(R.string.chat_recall_failed)));
    }

    public RecallCallback(final ChatActivity activity, final SocialChatMessage message) {
        super();
        this.activity = activity;
        this.message = message;
    }
}
