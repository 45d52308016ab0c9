/*
 * A two-argument function whose behavior is set by the constructor used. Modes 0 and 1 forward
 * three ElementRef values, a BufferedSource and the Integer and Long arguments to ZipFilesKt.c or
 * ZipFilesKt.a. Mode 2 handles a chat reply by posting a ChatRoomUiUpdate to the activity's UI
 * thread. The four generic fields are shared across modes, so what each one holds depends on the
 * mode.
 */
package unnamed;

import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.ui.social.ChatRoomActivity;

import java.io.Serializable;
import java.util.List;

import okio.BufferedSource;
import okio.internal.ZipFilesKt;

public final class ModeFunction implements SuspendFunction2 {
    public final int mode;
    public final Object callbackB;
    public final Serializable callbackC;
    public final Object callbackA2;
    public final Object buffer;

    /**
     * Sets mode 0. The first ref goes into callbackB, the second into callbackC and the third into
     * callbackA2.
     */
    public ModeFunction(ElementRef callbackA, BufferedSource buffer, ElementRef callbackB, ElementRef callbackA2) {
        this.mode = 0;
        this.callbackB = callbackA;
        this.buffer = buffer;
        this.callbackC = callbackB;
        this.callbackA2 = callbackA2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Casts are chosen per mode, so arguments of the wrong type throw
                // ClassCastException.
                return ZipFilesKt.c((ElementRef) this.callbackB, (BufferedSource) this.buffer, (ElementRef) this.callbackC, (ElementRef) this.callbackA2, (Integer) obj, (Long) obj2);
            case 1:
                return ZipFilesKt.a((ElementRef) this.callbackB, (BufferedSource) this.buffer, (ElementRef) this.callbackC, (ElementRef) this.callbackA2, (Integer) obj, (Long) obj2);
            default:
                ChatRoomActivity chatRoomActivity = (ChatRoomActivity) this.callbackB;
                String messageFingerprint = (String) this.callbackC;
                SocialChatMessage baseMessage = (SocialChatMessage) this.callbackA2;
                List<String> mediaUrls = (List<String>) this.buffer;
                // Unboxing obj throws NullPointerException when it is null.
                boolean isAiMessage = (boolean) obj;
                String replyContent = (String) obj2;
                int i = ChatRoomActivity.DEFAULT_FLAG;
                // A null reply throws here, before any UI work is posted.
                replyContent.getClass();
                chatRoomActivity.runOnUiThread(new ChatRoomUiUpdate(isAiMessage, chatRoomActivity, messageFingerprint, replyContent, baseMessage, mediaUrls));
                return Unit.a;
        }
    }

    public ModeFunction(ChatRoomActivity chatRoomActivity, String messageFingerprint, SocialChatMessage baseMessage, List mediaUrls) {
        this.mode = 2;
        this.callbackB = chatRoomActivity;
        this.callbackC = messageFingerprint;
        this.callbackA2 = baseMessage;
        this.buffer = mediaUrls;
    }

    /**
     * Sets mode 1. It takes the source first but fills the same fields as the mode 0 constructor,
     * so both modes call ZipFilesKt with the same argument order.
     */
    public ModeFunction(BufferedSource source, ElementRef firstRef, ElementRef secondRef, ElementRef thirdRef) {
        this.mode = 1;
        this.buffer = source;
        this.callbackB = firstRef;
        this.callbackC = secondRef;
        this.callbackA2 = thirdRef;
    }
}
