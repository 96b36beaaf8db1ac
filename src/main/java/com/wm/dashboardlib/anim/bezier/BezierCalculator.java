/*
 * Evaluates the x and y coordinates of a cubic Bezier at a parameter t. The curve is copied or
 * built at construction, so the caller's Bezier cannot change the results afterwards.
 */
package com.wm.dashboardlib.anim.bezier;

public class BezierCalculator {

    private Bezier mBezier;

    public BezierCalculator(Bezier b) {
        mBezier = new Bezier(b);
    }

    public BezierCalculator(float fX, float fY, float c1X, float c1Y, float c2X, float c2Y, float toX, float toY) {
        mBezier = new Bezier(fX, fY, c1X, c1Y, c2X, c2Y, toX, toY);
    }

    /**
     * 返回参数t处曲线的x值
     */
    public float calculateX(float t) {
        // t is clamped to [0, 1], so any input outside that range returns the start or end
        // coordinate.
        if (t < 0) t = 0;
        if (t > 1) t = 1;
        float r;
        // Weights the four points by the cubic Bernstein terms; at t = 0.5 they are 0.125, 0.375,
        // 0.375 and 0.125.
        r = mBezier.mFrom.x * (1 - t) * (1 - t) * (1 - t)
                + mBezier.mCtrl1.x * 3 * t * (1 - t) * (1 - t)
                + mBezier.mCtrl2.x * 3 * t * t * (1 - t)
                + mBezier.mTo.x * t * t * t;
        return r;
    }

    /**
     * 返回参数t处曲线的y值
     */
    public float calculateY(float t) {
        if (t < 0) t = 0;
        if (t > 1) t = 1;
        float r;
        r = mBezier.mFrom.y * (1 - t) * (1 - t) * (1 - t)
                + mBezier.mCtrl1.y * 3 * t * (1 - t) * (1 - t)
                + mBezier.mCtrl2.y * 3 * t * t * (1 - t)
                + mBezier.mTo.y * t * t * t;
        return r;
    }

}
