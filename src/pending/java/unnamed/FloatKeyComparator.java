/*
 * Orders ScoredItem instances by ascending score using Float.compare; any other element type
 * throws ClassCastException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class FloatKeyComparator implements Comparator, Serializable {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Float.compare(((ScoredItem) obj).score, ((ScoredItem) obj2).score);
    }
}
