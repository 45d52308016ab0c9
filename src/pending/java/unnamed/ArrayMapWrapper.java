/*
 * Exposes an android.util.ArrayMap through MapWrapperBase; create() starts from a new empty map.
 */
package unnamed;

import android.util.ArrayMap;

public final class ArrayMapWrapper extends MapWrapperBase {
    public ArrayMapWrapper(ArrayMap arrayMap) {
        super(arrayMap);
    }

    public static ArrayMapWrapper create() {
        return new ArrayMapWrapper(new ArrayMap());
    }
}
