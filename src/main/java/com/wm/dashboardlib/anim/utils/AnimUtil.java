/*
 * Drives the shape and scale animations of an IDashboard, switching it between a rectangular and a
 * circular form and playing a short pulse. Callers pick a Theme through startChange, which either
 * sets the shape at once or starts one of two lazily built AnimatorSets. Each set sends a scale
 * factor to update and a shape progress to drawableUpdate, where 0 is rect and 1 is circle. Both
 * shape sets share mRefreshCount, so only one runs at a time: each start first ends the opposite
 * set.
 */
package com.wm.dashboardlib.anim.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;

import com.wm.dashboardlib.anim.bezier.BezierInterpolator;
import com.wm.dashboardlib.anim.contract.IDashboard;
import com.wm.dashboardlib.anim.view.Theme;

//改变仪表形状的动画
public class AnimUtil {

    //缩小放大动画
    AnimatorSet magnifySet;
    /**
     * Built on first use and reused after that; stays null until circle2rect or rect2circle has
     * run once.
     */
    AnimatorSet circle2rectSet;
    AnimatorSet rect2circleSet;
    IDashboard dashboard;

    /**
     * Frame counter shared by both shape sets; it is reset to 0 on each shape change and advanced
     * only by the scale listeners.
     */
    private int mRefreshCount = 0;
    /**
     * Throttle divisor: with 2, dashboard calls happen on counts 0, 2, 4 and so on, which is every
     * other frame.
     */
    private int mRefreshFrame = 2;

    public AnimUtil(IDashboard dashboard){
        this.dashboard = dashboard;
    }

    public void startChange(Theme theme){
        startChange(theme,true);
    }

    //无动画直接设置  有动画播放动画
    public void startChange(Theme theme, boolean with_anim){
        // Without animation the shape jumps straight to its final progress value, 0 for Rect and 1
        // for Circle; any other Theme value does nothing.
        if(!with_anim){
            end();
            if(Theme.Rect == theme){
                dashboard.drawableUpdate(0);
            }else if(Theme.Circle == theme){
                dashboard.drawableUpdate(1);
            }
        }else{
            if(Theme.Rect == theme){
                circle2rect();
            }else if(Theme.Circle == theme){
                rect2circle();
            }
        }
    }

    /**
     * Resetting the counter first makes the very first frame (count 0) push an update.
     */
    private void circle2rect(){
        mRefreshCount = 0;
        if(circle2rectSet == null){
            circle2rectSet = createCircle2rectSet();
        }

        // end() on a running set jumps it to its final values and fires its end listener, so a
        // restart cannot overlap the previous run.
        if(circle2rectSet.isRunning()){
            circle2rectSet.end();
        }

        // Ending the reverse set runs its end listener, which snaps the dashboard to circle before
        // this set starts from progress 1.
        if(rect2circleSet != null && rect2circleSet.isRunning()){
            rect2circleSet.end();
        }

        circle2rectSet.start();
    }

    private void rect2circle(){
        mRefreshCount = 0;
        if(rect2circleSet == null){
            rect2circleSet = createRect2circleSet();
        }

        if(rect2circleSet.isRunning()){
            rect2circleSet.end();
        }

        if(circle2rectSet != null && circle2rectSet.isRunning()){
            circle2rectSet.end();
        }

        rect2circleSet.start();
    }

    /**
     * All three children start together and are staggered by start delays. Scale shrinks from 1.0
     * to 0.8 over 0–200 ms and grows back from 0.8 to 1.0 over 200–400 ms. Shape progress moves
     * from 1 to 0 over 100–400 ms, so the set lasts 400 ms.
     */
    private AnimatorSet createCircle2rectSet(){
        AnimatorSet circle2rectSet = new AnimatorSet();

        ValueAnimator scale1 = ValueAnimator.ofFloat(1.00f, 0.8f).setDuration(200);
        scale1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float)animation.getAnimatedValue();
                // Example: across counts 0 to 5, updates are pushed only at 0, 2 and 4, which
                // halves the redraw rate.
                if(mRefreshCount % mRefreshFrame == 0){
                    dashboard.update(v);
                }
                mRefreshCount ++;
                if(mRefreshCount > Integer.MAX_VALUE){
                    mRefreshCount = 0;
                }
            }
        });

        ValueAnimator scale2 = ValueAnimator.ofFloat(0.8f, 1.00f).setDuration(200);
        scale2.setStartDelay(200);
        scale2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float)animation.getAnimatedValue();
                if(mRefreshCount % mRefreshFrame == 0){
                    dashboard.update(v);
                }

                mRefreshCount ++;
                if(mRefreshCount > Integer.MAX_VALUE){
                    mRefreshCount = 0;
                }
            }
        });

        // This listener reads the counter but never advances it, so it depends on the scale
        // listeners ticking on the same frames and pushes the shape on the same frames as the
        // scale.
        ValueAnimator circle2rect = ValueAnimator.ofFloat(1, 0).setDuration(300);
        circle2rect.setStartDelay(100);
        circle2rect.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float)animation.getAnimatedValue();
                if(mRefreshCount % mRefreshFrame == 0){
                    dashboard.drawableUpdate(v);
                }
            }
        });

        // play().with() starts all three animators together; their order comes only from the start
        // delays.
        circle2rectSet.play(scale1).with(scale2).with(circle2rect);
        circle2rectSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(dashboard.getClass().getSimpleName(),"circle2rectSet onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(dashboard.getClass().getSimpleName(),"circle2rectSet onAnimationEnd");
                // Snaps to the exact end values, because the throttle may skip the last animated
                // frame; only this direction calls animEnd.
                dashboard.update(1);
                dashboard.drawableUpdate(0);
                dashboard.animEnd();
            }
        });
        return circle2rectSet;
    }

    /**
     * Uses the same scale timeline as createCircle2rectSet, but shape progress runs from 0 to 1
     * over the first 300 ms with no delay. The circle shape is therefore reached at 300 ms while
     * the scale keeps recovering until 400 ms.
     */
    private AnimatorSet createRect2circleSet(){
        AnimatorSet rect2circleSet = new AnimatorSet();

        ValueAnimator scale1 = ValueAnimator.ofFloat(1.00f, 0.8f).setDuration(200);
        scale1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float)animation.getAnimatedValue();
                if(mRefreshCount % mRefreshFrame == 0){
                    dashboard.update(v);
                }
                mRefreshCount ++;
                if(mRefreshCount > Integer.MAX_VALUE){
                    mRefreshCount = 0;
                }
            }
        });

        ValueAnimator scale2 = ValueAnimator.ofFloat(0.8f, 1.00f).setDuration(200);
        scale2.setStartDelay(200);
        scale2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float)animation.getAnimatedValue();
                if(mRefreshCount % mRefreshFrame == 0){
                    dashboard.update(v);
                }

                mRefreshCount ++;
                if(mRefreshCount > Integer.MAX_VALUE){
                    mRefreshCount = 0;
                }
            }
        });

        ValueAnimator rect2circle = ValueAnimator.ofFloat(0, 1).setDuration(300);
        rect2circle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float)animation.getAnimatedValue();
                if(mRefreshCount % mRefreshFrame == 0){
                    dashboard.drawableUpdate(v);
                }
            }
        });


        rect2circleSet.play(scale1).with(scale2).with(rect2circle);
        rect2circleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(dashboard.getClass().getSimpleName(),"rect2circleSet onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(dashboard.getClass().getSimpleName(),"rect2circleSet onAnimationEnd");
                // Sets the final circle state; unlike circle2rect, this listener sends no animEnd
                // notification.
                dashboard.update(1);
                dashboard.drawableUpdate(1);
            }
        });
        return rect2circleSet;
    }

    /**
     * Ends whichever shape set is running, which also applies its end values through its listener.
     */
    public void end(){
        if(circle2rectSet != null && circle2rectSet.isRunning()){
            circle2rectSet.end();
        }

        if(rect2circleSet != null && rect2circleSet.isRunning()){
            rect2circleSet.end();
        }
    }

    /**
     * Uses its own set and touches neither the shape sets nor the refresh counter.
     */
    public void magnify(){
        if(magnifySet == null){
            magnifySet = createMagnifySet();
        }

        // Restarting while the set is running first jumps it to the end, so the scale lands at 1
        // before the replay.
        if(magnifySet.isRunning()){
            magnifySet.end();
        }

        magnifySet.start();
    }

    /**
     * The 500 ms timeline holds at 0.90 for 0–100 ms, eases up to 1.15 over 100–330 ms, then eases
     * back to 1.00 over 330–500 ms. Every frame is pushed, with no throttling.
     */
    private AnimatorSet createMagnifySet(){
        AnimatorSet magnifySet = new AnimatorSet();

        // Equal start and end values make this a 100 ms hold at 0.90, which also sets the initial
        // shrink on the first frame.
        ValueAnimator scale1 = ValueAnimator.ofFloat(0.90f, 0.90f).setDuration(100);
        scale1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float)animation.getAnimatedValue();
                dashboard.update(v);
            }
        });

        ValueAnimator scale2 = ValueAnimator.ofFloat(0.90f, 1.15f).setDuration(230);
        scale2.setStartDelay(100);
        scale2.setInterpolator(BezierInterpolator.obtain(0.50f,0,0.80f,1));
        scale2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float)animation.getAnimatedValue();
                dashboard.update(v);
            }
        });

        ValueAnimator scale3 = ValueAnimator.ofFloat(1.15f, 1.00f).setDuration(170);
        scale3.setStartDelay(330);
        scale3.setInterpolator(BezierInterpolator.obtain(0.20f,0,0.40f,1));
        scale3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float)animation.getAnimatedValue();
                dashboard.update(v);
            }
        });

        magnifySet.play(scale1).with(scale2).with(scale3);
        magnifySet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(dashboard.getClass().getSimpleName(),"magnifySet onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(dashboard.getClass().getSimpleName(),"magnifySet onAnimationEnd");
                // Restores the rest scale of 1, whichever frame the set ended on.
                dashboard.update(1);
            }
        });
        return magnifySet;
    }

}
