/*
 * Draws ripples behind the child views: copies of a bezier outline that grow and fade, one new
 * copy every mSpeed ms. It also passes theme-change animation events on to any child that
 * implements IDashboard. start() runs mCreateCircle, which reposts itself while mIsRunning and
 * adds a time-stamped Circle each time. onDraw works out each circle's age, radius and alpha,
 * resizes one shared path step by step from the largest circle to the smallest, and drops expired
 * circles. computeScroll keeps frames coming while any circle is alive. drawableUpdate morphs the
 * outline between mFrom and mTo, and handleThemeChanged, animStart and animEnd set and clear the
 * children's anim flags.
 */
package com.wm.dashboardlib.anim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.wm.dashboardlib.anim.bezier.BezierInterpolator;
import com.wm.dashboardlib.anim.bezier.BezierLinesPath;
import com.wm.dashboardlib.anim.bezier.WeChatBezierShape;
import com.wm.dashboardlib.anim.contract.IDashboard;
import com.wm.dashboardlib.anim.utils.AnimHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RippleRelativeLayout extends RelativeLayout implements IDashboard {

    private static final String TAG = "RippleLayout";
    
    private Paint mPaint;//画笔
    private int mStrokeColor;//圈圈颜色
    private BezierLinesPath mPath;//定义一个路径
    private float mInitialRadius;//初始圈圈半径
    private float mMaxRadius;//最大圈圈半径
    private float mMaxRadiusRate = 0.85f;//圈圈最大半径比例
    /**
     * Lifetime of each ripple in ms; a circle's progress is its age divided by this value.
     */
    private long mDuration = 2 * 1000;
    /**
     * Gap between ripples in ms, used both as the repost delay and as the minimum spacing checked
     * in newCircle.
     */
    private int mSpeed = 500;
    /**
     * Live ripples, oldest first; onDraw depends on this order because each circle's scale is
     * taken relative to the one drawn before it.
     */
    private List<Circle> mCircleList = new ArrayList<>();
    private LinearGradient mGradient;
    private boolean mIsRunning;
    private long mLastCreateTime;
    /**
     * Smaller side of the view, cached by getSize once width and height are both positive; it
     * stays 0 before layout.
     */
    private float mSize;
    private List<IDashboard> mDashboardList = new ArrayList<>();

    /**
     * Applied to all four sides in init, and also used as the offset of the ripple centre, which
     * sits at padding + mInitialRadius on both axes.
     */
    private int padding = 30;

    AnimHandler mAnimHandler;

    /**
     * mCurrent is rebuilt from mFrom and mTo on each drawableUpdate, and onDraw reads its beziers
     * every frame.
     */
    private WeChatBezierShape mFrom, mTo, mCurrent;//变化前,变化后,当前
    /**
     * While true, handleThemeChanged ignores new theme requests.
     */
    private boolean isAnim = false;

    private Theme mCurrentTheme = Theme.Rect;

    private int pathW = 2;


    /**
     * Reschedules itself every mSpeed ms until mIsRunning turns false; removing pending callbacks
     * first keeps at most one post queued, even when start() calls run() directly.
     */
    private Runnable mCreateCircle = new Runnable() {

        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                removeCallbacks(mCreateCircle);
                postDelayed(mCreateCircle, mSpeed);
            }
        }

    };

    // 动画效果，修改插值器
    private Interpolator mInterpolator = new LinearInterpolator();

    public RippleRelativeLayout(Context context) {
        super(context);
        init();
    }

    public RippleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RippleRelativeLayout(Context context, AttributeSet attrs, int
            defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The child scan only finds children present at this point; children added later are collected
     * through onViewAdded.
     */
    private void init() {
        mAnimHandler = new AnimHandler(this);
        mFrom = new WeChatBezierShape(1);
        mTo = new WeChatBezierShape(0);
        mCurrent = new WeChatBezierShape(1);
        mPath = new BezierLinesPath();
        mStrokeColor = Color.parseColor("#0ed2d8");
        setPadding(padding, padding, padding, padding);
        // Replaces the linear default with a cubic bezier easing that has control points (0.33, 0)
        // and (0.66, 1).
        mInterpolator = BezierInterpolator.obtain(0.33f, 0.00f, 0.66f, 1.00f);
        initPaint();
        for (int i=0;i<getChildCount();i++){
            View view = getChildAt(i);
            if (view instanceof IDashboard){
                mDashboardList.add((IDashboard)view);
            }
        }
        // A ViewGroup skips onDraw by default, so without this call no ripples would be painted.
        setWillNotDraw(false);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mStrokeColor);
        mPaint.setStrokeWidth(pathW);
    }


    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof IDashboard){
            mDashboardList.add((IDashboard)child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        for (int i=0;i<mDashboardList.size();i++){
            if (mDashboardList.get(i) == child){
                mDashboardList.remove(i);
            }
        }
    }

    /**
     * Only the base colour changes; onDraw overwrites the alpha for each ripple.
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * 初始半径
     *
     * @param radius
     */
    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    /**
     * 动画时长
     *
     * @param duration
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * 动画播放速率
     *
     * @param speed
     */
    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    /**
     * 水波纹颜色
     *
     * @return
     */
    private LinearGradient getGradient(float radius) {
        if (mGradient == null) {
            mGradient = new LinearGradient(radius, 0, radius, radius * 2,
                    Color.parseColor("#5FFFB1"),
                    Color.parseColor("#07FFFF"),
                    Shader.TileMode.MIRROR);
        }
        return mGradient;
    }

    /**
     * 水波纹转换
     *
     * @param radius
     * @return
     */
    private Matrix getScaleTransform(float radius, float lastRadius) {
        Matrix mOuterScale = new Matrix();
        if (lastRadius == 0) {
            mOuterScale.setScale(radius * 2, radius * 2, 0.5f, 0.5f);
        } else {
            mOuterScale.setScale(radius / lastRadius, radius / lastRadius, mInitialRadius + padding, mInitialRadius + padding);
        }
        return mOuterScale;
    }

    /**
     * 水波纹移动
     *
     * @param radius
     * @return
     */
    private Matrix getTranslateTransform(float radius, float lastRadius) {
        Matrix mOuterTranslate = new Matrix();
        // 圆心
        if (lastRadius == 0) {
            float x = padding + mInitialRadius;
            float y = padding + mInitialRadius;
            mOuterTranslate.setTranslate(x, y);
        }
        return mOuterTranslate;
    }

    /**
     * 开始
     */
    public void start() {
        // A second start() while running skips circle creation and only calls magnify.
        if (!mIsRunning) {
            mIsRunning = true;
            mCreateCircle.run();
            invalidate();
        }
        mAnimHandler.magnify();
    }

    /**
     * 停止
     */
    public void stop() {
        // With the list empty, onDraw draws nothing and computeScroll stops requesting frames.
        mCircleList.clear();
        mIsRunning = false;
        removeCallbacks(mCreateCircle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Both radii are computed lazily here because the view size is unknown until layout.
        countInitialRadius();
        countMaxRadius();

        float size = getSize();
        if (size > 0) {
            // The path is rebuilt from the current shape each frame because the per-circle
            // transforms below change it in place.
            mPath.reset();
            mPath.apply(mCurrent.getBeziers());
            float lastRadius = 0f;
            Iterator<Circle> iterator = mCircleList.iterator();
            while (iterator.hasNext()) {
                Circle circle = iterator.next();
                long duration = System.currentTimeMillis() - circle.mCreateTime;
                // Circles that have lived mDuration ms or longer are removed through the iterator,
                // which avoids a concurrent-modification error while looping.
                if (duration < mDuration) {
                    mPaint.setAlpha(circle.getAlpha());
                    float radius = circle.getCurrentRadius();
                    mPath.transform(getScaleTransform(radius, lastRadius));//缩放
                    if (lastRadius == 0) {
                        mPath.transform(getTranslateTransform(radius, lastRadius));//位移
                    }
                    canvas.drawPath(mPath,mPaint);
                    // Only drawn circles update lastRadius, so the next scale ratio is always
                    // taken from the previous drawn size.
                    lastRadius = radius;
                } else {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll runs during drawing, so invalidating here keeps the animation redrawing
        // for as long as any ripple is alive.
        if (mCircleList.size() > 0) {
            invalidate();
        }
    }

    private float getSize() {
        if (mSize > 0) {
            return mSize;
        } else {
            int w = getWidth();
            int h = getHeight();
            if (w > 0 && h > 0) {
                mSize = w > h ? h : w;
            }
            return mSize;
        }
    }

    /**
     * 创造圈圈
     */
    private void newCircle() {
        long currentTime = System.currentTimeMillis();
        // Calls that come sooner than mSpeed are dropped; for example, with mSpeed 500 and the
        // last circle made at t=1000, a call at t=1300 adds nothing.
        if (currentTime - mLastCreateTime >= mSpeed) {
            Circle circle = new Circle();
            mCircleList.add(circle);
            mLastCreateTime = currentTime;
        }
    }

    /**
     * 计算初始半径
     */
    private void countInitialRadius() {
        // Runs only while no positive radius is set, so a value passed to setInitialRadius takes
        // priority. Example: in a 600x400 view, 400 / 2 - 30 gives 170, using integer division.
        if (!(mInitialRadius > 0)) {
            int w = getWidth();
            int h = getHeight();
            if (w > 0 && h > 0) {
                int radius = w > h ? h : w;
                mInitialRadius = radius / 2 - padding;
            }
        }
    }

    /**
     * 计算水波纹最大半径
     */
    private void countMaxRadius() {
        // Half the smaller side, e.g. 200 for a 600x400 view; it is only computed while no
        // positive value is stored.
        if (!(mMaxRadius > 0)) {
            int w = getWidth();
            int h = getHeight();
            if (w > 0 && h > 0) {
                int r = w > h ? h : w;
                mMaxRadius = r / 2;
            }
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        // A null interpolator falls back to linear, so Circle never sees null.
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    /**
     * Ripple类
     */
    private class Circle {
        private long mCreateTime;//创建时间

        public Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        /**
         * @return透明度
         */
        public int getAlpha() {
            // With a linear interpolator, mDuration 2000 and an age of 1000 ms, the progress is
            // 0.5 and alpha is (int)(255 * 0.5) = 127.
            float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f / mDuration;
            return (int) (255 * (1.0f - mInterpolator.getInterpolation(percent)));
        }

        /**
         * @return当前半径
         */
        public float getCurrentRadius() {
            float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f / mDuration;
            // The radius grows by only two thirds of the gap. With an initial radius of 170 and a
            // maximum of 200, it ends at 170 + 30 / 1.5 = 190.
            return mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius) / 1.5f;
        }
    }


    /*自定义动画*/
    @Override
    public void setAnim(boolean flag) {
        this.isAnim = flag;
        // Setting the flag also ends this view's own handler animation.
        if (isAnim) {
            mAnimHandler.end();
        }
    }

    @Override
    public void update(float factor) {
        // Scales the whole layout, children included; it redraws only when ripples are live.
        setScaleX(factor);
        setScaleY(factor);
        if (mCircleList.size() > 0) {
            invalidate();
        }
    }

    @Override
    public void drawableUpdate(float factor) {
        // factor blends mFrom into mTo; the same factor is then forwarded to every child
        // dashboard.
        mCurrent.apply(mFrom, mTo, factor);
        if (mDashboardList.size() > 0) {
            for (int i = 0; i < mDashboardList.size(); i++) {
                mDashboardList.get(i).drawableUpdate(factor);
            }
        }
        if (mCircleList.size() > 0) {
            invalidate();
        }
    }

    @Override
    public void handleThemeChanged(Theme theme) {
        handleThemeChanged(theme, true);
    }

    @Override
    public synchronized void handleThemeChanged(Theme theme, boolean animate) {
        Log.d(TAG, "handleThemeChanged: change theme mFrom " + mCurrentTheme + " mTo " + theme);
        if (mCurrentTheme != theme && !isAnim) {
            mCurrentTheme = theme;
            if (mDashboardList.size() > 0) {
                for (int i = 0; i < mDashboardList.size(); i++) {
                    mDashboardList.get(i).setAnim(true);
                }
            }
            mAnimHandler.startChange(theme, animate);
        }
    }

    public Theme getCurrentTheme() {
        return mCurrentTheme;
    }

    @Override
    public void animEnd() {
        // Clears each child's anim flag before forwarding animEnd, so the child no longer counts
        // as animating by the time its animEnd runs.
        if (mDashboardList.size() > 0) {
            for (int i = 0; i < mDashboardList.size(); i++) {
                mDashboardList.get(i).setAnim(false);
                mDashboardList.get(i).animEnd();
            }
        }
    }

    @Override
    public void animStart() {
        if (mDashboardList.size() > 0) {
            for (int i = 0; i < mDashboardList.size(); i++) {
                // Sets each child's anim flag before forwarding animStart, so the child already
                // counts as animating by the time its animStart runs.
                mDashboardList.get(i).setAnim(true);
                mDashboardList.get(i).animStart();
            }
        }
    }
}
