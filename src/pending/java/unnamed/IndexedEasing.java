/*
 * Easing chosen by a fixed index: indices 0 to 5 each delegate to one function from the Compose
 * easing functions. Any other index falls back to the function in EasingKt, so an unexpected index
 * never fails.
 */
package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;

public final class IndexedEasing implements Easing {
    public final int index;

    public IndexedEasing(int i) {
        this.index = i;
    }

    @Override
    public final float transform(float f) {
        switch (this.index) {
            case 0:
                return EasingFunctionsKt.a(f);
            case 1:
                return EasingFunctionsKt.d(f);
            case 2:
                return EasingFunctionsKt.c(f);
            case 3:
                return EasingFunctionsKt.b(f);
            case 4:
                return EasingFunctionsKt.f(f);
            case 5:
                return EasingFunctionsKt.e(f);
            default:
                return EasingKt.a(f);
        }
    }
}
