/*
 * Makes a FrameLayout act as an IDashboard by delegating theme changes, animation flags and
 * background handling to a DashBoardViewGroupHelper. setBackground hands drawables to the helper,
 * and the helper hands a drawable back through the listener set up in init. That listener installs
 * the drawable via the framework setter and then drives it to progress 0 for Theme.Rect, or 1
 * otherwise. update scales the whole layout, while drawableUpdate passes a progress value to a
 * DashboardDrawable background and then to the helper.
 */
package com.wm.dashboardlib.anim.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.wm.dashboardlib.anim.bezier.DashboardDrawable;
import com.wm.dashboardlib.anim.contract.IDashboard;
import com.wm.dashboardlib.anim.utils.BuildUtils;
import com.wm.dashboardlib.anim.utils.DashBoardViewGroupHelper;

public class DashboardFrameLayout extends FrameLayout implements IDashboard {

    private static final String TAG = "DashboardFrameLayout";
    private DashBoardViewGroupHelper mHelper;

    public DashboardFrameLayout(Context context) {
        this(context, null);
    }

    public DashboardFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The helper is created and given its listener before apply(attrs) runs, so a background
     * chosen while reading attributes is already installed on the view.
     */
    private void init(AttributeSet attrs) {
        mHelper = new DashBoardViewGroupHelper(this);
        mHelper.setOnBackgroundChangedListener(new DashBoardViewGroupHelper.OnBackgroundChangedListener() {
            @Override
            public void onBackgroundChanged(Drawable drawable) {
                // Uses FrameLayout's setter directly; the overridden setBackground would hand the
                // drawable back to the helper again.
                DashboardFrameLayout.super.setBackground(drawable);
                // A freshly installed drawable is moved to the current theme at once: Theme.Rect
                // maps to 0, any other theme to 1.
                drawableUpdate(mHelper.getCurrentTheme() == Theme.Rect ? 0 : 1);
            }
        });
        mHelper.apply(attrs);
    }

    @CallSuper
    @Override
    public void setBackground(Drawable background) {
        // mHelper is still null while the super constructor runs, and the View constructor may set
        // a background from XML then, so the framework setter handles that call.
        if (mHelper != null) {
            mHelper.handleBackground(background);
        } else {
            super.setBackground(background);
        }
    }


    /**
     * 对{@link IDashboard} 的实现
     * */

    @Override
    public void handleThemeChanged(Theme theme) {
        // The theme change animates by default.
        handleThemeChanged(theme,true);
    }

    @Override
    public synchronized void handleThemeChanged(Theme theme,boolean with_anim) {
        mHelper.handleThemeChanged(theme, with_anim);
    }

    @Deprecated
    public synchronized void handleThemeChanged_noAnim(Theme theme) {
        Log.d(TAG, "handleThemeChanged: change theme mFrom " + mHelper.getCurrentTheme() + " mTo " + theme);
        handleThemeChanged(theme,false);

    }

    @Override
    public void animEnd() {
        mHelper.animEnd();
    }

    @Override
    public void animStart() {
        mHelper.animStart();
    }

    @Override
    public void setAnim(boolean isAnim) {
        mHelper.setAnim(isAnim);
    }

    @Override
    public final void update(float v) {
        // Scales uniformly about the view's pivot and redraws; the background shape is not touched
        // here.
        setScaleX(v);
        setScaleY(v);
        invalidate();
    }

    @Override
    public final void drawableUpdate(float v) {
        Drawable background = getBackground();
        // Progress is only applied when the background is a DashboardDrawable; the helper gets v
        // in every case.
        if (background != null && background instanceof DashboardDrawable) {
            ((DashboardDrawable) background).update(v);
        }
        mHelper.drawableUpdate(v);
    }

    public Theme getCurrentTheme() {
        return mHelper.getCurrentTheme();
    }

    /**
     * 适配之前的方法
     *
     * @param type 背景颜色
     */
    @Deprecated
    public void setBackgroundType(int type) {
        // The view is switched to SDK control before the drawable built for this type is handed to
        // the helper.
        controlBySDK(true);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableByType(type));
    }

    /**
     * 改变dashboard 只有边框色
     *
     * @param sideType 边框颜色
     */
    @Deprecated
    public void setSideType(int sideType) {
        controlBySDK(true);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableBySideType(sideType));
    }

    /**
     * 改变dashboard 颜色
     *
     * @param innerColor1 内环
     * @param innerColor2
     * @param OuterColor1 外环
     * @param OuterColor2
     */
    @Deprecated
    public void setSideColor(String innerColor1, String innerColor2, String OuterColor1, String OuterColor2) {
        controlBySDK(true);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableBySideColor(innerColor1, innerColor2, OuterColor1, OuterColor2));
    }

    /**
     * 设置是否是由SDK 下入来接受IDashboard的方法 api
     */
    public void controlBySDK(boolean control) {
        mHelper.controlBySDK(control);
    }

    /**
     * StrokeColor 边框色
     *
     * @param lineColor 传入一个颜色即 所有的边框都用这一个色
     */
    public void setLineColor(int[] lineColor) {
        // One array serves as the outer colours, and null is passed for the inner ones.
        setLineColor(lineColor, null);
    }

    /**
     * StrokeColor 边框色
     *  @param outLineColor 外环
     * @param inLineColor 内环
     */
    public void setLineColor(int[] outLineColor, int[] inLineColor) {
        // The helper keeps the new colours, and the background is rebuilt from the helper's
        // current background type and sent through handleBackground.
        mHelper.setLineColor(outLineColor, inLineColor);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableByType(mHelper.getBackgroundType()));
    }

}
