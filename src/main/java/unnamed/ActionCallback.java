package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument callback, as the glue classes pass it around untyped. */
public interface ActionCallback extends Function1<Object, Object> {
}
