/*
 * Serves as the chat room screen's callback for several events, with the action number fixed at
 * construction choosing both the branch and the type the argument is cast to. Boolean results are
 * handed to a ChatRoomRunnable on the UI thread, tagged with that runnable's own case code. Clicks
 * on the title view or image open the group info screen for the room's group. Incoming messages
 * for this room's group are split into recall notices, which go to onRecallNotice, and ordinary
 * messages, which are converted and go to receiveMessage. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.ui.social.ChatRoomActivity;
import com.dorvetor.hl.ui.social.GroupInfoActivity;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChatRoomCallback implements ResultCallback {
    /**
     * Values 0 to 4 have their own branch; any other value runs the default branch.
     */
    public final int action;
    public final ChatRoomActivity activity;

    public ChatRoomCallback(final ChatRoomActivity activity, final int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.action) {
            default: {
                final boolean booleanValue = (boolean) o;
                // The default branch passes the activity before the flag, while cases 4 and 2 pass
                // the flag first; the last argument is the runnable's own case code.
                this.activity.runOnUiThread(new ChatRoomRunnable(this.activity, booleanValue, 6));
                return Unit.INSTANCE;
            }
            case 4: {
                final boolean booleanValue = (boolean) o;
                this.activity.runOnUiThread(new ChatRoomRunnable(booleanValue, this.activity, 5));
                return Unit.INSTANCE;
            }
            case 3: {
                final ImageView imageView = (ImageView) o;
                // Cases 3 and 1 build the same intent; the three extras are read from the activity
                // when the click happens, not when this callback is created.
                Intent intent = new Intent(this.activity, GroupInfoActivity.class);
                intent.putExtra("extra_group_id", this.activity.groupId);
                intent.putExtra("extra_group_name", this.activity.groupName);
                intent.putExtra("extra_rong_group_id", this.activity.rongGroupId);
                this.activity.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 2: {
                final boolean booleanValue = (boolean) o;
                this.activity.runOnUiThread(new ChatRoomRunnable(booleanValue, this.activity, 2));
                return Unit.INSTANCE;
            }
            case 1: {
                final TextView textView = (TextView) o;
                Intent intent = new Intent(this.activity, GroupInfoActivity.class);
                intent.putExtra("extra_group_id", this.activity.groupId);
                intent.putExtra("extra_group_name", this.activity.groupName);
                intent.putExtra("extra_rong_group_id", this.activity.rongGroupId);
                this.activity.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 0: {
                final Message message = (Message) o;
                // Messages from other conversation types or other groups are ignored, and the
                // branch still returns Unit.INSTANCE.
                if (message.getConversationType() == Conversation.ConversationType.GROUP
                        && Objects.equals(message.getTargetId(), this.activity.rongGroupId)) {
                    // messageConverter is a late-initialised property; reading it before it is set
                    // throws UninitializedPropertyAccessException.
                    if (this.activity.messageConverter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageConverter");
                        throw null;
                    }
                    MessageContent content = message.getContent();
                    // recallUid stays null unless the message is detected as a recall notice, and
                    // that null later selects the ordinary-message path.
                    String recallUid = null;
                    long recallTime = 0L;
                    if (content != null) {
                        String objectName = message.getObjectName();
                        // A null object name is treated as having no text, so only the class-name
                        // test can match in that case.
                        String name = objectName == null ? "" : objectName;
                        // Recall notifications are detected by class name or object name.
                        if (StringUtils.contains(content.getClass().getSimpleName(), "Recall", true)
                                || StringUtils.contains(name, "RcNtf", true)) {
                            String uid = ChatMessageConverter.firstStringFromGetters(content, "getMessageUId", "getMessageUID", "getMsgUID");
                            String[] getters = {"getSentTime", "getOriginalSentTime", "getOrigSendTime"};
                            long sentTime = 0L;
                            // The first getter that yields a positive time wins.
                            for (String getter : getters) {
                                long value;
                                try {
                                    // Numbers are taken as long and other objects are parsed as
                                    // text; a null result, unparsable text or any thrown error
                                    // counts as 0, so the loop moves on. For example, if
                                    // getSentTime throws and getOriginalSentTime returns "1700",
                                    // sentTime becomes 1700.
                                    Object result = content.getClass().getMethod(getter).invoke(content);
                                    if (result instanceof Number) {
                                        value = ((Number) result).longValue();
                                    } else if (result != null) {
                                        String text = result.toString();
                                        Long parsed = text != null ? StringsKt.toLongOrNull(text) : null;
                                        value = parsed != null ? parsed : 0L;
                                    } else {
                                        value = 0L;
                                    }
                                } catch (Throwable e) {
                                    value = 0L;
                                }
                                if (value > 0L) {
                                    sentTime = value;
                                    break;
                                }
                            }
                            recallUid = uid;
                            // If none of the getters gives a positive time, a recall notice is
                            // still reported, with time 0.
                            recallTime = sentTime;
                        }
                    }
                    // A recall notice whose uid lookup yields null falls through to this path and
                    // is converted like an ordinary message.
                    if (recallUid == null) {
                        ChatMessageConverter converter = this.activity.messageConverter;
                        if (converter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("messageConverter");
                            throw null;
                        }
                        SocialChatMessage chatMessage = converter.convert(message);
                        // Messages the converter cannot turn into a chat message (null result) are
                        // dropped without notice.
                        if (chatMessage != null) {
                            final ChatRoomActivity room = this.activity;
                            // Delivery is posted to the UI thread so receiveMessage runs there
                            // whatever thread invoked this callback.
                            room.runOnUiThread(() -> room.receiveMessage(chatMessage));
                        }
                    } else {
                        final ChatRoomActivity room = this.activity;
                        final String uid = recallUid;
                        final long time = recallTime;
                        room.runOnUiThread(() -> room.onRecallNotice(uid, time));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
