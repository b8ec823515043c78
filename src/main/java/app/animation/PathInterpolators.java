package app.animation;

import android.graphics.Path;
import android.view.animation.PathInterpolator;

public class PathInterpolators {
    /**
     * The path must start at (0,0), end at (1,1) and give only one y for each x, or the
     * constructor throws IllegalArgumentException.
     */
    public static PathInterpolator fromPath(Path path) {
        return new PathInterpolator(path);
    }

    //用的是二阶贝塞尔曲线公式。
    //公式:(1−t)^2*P0+2t(1−t)P1+t^2*P2=P(x, y) ;t∈[0, 1]
    //P0 (0,0),P1 (controlX, controlY),P2 (1,1).
    public static PathInterpolator fromControlPoint(float controlX, float controlY) {
        return new PathInterpolator(controlX, controlY);
    }

    //用的是三阶贝塞尔曲线公式。
    //公式:(1−t)^3*P0+3t(1−t)^2*P1+3*t^2(1-t)P2+t^3*P3=P(x, y) ;t∈[0, 1]
    //P0 (0,0), P1 (controlX1, controlY1), P2 (controlX2, controlY2), P3 (1, 1).
    public static PathInterpolator fromControlPoints(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
}
