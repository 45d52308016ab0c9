/*
 * Creates a Typeface from a single font family object by calling Typeface's hidden
 * createFromFamiliesWithDefault through reflection. obtainCreateFromFamiliesMethod resolves that
 * method for a given family class, and createFromFamilies wraps the family in a one-element array
 * and invokes it statically.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FamiliesTypefaceFactory extends ReflectiveTypefaceFactory {
    @Override
    public final Typeface createFromFamilies(Object obj) {
        try {
            Object objNewInstance = Array.newInstance(this.fontFamilyClass, 1);
            Array.set(objNewInstance, 0, obj);
            // The null receiver fits a static method, and the remaining arguments are
            // "sans-serif", -1 and -1; if reflection fails, the exception goes to
            // ExceptionUtils.handle and null is returned.
            return (Typeface) this.createFromFamiliesMethod.invoke(null, objNewInstance, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            ExceptionUtils.handle(e);
            return null;
        }
    }

    @Override
    public final Method obtainCreateFromFamiliesMethod(Class cls) throws NoSuchMethodException {
        // Array.newInstance(cls, 1).getClass() yields the array type cls[] that the first
        // parameter must match.
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
