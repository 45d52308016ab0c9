/*
 * Defers a float computed from a MultiParagraphIntrinsics until invoke() is called, then returns
 * it boxed as Float. Mode 0 selects one static helper and any other mode selects the other.
 */
package unnamed;

import androidx.compose.ui.text.MultiParagraphIntrinsics;

public final class IntrinsicsFloatSupplier implements ResultProvider {

    public final int mode;
    public final MultiParagraphIntrinsics intrinsics;

    public IntrinsicsFloatSupplier(MultiParagraphIntrinsics intrinsics, int mode) {
        this.mode = mode;
        this.intrinsics = intrinsics;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        MultiParagraphIntrinsics multiParagraphIntrinsics = this.intrinsics;
        switch (i) {
            case 0:
                return Float.valueOf(MultiParagraphIntrinsics.b(multiParagraphIntrinsics));
            // Any nonzero mode, not only 1, lands here.
            default:
                return Float.valueOf(MultiParagraphIntrinsics.a(multiParagraphIntrinsics));
        }
    }

}
