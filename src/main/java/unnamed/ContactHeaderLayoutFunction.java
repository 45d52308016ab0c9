/*
 * Two-argument function that always returns the contact header layout id; its second argument must
 * be a Number, because it is cast and unboxed before the return.
 */
package unnamed;

import com.hlim.huil0505.R;

public final class ContactHeaderLayoutFunction extends kotlin.jvm.internal.Lambda<Object> implements BinaryFunction {
    final int layout;

    public ContactHeaderLayoutFunction() {
        super(2);
        layout = R.layout.item_contact_header;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        return layout;
    }
}
