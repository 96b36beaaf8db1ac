/*
 * Joins several Bezier segments into one Path.
 */
package com.wm.dashboardlib.anim.bezier;

import android.graphics.Path;

/**
 * 把多段Bezier曲线依次连接成一条Path
 */
public class BezierLinesPath extends Path {
    public BezierLinesPath() {
        super();
    }

    /**
     * Only the first segment's start is used. Each later segment begins where the previous one
     * ended, whatever its own mFrom holds. An empty array throws.
     */
    public void apply(Bezier[] beziers) {
        moveTo(beziers[0].mFrom.x, beziers[0].mFrom.y);
        for (Bezier b : beziers) {
            cubicTo(b.mCtrl1.x, b.mCtrl1.y, b.mCtrl2.x, b.mCtrl2.y, b.mTo.x, b.mTo.y);
        }
    }
}
