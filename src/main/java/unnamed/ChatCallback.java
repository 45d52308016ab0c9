package unnamed;

import android.widget.ImageView;

import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.ui.social.ChatRoomActivity;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of three callbacks chosen by kind. 0 converts a page of messages for the chat room, 1
 * forwards the stored index to a Function1, and any other value inserts a list into target at
 * index.
 */
public final class ChatCallback implements ResultCallback {

    // Selects which of the bundled callbacks this instance runs.
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * This constructor fixes kind at 2, so invoke always takes the default branch and inserts target into
     * the list at index.
     */
    public ChatCallback(int index, Collection target) {
        this.kind = 2;
        this.target = target;
        this.index = index;
    }

    public ChatCallback(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        int index = this.index;
        switch (kind) {
            case 0: {
                ChatRoomActivity chatRoomActivity = (ChatRoomActivity) target;
                List<Message> list = (List<Message>) obj;
                list.getClass();
                ArrayList arrayList = new ArrayList();
                for (Message message : list) {
                    // The converter is read inside the loop, so an empty page never reaches the
                    // uninitialized-property exception.
                    ChatMessageConverter chatMessageConverter = chatRoomActivity.messageConverter;
                    if (chatMessageConverter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageConverter");
                        throw null;
                    }
                    SocialChatMessage chatMessage = chatMessageConverter.convert(message);
                    // Messages the converter rejects are dropped, so the posted list can be
                    // shorter than the page.
                    if (chatMessage != null) {
                        arrayList.add(chatMessage);
                    }
                }
                // The converted list is handed over through runOnUiThread, so the list update
                // happens on the UI thread.
                chatRoomActivity.runOnUiThread(() -> chatRoomActivity.applyHistory(arrayList, index));
                return unit;
            }
            case 1: {
                Function1 callback = (Function1) target;
                ((ImageView) obj).getClass();
                callback.invoke(index);
                return unit;
            }
            default:
                return ((List) obj).addAll(index, (Collection) target);
        }
    }
}
