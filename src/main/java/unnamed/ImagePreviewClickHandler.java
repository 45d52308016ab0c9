/*
 * Handles a tap on a feed item's images by either forwarding the item to a caller-supplied
 * callback or opening the chat image preview. The callback wins only when it is enabled, not
 * blocked and non-null; otherwise the preview opens with the stored image list. The variant given
 * at construction decides where the preview starts: variant 0 ignores the argument and starts at
 * the first image, while every other variant reads the argument as the start index.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.view.View;

import com.dorvetor.hl.data.DynamicFeedItem;
import com.dorvetor.hl.ui.social.ChatImagePreviewActivity;

import java.util.ArrayList;

public final class ImagePreviewClickHandler implements ActionCallback {
    public final int variant;
    public final boolean callbackEnabled;
    public final boolean callbackBlocked;
    public final Function1 itemCallback;
    public final DynamicFeedItem feedItem;
    public final View anchorView;
    public final ArrayList imageList;

    public ImagePreviewClickHandler(boolean callbackEnabled, boolean callbackBlocked, Function1 actionCallback, DynamicFeedItem dynamicFeedItem, View view, ArrayList arrayList, int variant) {
        this.variant = variant;
        this.callbackEnabled = callbackEnabled;
        this.callbackBlocked = callbackBlocked;
        this.itemCallback = actionCallback;
        this.feedItem = dynamicFeedItem;
        this.anchorView = view;
        this.imageList = arrayList;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke(Object obj) {
        // Both branches return Unit.INSTANCE, so the handler fits a Kotlin-style function that
        // yields no value.
        switch (this.variant) {
            case 0:
                boolean enabled = this.callbackEnabled;
                boolean blocked = this.callbackBlocked;
                Function1 actionCallback = this.itemCallback;
                DynamicFeedItem dynamicFeedItem = this.feedItem;
                View view = this.anchorView;
                ArrayList arrayList = this.imageList;
                if (enabled && !blocked && actionCallback != null) {
                    actionCallback.invoke(dynamicFeedItem);
                } else {
                    // The context comes from the anchor view, so that view must be non-null
                    // whenever the callback is not used.
                    Context context = view.getContext();
                    ChatImagePreviewActivity.open(context, arrayList, 0);
                }
                return Unit.INSTANCE;
            default:
                // The argument must be a non-null Integer; for example, invoke(2) with the
                // callback disabled opens the preview at image 2.
                int intValue = ((Integer) obj).intValue();
                boolean enabledAtIndex = this.callbackEnabled;
                boolean blockedAtIndex = this.callbackBlocked;
                Function1 callbackAtIndex = this.itemCallback;
                DynamicFeedItem itemAtIndex = this.feedItem;
                View viewAtIndex = this.anchorView;
                ArrayList listAtIndex = this.imageList;
                if (enabledAtIndex && !blockedAtIndex && callbackAtIndex != null) {
                    callbackAtIndex.invoke(itemAtIndex);
                } else {
                    Context contextAtIndex = viewAtIndex.getContext();
                    ChatImagePreviewActivity.open(contextAtIndex, listAtIndex, intValue);
                }
                return Unit.INSTANCE;
        }
    }
}
