/*
 * Draws an animated dashboard shape that morphs from a rounded square to a circle, filled with a
 * background and outlined by any number of ring lines. update sets the morph progress in mCurrent
 * by interpolating between mFrom and mTo, then asks for a redraw. draw turns mCurrent's
 * unit-square Bezier segments into mPath, scales and centres it to the drawable's size, and paints
 * it. The background is masked by the shape in its own layer. Each line is stroked in its own
 * layer and can be limited to a clockwise pie wedge so that only part of the ring shows. mPath,
 * the paints, the cached size and the matrices are shared by every frame and by both drawing
 * steps.
 */
package com.wm.dashboardlib.anim.bezier;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wm.dashboardlib.anim.constant.Background;
import com.wm.dashboardlib.anim.constant.Line;
import com.wm.dashboardlib.anim.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DashboardMagicDrawable extends DashboardDrawable {
    /**
     * Sorts lines by ascending index, so lower indexes are drawn first and later ones paint over
     * them.
     */
    protected Comparator<Line> mLineComparator = new Comparator<Line>() {

        @Override
        public int compare(Line lhs, Line rhs) {
            return lhs.index - rhs.index;
        }
    };
    /**
     * Endpoints of the morph: percent 0 gives the rounded square and percent 1 gives the circle.
     */
    private WeChatBezierShape mFrom = new WeChatBezierShape(WeChatBezierShape.TYPE_RECT);
    private WeChatBezierShape mTo = new WeChatBezierShape(WeChatBezierShape.TYPE_CIRCLE);

    /**
     * This is the shape actually drawn. It starts equal to mFrom, so coordinates that are the same
     * in both endpoints, which apply never writes, already hold the right value.
     */
    private WeChatBezierShape mCurrent = new WeChatBezierShape(WeChatBezierShape.TYPE_RECT);

    /**
     * Scratch path, refilled from mCurrent for the background and again for every line before it
     * is transformed.
     */
    private BezierLinesPath mPath = new BezierLinesPath();

    /**
     * Pie wedge used as a line's angle mask, rebuilt by createProgressPath for each line that has
     * an angle.
     */
    private Path mProgressPath = new Path();

    /**
     * Fill paint for the wedge. The wedge is drawn first so that the line, drawn over it with
     * SRC_IN, keeps only its part inside the wedge.
     */
    private Paint mProgressPaint = new Paint();


    private Background mBackground;
    private Paint mLinePaint;
    private Paint mBackgroundPaint;
    private ArrayList<Line> mLines;
    /**
     * Cached side of the drawing square; it stays 0 until bounds with positive width and height
     * are seen.
     */
    private int mSize;


    //移动
    private Matrix mTranslateMatrix;
    //缩放
    private Matrix mScaleMatrix;

    /**
     * SRC_IN keeps newly drawn pixels only where the layer already has content, which turns the
     * shape or wedge drawn first into a mask.
     */
    protected PorterDuffXfermode mBackgroundXfermode;
    protected PorterDuffXfermode mLineXfermode;

    /**
     * The line paint strokes with round joins and caps. The background paint keeps its default
     * fill style, so the shape path is filled when it is drawn as a mask.
     */
    public DashboardMagicDrawable() {
        mProgressPaint.setColor(Color.RED);
        mProgressPaint.setDither(true);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mBackground = new Background();

        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setDither(true);
        mLinePaint.setAntiAlias(true);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setDither(true);
        mLines = new ArrayList<>();
        mBackgroundXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        mLineXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * A null argument is ignored and the current background is kept.
     */
    public void setBackground(@NonNull Background background) {
        if (background != null) {
            mBackground = background;
        }
    }

    public Background getBackground() {
        return mBackground;
    }

    /**
     * Null is ignored. The same line may be added more than once and is then drawn once per entry.
     */
    public void addLine(Line line) {
        if (line != null) {
            mLines.add(line);
        }
    }

    /**
     * Removes the first entry equal to line, if there is one.
     */
    public void remove(Line line) {
        if (mLines.contains(line)) {
            mLines.remove(line);
        }
    }

    /**
     * percent 0 gives the rounded square and 1 gives the circle. The value is not clamped, so
     * values outside that range extrapolate past either shape.
     */
    @CallSuper
    @Override
    public void update(float percent) {
        mCurrent.apply(mFrom, mTo, percent);
        invalidateSelf();
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
    }

    @CallSuper
    @Override
    public void draw(@NonNull Canvas canvas) {
        // Nothing is drawn until the bounds have a positive width and height.
        float size = getSize();
        if (size > 0) {
            // The layer confines the background's SRC_IN compositing to the shape drawn in it,
            // instead of mixing it with what the canvas already holds.
            if (mBackground != null && mBackground.willDraw) {
                //首先生成一幅画布
                int layer = canvas.saveLayer(0, 0, size, size, null, Canvas.ALL_SAVE_FLAG);
                //然后绘制在画布上
                drawBackground(canvas);
                //最后绘制完成后合并到父画布上
                canvas.restoreToCount(layer);
            }
            if (mLines.size() > 0) {
                drawLines(canvas);
            }
        }
    }

    protected void drawLines(Canvas canvas) {
        // Sorting on every frame means index changes on existing lines take effect without
        // re-adding them.
        Collections.sort(mLines, mLineComparator);
        for (int i = 0; i < mLines.size(); i++) {
            //首先生成一幅画布
            int layer = canvas.saveLayer(0, 0, getSize(), getSize(), null, Canvas.ALL_SAVE_FLAG);
            //然后绘制在画布上
            Line line = mLines.get(i);
            //不绘制
            if (!line.willDraw) {
                // The layer is still restored for a skipped line so the save count stays balanced.
                canvas.restoreToCount(layer);
                continue;
            }

            LogUtils.v("Line->type:" + line.type + ",scale:" + line.scale + ",color:" + line.color + ",alpha:" + line.alpha + ",angle:" + line.angle);
            mPath.reset();
            mPath.apply(mCurrent.getBeziers());
            //根据线条的宽度去调整线条路径的大小
            Matrix lineWidthRectCtrl = new Matrix();
            // The unit-square shape is scaled about (0.5, 0.5) to size minus stroke width, so half
            // the stroke on each side still fits inside the size square. For example, size 200 and
            // width 20 make the path 180 wide.
            lineWidthRectCtrl.setScale(getSize() - line.width, getSize() - line.width, 0.5f, 0.5f);
            mPath.transform(lineWidthRectCtrl);
            //居中
            mPath.transform(getTranslateTransform());
            // The stroke width matches the inset applied to the path above.
            mLinePaint.setStrokeWidth(line.width);

            //根据线条百分比调整大小
            Matrix lineScale = new Matrix();
            // line.scale resizes the ring about the drawable's centre; for example, 0.8 draws a
            // ring inside a full-size one.
            lineScale.setScale(line.scale, line.scale, getSize() / 2, getSize() / 2);
            mPath.transform(lineScale);
            if (null != line.type) {
                switch (line.type) {
                    case Shader:
                        // If the shader is null, the paint keeps whatever shader it had from an
                        // earlier line.
                        Shader shader = line.getShader(getSize());
                        if (null != shader) {
                            mLinePaint.setShader(shader);
                        }
                        break;
                    case Color:
                        mLinePaint.setShader(null);
                        mLinePaint.setColor(line.color);
                        break;
                }
                // Alpha is set after the color because setColor also replaces the paint's alpha.
                mLinePaint.setAlpha(line.alpha);
            }
            // Clears any mode left from a previous line so the wedge is drawn normally.
            mLinePaint.setXfermode(null);
            // Angles 0 through 359 limit the ring to a clockwise sweep from twelve o'clock; any
            // other value, including 360, draws the whole ring. The value passed on is in radians,
            // so 90 degrees becomes about 1.5708.
            if (line.angle < 360 && line.angle >= 0) {
                //リングの角度計算
                double tan = Math.PI * line.angle / 180;
                //画进度
                createProgressPath(tan);
                //此处使用的是progressPaint
                canvas.drawPath(mProgressPath, mProgressPaint);
                //最终显示的是src
                mLinePaint.setXfermode(mLineXfermode);
            }
            canvas.drawPath(mPath, mLinePaint);
            mLinePaint.setXfermode(null);
            //将画布数据合并到父画布上
            canvas.restoreToCount(layer);
        }
    }

    /**
     * Builds a polygon that starts at the top centre of the size square, runs clockwise along its
     * border to where a ray from the centre at the given radians meets the border, and returns to
     * the centre. The border is split into eight ranges of PI/4; each range passes the corners
     * already reached and then places its end point with a tangent. With size 200 and 30 degrees,
     * the first range gives x = 100 + tan(0.5236) * 100 ≈ 157.7, so the path is (100,0),
     * (157.7,0), (100,100). At 0 the wedge has no area and the ring is hidden.
     */
    private void createProgressPath(double tan) {
        //上右下左
        mProgressPath.reset();
        //在最上面先画一笔，接着按照顺时针画
        mProgressPath.moveTo(getSize() / 2, 0);
        double quota = tan;
        if (quota <= Math.PI / 4) { //第一块
            float x = getSize() / 2 + (float) (Math.tan(quota) * (getSize() / 2));
            int y = 0;
            LogUtils.v("1 / 4 x:" + x + ",y:" + y + ",tan:" + Math.tan(quota));
            mProgressPath.lineTo(x, y);
        } else if (quota <= Math.PI / 2) { //第二块
            mProgressPath.lineTo(getSize(), 0f);
            float x = getSize();
            float y = getSize() / 2 - (float) (Math.tan(Math.PI / 2 - quota) * (getSize() / 2));
            LogUtils.v("2 / 4 x:" + x + ",y:" + y + ",tan:" + Math.tan(Math.PI / 2 - quota));
            mProgressPath.lineTo(x, y);
        } else if (quota <= 3 * Math.PI / 4) {//第三块
            mProgressPath.lineTo(getSize(), 0);
            mProgressPath.lineTo(getSize(), getSize() / 2);
            float x = getSize();
            float y = getSize() / 2 + (float) (Math.tan(quota - Math.PI / 2) * (getSize() / 2));
            LogUtils.v("3 / 4 x:" + x + ",y:" + y + ",tan:" + Math.tan(quota - Math.PI / 2));
            mProgressPath.lineTo(x, y);
        } else if (quota <= Math.PI) {//第四块
            mProgressPath.lineTo(getSize(), 0);
            mProgressPath.lineTo(getSize(), getSize());
            float x = getSize() / 2 + (float) (Math.tan(Math.PI - quota) * (getSize() / 2));
            float y = getSize();
            LogUtils.v("4 / 4 x:" + x + ",y:" + y + ",tan:" + Math.tan(Math.PI - quota));
            mProgressPath.lineTo(x, y);
        } else if (quota <= 5 * Math.PI / 4) {//第五块
            mProgressPath.lineTo(getSize(), 0);
            mProgressPath.lineTo(getSize(), getSize());
            mProgressPath.lineTo(getSize() / 2, getSize());
            float x = getSize() / 2 - (float) (Math.tan(quota - Math.PI) * (getSize() / 2));
            float y = getSize();
            LogUtils.v("5 / 4 x:" + x + ",y:" + y + ",tan:" + Math.tan(quota - Math.PI));
            mProgressPath.lineTo(x, y);
        } else if (quota <= 3 * Math.PI / 2) {//第六块
            mProgressPath.lineTo(getSize(), 0);
            mProgressPath.lineTo(getSize(), getSize());
            mProgressPath.lineTo(0, getSize());
            float x = 0;
            float y = getSize() / 2 + (float) (Math.tan(3 * Math.PI / 2 - quota) * (getSize() / 2));
            LogUtils.v("6 / 4 x:" + x + ",y:" + y + ",tan:" + Math.tan(3 * Math.PI / 2 - quota));
            mProgressPath.lineTo(x, y);
        } else if (quota <= 7 * Math.PI / 4) {//第七块
            mProgressPath.lineTo(getSize(), 0);
            mProgressPath.lineTo(getSize(), getSize());
            mProgressPath.lineTo(0, getSize());
            mProgressPath.lineTo(0, getSize() / 2);
            float x = 0;
            float y = getSize() / 2 - (float) (Math.tan(quota - 3 * Math.PI / 2) * (getSize() / 2));
            LogUtils.v("7 / 4 x:" + x + ",y:" + y + ",tan:" + Math.tan(quota - 3 * Math.PI / 2));
            mProgressPath.lineTo(x, y);
        } else if (quota <= 2 * Math.PI) {//第八块
            mProgressPath.lineTo(getSize(), 0);
            mProgressPath.lineTo(getSize(), getSize());
            mProgressPath.lineTo(0, getSize());
            mProgressPath.lineTo(0, 0);
            float x = getSize() / 2 - (float) (Math.tan(2 * Math.PI - quota) * (getSize() / 2));
            float y = 0;
            LogUtils.v("8 / 4 x:" + x + ",y:" + y + ",tan:" + Math.tan(2 * Math.PI - quota));
            mProgressPath.lineTo(x, y);
        }
        //最终还要回到中心点
        mProgressPath.lineTo(getSize() / 2, getSize() / 2);
        mProgressPath.close();
    }

    /**
     * Scaling by size about (0.5, 0.5) and then translating by size/2 - 0.5 maps the unit shape
     * onto 0..size. With size 200, x runs from -99.5..100.5 after scaling and from 0..200 after
     * translating. The shape is drawn first as the mask, and the content drawn with SRC_IN shows
     * only inside it.
     */
    protected void drawBackground(Canvas canvas) {
        LogUtils.v("drawBackground->type:" + mBackground.type + ",alpha:" + mBackground.alpha + ",scale:" + mBackground.scale + ",color:" + mBackground.color + ",bitmap:" + mBackground.bitmap + ",drawable:" + mBackground.drawable);
        mPath.reset();
        mPath.apply(mCurrent.getBeziers());
        mPath.transform(getScaleTransform());
        mPath.transform(getTranslateTransform());
        canvas.drawARGB(0, 0, 0, 0);
        Matrix bgScale = new Matrix();
        // background.scale then resizes the mask about the centre.
        bgScale.setScale(mBackground.scale, mBackground.scale, getSize() / 2, getSize() / 2);
        mPath.transform(bgScale);

        mBackgroundPaint.setShader(null);
        mBackgroundPaint.setColor(Color.BLACK);
        canvas.drawPath(mPath, mBackgroundPaint);
        //最终显示的是src
        mBackgroundPaint.setXfermode(mBackgroundXfermode);
        drawBackgroundInner(canvas);
        // The mode is cleared so the paint draws normally when the shape is next drawn as a mask.
        mBackgroundPaint.setXfermode(null);
    }

    /**
     * Each type covers the whole bounds with its content, and the SRC_IN mode set by the caller
     * keeps only what falls inside the shape. A null type, or a missing bitmap, shader or drawable
     * draws nothing more, leaving only the mask shape as it was drawn.
     */
    private void drawBackgroundInner(Canvas canvas) {
        if (null != mBackground.type) {
            switch (mBackground.type) {
                case Color:
                    mBackgroundPaint.setShader(null);
                    mBackgroundPaint.setColor(mBackground.color);
                    mBackgroundPaint.setAlpha(mBackground.alpha);
                    canvas.drawRect(getBounds(), mBackgroundPaint);
                    break;
                case Bitmap:
                    if (mBackground.bitmap != null) {
                        mBackgroundPaint.setShader(null);
                        mBackgroundPaint.setAlpha(mBackground.alpha);
                        // The same bounds rect is used as both source and destination, so the
                        // bitmap is drawn unscaled and only its part under the bounds shows.
                        canvas.drawBitmap(mBackground.bitmap, getBounds(), getBounds(), mBackgroundPaint);
                    }
                    break;
                case Shader:
                    Shader shader = mBackground.getShader(getSize());
                    if (null != shader) {
                        mBackgroundPaint.setShader(shader);
                        mBackgroundPaint.setAlpha(mBackground.alpha);
                        canvas.drawRect(getBounds(), mBackgroundPaint);
                    }
                    break;
                case Drawable:
                    Drawable drawable = mBackground.drawable;
                    if (null != drawable) {
                        mBackgroundPaint.setAlpha(mBackground.alpha);
                        // A new bitmap is rendered from the drawable on every frame.
                        canvas.drawBitmap(drawableToBitmap(drawable), getBounds(), getBounds(), mBackgroundPaint);
                    }
                    break;
            }
        }
    }

    /**
     * Renders the drawable into a new size-by-size bitmap by laying it out at its intrinsic size
     * and scaling the canvas to fit. For example, a 100 by 50 drawable at size 200 is scaled by 2
     * across and 4 down. A drawable without an intrinsic width or height is laid out at the size
     * instead. Opaque drawables get RGB_565; others get ARGB_8888 so their transparency is kept.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int w = (int) this.getSize();
        int h = (int) this.getSize();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth <= 0) {
            intrinsicWidth = w;
        }
        if (intrinsicHeight <= 0) {
            intrinsicHeight = h;
        }

        float scaleWidth = (float) w / intrinsicWidth;
        float scaleHeight = (float) h / intrinsicHeight;

        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        canvas.scale(scaleWidth, scaleHeight);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Returns the shorter side of the bounds, for example 200 for 300 by 200 bounds, and caches it
     * on the first call that sees positive dimensions. Once cached it is never recomputed, so
     * later bounds changes do not resize the drawing, and the matrices below are built from this
     * value too.
     */
    protected float getSize() {
        if (mSize > 0) {
            return mSize;
        } else {
            Rect rect = getBounds();
            int width = rect.width();
            int height = rect.height();
            if (width > 0 && height > 0) {
                mSize = width > height ? height : width;
            }
            return mSize;
        }
    }

    /**
     * Built once and cached. The -0.5 undoes the (0.5, 0.5) pivot used when scaling, so the
     * shape's centre lands at (size/2, size/2); for size 200 the offset is 99.5.
     */
    private Matrix getTranslateTransform() {
        if (null == mTranslateMatrix) {
            float size = getSize();
            mTranslateMatrix = new Matrix();
            //居中
            mTranslateMatrix.setTranslate(size / 2 - 0.5f, size / 2 - 0.5f);
        }
        return mTranslateMatrix;
    }

    /**
     * Cached scale from the unit square to size. Only the background uses it, because lines are
     * scaled by size minus their width instead.
     */
    private Matrix getScaleTransform() {
        if (null == mScaleMatrix) {
            float size = getSize();
            mScaleMatrix = new Matrix();
            //缩放到实际尺寸
            mScaleMatrix.setScale(size, size, 0.5f, 0.5f);
        }
        return mScaleMatrix;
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
     * Resets the background to a fully transparent color and removes every line; the morph state
     * in mCurrent is left unchanged.
     */
    @Override
    public void clear() {
        mBackground.color = Color.TRANSPARENT;
        mBackground.type = Background.Type.Color;
        mBackground.scale = 1f;
        mBackground.alpha = 0;
        mBackground.bitmap = null;
        mBackground.drawable = null;
        mBackground.willDraw = true;
        mLines.clear();
    }
}
