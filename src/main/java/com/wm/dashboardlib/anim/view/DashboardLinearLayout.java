/*
 * Gives a LinearLayout the IDashboard behaviour by forwarding theme changes, animation state and
 * background handling to a DashBoardViewGroupHelper. Drawables given to setBackground go to the
 * helper. The helper returns a drawable through the listener set in init, which installs it with
 * the framework setter and then applies progress 0 for Theme.Rect or 1 for other themes. update
 * scales the layout, and drawableUpdate sends progress to a DashboardDrawable background and to
 * the helper.
 */
package com.wm.dashboardlib.anim.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.wm.dashboardlib.anim.bezier.DashboardDrawable;
import com.wm.dashboardlib.anim.contract.IDashboard;
import com.wm.dashboardlib.anim.utils.BuildUtils;
import com.wm.dashboardlib.anim.utils.DashBoardViewGroupHelper;

public class DashboardLinearLayout extends LinearLayout implements IDashboard {
    private static final String TAG = "DashboardLinearLayout";
    private DashBoardViewGroupHelper mHelper;

    public DashboardLinearLayout(Context context) {
        this(context, null);
    }

    public DashboardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DashboardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The listener exists before apply(attrs), so a background picked up from the attributes is
     * installed right away.
     */
    private void init(AttributeSet attrs) {
        mHelper = new DashBoardViewGroupHelper(this);
        mHelper.setOnBackgroundChangedListener(new DashBoardViewGroupHelper.OnBackgroundChangedListener() {
            @Override
            public void onBackgroundChanged(Drawable drawable) {
                // The framework setter is called directly; this class's setBackground would route
                // the drawable back into the helper.
                DashboardLinearLayout.super.setBackground(drawable);
                // Matches the new drawable to the current theme: 0 for Theme.Rect, 1 for the rest.
                drawableUpdate(mHelper.getCurrentTheme() == Theme.Rect ? 0 : 1);
            }
        });
        mHelper.apply(attrs);
    }

    @CallSuper
    public void setBackground(Drawable background) {
        // During the super constructor mHelper is not yet assigned, and a background from XML can
        // arrive then, so the framework handles it directly.
        if (mHelper != null) {
            mHelper.handleBackground(background);
        } else {
            super.setBackground(background);
        }
    }

    @Override
    public void handleThemeChanged(Theme theme) {
        // Animated unless the two-argument form is used with false.
        handleThemeChanged(theme, true);
    }

    @Override
    public synchronized void handleThemeChanged(Theme theme, boolean with_anim) {
        mHelper.handleThemeChanged(theme, with_anim);
    }

    @Deprecated
    public synchronized void handleThemeChanged_noAnim(Theme theme) {
        Log.d(TAG, "handleThemeChanged: change theme mFrom " + mHelper.getCurrentTheme() + " mTo " + theme);
        handleThemeChanged(theme, false);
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
        // Uniform scale about the pivot followed by a redraw; the background's progress is set
        // only through drawableUpdate.
        setScaleX(v);
        setScaleY(v);
        invalidate();
    }

    @Override
    public final void drawableUpdate(float v) {
        Drawable background = getBackground();
        // A background that is not a DashboardDrawable gets no progress; the helper is updated
        // either way.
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
        // SDK control is switched on before the drawable for this type reaches the helper.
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
        // Passes the array as the outer colours and null as the inner ones.
        setLineColor(lineColor, null);
    }

    /**
     * StrokeColor 边框色
     *
     * @param outLineColor
     * @param inLineColor
     */
    public void setLineColor(int[] outLineColor, int[] inLineColor) {
        // The colours go into the helper, then the background for the helper's current type is
        // rebuilt and routed through handleBackground.
        mHelper.setLineColor(outLineColor, inLineColor);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableByType(mHelper.getBackgroundType()));
    }

}
