/*
 * Computes an animated point on one path segment: the end point's mOperation picks a cubic Bezier,
 * a quadratic Bezier, a straight line or a jump. The start point gives only the segment's origin.
 */
package com.brinorix.vehiclecenter.ui.anim;

import android.animation.TypeEvaluator;

/**
 * 估值计算点位类
 */
@Deprecated
public class PathEvaluator implements TypeEvaluator<PathPoint> {
	/**
	 * Returns a new point at fraction t, with control points read from endValue so each segment
	 * carries its own curve data. For example, t = 0.5 on a line from (0,0) to (10,4) gives (5,2).
	 */
	@Override
	public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {

		float x = 0f, y = 0f;
		if (endValue.mOperation == 3) {
			// cubic bezier
			float tMinusf = 1f - t;
			x = tMinusf * tMinusf * tMinusf * startValue.mX + 3
					* t * tMinusf * tMinusf * endValue.mContorl0X + 3 * t
					* t * tMinusf * endValue.mContorl1X + t * t * t
					* endValue.mX;
			y = tMinusf * tMinusf * tMinusf * startValue.mY + 3
					* t * tMinusf * tMinusf * endValue.mContorl0Y + 3 * t
					* t * tMinusf * endValue.mContorl1Y + t * t * t
					* endValue.mY;
		} else if (endValue.mOperation == 2) {
			// quadratic bezier
			float tMinusf = 1f - t;
			x = tMinusf * tMinusf * startValue.mX + 2 * t * tMinusf
					* endValue.mContorl0X + t * t * endValue.mX;
			y = tMinusf * tMinusf * startValue.mY + 2 * t * tMinusf
					* endValue.mContorl0Y + t * t * endValue.mY;
		} else if (endValue.mOperation == 1) {
			// straight line
			y = startValue.mY + (endValue.mY - startValue.mY) * t;
			x = startValue.mX + (endValue.mX - startValue.mX) * t;
		} else {
			// Any other operation, such as a plain move, gives the end point for every t.
			x = endValue.mX;
			y = endValue.mY;
		}
		return PathPoint.moveTo(x, y);
	}
}
