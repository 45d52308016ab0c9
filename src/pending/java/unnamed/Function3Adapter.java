/*
 * Adapts three library helpers to one three-argument function. The kind field picks the helper,
 * and the two values captured at construction are passed before the call's own arguments.
 */
package unnamed;

import android.text.Spannable;

import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.sync.MutexImpl;

public final class Function3Adapter implements TriFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public Function3Adapter(int n, Object object, Object object2) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // Kinds 0 and 1 select the channel and mutex helpers, and any other kind falls to the
        // spannable helper.
        switch (kind) {
            case 0: {
                return BufferedChannel.c((ResultCallback)this.first, this.second, (Throwable)object, object2, (CallContext)object3);
            }
            case 1: {
                return MutexImpl.b((MutexImpl)this.first, this.second, (Throwable)object, object2, (CallContext)object3);
            }
            default: {
                // Arguments are cast to each helper's parameter types, so a value of another type
                // throws ClassCastException.
                return SpannableExtensions_androidKt.a((Spannable)this.first, (FontResolver)this.second, (SpanStyle)object, (Integer)object2, (Integer)object3);
            }
        }
    }
}
