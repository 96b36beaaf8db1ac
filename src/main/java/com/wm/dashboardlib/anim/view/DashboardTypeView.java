/*
 * Moves an ImageView toward a point on a sibling "attached" view as a progress value goes from 0
 * to 1. drawableUpdate derives the target either from the default attach coordinates or from the
 * square at the attached view's top-left. It then sets the translation as a fraction of the gap
 * between this view's laid-out centre and that target. Theme changes follow the same rule as
 * DashboardMagicImageView: they are ignored while isAnim is set, and otherwise recorded and passed
 * to an AnimHandler. Drawing uses the drawable directly, and color filters are dropped.
 */
package com.wm.dashboardlib.anim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.wm.dashboardlib.anim.contract.IDashboard;
import com.wm.dashboardlib.anim.utils.AnimHandler;
import com.wm.dashboardlib.anim.utils.LogUtils;

@SuppressWarnings("unused")
public class DashboardTypeView extends AppCompatImageView implements IDashboard {

    private static final String TAG = "DashboardTypeView";
    /**
     * Null until attachTo is called; drawableUpdate does nothing while it is null.
     */
    private View mAttachedView;
    private boolean isAnim = false;
    private Theme mCurrentTheme = Theme.Rect;
    private AnimHandler mAnimHandler;
    /**
     * -1 means unset; the defaults are used only when both coordinates differ from -1.
     */
    private int mDefaultAttachX = -1;
    private int mDefaultAttachY = -1;
    /**
     * Starts as SE; attachTo changes it only when given a non-null position.
     */
    private Position mPosition = Position.SE;

    /**
     * Package-private, so callers outside this package cannot name a value to pass to attachTo.
     */
    enum Position{
        //四个象限
        NE,SE,SW,NW
    }

    public DashboardTypeView(Context context) {
        super(context);
        init();
    }

    public DashboardTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAnimHandler = new AnimHandler(this);
    }

    @Override
    public void setAnim(boolean isAnim) {
        // Turning the flag on also ends the handler's current run.
        this.isAnim = isAnim;
        if (isAnim) {
            mAnimHandler.end();
        }
    }

    @Override
    public final void update(float scale) {
        setScaleX(scale);
        setScaleY(scale);
        invalidate();
    }

    /**
     * 按进度把视图从自身中心平移到附着控件指定象限方向的点
     */
    @Override
    public final void drawableUpdate(float progress) {
        if(mAttachedView==null){
           return;
        }
        float attachX = 0, attachY = 0;
        if(mDefaultAttachX!=-1&&mDefaultAttachY!=-1){
            attachX = mDefaultAttachX;
            attachY = mDefaultAttachY;
        }else{
            int width = mAttachedView.getWidth();
            int height = mAttachedView.getHeight();
            int length = 0;
            // length is the shorter side; it stays 0 if the view is not laid out yet, so the
            // target falls back to (0,0) in parent coordinates.
            if(width>0&&height>0){
                length = width>height ? height : width;
            }
            if(length>0){
                // Target is 0.45 × length along the 45° ray from the square's centre toward the
                // quadrant of mPosition. Example for SE:
                // left=0, top=0, width 200, height 100 gives length 100, centre (50,50), offset
                // 0.7071×100×0.45 ≈ 31.8, so the target is about (81.8,81.8).
                float dirX = (mPosition == Position.SW || mPosition == Position.NW) ? -1f : 1f;
                float dirY = (mPosition == Position.NE || mPosition == Position.NW) ? -1f : 1f;
                attachX = mAttachedView.getLeft()+length/2f + dirX * (float) Math.cos(45*Math.PI/180) * length * 0.45f;
                attachY = mAttachedView.getTop()+length/2f + dirY * (float) Math.cos(45*Math.PI/180) * length * 0.45f;
            }
        }
        // Uses the layout position and ignores the current translation, so each call sets an
        // absolute translation instead of adding to the last one.
        float originX = getLeft()+getWidth()/2f;
        float originY = getTop() + getHeight()/2f;
        float translationX = (attachX - originX);
        float translationY = (attachY - originY);
        LogUtils.v("drawableUpdate:"+progress+",diffX:"+translationX+",diffY:"+translationY+",originX:"+originX+",attachX:"+attachX);
        // Progress 0 leaves the view at its laid-out spot, and 1 puts its centre on the target,
        // moving linearly in between.
        setTranslationX(translationX*progress);
        setTranslationY(translationY*progress);
    }

    @Override
    public void handleThemeChanged(Theme theme) {
        handleThemeChanged(theme, true);
    }
    @Override
    synchronized public void handleThemeChanged(Theme theme, boolean with_anim) {
        Log.d(TAG, "handleThemeChanged: change theme mFrom " + mCurrentTheme + " mTo " + theme);
        // A theme equal to the current one is ignored; while isAnim is set, a different theme is
        // dropped.
        if (mCurrentTheme != theme) {
            if (isAnim) {
                return;
            }
            mCurrentTheme = theme;
            mAnimHandler.startChange(theme, with_anim);

        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // super.onDraw is not called, so the ImageView matrix and padding are not applied.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            Log.w(TAG, "onDraw->drawable is null");
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public void animEnd() {

    }

    @Override
    public void animStart() {

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * 附着于一个控件
     * @param view 附着控件
     * @param position 位置
     */
    public void attachTo(@NonNull View view,Position position){
        // A different parent is only logged; the view is still attached even though the two
        // positions are then in different coordinate spaces.
        if(view.getParent()!=getParent()){
            LogUtils.e("依赖控件与当前TypeView不属于同一父布局");
        }
        if(position!=null){
            mPosition = position;
        }
        mAttachedView = view;
        // invalidate only redraws; the translation changes only on the next drawableUpdate.
        if(isAttachedToWindow()){
            invalidate();
        }
    }
}
