/*
 * Float geometry helpers for Euclidean distance via Math.hypot, the farthest rectangle corner from
 * a point, and linear interpolation.
 */
package app.geometry;

public final class GeometryUtils {
    public static float distance(float fromX, float fromY, float toX, float toY) {
        return (float) Math.hypot(toX - fromX, toY - fromY);
    }

    public static float maxDistance(float x, float y, float left, float top, float right, float bottom) {
        float d1 = distance(x, y, left, top);
        float d2 = distance(x, y, right, top);
        float d3 = distance(x, y, right, bottom);
        float d4 = distance(x, y, left, bottom);

        float max = d1;
        // d1 wins only when it is strictly larger than the other three; on a tie a later corner is
        // taken, which has the same value.
        if (!(d1 > d2 && d1 > d3 && d1 > d4)) {
            if (d2 > d3 && d2 > d4) {
                max = d2;
            } else if (d3 > d4) {
                max = d3;
            } else {
                max = d4;
            }
        }
        return max;
    }

    /**
     * amount is not clamped: lerp(10, 20, 0.25) gives 12.5, while amount 2 gives 30.
     */
    public static float lerp(float start, float stop, float amount) {
        return (1.0f - amount) * start + amount * stop;
    }
}
