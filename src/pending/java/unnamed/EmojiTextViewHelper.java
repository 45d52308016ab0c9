/*
 * Attaches an EmojiHelper to a TextView and routes input filtering and enabled changes to the
 * helper's current EmojiState. applyAttributes reads an enable flag from the view's styled
 * attributes, defaulting to true, and passes it on to updateEnabled.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class EmojiTextViewHelper {
    public final EmojiHelper helper;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.helper = new EmojiHelper(textView);
    }

    public final InputFilter[] filterInputs(InputFilter[] inputs) {
        // The state is cast at each call, so whichever EmojiState the helper holds at that moment
        // does the filtering.
        return ((EmojiState) helper.state).applyFilters(inputs);
    }

    public final void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        boolean enabled = true;
        TypedArray ta = textView.getContext().obtainStyledAttributes(attrs, StyleableAttrs.textViewAttrs, defStyleAttr, 0);
        try {
            // Index 14 of the styleable set is read only if present, so without it enabled stays
            // true.
            if (ta.hasValue(14))
                enabled = ta.getBoolean(14, true);
        } finally {
            // Recycled in finally so the TypedArray is released even when reading throws.
            ta.recycle();
        }

        updateEnabled(enabled);
    }

    public final void setEnabledState(boolean enabled) {
        ((EmojiState) helper.state).setEnabled(enabled);
    }

    public final void updateEnabled(boolean enabled) {
        ((EmojiState) helper.state).update(enabled);
    }

    public final TextView textView;
}
