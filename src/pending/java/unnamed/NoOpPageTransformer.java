package unnamed;

import android.view.View;

public final class NoOpPageTransformer extends BasePageTransformer {
    @Override // unnamed.BasePageTransformer
    public final void transformPage(View page, float f) {
    }
}
