/*
 * Time interpolator following the cubic Bezier curve from (0,0) to (1,1) with control points
 * (x1,y1) and (x2,y2), as CSS cubic-bezier does. The curve itself is dashboardlib's
 * BezierInterpolator, shared per set of control points.
 */
package com.quatavo.multidisplay.launcher.widget;

import android.view.animation.Interpolator;

import com.wm.dashboardlib.anim.bezier.BezierInterpolator;

public class CubicBezierInterpolator implements Interpolator {
    private final BezierInterpolator mCurve;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        mCurve = BezierInterpolator.obtain((float) x1, (float) y1, (float) x2, (float) y2);
    }

    @Override
    public float getInterpolation(float input) {
        return mCurve.getInterpolation(input);
    }
}
