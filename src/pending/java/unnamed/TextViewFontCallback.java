/*
 * Receives the result of an asynchronous font load, records it in the shared FontTextViewState and
 * applies it to a TextView held weakly. Work happens only while the state is still pending, and
 * failures are ignored.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextViewFontCallback extends FontRetrievalCallback {
    public final FontTextViewState textState;
    public final int weight;
    public final int style;
    public final WeakReference viewRef;

    public TextViewFontCallback(FontTextViewState fontTextViewState, int i, int i2, WeakReference weakReference) {
        this.textState = fontTextViewState;
        this.weight = i;
        this.style = i2;
        this.viewRef = weakReference;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // On API 28 and above, a requested weight other than -1 rebuilds the typeface with that
        // weight, italic when bit value 2 of style is set.
        if (Build.VERSION.SDK_INT >= 28) {
            int i = this.weight;
            if (i != -1) {
                typeface = WeightedTypefaces.create(typeface, i, (this.style & 2) != 0);
            }
        }
        FontTextViewState fontTextViewState = this.textState;
        if (fontTextViewState.pending) {
            fontTextViewState.typeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                // An attached view receives the typeface through a posted task, while a detached
                // view is updated directly.
                if (textView.isAttachedToWindow()) {
                    textView.post(new TypefaceApplier(textView, typeface, fontTextViewState.textStyle));
                } else {
                    textView.setTypeface(typeface, fontTextViewState.textStyle);
                }
            }
        }
    }
}
