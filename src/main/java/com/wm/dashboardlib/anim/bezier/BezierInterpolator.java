/*
 * An Android Interpolator whose curve runs from (0,0) to (1,1), shaped by two control points. The
 * lookup table comes from BezierInterpolation. obtain reuses one instance per set of control
 * points, keyed by an equal Bezier in a static map.
 */
package com.wm.dashboardlib.anim.bezier;

import android.util.Log;
import android.view.animation.Interpolator;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 示例类，使用方法：
 * mListener = new BezierInterpolator(0.5f,1.f,0.5f,1.f);
 * mListener.debug(true);
 */
public final class BezierInterpolator implements Interpolator {
    private static final String TAG = "BezierInterpolator";

    private boolean mDebug;
    private static ConcurrentHashMap<Bezier, BezierInterpolator> sInterpolatorCache = new ConcurrentHashMap<Bezier, BezierInterpolator>();
    private BezierInterpolation mBezierInterpolation;

    //点一共有四个，p0,p1,p2,p3。bezier可以通过调节中间两个点p1,p2的坐标来实现不同的曲线
    public static BezierInterpolator obtain(float controlX1, float controlY1, float controlX2, float controlY2) {
        Bezier bezier = new Bezier(0, 0, controlX1, controlY1, controlX2, controlY2, 1, 1);
        // The key is a new Bezier with value equality, so any later call with the same four floats
        // finds this entry.
        BezierInterpolator interpolator = sInterpolatorCache.get(bezier);
        if (interpolator == null) {
            interpolator = new BezierInterpolator(controlX1, controlY1, controlX2, controlY2);
            sInterpolatorCache.put(bezier, interpolator);
        }
        return interpolator;
    }

    /**
     * Returns this so it can be chained after the constructor or obtain. Instances from obtain are
     * shared, so the flag affects every caller with the same control points.
     */
    public BezierInterpolator debug(boolean isDebug) {
        mDebug = isDebug;
        return this;
    }

    public BezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        init(controlX1, controlY1, controlX2, controlY2);
    }

    /**
     * 初始化插值数据
     */
    public void init(float controlX1, float controlY1, float controlX2, float controlY2) {
        // 起始点(0,0), 结束点(1,1)
        mBezierInterpolation = new BezierInterpolation(0, 0, controlX1, controlY1, controlX2, controlY2, 1, 1);
    }

    @Override
    public float getInterpolation(float input) {
        // Input at or outside [0, 1] returns 0 or 1 exactly; see
        // BezierInterpolation.getInterpolation.
        float finalValue = mBezierInterpolation.getInterpolation(input);
        if (mDebug)
            Log.d(TAG, "getInterpolation: input=" + input + ", value=" + finalValue);
        return finalValue;
    }
}
