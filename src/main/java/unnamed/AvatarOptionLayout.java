/*
 * Two-argument function that returns the avatar option item layout resource id whatever values it
 * is given.
 */
package unnamed;

import com.hlim.huil0505.R;

public final class AvatarOptionLayout extends kotlin.jvm.internal.Lambda<Object> implements BinaryFunction {
    final int layoutRes;

    public AvatarOptionLayout() {
        super(2);
        this.layoutRes = R.layout.item_avatar_option;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((Number)object2).intValue();
        object.getClass();
        return this.layoutRes;
    }
}
