package com.zenbefen.android.factory.views.xlistview;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * A ball's drop from the start point to the end point: x moves evenly, y follows the circle of
 * radius group that has its top at the start point (falling slowly, then faster), bent so that it
 * ends at the end point; radius is the circle's centre below the start, offset is added to y.
 */
public class BallEvaluator implements TypeEvaluator<Point> {

    private final int radius;
    private final float group;
    private final int offset;

    public BallEvaluator(int radius, float group, int offset) {
        this.radius = radius;
        this.group = group;
        this.offset = offset;
    }

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        int x = (int) (startValue.x + (endValue.x - startValue.x) * fraction);
        double arcEnd = arc(endValue.x - startValue.x);
        // At fraction 0 y is start.y + radius - group; at 1 the correction makes it end.y; offset
        // is added to both. E.g. radius = group = 100, dx 60: arc 20.
        double y = startValue.y + arc(x - startValue.x) + (endValue.y - startValue.y - arcEnd) * fraction;
        return new Point(x, (int) y + offset);
    }

    private double arc(float dx) {
        // Clamped to group so the root is never negative; beyond group the arc stays flat.
        float d = Math.min(Math.abs(dx), group);
        return radius - Math.sqrt(group * group - d * d);
    }
}
