/*
 * Wraps ViewParent.getParent as a one-argument function object. GET_PARENT passes arity 1, the
 * owner class, the method name and its JVM signature to MethodReferenceBase, and invoke casts its
 * argument to ViewParent and returns that parent's own parent.
 */
package unnamed;

import android.view.ViewParent;

/** Function reference to {@link ViewParent#getParent()}. */
public final class ViewParentGetterFunction extends MethodReferenceBase
        implements ActionCallback {

    public static final ViewParentGetterFunction GET_PARENT = new ViewParentGetterFunction(1, ViewParent.class, "getParent", "getParent()Landroid/view/ViewParent;", 0);

    public ViewParentGetterFunction(int arity, Class ownerClass, String name,
                                    String signature, int flags) {
        super(arity, ownerClass, name, signature, flags);
    }

    /**
     * A non-ViewParent argument throws ClassCastException and a null one NullPointerException; the
     * result is null when the parent has no parent.
     */
    @Override public final Object invoke(Object obj) {
        ViewParent parent = ((ViewParent) obj).getParent();
        return  parent;
    }
}
