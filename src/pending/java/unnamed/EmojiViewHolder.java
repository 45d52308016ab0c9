/*
 * The holder's item view is a new EmojiView that the constructor sizes to the given width and
 * height and makes clickable with a ViewClickListener. The host, both click listeners and a
 * VariantPopup built from this holder are stored in final fields, while category and popupHelper
 * start null. The static getEmojiCategory reads the map that EmojiCategoryLoader fills and wraps
 * one category's list in an EmojiCategory, so it works only after that map is loaded.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.emojipicker.EmojiView;

import java.util.LinkedHashMap;
import java.util.List;

public final class EmojiViewHolder extends androidx.recyclerview.widget.i {

    public EmojiCategory category;

    public PopupHelper popupHelper;

    public final SessionBase host;
    public final EmojiClickListener onEmojiClick;
    public final EmojiClickListener onEmojiLongClick;
    public final VariantPopup variantPopup;
    public final EmojiView emojiView;

    public EmojiViewHolder(
            Context context,
            int emojiLayoutWidth,
            int emojiLayoutHeight,
            SessionBase host,
            EmojiClickListener onEmojiClick,
            EmojiClickListener onEmojiLongClick) {
        super(new EmojiView(context, null, 2, null));
        this.host = host;
        this.onEmojiClick = onEmojiClick;
        this.onEmojiLongClick = onEmojiLongClick;
        this.variantPopup = new VariantPopup(this, context);
        View v = itemView;
        EmojiView thisEmojiView = (EmojiView) v;
        // The layout size comes straight from the constructor arguments.
        thisEmojiView.setLayoutParams(
                new ViewGroup.LayoutParams(emojiLayoutWidth, emojiLayoutHeight));
        thisEmojiView.setClickable(true);
        thisEmojiView.setOnClickListener(new ViewClickListener(this, 3));
        this.emojiView = thisEmojiView;
    }

    /**
     * A category absent from the loaded map yields an EmojiCategory with EmptyListHolder.EMPTY
     * instead of a null list. While the map is still null it calls Exceptions.illegalState and
     * returns null if that call returns.
     */
    public static EmojiCategory getEmojiCategory(String category) {
        LinkedHashMap bundledEmojiList = EmojiCategoryLoader.emojiMap;
        if (bundledEmojiList != null) {
            List emojis = (List) bundledEmojiList.get(category);
            if (emojis == null) {
                emojis = EmptyListHolder.EMPTY;
            }
            return new EmojiCategory(category, emojis);
        }
        Exceptions.illegalState("BundledEmojiListLoader.load is not called or complete");
        return null;
    }
}
