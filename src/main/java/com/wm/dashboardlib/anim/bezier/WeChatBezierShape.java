/*
 * Holds one closed outline as eight cubic Bezier segments in a unit square, starting at the top
 * centre (0.5, 0) and running clockwise back to it. It can also set its points to a blend of two
 * other shapes. Coordinates are fractions of the square, and the caller must scale and move them
 * to real pixels. apply drives a morph by writing into this shape's own segments, which getBeziers
 * returns directly rather than as a copy.
 */
package com.wm.dashboardlib.anim.bezier;

public class WeChatBezierShape {

    /**
     * TYPE_RECT builds a rounded square and TYPE_CIRCLE a near-circle of radius 0.5 about (0.5,
     * 0.5); any other value throws.
     */
    public static final int TYPE_RECT = 1;
    public static final int TYPE_CIRCLE = 0;

    // 路径
    private final Bezier[] mBeziers;

    public Bezier[] getBeziers() {
        return mBeziers;
    }

    /**
     * Each Bezier takes four x,y pairs, and the last pair of each segment equals the first pair of
     * the next, so the outline is continuous and closed.
     */
    public WeChatBezierShape(int defaultType) {
        if (TYPE_RECT == defaultType) {
            // beziers, 注意其中的参数包含所有点的坐标，均未使用绝对值（相对左上角为0,0），在使用时请自行转换
            mBeziers = new Bezier[8];
            mBeziers[0] = new Bezier(.5f, .000f, .785f, .000f, .850f, .000f, .925f, .075f);
            mBeziers[1] = new Bezier(.925f, .075f, 1.000f, .150f, 1.000f, .3625f, 1.000f, .500f);
            mBeziers[2] = new Bezier(1.000f, .500f, 1.000f, .6375f, 1.000f, .850f, .925f, .925f);
            mBeziers[3] = new Bezier(.925f, .925f, .8625f, .985f, .740f, 1.000f, .500f, 1.000f);
            mBeziers[4] = new Bezier(.500f, 1.000f, .260f, 1.000f, .135f, .985f, .075f, .925f);
            mBeziers[5] = new Bezier(.075f, .925f, .000f, .850f, .000f, .6375f, .000f, .500f);
            mBeziers[6] = new Bezier(.000f, .500f, .000f, .3625f, .000f, .150f, .075f, .075f);
            mBeziers[7] = new Bezier(.075f, .075f, .150f, .000f, .215f, .000f, .500f, .000f);
        } else if (TYPE_CIRCLE == defaultType) {
            mBeziers = new Bezier[8];
            // Each point lies close to the circle; for example, (0.8525, 0.145) is near the
            // 45-degree point, where x is 0.5 + 0.3536 ≈ 0.8536.
            mBeziers[0] = new Bezier(.5f, .000f, .6375f, .000f, .7625f, .055f, .8525f, .145f);
            mBeziers[1] = new Bezier(.8525f, .145f, .945f, .2375f, 1.000f, .3625f, 1.000f, .500f);
            mBeziers[2] = new Bezier(1.000f, .500f, 1.000f, .6375f, .945f, .7625f, .8525f, .8525f);
            mBeziers[3] = new Bezier(.8525f, .8525f, .7625f, .945f, .6375f, 1.000f, .500f, 1.000f);
            mBeziers[4] = new Bezier(.500f, 1.000f, .3625f, 1.000f, .2375f, .945f, .145f, .8525f);
            mBeziers[5] = new Bezier(.145f, .8525f, .055f, .7625f, .000f, .6375f, .000f, .500f);
            mBeziers[6] = new Bezier(.000f, .500f, .000f, .3625f, .055f, .2375f, .145f, .145f);
            mBeziers[7] = new Bezier(.145f, .145f, .2375f, .055f, .3625f, .000f, .500f, .000f);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Linearly interpolates every coordinate as from + (to - from) * percent. For example, segment
     * 0's second pair has x 0.785 in the square and 0.6375 in the circle, giving 0.71125 at
     * percent 0.5. All three shapes need the same segment count, or it throws. A coordinate that
     * is equal in from and to is not written, so it keeps this shape's current value, which is
     * correct only if that value already matches.
     */
    public void apply(WeChatBezierShape from, WeChatBezierShape to, float percent) {
        if (to.mBeziers.length != from.mBeziers.length || mBeziers.length != to.mBeziers.length) {
            throw new IllegalArgumentException();
        }
        for (int i = 0; i < mBeziers.length; i++) {
            if (to.mBeziers[i].mFrom.x != from.mBeziers[i].mFrom.x) {
                mBeziers[i].mFrom.x = from.mBeziers[i].mFrom.x + (to.mBeziers[i].mFrom.x - from.mBeziers[i].mFrom.x) * percent;
            }
            if (to.mBeziers[i].mFrom.y != from.mBeziers[i].mFrom.y) {
                mBeziers[i].mFrom.y = from.mBeziers[i].mFrom.y + (to.mBeziers[i].mFrom.y - from.mBeziers[i].mFrom.y) * percent;
            }
            if (to.mBeziers[i].mCtrl1.x != from.mBeziers[i].mCtrl1.x) {
                mBeziers[i].mCtrl1.x = from.mBeziers[i].mCtrl1.x + (to.mBeziers[i].mCtrl1.x - from.mBeziers[i].mCtrl1.x) * percent;
            }
            if (to.mBeziers[i].mCtrl1.y != from.mBeziers[i].mCtrl1.y) {
                mBeziers[i].mCtrl1.y = from.mBeziers[i].mCtrl1.y + (to.mBeziers[i].mCtrl1.y - from.mBeziers[i].mCtrl1.y) * percent;
            }
            if (to.mBeziers[i].mCtrl2.x != from.mBeziers[i].mCtrl2.x) {
                mBeziers[i].mCtrl2.x = from.mBeziers[i].mCtrl2.x + (to.mBeziers[i].mCtrl2.x - from.mBeziers[i].mCtrl2.x) * percent;
            }
            if (to.mBeziers[i].mCtrl2.y != from.mBeziers[i].mCtrl2.y) {
                mBeziers[i].mCtrl2.y = from.mBeziers[i].mCtrl2.y + (to.mBeziers[i].mCtrl2.y - from.mBeziers[i].mCtrl2.y) * percent;
            }
            if (to.mBeziers[i].mTo.x != from.mBeziers[i].mTo.x) {
                mBeziers[i].mTo.x = from.mBeziers[i].mTo.x + (to.mBeziers[i].mTo.x - from.mBeziers[i].mTo.x) * percent;
            }
            if (to.mBeziers[i].mTo.y != from.mBeziers[i].mTo.y) {
                mBeziers[i].mTo.y = from.mBeziers[i].mTo.y + (to.mBeziers[i].mTo.y - from.mBeziers[i].mTo.y) * percent;
            }
        }
    }
}
