/*
 * Drives a dashboard's shape switch between Circle and Rect and a short magnify pulse using
 * Android property animators. startChange either jumps the shape progress straight to its end
 * value or runs one of two lazily built AnimatorSets, ending any running shape set first so only
 * one drives the view. Each set starts its child animators together and uses start delays to order
 * them, pushing scale values into update and shape progress into drawableUpdate. All listeners
 * share mRefreshCount, which thins out frames, and end listeners then write the exact final
 * values.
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

public class AnimHandler {
    /**
     * Advanced by every scale listener in all three sets; shape listeners only read its parity and
     * never advance it.
     */
    private int mRefreshCount = 0;
    /**
     * With 2, ticks at counts 0, 2, 4 are forwarded and 1, 3, 5 dropped, halving the calls to the
     * dashboard.
     */
    private int mRefreshFrame = 2; // 每隔几帧刷新一次，实现摒弃部分帧
    /**
     * Receives every animated value and lifecycle call; must be non-null, since listeners and log
     * tags dereference it without a check.
     */
    IDashboard mDashboard;

    public AnimHandler(IDashboard dashboard) {
        mDashboard = dashboard;
    }

    public void startChange(Theme theme) {
        startChange(theme, true);
    }

    /**
     * Shape progress 0 means Rect and 1 means Circle, matching what the shape sets' end listeners
     * write. A theme other than Rect or Circle, including null, does nothing. Without animation a
     * running shape set is ended first, so its end listener cannot undo the requested shape.
     */
    public void startChange(Theme theme, boolean with_anim) {
        if (!with_anim) { // 无动画切换
            end();
            if (Theme.Rect == theme) {
                mDashboard.drawableUpdate(0f);
            } else if (Theme.Circle == theme) {
                mDashboard.drawableUpdate(1f);
            }
        } else { // 切换动画
            if (Theme.Rect == theme) {
                circle2rect();
            } else if (Theme.Circle == theme) {
                rect2circle();
            }
        }
    }

    // Circle 与 Rect 之间的切换动画
    AnimatorSet mCircle2rectSet, mRect2circleSet, mMagnifySet;

    private void circle2rect() {
        // Resetting the counter makes the first scale tick of each switch land on an even count
        // and be forwarded.
        mRefreshCount = 0;
        // Built on first use and reused, so its listeners are attached once.
        if (null == mCircle2rectSet) {
            mCircle2rectSet = createCircle2rectSet();
        }
        // AnimatorSet.end() jumps to the final values and fires onAnimationEnd, so an interrupted
        // switch still snaps to its end state and calls animEnd before the new run starts.
        if (mCircle2rectSet.isRunning()) {
            mCircle2rectSet.end();
        }
        // The opposite set is ended too, otherwise both would feed update and drawableUpdate at
        // once.
        if (null != mRect2circleSet && mRect2circleSet.isRunning()) {
            mRect2circleSet.end();
        }
        mCircle2rectSet.start();
    }

    private void rect2circle() {
        mRefreshCount = 0;
        if (null == mRect2circleSet) {
            mRect2circleSet = createRect2circleSet();
        }
        if (mRect2circleSet.isRunning()) {
            mRect2circleSet.end();
        }
        if (null != mCircle2rectSet && mCircle2rectSet.isRunning()) {
            mCircle2rectSet.end();
        }
        mRect2circleSet.start();
    }

    /**
     * Timeline of 400 ms: scale shrinks 1 to 0.8 over 0-200 ms, grows back to 1 over 200-400 ms,
     * and shape progress goes 1 to 0 over 100-400 ms. play().with() starts all three together, so
     * the start delays alone set the order.
     */
    private AnimatorSet createCircle2rectSet() {
        AnimatorSet circle2rectSet = new AnimatorSet();
        ValueAnimator scale1 = ValueAnimator.ofFloat(1, 0.8f).setDuration(200);
        scale1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float) animation.getAnimatedValue();
                if (mRefreshCount % mRefreshFrame == 0) {
                    mDashboard.update(v);
                }
                mRefreshCount++;
                if (mRefreshCount > Integer.MAX_VALUE) {
                    mRefreshCount = 0;
                }
            }
        });
        ValueAnimator scale2 = ValueAnimator.ofFloat(0.8f, 1).setDuration(200);
        scale2.setStartDelay(200);
        scale2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float) animation.getAnimatedValue();
                if (mRefreshCount % mRefreshFrame == 0) {
                    mDashboard.update(v);
                }
                mRefreshCount++;
                if (mRefreshCount > Integer.MAX_VALUE) {
                    mRefreshCount = 0;
                }
            }
        });
        ValueAnimator circle2rect = ValueAnimator.ofFloat(1, 0).setDuration(300);
        circle2rect.setStartDelay(100);
        circle2rect.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float) animation.getAnimatedValue();
                // This listener never increments the counter, so a shape tick is forwarded only
                // when the scale listeners have left the count on a multiple of mRefreshFrame.
                if (mRefreshCount % mRefreshFrame == 0) {
                    mDashboard.drawableUpdate(v);
                }
            }
        });
        circle2rectSet.play(scale1).with(scale2).with(circle2rect);
        circle2rectSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(mDashboard.getClass().getSimpleName(), "mCircle2rectSet onAnimationEnd");
                // Frame thinning can drop the last tick, so the end state is written explicitly:
                // full scale 1 and shape progress 0 (Rect).
                mDashboard.update(1);
                mDashboard.drawableUpdate(0);
                mDashboard.animEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(mDashboard.getClass().getSimpleName(), "mCircle2rectSet onAnimationStart");
                // animStart and animEnd are called only by the two shape sets, never by magnify.
                mDashboard.animStart();
            }
        });
        return circle2rectSet;
    }

    /**
     * Same scale pulse as the circle-to-rect set, but shape progress runs 0 to 1 with no delay
     * over 0-300 ms, finishing 100 ms before the scale returns to 1.
     */
    private AnimatorSet createRect2circleSet() {
        AnimatorSet rect2circleSet = new AnimatorSet();
        ValueAnimator scale1 = ValueAnimator.ofFloat(1, 0.8f).setDuration(200);
        scale1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float) animation.getAnimatedValue();
                if (mRefreshCount % mRefreshFrame == 0) {
                    mDashboard.update(v);
                }
                mRefreshCount++;
                if (mRefreshCount > Integer.MAX_VALUE) {
                    mRefreshCount = 0;
                }
            }
        });
        ValueAnimator scale2 = ValueAnimator.ofFloat(0.8f, 1).setDuration(200);
        scale2.setStartDelay(200);
        scale2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float) animation.getAnimatedValue();
                if (mRefreshCount % mRefreshFrame == 0) {
                    mDashboard.update(v);
                }
                mRefreshCount++;
                if (mRefreshCount > Integer.MAX_VALUE) {
                    mRefreshCount = 0;
                }
            }
        });
        ValueAnimator rect2circle = ValueAnimator.ofFloat(0, 1).setDuration(300);
        rect2circle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float) animation.getAnimatedValue();
                if (mRefreshCount % mRefreshFrame == 0) {
                    mDashboard.drawableUpdate(v);
                }
            }
        });
        rect2circleSet.play(scale1).with(scale2).with(rect2circle);
        rect2circleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(mDashboard.getClass().getSimpleName(), "mRect2circleSet onAnimationEnd");
                mDashboard.update(1);
                // Snaps to full scale and shape progress 1 (Circle).
                mDashboard.drawableUpdate(1);
                mDashboard.animEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(mDashboard.getClass().getSimpleName(), "mRect2circleSet onAnimationStart");
                mDashboard.animStart();
            }
        });
        return rect2circleSet;
    }

    // 终止形状切换动画
    public void end() {
        // Ending fires each set's end listener, so the view lands on that set's final shape; a
        // running magnify set is left alone.
        if (null != mCircle2rectSet && mCircle2rectSet.isRunning()) {
            mCircle2rectSet.end();
        }
        if (null != mRect2circleSet && mRect2circleSet.isRunning()) {
            mRect2circleSet.end();
        }
    }

    /*
     *   放大动画：
     *   1️⃣保持 90%；时长：100ms
     *   2️⃣从 90% 放大到 115%；时长：230ms
     *   3️⃣从 115% 回弹到 100%；时长：170ms
     */
    public void magnify() {
        // Unlike the shape switches, this neither resets mRefreshCount nor ends running shape
        // sets, so both can push scale values into update at the same time.
        if (null == mMagnifySet) {
            mMagnifySet = createMagnifySet();
        }
        if (mMagnifySet.isRunning()) {
            mMagnifySet.end();
        }
        mMagnifySet.start();
    }

    /**
     * The grow and settle parts take their easing from BezierInterpolator.obtain with the control
     * points given, while the hold part needs none since its value never changes.
     */
    private AnimatorSet createMagnifySet() {
        AnimatorSet magnifySet = new AnimatorSet();
        // A constant 0.9 animator still ticks every frame, holding the dashboard at 90% until the
        // growth starts.
        ValueAnimator scale1 = ValueAnimator.ofFloat(0.9f, 0.9f).setDuration(100);
        scale1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float) animation.getAnimatedValue();
                if (mRefreshCount % mRefreshFrame == 0) {
                    mDashboard.update(v);
                }
                mRefreshCount++;
                if (mRefreshCount > Integer.MAX_VALUE) {
                    mRefreshCount = 0;
                }
            }
        });
        ValueAnimator scale2 = ValueAnimator.ofFloat(0.9f, 1.15f).setDuration(230);
        scale2.setStartDelay(100);  // scale1 结束后开始放大
        scale2.setInterpolator(BezierInterpolator.obtain(0.5f, 0.0f, 0.8f, 1.0f));
        scale2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float) animation.getAnimatedValue();
                if (mRefreshCount % mRefreshFrame == 0) {
                    mDashboard.update(v);
                }
                mRefreshCount++;
                if (mRefreshCount > Integer.MAX_VALUE) {
                    mRefreshCount = 0;
                }
            }
        });
        ValueAnimator scale3 = ValueAnimator.ofFloat(1.15f, 1.0f).setDuration(170);
        // 330 ms equals scale1's 100 ms plus scale2's 230 ms, so scale3 starts just as scale2
        // finishes and the whole pulse lasts 500 ms.
        scale3.setStartDelay(330);
        scale3.setInterpolator(BezierInterpolator.obtain(0.2f, 0.0f, 0.4f, 1.0f));
        scale3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float) animation.getAnimatedValue();
                if (mRefreshCount % mRefreshFrame == 0) {
                    mDashboard.update(v);
                }
                mRefreshCount++;
                if (mRefreshCount > Integer.MAX_VALUE) {
                    mRefreshCount = 0;
                }
            }
        });
        magnifySet.play(scale1).with(scale2).with(scale3);
        magnifySet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(mDashboard.getClass().getSimpleName(), "mMagnifySet onAnimationEnd");
                // Only scale is reset to 1 at the end; shape progress is left as it was and
                // animEnd is not called.
                mDashboard.update(1);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(mDashboard.getClass().getSimpleName(), "mMagnifySet onAnimationStart");
            }
        });
        return magnifySet;
    }
}
