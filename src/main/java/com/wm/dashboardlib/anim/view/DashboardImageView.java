/*
 * Draws the image clipped to a Bezier outline that morphs between two WeChatBezierShape instances,
 * with an optional stroke around it. AnimHandler drives theme changes: drawableUpdate blends mFrom
 * and mTo into mCurrent at a given progress and invalidates. onDraw rebuilds mPath from mCurrent,
 * rasterises the drawable into a square bitmap, masks it with the path using SRC_IN in getBitmap,
 * then strokes the outline if hasStroke is set. Sizes and matrices are computed lazily from the
 * shorter side and cached once positive, so they never follow later resizes or later changes to
 * hasStroke or the stroke width.
 */
package com.wm.dashboardlib.anim.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.wm.dashboardlib.anim.bezier.BezierLinesPath;
import com.wm.dashboardlib.anim.bezier.WeChatBezierShape;
import com.wm.dashboardlib.anim.contract.IDashboard;
import com.wm.dashboardlib.anim.utils.AnimHandler;

@Deprecated
public class DashboardImageView extends AppCompatImageView implements IDashboard {
    private static final String TAG = "DbImageView";
    private Paint mPaint;
    private Paint cPaint;
    private WeChatBezierShape mFrom;
    private WeChatBezierShape mTo;
    private WeChatBezierShape mCurrent;
    private Theme mCurrentTheme;
    /**
     * SRC_IN keeps the image only where the path was already painted, which is what clips the
     * bitmap to the Bezier outline.
     */
    private PorterDuffXfermode mMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private BezierLinesPath mPath;
    /**
     * Shorter side of the view in pixels; stays 0 until the view has a positive width and height.
     */
    private float mSize;
    private Matrix mOuterScale;
    private Matrix mOuterTranslate;
    /**
     * While true, handleThemeChanged ignores every request.
     */
    private boolean isAnim;
    private float mPaintSize;
    private Paint mStrokePaint;

    /**
     * Stroke width in pixels; the sizes below subtract it once or twice.
     */
    private int mOuterStrokeWidth;
    private int mStrokeColor;
    private Matrix mOuterPathScale;
    private float mBitSize;
    private Matrix mOuterPathTranslate;
    private boolean hasStroke;
    AnimHandler animHandler;

    public DashboardImageView(Context context) {
        super(context);
        init();
    }

    public DashboardImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        animHandler = new AnimHandler(this);
        mCurrentTheme = Theme.Rect;
        isAnim = false;
        hasStroke = false;
        mFrom = new WeChatBezierShape(1);
        mTo = new WeChatBezierShape(0);
        // mCurrent is built with the same argument as mFrom, so until the first drawableUpdate the
        // outline is built like mFrom.
        mCurrent = new WeChatBezierShape(1);
        mPath = new BezierLinesPath();
        mOuterStrokeWidth = 4;
        mStrokeColor = Color.parseColor("#0ed2d8");
        initPaint();
    }

    /**
     * Must be set before the first draw, because getbitSize and the transform matrices cache
     * values computed with the flag at that moment.
     */
    public void hasStroke(boolean hasStroke) {
        this.hasStroke = hasStroke;
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

    public void setStrokeColor(String color) {
        mStrokeColor = Color.parseColor(color);
    }

    /**
     * Shorter side minus one stroke width, e.g. 100 - 4 = 96; cached on the first positive result.
     */
    private float getPaintSize(){
        if (mPaintSize>0){
            return mPaintSize;
        }
        float size = getSize();
        if (size > 0) {
            float bitSize = size - mOuterStrokeWidth;
            mPaintSize = bitSize;
        }
        return mPaintSize;
    }

    /**
     * With a stroke, two widths are removed so the image sits inside the stroke, e.g. 100 - 2*4 =
     * 92; without one, the full 100 is used. Cached once positive.
     */
    private float getbitSize(){
        if (mBitSize>0){
            return mBitSize;
        }
        float size = getSize();
        if (size > 0) {
            if (hasStroke) {
                float bitSize = size - 2 * mOuterStrokeWidth;
                mBitSize = bitSize;
            } else {
                mBitSize = size;
            }

        }
        return mBitSize;
    }

    private void initPaint() {
        mPaint = new Paint();
        /// 绘制边缘，抗锯齿
        mPaint.setAntiAlias(true);

        mStrokePaint = new Paint();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setAntiAlias(true);

        /// 绘制图像
        cPaint = new Paint();
        cPaint.setAntiAlias(true);
    }

    @Override
    public void setAnim(boolean isAnim) {
        this.isAnim = isAnim;
        if (isAnim) {
            animHandler.end();
        }
    }

    @Override
    public void update(float v) {
        setScaleX(v);
        setScaleY(v);
        invalidate();
    }

    @Override
    public void drawableUpdate(float v) {
        // Blends the two shapes at progress v into mCurrent; the outline only changes on screen at
        // the next onDraw.
        mCurrent.apply(mFrom, mTo, v);
        invalidate();
    }

    @Override
    public void handleThemeChanged(Theme theme) {
        handleThemeChanged(theme,true);
    }

    @Override
    public synchronized void handleThemeChanged(Theme theme,boolean with_anim) {
        Log.d(TAG, "handleThemeChanged: change theme mFrom " + mCurrentTheme + " mTo " + theme);
        // A repeat of the current theme, or any request made while isAnim is set, is dropped and
        // leaves mCurrentTheme unchanged.
        if (mCurrentTheme == theme || isAnim) {
            return;
        }
        // The target theme is recorded before the animation starts, so getCurrentTheme reports it
        // during the animation.
        mCurrentTheme = theme;
        animHandler.startChange(theme,with_anim);
    }

    @Override
    public void animEnd() {

    }

    @Override
    public void animStart() {

    }

    /**
     * For a 120x100 view this caches 100; it returns 0 before layout, and onDraw skips drawing
     * while it does.
     */
    private float getSize() {
        if (mSize>0) {
            return mSize;
        }
        int rectW = getWidth();
        int rectH = getHeight();
        if (rectW>0&&rectH>0){
            mSize = rectW <= rectH ? rectW : rectH;
        }
        return mSize;
    }

    /**
     * Scales path coordinates by the size about (0.5, 0.5); the matrix is built on the first call
     * and reused afterwards.
     */
    private Matrix getScaleTransform() {
        float size = getSize();
        if (hasStroke) {
            size = getbitSize();
        }
        if (mOuterScale == null) {
            mOuterScale = new Matrix();
            mOuterScale.setScale(size, size, 0.5f, 0.5f);
        }
        return mOuterScale;
    }

    private Matrix getOuterScaleTransform() {
        float size = getSize();
        float btsize = getbitSize();
        float paintSize = getPaintSize() - 1;
        if (mOuterPathScale == null) {
            mOuterPathScale = new Matrix();
            // E.g. size 100 with a stroke: paintSize 96 - 1 = 95 and btsize 92, so the outline
            // grows by about 1.033 about the centre (50, 50) to lie under the stroke.
            mOuterPathScale.setScale(paintSize/btsize,paintSize/btsize, size/2, size/2);
        }
        return mOuterPathScale;
    }

    private Matrix getOuterTranslateTransform() {
        getSize();
        if (mOuterPathTranslate == null) {
            mOuterPathTranslate = new Matrix();
            mOuterPathTranslate.setTranslate(-mOuterStrokeWidth / 2, -mOuterStrokeWidth / 2);
        }
        return mOuterPathTranslate;
    }

    private Matrix getTranslateTransform() {
        float size = getSize();
        if (hasStroke) {
            size = getbitSize();
        }
        if (mOuterTranslate == null) {
            mOuterTranslate = new Matrix();
            if (hasStroke) {
                // Moves the scaled outline to the centre of the area, e.g. bitSize 92 gives 46 -
                // 0.5 + 4 = 49.5; without a stroke, size 100 gives 50 - 0.5 = 49.5 as well.
                mOuterTranslate.setTranslate(size / 2f - 0.5f + mOuterStrokeWidth, size / 2f - 0.5f + mOuterStrokeWidth);
            } else {
                mOuterTranslate.setTranslate(size / 2f - 0.5f, size / 2f - 0.5f);
            }
        }
        return mOuterTranslate;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {

        int layer = canvas.saveLayer(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), null);
        if (getSize()>0) {
            // mPath is rebuilt every frame because getBitmap and the stroke step transform it in
            // place, and those transforms would otherwise pile up.
            mPath.reset();
            mPath.apply(mCurrent.getBeziers());
            Drawable drawable = getDrawable();
            if (drawable != null) {
                Bitmap bitmap = drawableToBitmap(drawable);
                // Both bitmaps are created anew on every draw.
                Bitmap mbitmap = getBitmap(bitmap);
                Rect rectSrc = new Rect(0, 0, getWidth(), getHeight());
                Rect rectDest = new Rect(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(mbitmap, rectSrc, rectDest, cPaint);
            }
            if (hasStroke) {
                mStrokePaint.setColor(mStrokeColor);
                mStrokePaint.setStrokeWidth(mOuterStrokeWidth);
                // When a drawable exists, the path already carries the scale and translate from
                // getBitmap before the outer scale is added; with no drawable, the same scale and
                // translate are applied here first.
                if (drawable == null) {
                    mPath.transform(getScaleTransform());
                    mPath.transform(getTranslateTransform());
                }
                mPath.transform(getOuterScaleTransform());
                canvas.drawPath(mPath, mStrokePaint);
            }

        }
        canvas.restoreToCount(layer);
    }

    private Bitmap getBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float size = getSize();
        // The output is a square of the full size, so with a stroke the masked image leaves a
        // border of mOuterStrokeWidth for the stroke.
        Bitmap output = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Rect rect = new Rect(0, 0, width, height);
        Rect rect2 = new Rect(0, 0, width, height);
        if (hasStroke) {
            rect = new Rect(mOuterStrokeWidth, mOuterStrokeWidth, mOuterStrokeWidth + width, mOuterStrokeWidth + height);
            rect2 = new Rect(0, 0, width, height);
        }
        mPath.transform(getScaleTransform());
        mPath.transform(getTranslateTransform());
        mPaint.setXfermode(null);
        // Clears the new bitmap to transparent, so only the painted path area can take image
        // pixels in the SRC_IN step.
        canvas.drawARGB(0x00, 0, 0, 0);
        canvas.drawPath(mPath, mPaint);
        mPaint.setXfermode(mMode);
        // With a stroke, a 92-pixel image is drawn into (4,4)-(96,96), which keeps it inside the
        // path drawn at the same offset.
        canvas.drawBitmap(bitmap, rect2, rect, mPaint);
        return output;
    }

    /**
     * Colour filters passed here are ignored.
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    /**
     * Draws the drawable at its intrinsic bounds and scales the canvas to a square, so the aspect
     * ratio is not kept: a 200x100 drawable into 92 pixels uses scales 0.46 and 0.92. An opaque
     * drawable gets RGB_565; any other gets ARGB_8888.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        float size = getSize();
        if (size > 0 && hasStroke) {
            size = size - 2 * mOuterStrokeWidth;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0) {
            w = (int) size;
        }
        if (h <= 0) {
            h = (int) size;
        }
        float scaleWidth = (float) size / w;
        float scaleHeight = (float) size / h;
        Bitmap bitmap = Bitmap.createBitmap((int) size, (int) size,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleWidth, scaleHeight);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public Theme getCurrentTheme() {
        return mCurrentTheme;
    }
}
