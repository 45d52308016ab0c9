/*
 * Shape subclass whose n returns "rect" and which holds six ShapeAttribute fields named after
 * paints.
 */
package unnamed;

public final class RectAnnotation extends AbstractShape {
    @Override
    public final String n() {
        return "rect";
    }

    public ShapeAttribute glowPaint;
    public ShapeAttribute shadowPaint;
    public ShapeAttribute strokePaint;
    public ShapeAttribute fillPaint;
    public ShapeAttribute borderPaint;
    public ShapeAttribute labelPaint;
}
