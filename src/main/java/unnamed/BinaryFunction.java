package unnamed;

import kotlin.jvm.functions.Function2;

/** A two-argument callback, as the glue classes pass it around untyped. */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
