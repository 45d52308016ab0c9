package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument callback with a result, as the glue classes pass it around untyped. */
public interface ResultCallback extends Function1<Object, Object> {
}
