/*
 * Invokable variant that takes three arguments and returns one object.
 */
package unnamed;

public interface TriFunction extends Invokable {
    Object invoke(Object obj, Object obj2, Object obj3);
}
