/*
 * Makes a ConstraintLayout act as an IDashboard by handing theme changes, animation flags and
 * background handling to a DashBoardViewGroupHelper. Backgrounds set on the view go to the helper.
 * The helper hands a drawable to the listener registered in init, which installs it through the
 * framework setter and then pushes a progress of 0 for Theme.Rect or 1 for any other theme. update
 * scales the whole view, while drawableUpdate feeds progress to a DashboardDrawable background and
 * to the helper.
 */
package com.wm.dashboardlib.anim.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;

import com.wm.dashboardlib.anim.bezier.DashboardDrawable;
import com.wm.dashboardlib.anim.contract.IDashboard;
import com.wm.dashboardlib.anim.utils.BuildUtils;
import com.wm.dashboardlib.anim.utils.DashBoardViewGroupHelper;

public class DashboardConstraintLayout extends ConstraintLayout implements IDashboard {
    private static final String TAG = "DbConstraintLayout";

    private DashBoardViewGroupHelper mHelper;

    public DashboardConstraintLayout(Context context) {
        this(context,null);
    }

    public DashboardConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DashboardConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The listener is registered before apply(attrs), so any background the helper reports while
     * applying the XML attributes already reaches the view.
     */
    private void init(AttributeSet attrs) {
        mHelper = new DashBoardViewGroupHelper(this);
        mHelper.setOnBackgroundChangedListener(new DashBoardViewGroupHelper.OnBackgroundChangedListener() {
            @Override
            public void onBackgroundChanged(Drawable drawable) {
                // Goes straight to ConstraintLayout's setter, because this class's own
                // setBackground would send the drawable back into the helper.
                DashboardConstraintLayout.super.setBackground(drawable);
                // Snaps a new drawable to the current theme, e.g. Theme.Rect gives progress 0 and
                // every other theme gives 1.
                drawableUpdate(mHelper.getCurrentTheme() == Theme.Rect ? 0 : 1);
            }
        });
        mHelper.apply(attrs);
    }

    @CallSuper
    public void setBackground(Drawable background) {
        // The View constructor can apply a background attribute before init has run, when mHelper
        // is still null, so that case falls back to the framework setter.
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
        // The single-argument form always animates.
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
        // Scales the view uniformly about its pivot; the background progress is driven separately
        // by drawableUpdate.
        setScaleX(v);
        setScaleY(v);
        invalidate();
    }

    @Override
    public final void drawableUpdate(float v) {
        Drawable background = getBackground();
        // Only a DashboardDrawable background takes the progress value; any other background is
        // left as is, but the helper still receives v.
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
     * @param type
     */
    @Deprecated
    public void setBackgroundType(int type) {
        // Marks the view as SDK-controlled before the new drawable is handed to the helper.
        controlBySDK(true);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableByType(type));
    }

    /**
     * 改变dashboard 只有边框色
     * @param sideType
     */
    @Deprecated
    public void setSideType(int sideType) {
        controlBySDK(true);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableBySideType(sideType));
    }

    /**
     * 改变dashboard 颜色
     * @param innerColor1
     * @param innerColor2
     * @param OuterColor1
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
     * @param lineColor
     */
    public void setLineColor(int[] lineColor) {
        // A single array is passed as the outer colours with null for the inner ones.
        setLineColor(lineColor, null);
    }

    /**
     * StrokeColor 边框色
     *
     * @param outLineColor
     * @param inLineColor
     */
    public void setLineColor(int[] outLineColor, int[] inLineColor) {
        // The colours are stored in the helper first; the background is then rebuilt from the
        // helper's current background type and goes through handleBackground like any other
        // background.
        mHelper.setLineColor(outLineColor, inLineColor);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableByType(mHelper.getBackgroundType()));
    }
}
