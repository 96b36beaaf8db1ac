/*
 * A dashboard drawable that switches between two bitmaps. update selects the rect bitmap at
 * progress 0 and the circle bitmap at progress 1, and draw paints the selected one. clear recycles
 * both bitmaps, so the caller must not use them after that.
 */
package com.wm.dashboardlib.anim.bezier;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wm.dashboardlib.anim.utils.LogUtils;

public class DashboardBitmapDrawable extends DashboardDrawable {
    private Bitmap mRectBitmap;
    private Bitmap mCircleBitmap;

    /**
     * Starts true, so before any update the rect bitmap is drawn.
     */
    private boolean mGearP = true;

    @Override
    public void update(float percent) {
        // Only the exact values 0 and 1 change the state and trigger a redraw. Any value between
        // them leaves the current bitmap in place.
        if (percent == 0) {
            mGearP = true;
            invalidateSelf();
        } else if (percent == 1) {
            mGearP = false;
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Bitmap bitmap;
        if (isGearP()) {
            bitmap = mRectBitmap;
            LogUtils.i("draw rect");
        } else {
            bitmap = mCircleBitmap;
            LogUtils.i("draw circle");
        }
        // Draws nothing while the selected bitmap is unset or has been cleared.
        if (bitmap != null) {
            // The whole bitmap is read and scaled into the bounds rect on the canvas.
            canvas.drawBitmap(bitmap, null, getBounds(), null);
        }
    }

    private boolean isGearP() {
        return mGearP;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Either bitmap may be null; draw then skips it.
     */
    public void setBitmap(Bitmap staticP, Bitmap circle) {
        mRectBitmap = staticP;
        mCircleBitmap = circle;
    }

    @Override
    public void clear() {
        if (mCircleBitmap != null) {
            mCircleBitmap.recycle();
            mCircleBitmap = null;
        }
        if (mRectBitmap != null) {
            mRectBitmap.recycle();
            mRectBitmap = null;
        }
    }
}
