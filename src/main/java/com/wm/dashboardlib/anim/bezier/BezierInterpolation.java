/*
 * Turns a Bezier curve into a lookup table that maps x to y, so an animation can read y for a
 * given input x. The constructor samples the curve once; each later query only finds a table slot
 * and blends it with the next.
 */
package com.wm.dashboardlib.anim.bezier;

public class BezierInterpolation {

    //Bezier转换算法核心：利用精度来换取计算
    //在初始化的时候就把要用到的数据准备好，取值时只做查表和线性插值。

    private final float MAX = 1.f;
    private final float MIN = 0.f;
    private final float STEP_SIZE = 0.01f;
    /**
     * With a step of 0.01 over [0, 1] this gives 101 slots, one for each grid x.
     */
    private final int VALUE_LEN = (int) ((MAX - MIN) / STEP_SIZE) + 1;
    private BezierCalculator mBezierCal;
    private float[] mValues = new float[VALUE_LEN];//N个插值线段
    private float[] mXs = new float[VALUE_LEN];
    private float[] mYs = new float[VALUE_LEN];


    public BezierInterpolation(float fX, float fY, float c1X, float c1Y, float c2X, float c2Y, float toX, float toY) {
        mBezierCal = new BezierCalculator(fX, fY, c1X, c1Y, c2X, c2Y, toX, toY);
        updateInterpolation();
    }

    public BezierInterpolation(Bezier b) {
        mBezierCal = new BezierCalculator(b);
        updateInterpolation();
    }

    /**
     * Fills mValues[n] with the curve's y at x = n * STEP_SIZE. It requires x to rise as t rises.
     */
    private void updateInterpolation() {
        int n = 0;
        for (int i = 0; i < VALUE_LEN; i++) {
            mXs[i] = mBezierCal.calculateX((float) i * STEP_SIZE);
            mYs[i] = mBezierCal.calculateY((float) i * STEP_SIZE);
            // Slot 0 has no previous sample to blend with, so the inner loop starts at the second
            // sample.
            if (i <= 0) continue;


            float fFrom = (float) n * STEP_SIZE;
            // Fills every grid x up to the sampled x, using a straight line between samples i-1
            // and i. For example, if mXs[i-1] = 0.24 and mXs[i] = 0.26, then x = 0.25 lands
            // halfway and takes the mean of the two y values.
            while (fFrom <= mXs[i]) {
                //在相邻两个采样点之间做线性插值
                float fCurToPrevX = fFrom - mXs[i - 1];
                float fCrossX = mXs[i] - mXs[i - 1];
                float fCurToPrevY = fCurToPrevX / fCrossX * (mYs[i] - mYs[i - 1]);
                mValues[n] = fCurToPrevY + mYs[i - 1];

                n++;
                fFrom = (float) n * STEP_SIZE;
            }
        }
    }

    public float getInterpolation(float fInput) {
        if (fInput >= MAX) {
            return MAX;
        } else if (fInput <= MIN) {
            return MIN;
        } else {
            // For input 0.255 this gives n0 = 25. The step offset is 0.005, so the result is
            // halfway between mValues[25] and mValues[26].
            int n0 = (int) ((float) (mValues.length - 1) * fInput);//向下取整
            // Keeps n0 + 1 inside the array when the input is just below 1.
            if (n0 >= mValues.length - 1) n0 = mValues.length - 2;
            float fCurStep = (float) n0 * STEP_SIZE;
            float fCurStepToFrom = fInput - fCurStep;
            return mValues[n0] + fCurStepToFrom / STEP_SIZE * (mValues[n0 + 1] - mValues[n0]);
        }
    }

}
