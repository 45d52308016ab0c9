/*
 * Exposes SparseArray's initial-capacity constructor through a final subclass.
 */
package unnamed;

import android.util.SparseArray;

public final class SizedSparseArray extends SparseArray {

    public SizedSparseArray(int size) {
        super(size);
    }
}
