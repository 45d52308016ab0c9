/*
 * Produces an oscillating float for a view. The evaluator fills points with a scale, a rate and a
 * base for the given time, and the result is the sine of an accumulated phase, times the scale,
 * plus the base. The phase advances with the currentTime gap between calls and starts from the
 * value AttributeMap reports for the view, or from zero. Each new phase is written back into
 * AttributeMap's per-view table under name.
 */
package unnamed;

import android.view.View;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

public abstract class PeriodicFloatAttribute
{
    public CurveFitter evaluator;
    public String name;
    public long startTime;
    public float[] points = new float[3];
    public boolean dirty = false;
    public float phase = Float.NaN;

    public PeriodicFloatAttribute() {
        float[][] cache = new float[10][3];
    }

    public final float evaluate(float time, long currentTime, AttributeMap g, View view) {
        this.evaluator.getPositions(time, points);
        float offset = points[1];
        // A zero rate returns the base directly and leaves phase and startTime untouched.
        if (offset == 0) {
            dirty = false;
            return points[2];
        }
        if (Float.isNaN(phase)) {
            phase = g.getFloatValue(view, name);
            if (Float.isNaN(phase)) {
                phase = 0;
            }
        }

        // Example: a phase of 0.25, a rate of 1 and a gap of 500000000 give 0.25 + 0.5 = 0.75; the
        // remainder keeps its sign, so negative rates give negative phases.
        phase = (float) ((phase + (currentTime - startTime) * 1E-9 * offset) % 1);
        String attribute = name;
        HashMap<View, HashMap<String, float[]>> map = (HashMap<View, HashMap<String, float[]>>) g.valuesByView;
        float[] array;
        if (!map.containsKey(view)) {
            HashMap<String, float[]> map1 = new HashMap<String, float[]>();
            array = new float[]{phase};
            map1.put(attribute, array);
            map.put(view, map1);
        } else {
            HashMap<String, float[]> map1 = map.get(view);
            if (map1 == null) {
                map1 = new HashMap<String, float[]>();
            }
            if (!map1.containsKey(attribute)) {
                array = new float[]{phase};
                map1.put(attribute, array);
                map.put(view, map1);
            } else {
                array = map1.get(attribute);
                if (array == null) {
                    // A null entry becomes an empty array, which the copy then grows to one slot.
                    array = new float[0];
                }
                if (array.length <= 0) {
                    array = Arrays.copyOf(array, 1);
                }
                array[0] = phase;
                map1.put(attribute, array);
            }
        }
        // The next call measures the elapsed time from this point.
        this.startTime = currentTime;
        float value;
        float maxValue = points[0];
        value = (float) Math.sin(phase * 6.2831855F) * maxValue + points[2];
        // This line is reached only with a nonzero rate, so dirty is set to true on this path.
        if(maxValue != 0 || offset != 0){
            dirty = true;
        } else {
            dirty = false;
        }
        return value;
    }

    public void setup(int curveType) {
        System.err.println("Error no points added to " + name);
    }

    public abstract boolean needsUpdate(float lastCycle, long currentTime, AttributeMap g, View view);

    @Override
    public final String toString() {
        String d = name;
        DecimalFormat df = new DecimalFormat("##.##");
        return d;
    }
}
