package unnamed;

/**
 * A wn1 subclass whose n() returns the element name "ellipse" and which carries four public ao1
 * fields.
 */
public final class EllipseShape extends wn1 {
    public ao1 topLeft;

    public ao1 topRight;

    public ao1 bottomLeft;

    public ao1 bottomRight;

    @Override
    public final String n() {
        return "ellipse";
    }
}
