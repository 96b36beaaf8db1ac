/*
 * Turns a stream of pointer counts into a delayed callback. When the count rises to exactly the
 * configured number, a task is posted on the main looper; after the interval it calls
 * DebounceCallback.active, unless a count above that number cancels it first. Posts are also
 * throttled to at most one per twice the interval.
 */
package com.brinorix.vehiclecenter.utils;

import android.os.Handler;
import android.os.Looper;

public class PointerDebouncer {

        private int mActiveCount;
        private int mInterval;
        private long mLastTouch;
        private Handler mHandler;
        private Runnable mTask;
        private int mLastCount;

        public PointerDebouncer(int activeCount, int timeMillis){
            mActiveCount = activeCount;
            mInterval = timeMillis;
        }

        /**
         * 触摸项
         * @param count
         */
        public void setPointerCount(int count){
            // With activeCount 3, the counts 1, 2, 3 schedule the task and a fourth finger cancels
            // it. Dropping back to 2 does not cancel, and staying at 3 does not post again,
            // because mLastCount is no longer lower.
            if (count == mActiveCount && mLastCount < count){
                DLog.d("bard","count = " + count + ",last count = " + mLastCount);
                postTask();
            } else if (count > mActiveCount){
                removeTask();
            }
            mLastCount = count;
        }


        /**
         * 间隔mInterval毫秒激活
         */
        private void postTask(){
            // With an interval of 500 ms, a qualifying touch within 1000 ms of the last post is
            // ignored entirely.
            if (System.currentTimeMillis() - mLastTouch < mInterval * 2)
            	return;
            if (mHandler == null)
                mHandler = new Handler(Looper.getMainLooper());
            if (mTask != null)
                mHandler.removeCallbacks(mTask);

            mTask = new Runnable() {
                @Override
                public void run() {
                    // The callback is read when the task runs, so it may be set after
                    // setPointerCount.
                    if (mCallback != null)
                        mCallback.active();
                }
            };

            mHandler.postDelayed(mTask,mInterval);

            mLastTouch = System.currentTimeMillis();
        }

        private void removeTask(){
            if (mHandler != null && mTask != null){
                mHandler.removeCallbacks(mTask);
            }
        }

        private DebounceCallback mCallback;

        public interface DebounceCallback{
            void active();
        }

        public void setCallback(DebounceCallback callback) {
            mCallback = callback;
        }

}
