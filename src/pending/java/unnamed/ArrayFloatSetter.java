/*
 * Evaluates the inherited spline at the given position and stores the result in the first slot of
 * values.
 */
package unnamed;

import android.view.View;

public final class ArrayFloatSetter extends ViewPropertySpline {
    public float[] values;

    @Override
    public final void applyTo(View view, float position) {
        values[0] = valueAt(position);
        throw null;
    }

}
