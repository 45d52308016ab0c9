package unnamed;

/**
 * An abstract vo1 subclass that adds a single on1 reference, which starts as null.
 */
public abstract class StyledElement extends vo1 {

    public on1 styleRef = null;
}
