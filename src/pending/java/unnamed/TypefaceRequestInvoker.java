/*
 * A one-argument callback that passes a TypefaceRequest, along with the held resolver, to a static
 * FontFamilyResolverImpl function. Mode 0 calls e and any other mode calls d. An argument that is
 * not a TypefaceRequest makes the cast throw.
 */
package unnamed;

import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;

public final class TypefaceRequestInvoker implements ResultCallback {
    public final int mode;
    public final FontFamilyResolverImpl resolver;

    public TypefaceRequestInvoker(FontFamilyResolverImpl resolver, int mode) {
        this.mode = mode;
        this.resolver = resolver;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return FontFamilyResolverImpl.e(this.resolver, (TypefaceRequest) obj);
            default:
                return FontFamilyResolverImpl.d(this.resolver, (TypefaceRequest) obj);
        }
    }
}
