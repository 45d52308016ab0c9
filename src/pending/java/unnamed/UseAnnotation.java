/*
 * Annotation subclass whose n returns "use"; it holds a usage string and four ShapeAttribute
 * fields.
 */
package unnamed;

public final class UseAnnotation extends AbstractAnnotation {
    @Override
    public final String n() {
        return "use";
    }

    public String usage;
    public ShapeAttribute pointA;
    public ShapeAttribute pointB;
    public ShapeAttribute pointC;
    public ShapeAttribute pointD;
}
