/*
 * Draws a circular gauge made of a shaded inner disc, a thin background ring, a thick progress arc
 * with a sweep gradient, optional centered texts, and a small horizontal battery icon whose fill
 * follows the current value. onSizeChanged sets the center and rebuilds every paint, rect and
 * gradient through initView, so sizes changed by setters show only after the next rebuild.
 * setMaxValues sets k, the degrees per value unit, and must be called before setCurrentValues.
 * setCurrentValues clamps the value and animates currentAngle toward k times the value. Each
 * animation frame turns the angle back into curValues, so the battery fill and color band track
 * the arc.
 */
package com.brinorix.vehiclecenter.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.utils.DLog;

/**
 * ColorArc ProgressBar
 */
public class ColorArcProgressBar extends View {
    /**
     * 日志标签
     */
    private static final String TAG = "ColorArcProgressBar";
    /**
     * context
     */
    private Context context;
    /**
     * 默认圆的直径
     */
    private int diameter = 280;
    /**
     * 画所有弧形的画笔
     */
    private Paint allArcPaint;
    /**
     * 弧形的大小
     */
    private RectF bgRect;
    /**
     * 起始角度
     */
    private float startAngle = 90;
    /**
     * 弧形划过的角度
     */
    private float sweepAngle = 360;
    /**
     * 当前进度值占总进度值的角度 = 当前进度值 * K,默认为0
     */
    private float currentAngle = 0;
    /**
     * 当前进度值占总进度值的角度比率 = sweepAngle / 最大进度值,默认为0
     */
    private float k;
    /**
     * 上次显示的进度,默认为0
     */
    private float lastAngle;
    /**
     * 用于圆心的点
     */
    private float centerX, centerY;
    /**
     * 进度渐变颜色
     */
    private SweepGradient sweepGradient;
    /**
     * Shades the inner disc. It is rebuilt in every initView call.
     */
    private LinearGradient linearGradient;
    /**
     * Initial palette. initColors replaces it from resources on every constructor path, because
     * each constructor calls initView.
     */
    private int[] colors = new int[]{
            Color.GREEN,
            Color.YELLOW,
            Color.RED,
            Color.RED
    };
    /**
     * 旋转梯度
     */
    private Matrix rotateMatrix;
    /**
     * 最大进度
     */
    private float maxValues = 60f;
    /**
     * 当前进度
     */
    private float curValues = 0f;
    /**
     * The last value a redraw was posted for. The animation listener uses it to skip frames where
     * the value did not change.
     */
    private float curValuesLast = 0f;
    private Paint progressPaint;
    private Paint insidePaint;
    /**
     * padding
     */
    private float paddingValue = 0.0f;
    /**
     * 所有弧形背景的宽度
     */
    private float bgArcWidth = dipToPx(2);
    /**
     * 当前进度的宽度
     */
    private float progressWidth = dipToPx(10);
    /**
     * Text sizes in pixels. They reach the paints only when initView runs.
     */
    private float titleSize = dipToPx(20);
    private float contentSize = dipToPx(154);
    private float hintSize = dipToPx(50);
    /**
     * 抗锯齿
     */
    private PaintFlagsDrawFilter mDrawFilter;
    /**
     * 动画
     */
    private ValueAnimator progressAnimator;
    /**
     * Duration in milliseconds of each progress animation.
     */
    private int aniSpeed = 1000;
    /**
     * 背景颜色
     */
    private String bgArcColor = "#111111";
    /**
     * 电池图标的宽度和高度
     */
    private int width;
    private int height;
    private boolean isShowCurrentSpeed = true;
    private String contentString;
    private String hintString;
    private String titleString;
    private Paint hintPaint;
    private Paint contentPaint;
    private Paint titlePaint;
    private boolean isNeedTitle;
    private boolean isNeedContent;
    private boolean isNeedUnit;
    private boolean isCharging;

    public interface OnTouchChangeListener {
        void onTouchChange(boolean touch);
    }

    private OnTouchChangeListener changeListener;
    /**
     * Horizontal pixel shift applied to every battery rect. It is set by setIsCharging.
     */
    private int typeValue = 0;

    public ColorArcProgressBar(Context context) {
        super(context, null);
        this.context = context;
        initView();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initCofig(context, attrs);
        initView();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initCofig(context, attrs);
        initView();
    }

    private void initCofig(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        // Indices are positions in the ColorArcProgressBar styleable: 9 is the sweep angle, 1 and
        // 2 the ring widths, 3 to 5 the title, content and unit flags, 7 the title, 8 the unit
        // hint, 10 the starting value and 11 the maximum. k is not derived here and stays 0 until
        // setMaxValues runs.
        sweepAngle = typedArray.getInteger(9, 360);
        bgArcWidth = typedArray.getDimension(1, dipToPx(2));
        progressWidth = typedArray.getDimension(2, dipToPx(10));
        isNeedTitle = typedArray.getBoolean(3, false);
        isNeedContent = typedArray.getBoolean(4, false);
        isNeedUnit = typedArray.getBoolean(5, false);
        hintString = typedArray.getString(8);
        titleString = typedArray.getString(7);
        curValues = typedArray.getFloat(10, 0f);
        maxValues = typedArray.getFloat(11, 60f);
        DLog.d(TAG, "curValues 2= " + curValues);
        typedArray.recycle();
    }

    /**
     * Picks a palette by curValues: 10 or less uses the low colors, above 10 up to 20 the middle
     * colors, and above 20 up to 100 the five high colors. Values above 100 keep the previous
     * array. The sweep gradient is built around the current center, so it is only centered after
     * onSizeChanged has set that center.
     */
    public void initColors() {
        if (this.curValues <= 10) {
            this.colors = new int[]{
                    ContextCompat.getColor(context, R.color.color_charge_low_1),
                    ContextCompat.getColor(context, R.color.color_charge_low_4),
                    ContextCompat.getColor(context, R.color.color_charge_low_5)
            };
            DLog.d(TAG, "batteryPercentage <= 10");
        }
        if ((this.curValues > 10) & (this.curValues <= 20)) {
            this.colors = new int[]{
                    ContextCompat.getColor(context, R.color.color_charge_in_1),
                    ContextCompat.getColor(context, R.color.color_charge_in_4),
                    ContextCompat.getColor(context, R.color.color_charge_in_5)
            };
            DLog.d(TAG, "batteryPercentage > 10 & batteryPercentage <= 20");
        }
        if ((this.curValues > 20) & (this.curValues <= 100)) {
            this.colors = new int[]{
                    ContextCompat.getColor(context, R.color.color_charge_high_1),
                    ContextCompat.getColor(context, R.color.color_charge_high_2),
                    ContextCompat.getColor(context, R.color.color_charge_high_3),
                    ContextCompat.getColor(context, R.color.color_charge_high_4),
                    ContextCompat.getColor(context, R.color.color_charge_high_5)
            };
            DLog.d(TAG, "batteryPercentage > 20 & batteryPercentage <= 100");
        }
        sweepGradient = new SweepGradient(centerX, centerY, colors, null);
    }

    /**
     * Runs from every constructor and again from onSizeChanged. Each call recreates all paints and
     * shapes from the current size fields, so widths and text sizes passed to setters take effect
     * here.
     */
    private void initView() {
        allArcPaint = new Paint();
        allArcPaint.setAntiAlias(true);//设置画笔的锯齿效果
        allArcPaint.setStyle(Paint.Style.STROKE);//设置画笔的样式,STROKE为空心
        allArcPaint.setStrokeWidth(bgArcWidth);//设置画笔的宽度
        allArcPaint.setColor(Color.parseColor(bgArcColor));//设置画笔颜色
        allArcPaint.setStrokeCap(Paint.Cap.ROUND);//设置画笔断点的形状

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);//设置画笔的锯齿效果
        progressPaint.setStyle(Paint.Style.STROKE);//设置画笔的样式,STROKE为空心
        progressPaint.setStrokeCap(Paint.Cap.ROUND);//设置画笔断点的形状
        progressPaint.setStrokeWidth(progressWidth);//设置画笔的宽度
        progressPaint.setColor(Color.GREEN);//设置画笔颜色

        insidePaint = new Paint();
        insidePaint.setAntiAlias(true);
        insidePaint.setStyle(Paint.Style.FILL);

        titlePaint = new Paint();
        titlePaint.setTextSize(titleSize);
        titlePaint.setColor(ContextCompat.getColor(context, R.color.color_white));
        titlePaint.setTextAlign(Paint.Align.CENTER);

        contentPaint = new Paint();
        contentPaint.setTextSize(contentSize);
        contentPaint.setColor(ContextCompat.getColor(context, R.color.color_white));
        contentPaint.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        contentPaint.setTypeface(font);

        hintPaint = new Paint();
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(ContextCompat.getColor(context, R.color.color_white));
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setAlpha(163);

        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);//抗锯齿
        rotateMatrix = new Matrix();//旋转角度
        // Example: with diameter 280, progressWidth 10, no padding and center (200, 200), left is
        // 200 - 140 + 5 = 65 and right is 335, so the stroked ring stays inside the diameter.
        // diameter / 2 uses integer division.
        bgRect = new RectF(
                centerX - diameter / 2 + progressWidth / 2 + paddingValue,
                centerY - diameter / 2 + progressWidth / 2 + paddingValue,
                centerX + diameter / 2 - progressWidth / 2 - paddingValue,
                centerY + diameter / 2 - progressWidth / 2 - paddingValue
        );

        initColors();
        // Gray gradient across the disc, mirrored beyond its end points.
        linearGradient = new LinearGradient(centerX + diameter / 2, centerY - diameter / 2,
                centerX - diameter / 2, centerY + diameter / 2,
                Color.parseColor("#282828"), Color.parseColor("#606060"),
                Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The palette is rebuilt on every frame because curValues changes while the animation
        // runs.
        initColors();
        canvas.setDrawFilter(mDrawFilter);

        // At this point rotateMatrix still holds the rotation set further down in the previous
        // frame, or identity on the very first frame.
        linearGradient.setLocalMatrix(rotateMatrix);//旋转角度
        insidePaint.setShader(linearGradient);
        // The disc radius leaves a gap of progressWidth inside half the diameter, where the rings
        // are drawn.
        canvas.drawCircle(centerX, centerY, diameter / 2 - progressWidth, insidePaint);

        //画最外层的大圆环
        canvas.drawArc(bgRect, startAngle, sweepAngle, false, allArcPaint);

        //画进度圆环
        int rotateAngle = 84;
        // A SweepGradient starts at the positive x axis. Rotating it 84 degrees about the center
        // makes the palette begin just before the arc's 90 degree start angle.
        rotateMatrix.setRotate(rotateAngle, centerX, centerY);//旋转角度
        sweepGradient.setLocalMatrix(rotateMatrix);
        progressPaint.setShader(sweepGradient);
        // The sweep is the animated currentAngle, not the target angle.
        canvas.drawArc(bgRect, startAngle, currentAngle, false, progressPaint);
        DLog.d(TAG, "当前弧度 = " + currentAngle);

        if (isNeedContent) {
            if (contentString != null)
                canvas.drawText(contentString, centerX, centerY + contentSize / 3, contentPaint);
            DLog.d(TAG, "contentString == " + contentString);
        }
        if (isNeedUnit) {
            // contentSize * 2 / 2 equals contentSize, so the unit baseline sits one content size
            // below the center.
            canvas.drawText(hintString, centerX, centerY + contentSize * 2 / 2, hintPaint);
        }
        // The title is drawn only when the title flag is set and charging is on.
        if (isNeedTitle & isCharging) {
            canvas.drawText(titleString, centerX + bgArcWidth - 8, centerY - paddingValue * 3, titlePaint);
        }
        drawHorizontalBattery(canvas);
    }

    /**
     * 调整圆的位置和原始大小
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves of the new size, stored as floats.
        centerX = w / 2;
        centerY = h / 2;
        // Rebuilds the rect, paints and gradients around the new center.
        initView();
        postInvalidate();
        DLog.d("onSizeChanged", "w = " + w + ",h = " + h + ",centerX = " + centerX + ",centerY = " + centerY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Battery icon size. For example, a measured 700 x 420 gives a width of 100 and a height
        // of 30.
        width = this.getMeasuredWidth() / 7;//宽度
        height = this.getMeasuredHeight() / 14;//高度
        postInvalidate();
    }

    public void setChangeListener(OnTouchChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Draws three rects: a gray body, a colored fill and a terminal at the right end. All three
     * share a horizontal origin of paddingValue * 5 + typeValue and a vertical origin of
     * paddingValue * 2.5 + titleSize. A diameter of exactly 350 pixels moves each row down by 4 to
     * 5 pixels.
     */
    private void drawHorizontalBattery(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        float stokeWidth = width / 20.0f;
        paint.setStrokeWidth(stokeWidth);

        RectF rectBG = new RectF();
        rectBG.left = paddingValue * 5 + stokeWidth + typeValue;
        rectBG.right = width - stokeWidth - stokeWidth + paddingValue * 5.1f + typeValue;
        if (diameter == 350) {
            rectBG.top = paddingValue * 2.5f + stokeWidth + titleSize + 5;
            rectBG.bottom = height - stokeWidth + paddingValue * 2.5f + titleSize + 5;
        } else {
            rectBG.top = paddingValue * 2.5f + stokeWidth + titleSize;
            rectBG.bottom = height - stokeWidth + paddingValue * 2.5f + titleSize;
        }
        int color1 = Color.parseColor("#383838");
        int color2 = Color.parseColor("#383838");
        Shader shader = new LinearGradient(rectBG.left, rectBG.top, rectBG.right, rectBG.bottom,
                new int[]{color1, color2}, null, Shader.TileMode.MIRROR);
        paint.setShader(shader);
        canvas.drawRect(rectBG, paint);

        // curValues is treated as a 0 to 100 scale whatever maxValues is. For example, width 100
        // gives a stroke of 5, and curValues 40 gives 90 * 40 / 100 = 36, so the fill's right edge
        // is 5 + 36 plus the origin.
        float power_width = (width - stokeWidth * 2) * curValues / 100;

        RectF rectF = new RectF();
        DLog.d(TAG, "diameter = " + diameter);
        if (curValues != 0) {
            // A non-empty fill starts 1.5 pixels left of the body's inner edge.
            rectF.left = paddingValue * 5 + stokeWidth - 1.5f + typeValue;
        } else {
            rectF.left = paddingValue * 5 + stokeWidth + typeValue;
        }

        rectF.right = stokeWidth + power_width + paddingValue * 5 + typeValue;
        if (diameter == 350) {
            rectF.top = paddingValue * 2.5f + stokeWidth + titleSize + 4;
            rectF.bottom = height - stokeWidth + paddingValue * 2.5f + titleSize + 4;
        } else {
            rectF.top = paddingValue * 2.5f + stokeWidth + titleSize;
            rectF.bottom = height - stokeWidth + paddingValue * 2.5f + titleSize;
        }

        // All three bands build the same shader from the current palette. Above 100, none of them
        // applies and the paint keeps the body's gray shader.
        if (curValues <= 10) {
            Shader shader1 = new LinearGradient(rectF.left, rectF.top, power_width, rectF.bottom,
                    colors, null, Shader.TileMode.MIRROR);
            paint.setShader(shader1);
        }
        if ((curValues > 10) & (curValues <= 20)) {
            Shader shader1 = new LinearGradient(rectF.left, rectF.top, power_width, rectF.bottom,
                    colors, null, Shader.TileMode.MIRROR);
            paint.setShader(shader1);
        }
        if ((curValues > 20) & (curValues <= 100)) {
            Shader shader1 = new LinearGradient(rectF.left, rectF.top, power_width, rectF.bottom,
                    colors, null, Shader.TileMode.MIRROR);
            paint.setShader(shader1);
        }
        canvas.drawRect(rectF, paint);

        RectF rectBolder = new RectF();
        rectBolder.left = width - stokeWidth + paddingValue * 5 + typeValue;
        rectBolder.right = width + paddingValue * 5 + typeValue;
        if (diameter == 350) {
            rectBolder.top = height * 0.25f + paddingValue * 2.5f + titleSize + 4.5f;
            rectBolder.bottom = height * 0.75f + paddingValue * 2.5f + titleSize + 4.5f;
        } else {
            rectBolder.top = height * 0.25f + paddingValue * 2.5f + titleSize;
            rectBolder.bottom = height * 0.75f + paddingValue * 2.5f + titleSize;
        }

        // The terminal takes the palette only at exactly 100. Otherwise it is painted gray.
        if (curValues == 100) {
            Shader shader1 = new LinearGradient(rectBolder.left, rectBolder.top, power_width,
                    rectBolder.bottom, colors, null, Shader.TileMode.MIRROR);
            paint.setShader(shader1);
        } else {
            paint.setStrokeWidth(stokeWidth);
            paint.setStyle(Paint.Style.FILL);
            color1 = Color.parseColor("#383838");
            color2 = Color.parseColor("#383838");
            Shader shader1 = new LinearGradient(rectBolder.left, rectBolder.top, power_width,
                    rectBolder.bottom, new int[]{
                    color1, color2
            }, null, Shader.TileMode.MIRROR);
            paint.setShader(shader1);
        }
        canvas.drawRect(rectBolder, paint);
    }

    public void setPadding(float padding) {
        // Stored only. It is used by later draws for the battery and title positions, and in
        // bgRect on the next initView.
        this.paddingValue = padding;
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        // Example: sweep 360 with maximum 100 gives k = 3.6 degrees per unit.
        this.k = this.sweepAngle / this.maxValues;
    }

    public void setCurrentValues(float currentValues) {
        // Clamps the value to the range 0 to maxValues before it is stored.
        if (currentValues > this.maxValues)
            currentValues = this.maxValues;
        if (currentValues < 0)
            currentValues = 0;
        this.curValues = currentValues;
        initColors();
        // Starting from currentAngle makes a call made mid-animation continue from the angle
        // currently shown.
        this.lastAngle = this.currentAngle;
        // Example: with k 3.6, a value of 50 animates the arc to 180 degrees over aniSpeed
        // milliseconds.
        setAnimation(this.lastAngle, this.k * currentValues, this.aniSpeed);
        DLog.d(TAG, "curValues 3= " + curValues);
    }

    public void setBgArcWidth(int bgArcWidth) {
        this.bgArcWidth = bgArcWidth;
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    public void setHintSize(int mHintSize) {
        this.hintSize = mHintSize;
    }

    /**
     * The only text setter here that also posts a redraw.
     */
    public void setUnit(String hintString) {
        this.hintString = hintString;
        this.postInvalidate();
    }

    public void setDiameter(int diameter) {
        // Stored in pixels. bgRect uses it on the next initView, and the battery drawing compares
        // this pixel value with 350.
        this.diameter = dipToPx(diameter);
    }


    public void setTitle(String title) {
        titleString = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * Charging sets the offset to 0. When not charging, types 1, 2 and 3 set 49, 32 and 29 pixels,
     * and any other type keeps the previous offset. No redraw is requested.
     */
    public void setIsCharging(boolean isCharging, int type) {
        this.isCharging = isCharging;
        if (!isCharging) {
            if (type == 1) {
                typeValue = 49;
            } else if (type == 2) {
                typeValue = 32;
            } else if (type == 3) {
                typeValue = 29;
            }
        } else {
            typeValue = 0;
        }
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    private void setIsNeedTitle(boolean isNeedTitle) {
        this.isNeedTitle = isNeedTitle;
    }

    private void setIsNeedUnit(boolean isNeedUnit) {
        this.isNeedUnit = isNeedUnit;
    }

    /**
     * 设置动画
     *
     * @param last
     * @param current
     */
    private void setAnimation(float last, float current, int length) {
        // A new animator is created on every call. Each frame writes currentAngle and derives
        // curValues from it.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(last, current);
        progressAnimator.setDuration(length);
        progressAnimator.setTarget(currentAngle);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float) animation.getAnimatedValue();
                // Example: with k 3.6, an angle of 90 gives curValues 25.
                curValues = currentAngle / k;
                if (curValuesLast != curValues) {
                    DLog.d(TAG, "curValues 1= " + curValues);
                    curValuesLast = curValues;
                    // Redraws only when the derived value has changed since the last posted frame.
                    postInvalidate();
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * dip转为PX
     */
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For example, 1 dip at density 1.5 gives 1.5 + 0.5 = 2.0,
        // which becomes 2, and -1 dip gives -2.
        return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
    }

}
