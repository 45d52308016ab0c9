package unnamed;

/**
 * A function with no arguments; invoke takes nothing and returns the result.
 */
public interface ResultProvider extends Function {
    Object invoke();
}
