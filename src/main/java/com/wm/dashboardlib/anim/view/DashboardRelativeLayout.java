/*
 * A RelativeLayout whose background is managed by a DashBoardViewGroupHelper instead of being set
 * directly. setBackground passes the drawable to the helper. The helper hands back the drawable to
 * show through a listener. The listener applies it on the superclass and pushes a progress of 0
 * for Rect or 1 for any other theme, so the new drawable matches the current theme at once. Theme
 * changes, the anim flag and progress updates are forwarded to the helper. The deprecated setters
 * build a drawable with BuildUtils and switch on controlBySDK before passing it through the same
 * helper path.
 */
package com.wm.dashboardlib.anim.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.wm.dashboardlib.anim.bezier.DashboardDrawable;
import com.wm.dashboardlib.anim.contract.IDashboard;
import com.wm.dashboardlib.anim.utils.BuildUtils;
import com.wm.dashboardlib.anim.utils.DashBoardViewGroupHelper;
import com.wm.dashboardlib.anim.utils.LogUtils;

public class DashboardRelativeLayout extends RelativeLayout implements IDashboard{
    private static final String TAG = "DashboardRelativeLayout";
    /**
     * Set in init only after the superclass constructor has run, so it can still be null when
     * View's constructor applies a background attribute.
     */
    private DashBoardViewGroupHelper mHelper;

    public DashboardRelativeLayout(Context context) {
        // Every constructor chains to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    public DashboardRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mHelper = new DashBoardViewGroupHelper(this);
        mHelper.setOnBackgroundChangedListener(new DashBoardViewGroupHelper.OnBackgroundChangedListener() {

            @Override
            public void onBackgroundChanged(Drawable drawable) {
                // Calls the superclass directly, because the overridden setBackground would send
                // the drawable back into the helper.
                DashboardRelativeLayout.super.setBackground(drawable);
                LogUtils.i("onBackgroundChanged theme="+ mHelper.getCurrentTheme());
                // A new background starts at 0 for Rect and 1 for any other theme, so it appears
                // in the current theme's end state.
                drawableUpdate(mHelper.getCurrentTheme() == Theme.Rect ? 0 : 1);//Drawable动画与主题变化同向
            }
        });
        // The listener is registered before apply, so it is already in place for anything apply
        // triggers.
        mHelper.apply(attrs);
    }

    @Override
    @CallSuper
    public void setBackground(Drawable background) {
        // Covers the call made from View's constructor, before init has created the helper.
        if(mHelper!=null){
            mHelper.handleBackground(background);
        }else{
            super.setBackground(background);
        }
    }

    @Override
    public void handleThemeChanged(Theme theme) {
        handleThemeChanged(theme, true);
    }
    @Override
    synchronized public void handleThemeChanged(Theme theme, boolean with_anim) {
        mHelper.handleThemeChanged(theme, with_anim);
    }

    @Deprecated
    synchronized public void handleThemeChanged_noAnim(Theme theme) {
        Log.d(TAG, "handleThemeChanged: change theme mFrom " + mHelper.getCurrentTheme() + " mTo " + theme);
        // Same as handleThemeChanged(theme, false), with an extra log line.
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
    public final void update(float scale) {
        // Scales the whole layout, children included, around its pivot.
        setScaleX(scale);
        setScaleY(scale);
        invalidate();
    }

    @Override
    public final void drawableUpdate(float progress) {
        LogUtils.i("drawableUpdate theme="+ mHelper.getCurrentTheme());
        // The background gets the progress only if it is a DashboardDrawable; the helper always
        // gets it afterwards.
        Drawable drawable = getBackground();
        if(drawable!=null){
            if(drawable instanceof DashboardDrawable){
                ((DashboardDrawable)drawable).update(progress);
            }
        }
        mHelper.drawableUpdate(progress);
    }

    public Theme getCurrentTheme() {
        return mHelper.getCurrentTheme();
    }

    @Deprecated
    public void setBackgroundType(int type){
        // Each deprecated setter first marks the layout as controlled by the SDK and then installs
        // a drawable built by BuildUtils.
        controlBySDK(true);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableByType(type));
    }

    @Deprecated
    public void setSideType(int sideType){
        controlBySDK(true);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableBySideType(sideType));
    }

    @Deprecated
    public void setSideColor(String innerColor1,String innerColor2,String OuterColor1,String OuterColor2){
        controlBySDK(true);
        mHelper.handleBackground(BuildUtils.getDashboardDrawableBySideColor(innerColor1, innerColor2, OuterColor1, OuterColor2));
    }
    public void controlBySDK(boolean control){
        mHelper.controlBySDK(control);
    }

    public void setLineColor(int[] lineColor) {
        // Passes null for the inner colors.
        setLineColor(lineColor,null);
    }

    public void setLineColor(int[] outLineColor, int[] inLineColor) {
        // After storing the colors, the background is rebuilt for the helper's current type, so
        // they show without any other call.
        mHelper.setLineColor(outLineColor, inLineColor);
        //强制刷新
        mHelper.handleBackground(BuildUtils.getDashboardDrawableByType(mHelper.getBackgroundType()));
    }
}
