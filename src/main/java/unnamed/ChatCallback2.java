/*
 * Two-argument callback whose behavior depends on kind. Kind 0 sets up a chat list adapter: it
 * registers the layout for SocialChatMessage items, a diff callback, a bind handler and a payload
 * handler. Any other kind handles partial rebinds with payloads. The kind-0 branch creates a
 * kind-1 instance for onPayload, so both branches share one ChatActivity, and each row is drawn
 * through its bindMessageItem.
 */
package unnamed;

import kotlin.Unit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.ui.social.ChatActivity;

import java.util.List;
import java.util.ListIterator;

public final class ChatCallback2 implements BinaryFunction {
    public final int kind;
    public final ChatActivity activity;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0 : {
                final BindingAdapter adapter = (BindingAdapter) p1;
                final RecyclerView recyclerView = (RecyclerView) p2;
                // The layout goes into the interface pool or the type pool, depending on what
                // LayoutUtils.isInterfaceModel reports for SocialChatMessage; both pools are keyed
                // by the same mapped type.
                if (LayoutUtils.isInterfaceModel(adapter, recyclerView, SocialChatMessage.class)) {
                    adapter.getInterfacePool().put(KClassMapper.typeOf(SocialChatMessage.class), new MessageInterfaceLayout());
                } else {
                    adapter.getTypePool().put(KClassMapper.typeOf(SocialChatMessage.class), new MessageTypeLayout());
                }
                adapter.setItemDifferCallback(ChatUtils.messageDiffer);
                adapter.onBind(new ChatActivityEventHandler(activity, 17));
                // Reuses this class with kind 1, so payload updates reach the default branch below
                // with the same activity.
                adapter.onPayload(new ChatCallback2(activity, 1));

                return Unit.INSTANCE;
            }

            default : {
                final BindingAdapter.BindingViewHolder target = (BindingAdapter.BindingViewHolder) p1;
                final List<Object> payloads = (List<Object>) p2;
                SocialChatMessage message = null;
                // Use the last chat message among the payloads, if any.
                final ListIterator lastIterator = payloads.listIterator(payloads.size());
                while (true) {
                    if (!lastIterator.hasPrevious()) {
                        message = null;
                        break;
                    }
                    final Object item;
                    if ((item = lastIterator.previous()) instanceof SocialChatMessage) {
                        message = ((SocialChatMessage) item);
                        break;
                    }
                }
                // With no message in the payloads, for example an empty list or one holding only
                // other objects, the row falls back to the holder's bound model and is redrawn
                // from its current data.
                SocialChatMessage value = message;
                if (value == null) {
                    value = (SocialChatMessage)target.getModel();
                }

                final View itemView = target.itemView;
                final SocialChatMessage value2 = value;

                activity.bindMessageItem(itemView, value2);

                return Unit.INSTANCE;
            }
        }
    }

    public ChatCallback2(final ChatActivity owner, final int value) {
        super();
        this.kind = value;
        this.activity = owner;
    }
}
