/*
 * Holds a cubic Bezier curve as four mutable points: a start, two control points and an end. It is
 * used both as the input to BezierCalculator and as a value key: equals and hashCode compare the
 * four coordinates, so two curves built from the same floats are the same cache entry.
 */
package com.wm.dashboardlib.anim.bezier;

import android.graphics.PointF;

/**
 * 专门用于计算的数据结构
 *
 */
public class Bezier {

    /**
     * 实体对象，由起点、2个控制点、终点组成
     */
    public final int DIMENSION = 2; //2维空间 x,y
    public final int CTRL_COUNT = DIMENSION; //控制点的数量与维度相同

    public PointF mFrom;
    public PointF mCtrl1;
    public PointF mCtrl2;
    public PointF mTo;

    public Bezier() {
        mFrom = new PointF();
        mCtrl1 = new PointF();
        mCtrl2 = new PointF();
        mTo = new PointF();
    }

    public Bezier(float fX, float fY, float c1X, float c1Y, float c2X, float c2Y, float toX, float toY) {
        mFrom = new PointF(fX, fY);
        mCtrl1 = new PointF(c1X, c1Y);
        mCtrl2 = new PointF(c2X, c2Y);
        mTo = new PointF(toX, toY);
    }

    /**
     * Copies each point into a new PointF, so later edits to b's points do not reach this copy.
     */
    public Bezier(Bezier b) {
        mFrom = new PointF(b.mFrom.x, b.mFrom.y);
        mCtrl1 = new PointF(b.mCtrl1.x, b.mCtrl1.y);
        mCtrl2 = new PointF(b.mCtrl2.x, b.mCtrl2.y);
        mTo = new PointF(b.mTo.x, b.mTo.y);
    }

    /**
     * Combines the four point hashes with the usual multiply-by-31 scheme, in the same order that
     * equals compares them.
     */
    @Override
    public int hashCode() {
        // 与equals保持一致，以便作为缓存的key
        int result = mFrom.hashCode();
        result = 31 * result + mCtrl1.hashCode();
        result = 31 * result + mCtrl2.hashCode();
        result = 31 * result + mTo.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-Bezier argument always gives false; otherwise all four points must match.
        if (obj != null && (obj instanceof Bezier)) {
            Bezier b = (Bezier) obj;
            return mFrom.equals(b.mFrom)
                    && mCtrl1.equals(b.mCtrl1)
                    && mCtrl2.equals(b.mCtrl2)
                    && mTo.equals(b.mTo);
        }

        return false;
    }
}
