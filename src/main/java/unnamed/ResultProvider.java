/*
 * A Function0 whose no-argument invoke returns an Object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ResultProvider extends Function0<Object> {
    Object invoke();
}
