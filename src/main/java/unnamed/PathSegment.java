/*
 * Holds one path command as a type character plus its float parameters, and turns an endpoint-form
 * elliptical arc into cubic Bezier curves appended to an android.graphics.Path. The copy
 * constructor gives the new segment its own parameter array, so later edits to either segment's
 * values don't reach the other. The type can still be reassigned, while the array reference is
 * fixed.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathSegment {
    public final float[] params;
    public char type;

    /**
     * Keeps the caller's array itself, so changes the caller makes to it later show up in this
     * segment.
     */
    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathSegment(PathSegment pathSegment) {
        this.type = pathSegment.type;
        float[] source = pathSegment.params;
        this.params = java.util.Arrays.copyOf(source, source.length);
    }

    // Approximates an elliptical arc from (x0, y0) to (x1, y1) with cubic Bezier segments.
    public static void addArcAsCubics(Path path, float x0, float y0, float x1, float y1, float rx, float ry, float theta,
            boolean isMoreThanHalf, boolean isPositiveArc) {
        // The endpoints are rotated by -theta and divided by the radii, which maps the ellipse to
        // a unit circle where the center can be found with plain circle geometry.
        double thetaRadians = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaRadians);
        double sinTheta = Math.sin(thetaRadians);
        double startX = x0;
        double startY = y0;
        double radiusX = rx;
        double x0p = (startY * sinTheta + startX * cosTheta) / radiusX;
        double radiusY = ry;
        double y0p = (startY * cosTheta + -x0 * sinTheta) / radiusY;
        double endY = y1;
        double x1p = (endY * sinTheta + x1 * cosTheta) / radiusX;
        double y1p = (endY * cosTheta + -x1 * sinTheta) / radiusY;
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double xm = (x0p + x1p) / 2.0;
        double ym = (y0p + y1p) / 2.0;
        // dsq is the squared chord between the mapped endpoints; a zero chord gives no defined
        // arc, so nothing is drawn.
        double dsq = dy * dy + dx * dx;
        if (dsq == 0.0) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // On a unit circle the center sits sqrt(1/dsq - 1/4) chord lengths off the chord's
        // midpoint. A negative value means the chord is longer than the diameter 2, so both radii
        // are scaled by just over half the chord and the arc is retried. For dsq 9 the chord is 3,
        // adjust is about 1.500008, and the retry sees a chord just under 2.
        double disc = 1.0 / dsq - 0.25;
        if (disc < 0.0) {
            Log.w("PathParser", "Points are too far apart " + dsq);
            float adjust = (float) (Math.sqrt(dsq) / 1.99999);
            addArcAsCubics(path, x0, y0, x1, y1, rx * adjust, adjust * ry, theta, isMoreThanHalf, isPositiveArc);
            return;
        }
        double s = Math.sqrt(disc);
        double sdx = s * dx;
        double sdy = s * dy;
        double cx;
        double cy;
        // The flags pick one of the two possible centers: equal flags take the center on one side
        // of the chord, differing flags take the other, which decides whether the short or the
        // long way round is drawn.
        if (isMoreThanHalf == isPositiveArc) {
            cx = xm - sdy;
            cy = ym + sdx;
        } else {
            cx = xm + sdy;
            cy = ym - sdx;
        }
        // Angles are measured in the unit-circle space. A sweep whose sign disagrees with
        // isPositiveArc is moved by a full turn (2 pi) so that it runs in the requested direction.
        double eta1 = Math.atan2(y0p - cy, x0p - cx);
        double sweep = Math.atan2(y1p - cy, x1p - cx) - eta1;
        if (isPositiveArc != sweep >= 0.0) {
            if (sweep > 0.0) {
                sweep -= 6.283185307179586;
            } else {
                sweep += 6.283185307179586;
            }
        }
        // The center is scaled back by the radii and rotated by theta into path coordinates.
        double scaledCx = cx * radiusX;
        double scaledCy = cy * radiusY;
        double centerX = scaledCx * cosTheta - scaledCy * sinTheta;
        double centerY = scaledCy * cosTheta + scaledCx * sinTheta;
        // Each cubic covers at most a quarter pi of sweep: a half-pi sweep gives 2 segments, and a
        // full circle gives 8.
        int segments = (int) Math.ceil(Math.abs(sweep * 4.0 / 3.141592653589793));
        double arcCos = Math.cos(thetaRadians);
        double arcSin = Math.sin(thetaRadians);
        double cosEta1 = Math.cos(eta1);
        double sinEta1 = Math.sin(eta1);
        double negRadiusX = -radiusX;
        double negRxCos = negRadiusX * arcCos;
        double rySin = radiusY * arcSin;
        // ep1 is the ellipse's derivative at eta1 and serves as the tangent direction for the
        // first control point.
        double ep1x = negRxCos * sinEta1 - rySin * cosEta1;
        double negRxSin = negRadiusX * arcSin;
        double ryCos = radiusY * arcCos;
        double anglePerSegment = sweep / segments;
        double ep1y = cosEta1 * ryCos + sinEta1 * negRxSin;
        int i = 0;
        while (i < segments) {
            double eta2 = eta1 + anglePerSegment;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);
            double e2x = radiusX * arcCos * cosEta2 + centerX - rySin * sinEta2;
            double e2y = ryCos * sinEta2 + (radiusX * arcSin * cosEta2 + centerY);
            double ep2x = negRxCos * sinEta2 - rySin * cosEta2;
            double ep2y = cosEta2 * ryCos + sinEta2 * negRxSin;
            double delta = eta2 - eta1;
            double tan = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            // alpha scales the tangents so that the cubic's inner control points approximate the
            // arc over delta; for delta pi/4 it is about 0.265.
            double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
            // A zero-length relative line is added before each curve; it does not move the current
            // point.
            path.rLineTo(0.0F, 0.0F);
            path.cubicTo((float) (ep1x * alpha + startX), (float) (ep1y * alpha + startY), (float) (e2x - alpha * ep2x),
                    (float) (e2y - alpha * ep2y), (float) e2x, (float) e2y);
            // The segment's end point and tangent become the start of the next segment, so
            // consecutive cubics join without a corner.
            i++;
            startY = e2y;
            eta1 = eta2;
            ep1y = ep2y;
            startX = e2x;
            ep1x = ep2x;
        }
    }
}
