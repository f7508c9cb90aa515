/*
 * Holds one keyframe of a view's motion: its bounds, its time and progress along the transition,
 * easing and curve-fit settings, and a map of custom variables. The KeyPosition constructor
 * derives a new point lying between a start and an end point from the key's percentages, choosing
 * one of three placement modes from the key's positionType. compareTo orders points by progress,
 * so a list of them can be sorted along the timeline. getPoint turns interpolated values into a
 * center point. Once setupRelative attaches a path, x and y are read as a radius and an angle
 * around that path's position, so setupRelative must run before getPoint for relative motion.
 */
package motion.layout;

import java.util.LinkedHashMap;

import attr.AttributeTypes;
import custom.CustomVariable;
import easing.EasingCurve;

public final class MotionPoint implements Comparable {

    public static String[] names =
            {"position", "x", "y", "width", "height", "pathRotate"};


    public int positionType = 0;

    public double[] tempValues = new double[18];
    public double[] tempDerivatives = new double[18];
    public float time;
    public float x;
    public float y;
    public float width;
    public float height;
    /**
     * NaN means no fixed rotation; setupRelative then derives the angle from the two centers
     * instead of from this value.
     */
    public float pathRotate = Float.NaN;
    /**
     * The constructor sets progress equal to time, and compareTo sorts points by this value.
     */
    public float progress;

    public int drawPath = 0;

    public EasingCurve easing;

    public int curveType = -1;
    /**
     * Stays null until setupRelative runs; while it is set, getPoint treats x as a radius and y as
     * an angle.
     */
    public MotionCurve path = null;
    public LinkedHashMap<String, CustomVariable> customMap = new LinkedHashMap<>();
    /**
     * -1 means the point is not tied to another view; the constructor picks its branch from the
     * start point's value.
     */
    public int mRelativePosId = -1;
    public float mAnimateRelativeTo = Float.NaN;

    public MotionPoint() {
    }

    public MotionPoint(int parentWidth,
                int parentHeight,
                KeyPosition key,
                MotionPoint start,
                MotionPoint end
    ) {
        float position = 0;

        // A start point tied to another view (id other than -1) is built entirely in this branch,
        // which returns early; the general branch below works from the line between the two
        // centers.
        if (start.mRelativePosId != -1) {
            // The key's frame position is divided by 100 to give a fraction, so frame 25 gives
            // 0.25.
            float value = key.framePosition / 100.0f;
            position =  value;
            drawPath = key.drawPath;
            positionType = key.positionType;

            // A NaN size percentage falls back to the frame fraction, so by default the size
            // changes linearly: start width 100, end width 200, frame 25 gives width 125.
            float percentWidth = Float.isNaN(key.percentWidth) ? value : key.percentWidth;
            float percentHeight = Float.isNaN(key.percentHeight) ? value : key.percentHeight;
            float layoutwidth = end.width - start.width;
            float layoutHeight = end.height - start.height;

            this.time = position;
            this.progress = this.time;
            // The int cast truncates, so 125.6 becomes 125.
            this.width = (int) (start.width + percentWidth * layoutwidth);
            this.height = (int) (start.height + percentHeight * layoutHeight);
            switch (positionType) {
                case 2:

                    if (Float.isNaN(key.percentX)) {
                        float xpstartif = start.x;
                        float xpendif = end.x;

                        x = android.support.v4.media.a_2.d(xpendif, xpstartif, position, xpstartif);
                    } else {
                        // A set percentX is scaled by the smaller of the two size percentages
                        // rather than taken from the start and end x.
                        x = key.percentX * Math.min(percentHeight, percentWidth);
                    }
                    if (Float.isNaN(key.percentY)) {
                        float ypstart = start.y;
                        float ypend = end.y;

                        y = android.support.v4.media.a_2.d(ypend, ypstart, position, ypstart);
                    } else {
                        y = key.percentY;
                    }
                    break;
                default:

                    // In this mode a NaN percentX or percentY falls back to the frame fraction.
                    float xPostition = Float.isNaN(key.percentX) ? value : key.percentX;

                    float endX = end.x;
                    float startX = start.x;

                    this.x = android.support.v4.media.a_2.d(endX, startX, xPostition, startX);
                    float yPostition = Float.isNaN(key.percentY) ? value : key.percentY;
                    float endY = end.y;
                    float startY = start.y;
                    this.y = android.support.v4.media.a_2.d(endY, startY, yPostition, startY);
                    break;
            }
            // The point keeps the same reference id as its start point.
            this.mRelativePosId = start.mRelativePosId;
            this.easing = EasingCurve.parse(key.transitionEasing);
            this.curveType = key.curveFit;
            return;
        }
        float value = key.framePosition / 100.0f;

        position =  value;
        drawPath = key.drawPath;
        float percentWidth = Float.isNaN(key.percentWidth) ? value : key.percentWidth;
        float percentHeight = Float.isNaN(key.percentHeight) ? value : key.percentHeight;
        float layoutwidth = end.width - start.width;
        float layoutHeight = end.height - start.height;

        this.time = position;
        this.progress = this.time;
        // Centers are built from top-left plus half the size; for example x 0 with width 100 gives
        // center 50.
        float startCenterX = (start.x + start.width / 2);
        float startCenterY = (start.y + start.height / 2);
        float endCenterX = (end.x + end.width / 2);
        float endCenterY = (end.y + end.height / 2);
        float dx = endCenterX - startCenterX;
        float dy = endCenterY - startCenterY;

        // The positionType field records the mode actually applied: 1, 2, or 0 for any other key
        // value.
        switch (key.positionType) {
            // Position along the center line defaults to the frame fraction and is replaced by
            // percentX when set; percentY moves the point sideways, scaled by the line's length,
            // so dx 100, dy 0 and percentY 0.5 give offset (0, 50).
            case 1: {
                if (!Float.isNaN(key.percentX)) {
                    position = key.percentX;
                }
                float percentY = Float.isNaN(key.percentY) ? 0 : key.percentY;
                // perpendicular offset from the line between the two centers
                float offsetX = -dy * percentY;
                float offsetY = dx * percentY;
                this.width = (int) (start.width + percentWidth
                        * layoutwidth);
                this.height = (int) (start.height + percentHeight * layoutHeight);

                // Subtracting half the size growth keeps the box centered on the line: start x 0,
                // width 100, dx 100, position 0.5, percentWidth 0.5 and width growth 100 give x 25
                // and width 150, so the center is 100, halfway between centers 50 and 150. The
                // offset is added after the int cast, so x can keep a fraction.
                this.x = (int) (start.x + dx * position
                        - percentWidth * layoutwidth / 2) + offsetX;
                this.y = (int) (start.y + position * dy
                        - percentHeight * layoutHeight / 2) + offsetY;
                positionType = 1;
                break;
            }
            // Starts from the same center-line placement, but a set percentX or percentY replaces
            // it with a share of the room left in the parent: parent width 1000, width 200 and
            // percentX 0.5 give x 400.
            case 2: {
                this.width = (int) (start.width + (percentWidth * layoutwidth));
                this.height = (int) (start.height + (percentHeight * layoutHeight));

                this.x = (int) (dx * position + start.x - percentWidth * layoutwidth / 2);
                this.y = (int) (dy * position + start.y - percentHeight * layoutHeight / 2);
                positionType = 2;
                if (!Float.isNaN(key.percentX)) {
                    int availableWidth = (int) (parentWidth - this.width);
                    this.x = (int) (key.percentX * availableWidth);
                }
                if (!Float.isNaN(key.percentY)) {
                    int availableHeight = (int) (parentHeight - this.height);
                    this.y = (int) (key.percentY * availableHeight);
                }
            }
            break;
            // Here percentX moves along dx and percentY along dy, while altPercentX adds dy to x
            // and altPercentY adds dx to y; both alt values default to 0, which leaves plain
            // linear interpolation.
            default: {
                float percentX = Float.isNaN(key.percentX) ? position : key.percentX;
                float percentY = Float.isNaN(key.percentY) ? value : key.percentY;
                float percentPerpX = Float.isNaN(key.altPercentX) ? 0 : key.altPercentX;
                float percentPerpY = Float.isNaN(key.altPercentY) ? 0 : key.altPercentY;
                positionType = 0;
                this.width = (int) (start.width + (percentWidth * layoutwidth));
                this.height = (int) (start.height + (percentHeight * layoutHeight));

                this.x = (int) (percentPerpX * dy + (percentX * dx + start.x)
                        - percentWidth * layoutwidth / 2);
                this.y = (int) (dy * percentY + (dx * percentPerpY + start.y)
                        - percentHeight * layoutHeight / 2);
            }
            break;
        }
        this.mRelativePosId = start.mRelativePosId;
        this.easing = EasingCurve.parse(key.transitionEasing);
        this.curveType = key.curveFit;
    }

    /**
     * Copies easing, curve fit, relative id, animate-relative value, draw-path and path rotation
     * from fields of mc, then copies its custom variables.
     */
    public final void initFrom(androidx.constraintlayout.widget.a_2.a_3 mc) {
        easing = EasingCurve.parse(mc.d.d);
        this.curveType = mc.d.e;
        this.mRelativePosId = mc.d.b;
        this.mAnimateRelativeTo = mc.d.h;
        this.drawPath = mc.d.f;
        float propertyProgress = mc.c.e;
        this.pathRotate =  mc.e.C;
        for (String s : mc.g.keySet()) {
            CustomVariable cv = mc.g.get(s);
            if (cv == null) {
                continue;
            }
            // Null entries are skipped, and variables whose type ordinal is 4, 5 or 7 are left out
            // of customMap.
            int type = AttributeTypes.ordinalOf(cv.type);
            if (type != 4 && type != 5 && type != 7) {
                customMap.put(s, cv);
            }

        }
    }

    // Returns true when the two values differ beyond a small tolerance.
    public final boolean approxEqual(float a, float b) {
        // The tolerance is absolute, so for magnitudes around 1000, where float spacing is about
        // 6e-5, any two distinct values count as different.
        float epsilon = .000001f;
        boolean aNaN = Float.isNaN(a);
        boolean bNaN = Float.isNaN(b);
        // Exactly one NaN counts as different; two NaNs count as equal.
        if (aNaN || bNaN) {
            if (aNaN == bNaN) {
                return false; // both NaN
            }
            return true;
        }
        if (Math.abs(a - b) > epsilon) {
            return true;
        }
        return false;
    }

    @Override
    public final int compareTo(Object other) {
        // A non-MotionPoint argument throws ClassCastException; Float.compare sorts NaN progress
        // after every number.
        MotionPoint o = (MotionPoint) other;
        MotionPoint oKeyframe = o;
        return Float.compare(progress, oKeyframe.progress);
    }

    /**
     * Starts from the stored bounds and replaces x, y, width or height wherever toUse holds code 1
     * to 4 for that slot of data; other codes are ignored, and data must be at least as long as
     * toUse. The center is written to point[offset] and point[offset + 1].
     */
    public final void getPoint(double position,
                  int[] toUse,
                  double[] data,
                  float[] point,
                  int offset) {
        float x = this.x;

        float y = this.y;
        float width = this.width;
        float height = this.height;
        for (int i = 0; i < toUse.length; i++) {
            float v = (float) data[i];
            switch (toUse[i]) {
                case 1:
                    x = v;
                    break;
                case 2:
                    y = v;
                    break;
                case 3:
                    width = v;
                    break;
                case 4:
                    height = v;
                    break;
            }
        }
        if (path != null) {

            float[] p = new float[2];


            path.getPosition(position, p, new float[2]);
            float pathX = p[0];
            float pathY = p[1];
            // relative to a path, x holds the radius and y the angle
            double radius = x;
            double angle = y;
            // The result puts the center at pathX plus sin(angle) times radius and at pathY minus
            // cos(angle) times radius. Radius 10 and angle 0 at path position (100, 100) give
            // center (100, 90), directly above the path point.
            x = (float) (Math.sin(angle) * radius + pathX - width / 2);
            y = (float) (pathY - Math.cos(angle) * radius - height / 2);
        }

        // The output is the box center, not its top-left corner.
        point[offset] = x + width / 2 + 0;
        point[offset + 1] = y + height / 2 + 0;

    }

    public final void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Ignores the stored bounds: every value comes from data, and unset ones stay 0.
     */
    public final void interpolateOffset(float oldX, float oldY, float[] point, int[] toUse, double[] data, double[] cache) {
        float x = 0;
        float y = 0;
        float height = 0;
        float width = 0;
        for (int i = 0; i < toUse.length; i++) {
            float v = (float) data[i];
            double dv = cache[i];
            switch (toUse[i]) {
                case 1:
                    x = v;
                    break;
                case 2:
                    y = v;
                    break;
                case 3:
                    width = v;
                    break;
                case 4:
                    height = v;
                    break;
            }
        }
        float startX = x - 0 * width / 2;
        float startY = y - 0 * height / 2;

        // Simplifies to x + width * oldX, the spot at fraction oldX across the box: x 10, width
        // 100 and oldX 0.25 give 35. The y value is computed the same way.
        point[0] = (width * 1 + startX) * oldX + (1 - oldX) * startX + 0;
        point[1] = (height * 1 + startY) * oldY + (1 - oldY) * startY + 0;

    }

    /**
     * Turns this point's center into polar form around c's center, with the radius stored in x and
     * the angle in y, and attaches the path that getPoint later follows.
     */
    public final void setupRelative(MotionCurve motionCache,
                       MotionPoint c) {
        double dx = x + width / 2 - c.x - c.width / 2;
        double dy = y + height / 2 - c.y - c.height / 2;
        this.path = motionCache;
        this.x = (float) Math.hypot(dy, dx);
        if (Float.isNaN(pathRotate)) {
            // Adding pi/2 matches getPoint's sin/cos convention: a center 10 above c (dx 0, dy
            // -10) gives atan2 = -pi/2, so the angle is 0, and getPoint puts angle 0 directly
            // above the path point.
            this.y = (float) (Math.atan2(dy, dx) + Math.PI / 2);
        } else {
            // A fixed pathRotate is in degrees and replaces the computed angle.
            this.y = (float) Math.toRadians(pathRotate);
        }

    }

}
