/*
 * Displays one lazily created DashboardMagicDrawable and never shows a drawable passed to
 * setImageDrawable directly: that drawable becomes the magic drawable's background layer, carrying
 * its own scale and alpha. Background scale, background alpha and added or removed lines are all
 * written into that same magic drawable, so they survive later image changes. Theme changes are
 * recorded here and handed to the AnimHandler built in init. The isAnim flag blocks new theme
 * changes while it is set. The IDashboard callbacks scale the whole view in update and pass a
 * progress value to the drawable in drawableUpdate.
 */
package com.wm.dashboardlib.anim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.wm.dashboardlib.anim.bezier.DashboardDrawable;
import com.wm.dashboardlib.anim.bezier.DashboardMagicDrawable;
import com.wm.dashboardlib.anim.constant.Background;
import com.wm.dashboardlib.anim.constant.Line;
import com.wm.dashboardlib.anim.contract.IDashboard;
import com.wm.dashboardlib.anim.utils.AnimHandler;

public class DashboardMagicImageView extends AppCompatImageView implements IDashboard {
    private static final String TAG = "DashboardMagicImageView";
    /**
     * Theme the view reports; handleThemeChanged sets it before starting the change, so during an
     * animation it already holds the target theme.
     */
    private Theme mCurrentTheme = Theme.Rect;
    private AnimHandler animHandler;
    /**
     * While true, handleThemeChanged drops every theme change instead of queuing it.
     */
    private boolean isAnim = false;
    /**
     * Zero means unset; getBackgroundScale swaps in the default on the next read.
     */
    private float mBackgroundScale;
    /**
     * Created on first use by getMagicDrawable and replaced only by setMagicDrawable with a
     * non-null value.
     */
    private DashboardMagicDrawable mMagicDrawable;

    public DashboardMagicImageView(Context context) {
        super(context);
        init();
    }

    public DashboardMagicImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardMagicImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so animHandler is never null once the view exists.
     */
    private void init() {
        animHandler = new AnimHandler(this);
    }

    @Override
    public void setAnim(boolean isAnim) {
        this.isAnim = isAnim;
        // Turning the flag on also ends whatever the handler is running; turning it off only
        // clears the flag.
        if (isAnim) {
            animHandler.end();
        }
    }


    @Override
    public final void update(float scale) {
        setScaleX(scale);
        setScaleY(scale);
        invalidate();
    }

    @Override
    public final void drawableUpdate(float progress) {
        Drawable drawable = getDrawable();
        // When the shown drawable is not a DashboardDrawable, for example null before any image is
        // set, the progress still reaches the magic drawable, keeping it in step for when it is
        // displayed.
        if (drawable != null && drawable instanceof DashboardDrawable) {
            ((DashboardDrawable) getDrawable()).update(progress);
        } else {
            Log.e(TAG, "drawableUpdate fail");
            getMagicDrawable().update(progress);
        }

    }
    @SuppressWarnings("NullableProblems")
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // The argument, null included, is stored as the background layer; the view always displays
        // the magic drawable itself.
        DashboardMagicDrawable magicDrawable = getMagicDrawable();
        Background background = magicDrawable.getBackground();
        background.type = Background.Type.Drawable;
        background.drawable = drawable;
        background.scale = getBackgroundScale();
        // Alpha is reset to fully opaque on every image change, so an earlier setBackgroundAlpha
        // is lost.
        background.alpha = 255;
        magicDrawable.setBackground(background);
        // ImageView skips its own refresh when the same drawable is set again, so the explicit
        // invalidate is what makes the new background appear.
        boolean isSelected = getDrawable() == magicDrawable;
        super.setImageDrawable(magicDrawable);
        if(isSelected){
            invalidate();
        }
    }

    protected float getBackgroundScale() {
        // Because zero counts as unset, a scale of 0 set through setBackgroundScale is replaced by
        // the default on the next setImageDrawable.
        if (this.mBackgroundScale == 0) {
            mBackgroundScale = 0.9220779f;
            Log.d(TAG, "getBackgroundScale: "+mBackgroundScale);
        }
        return mBackgroundScale;
    }

    public void setBackgroundScale(@FloatRange(from = 0.f, to = 1.f) float backgroundScale) {
        // Written in negated form so NaN is also rejected, since every comparison with NaN is
        // false.
        if (!(backgroundScale >= 0 && backgroundScale <= 1)) {
            return;
        }
        mBackgroundScale = backgroundScale;
        // Writes straight into the current background, so the change shows without calling
        // setImageDrawable again.
        getMagicDrawable().getBackground().scale = mBackgroundScale;
        invalidate();
    }

    /**
     * 背景图片的透明度, 默认为255
     */
    public void setBackgroundAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (alpha < 0 || alpha > 255) {
            return;
        }
        getMagicDrawable().getBackground().alpha = alpha;
        invalidate();
    }


    public DashboardMagicDrawable getMagicDrawable() {
        if (mMagicDrawable == null) {
            mMagicDrawable = new DashboardMagicDrawable();
            Log.d(TAG, "getMagicDrawable: "+ mMagicDrawable);
        }
        return mMagicDrawable;
    }

    /**
     * Null is ignored; a non-null drawable is shown as is, and its own background and lines are
     * used.
     */
    public void setMagicDrawable(DashboardMagicDrawable magicDrawable) {
        if (magicDrawable != null) {
            mMagicDrawable = magicDrawable;
            super.setImageDrawable(magicDrawable);
        }
    }

    @Override
    public void handleThemeChanged(Theme theme) {
        handleThemeChanged(theme, true);
    }

    @Override
    synchronized public void handleThemeChanged(Theme theme, boolean with_anim) {
        Log.d(TAG, "handleThemeChanged: change theme mFrom " + mCurrentTheme + " mTo " + theme);
        // Asking for the current theme does nothing, and while isAnim is set a different theme is
        // dropped.
        if (mCurrentTheme != theme) {
            if (isAnim) {
                return;
            }
            mCurrentTheme = theme;
            animHandler.startChange(theme, with_anim);

        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // super.onDraw is not called, so ImageView's scale-type matrix and padding are not
        // applied; the drawable draws within its own bounds.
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

    /**
     * 添加线条
     * @param line 线
     */
    public void addLine(@NonNull Line line){
        Drawable drawable = getDrawable();
        // Before the magic drawable is shown, lines still go into it, so they appear once it is
        // displayed.
        if(drawable==null||!(drawable instanceof DashboardMagicDrawable)){
            getMagicDrawable().addLine(line);
            Log.w(TAG,"add line magic->"+line);
            return;
        }
        ((DashboardMagicDrawable)drawable).addLine(line);
    }

    /**
     * 移除线条
     * @param line 移除线
     */
    public void removeLine(@NonNull Line line){
        // Mirrors addLine: removal falls back to the lazily created magic drawable when it is not
        // yet shown.
        Drawable drawable = getDrawable();
        if(drawable==null||!(drawable instanceof DashboardMagicDrawable)){
            getMagicDrawable().remove(line);
            Log.w(TAG,"remove line magic->"+line);
            return;
        }
        ((DashboardMagicDrawable)drawable).remove(line);
    }


    @Override
    public void animEnd(){
        Log.i(TAG,"animEnd:"+getCurrentTheme());
    }
    @Override
    public void animStart(){
        Log.i(TAG,"animStart:"+getCurrentTheme());
    }

    public Theme getCurrentTheme() {
        return mCurrentTheme;
    }
}
