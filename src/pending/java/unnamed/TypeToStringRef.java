/*
 * Exposes KTypeFactory.typeToString as a one-argument callable through the shared instance, for
 * code that accepts an ActionCallback.
 */
package unnamed;

import java.lang.reflect.Type;

public final class TypeToStringRef extends FunctionRefBase implements ActionCallback {
        public static final TypeToStringRef instance = new TypeToStringRef(1, KTypeFactory.class, "typeToString",
                "typeToString(Ljava/lang/reflect/Type;)Ljava/lang/String;", 1);

        public TypeToStringRef(int arity, Class owner, String name, String signature, int flags) {
            super(arity, owner, name, signature, flags);
        }

    @Override
    public final Object invoke(Object p0) {
        Type t0 = (Type)p0;
        // Throws NullPointerException for a null argument before the conversion runs.
        t0.getClass();
        return KTypeFactory.typeToString(t0);
    }


}
