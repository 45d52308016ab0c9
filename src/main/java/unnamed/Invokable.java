package unnamed;

import kotlin.Function;

/** Marker for the untyped glue callbacks (a Kotlin function of any arity). */
public interface Invokable extends Function<Object> {
}
