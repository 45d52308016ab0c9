/*
 * Reruns text processing over a TextView's whole text once initialization finishes, but only while
 * the given filter is still installed on that view. Both view and filter are held weakly, so this
 * object keeps neither alive, and each step stops quietly once either is gone. onInitialized posts
 * run to the view's handler so the work happens on the view's thread.
 */
package unnamed;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextFilterApplier extends MathKt implements Runnable {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public TextFilterApplier(TextView textView, TextFilter filter) {
        super();
        this.viewRef = new WeakReference(textView);
        this.filterRef = new WeakReference(filter);
    }

    @Override
    public void onInitialized() {
        TextView textView = (TextView) viewRef.get();
        if (textView == null) {
            return;
        }
        Handler handler = textView.getHandler();
        // A view with no handler gets nothing posted and is never processed.
        if (handler != null) {
            handler.post(this);
        }
    }

    @Override
    public void run() {
        TextView textView = (TextView) viewRef.get();
        InputFilter filter = (InputFilter) filterRef.get();
        if (filter == null || textView == null) {
            return;
        }
        InputFilter[] filters = textView.getFilters();
        if (filters == null) {
            return;
        }
        int i = 0;
        // Identity match: the filter must be the very instance installed on the view, not merely
        // an equal one.
        while (i < filters.length) {
            InputFilter f = filters[i];
            if (f == filter) {
                if (!textView.isAttachedToWindow()) {
                    return;
                }
                CharSequence text = textView.getText();
                TextProcessor processor = TextProcessor.getInstance();
                // Null text counts as length 0; the whole range from index 0 is processed.
                int length = text == null ? 0 : text.length();
                CharSequence filtered = processor.process(0, length, 0, text);
                // Getting the same instance back means nothing changed, so setText and its side
                // effects are skipped.
                if (text == filtered) {
                    return;
                }
                // The selection is read from the processed text before setText so it can be put
                // back afterwards.
                int selStart = Selection.getSelectionStart(filtered);
                int selEnd = Selection.getSelectionEnd(filtered);
                textView.setText(filtered);
                // Restore the selection lost by setText
                if (filtered instanceof Spannable) {
                    Spannable spannable = (Spannable) filtered;
                    // Two valid ends restore the range; with one valid end the cursor goes there;
                    // with neither, no selection is set.
                    if (selStart < 0 || selEnd < 0) {
                        if (selStart >= 0) {
                            Selection.setSelection(spannable, selStart);
                        } else if (selEnd >= 0) {
                            Selection.setSelection(spannable, selEnd);
                        } else {
                            return;
                        }
                    } else {
                        Selection.setSelection(spannable, selStart, selEnd);
                    }
                }
                return;
            }
            i++;
        }
    }
}
