/*
 * A round recommendation cell of WidgetView: a FrameLayout holding one custom view. Touches count
 * only inside the circle inscribed in the view (checkValid). When built with clip, the children
 * are drawn clipped to that circle.
 */
package com.quatavo.multidisplay.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;
import android.widget.FrameLayout;

public class CircleView extends FrameLayout {
    private final boolean mClip;
    private final Path mCirclePath = new Path();

    public CircleView(Context context, boolean clip) {
        super(context);
        mClip = clip;
    }

    /**
     * Replaces the current content with the view, filling the cell.
     */
    public void setCustomView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * True when (x, y), in this view's own coordinates, lies inside or on the inscribed circle.
     */
    public boolean checkValid(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        return dx * dx + dy * dy <= radius * radius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCirclePath.reset();
        mCirclePath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mClip) {
            int save = canvas.save();
            canvas.clipPath(mCirclePath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
