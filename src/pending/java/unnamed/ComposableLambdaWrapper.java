/*
 * Adapts two kinds of composable call to one two-argument function, with kind choosing which. Kind
 * 0 forwards the three stored objects, the changed flags, the composer and the incoming int to
 * ComposableLambdaImpl.l. Any other kind calls FutureUtil.render with the stored objects cast to
 * view state, view data and callback, then returns VoidResult.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposableLambdaWrapper implements SuspendFunction2 {
    public final int kind;
    public final Object first, second, third;
    public final int changed;

    public ComposableLambdaWrapper(final Object first, final Object second, final Object third, final int changed, final int n) {
        this.kind = n;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        switch (this.kind) {
            default: {
                // Bit 0 of changed is forced on before updateChangedFlags adjusts the flags for
                // this recomposition call.
                FutureUtil.render((ViewState)first, (ViewData)second, (ResultCallback)third, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1));
                return VoidResult.INSTANCE;
            }
            case 0: {
                return ComposableLambdaImpl.l((ComposableLambdaImpl)this.first, this.second, this.third, this.changed, (Composer)o, ((Integer)o1).intValue());
            }
        }
    }
}
