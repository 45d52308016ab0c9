/*
 * SVG tspan element that reports "tspan" as its tag name and returns the group stored in its
 * parent field.
 */
package unnamed;

public final class SvgTspan extends SvgElement implements SvgNamed {
    public SvgGroup parent;

    @Override
    public final SvgGroup getParent() {
        return this.parent;
    }

    @Override
    public final String getTagName() {
        return "tspan";
    }
}
