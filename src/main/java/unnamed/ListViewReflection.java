/*
 * Looks up three non-public list view methods once, when the class loads, and makes them callable
 * through reflection. The lookups run in order, so if one throws NoSuchMethodException its stack
 * trace is printed, reflectionReady stays false, and that field and any later ones stay null.
 * Methods found before the failure keep their Method objects. Callers should check reflectionReady
 * before invoking any of them.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * Hidden list view methods looked up by reflection; {@code reflectionReady} is set only when all were found.
 */
public abstract class ListViewReflection {
    public static final Method positionSelectorMethod;
    public static final boolean reflectionReady;
    public static final Method setNextSelectedPositionIntMethod;
    public static final Method setSelectedPositionIntMethod;

    static {
        // Locals let each final field be assigned exactly once after the try block, whichever
        // lookup fails.
        Method declaredMethod = null;
        Method declaredMethod2 = null;
        Method declaredMethod3 = null;
        boolean z = false;
        try {
            Class cls = Integer.TYPE;
            // Matches positionSelector(int, View, boolean, float, float); Integer.TYPE and the
            // other primitive TYPE constants are needed because boxed classes would not match the
            // primitive parameters.
            declaredMethod = AbsListView.class.getDeclaredMethod("positionSelector", cls, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE);
            declaredMethod.setAccessible(true);
            declaredMethod2 = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", cls);
            declaredMethod2.setAccessible(true);
            declaredMethod3 = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", cls);
            declaredMethod3.setAccessible(true);
            z = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        positionSelectorMethod = declaredMethod;
        setSelectedPositionIntMethod = declaredMethod2;
        setNextSelectedPositionIntMethod = declaredMethod3;
        reflectionReady = z;
    }
}
