/*
 * Stands in for com.lcodecore:tkrefreshlayout's TwinklingRefreshLayout (the library is not served
 * where this project's build can reach it). A frame around one scrolling child, its first child in
 * the layout XML. When the child cannot scroll further in the direction the user drags, the layout
 * takes over the drag and moves the child with it at half the finger's speed, at most 120 dp,
 * reporting onPullingDown / onPullingUp with the pull fraction (offset / 80 dp). On release the
 * child springs back, and each animation step reports onPullDownReleasing / onPullUpReleasing with
 * the shrinking fraction. A header view sits behind the child's top and is uncovered by a
 * pull-down; pure-scroll mode hides it, leaving only the bounce.
 */
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final long BACK_DURATION = 250;

    /** Pull distance that counts as fraction 1. */
    private final float mHeadHeight;
    /** Farthest the child is moved either way. */
    private final float mMaxOffset;
    private final int mTouchSlop;

    private View mChildView;
    private View mHeaderView;
    private boolean mPureScrollMode;
    private RefreshListenerAdapter mListener;

    private float mDownY;
    private float mLastY;
    /** 1 while the child is pulled down, -1 while pulled up, 0 when the layout is not dragging. */
    private int mDirection;
    /** Current translation of the child: positive pulled down, negative pulled up. */
    private float mOffset;
    private ValueAnimator mBackAnimator;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHeadHeight = 80 * density;
        mMaxOffset = 120 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChildView = getChildAt(0);
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mMaxOffset, Gravity.TOP));
        headerView.setVisibility(mPureScrollMode ? GONE : VISIBLE);
    }

    public void setPureScrollModeOn() {
        mPureScrollMode = true;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the press: keep the gesture so a drag can still bounce.
                mDownY = ev.getY();
                mDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDirection == 0) {
                    startDrag(ev.getY());
                } else {
                    float offset = mOffset + (ev.getY() - mLastY) * DRAG_RATE;
                    mLastY = ev.getY();
                    if (mDirection > 0) {
                        offset = Math.max(0, Math.min(offset, mMaxOffset));
                    } else {
                        offset = Math.min(0, Math.max(offset, -mMaxOffset));
                    }
                    moveChild(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDirection != 0) {
                    springBack(mDirection);
                    mDirection = 0;
                }
                return true;
        }
        return true;
    }

    /**
     * Takes over the drag once the finger has moved past the touch slop toward an end the child
     * has already reached. Not while the child is still springing back.
     */
    private boolean startDrag(float y) {
        if (mBackAnimator != null && mBackAnimator.isRunning()) {
            return false;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && !mChildView.canScrollVertically(-1)) {
            mDirection = 1;
        } else if (dy < -mTouchSlop && !mChildView.canScrollVertically(1)) {
            mDirection = -1;
        } else {
            return false;
        }
        mLastY = y;
        return true;
    }

    private void moveChild(float offset) {
        mOffset = offset;
        mChildView.setTranslationY(offset);
        if (mDirection > 0) {
            mListener.onPullingDown(this, offset / mHeadHeight);
        } else {
            mListener.onPullingUp(this, -offset / mHeadHeight);
        }
    }

    private void springBack(final int direction) {
        if (mOffset == 0) {
            return;
        }
        mBackAnimator = ValueAnimator.ofFloat(mOffset, 0);
        mBackAnimator.setDuration(BACK_DURATION);
        mBackAnimator.setInterpolator(new DecelerateInterpolator());
        mBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                mChildView.setTranslationY(mOffset);
                float fraction = Math.abs(mOffset) / mHeadHeight;
                if (direction > 0) {
                    mListener.onPullDownReleasing(TwinklingRefreshLayout.this, fraction);
                } else {
                    mListener.onPullUpReleasing(TwinklingRefreshLayout.this, fraction);
                }
            }
        });
        mBackAnimator.start();
    }
}
