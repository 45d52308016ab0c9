/*
 * Runs when a chat message send finishes. It posts an update for the message id with a failure
 * flag, and it shows the send-failure toast only when the send failed.
 */
package unnamed;

import com.hlim.huil0505.R;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.tybase.utils.AppExtKt;

public final class SendResultRunnable implements Runnable {
    public final int kind;
    public final ChatActivity activity;
    public final String messageId;
    public final boolean success;

    public SendResultRunnable(ChatActivity chatActivity, String str, boolean z, int kind) {
        this.kind = kind;
        this.activity = chatActivity;
        this.messageId = str;
        this.success = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The third argument is the negation of success, so true means the send failed.
        this.activity.postMessageUpdate(100, this.messageId, !this.success);
        if (!this.success) {
            String string = this.activity.getString(R.string.social_send_fail);
            AppExtKt.showToast(string);
        }
    }
}
