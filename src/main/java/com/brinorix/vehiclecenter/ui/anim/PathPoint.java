/*
 * One point of an animated path, as PathEvaluator reads it: the end point of a segment, its
 * control points, and mOperation, the kind of segment that ends here (3 cubic Bezier, 2 quadratic
 * Bezier, 1 straight line, 0 a jump).
 */
package com.brinorix.vehiclecenter.ui.anim;

@Deprecated
public class PathPoint {

    float mX, mY;
    float mContorl0X, mContorl0Y;
    float mContorl1X, mContorl1Y;
    int mOperation;

    private PathPoint(int operation, float x, float y) {
        mOperation = operation;
        mX = x;
        mY = y;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(0, x, y);
    }
}
