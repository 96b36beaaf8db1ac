/*
 * Tracks pending (action, skinId) requests and reports every one that is not removed before its
 * timeout runs out. add appends an entity stamped with SystemClock.uptimeMillis and wakes the
 * worker, and remove drops the first matching entity. All three share the monitor's own lock with
 * the worker thread that start launches. The worker sleeps while the list is empty and otherwise
 * checks the head once a second. When the head has expired, the worker removes it and posts
 * onTimeout to the main looper. stop clears the list and the listener.
 */
package com.wm.msdclientsdk.Skin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.wm.dashboardlib.anim.utils.LogUtils;

import java.util.LinkedList;

public class TimeoutMonitor {

    private static final Object lock = new Object();

    /**
     * Timeout in milliseconds for entities whose own timeOut is 0. It is read each time the head
     * is checked, so a change affects entities already queued.
     */
    private volatile long mDefaultTimeout = 22000L;

    private volatile boolean mStarted = false;

    private Handler mHandler;

    private LinkedList<TimeoutEntity> mEntities;

    private Thread mTimeoutThread;

    private TimeoutListener mListener;

    public TimeoutMonitor() {
        mHandler = new Handler(Looper.getMainLooper());
        mEntities = new LinkedList<>();
    }

    /**
     * The int is widened to long. A value of 0 makes default-timeout entities expire on their
     * first check.
     */
    public void setDefaultTimeout(int timeout) {
        this.mDefaultTimeout = timeout;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * 添加监控Entity
     *
     * @param action  action的名字
     * @param skinId  皮肤ID
     */
    public void add(String action, String skinId) {
        synchronized (this) {
            LogUtils.d("add entity,action=" + action + ",skinId=" + skinId);
            // timeOut stays 0, so this entity uses mDefaultTimeout. notifyAll wakes a worker that
            // is blocked in wait() on an empty list.
            mEntities.add(new TimeoutEntity(action, skinId, SystemClock.uptimeMillis()));
            this.notifyAll();
        }
    }

    /**
     * 添加监控Entity
     *
     * @param action  action的名字
     * @param skinId  皮肤ID
     * @param timeOut 超时时间,如果设置0，超时时间为默认时间
     */
    public void add(String action, String skinId, long timeOut) {
        synchronized (this) {
            LogUtils.d("add entity,action=" + action + ",skinId=" + skinId, ",timeOut=" + timeOut);
            mEntities.add(new TimeoutEntity(action, skinId, timeOut, SystemClock.uptimeMillis()));
            this.notifyAll();
        }
    }

    /**
     * 移除监控Entity
     *
     * @param action action的名字
     * @param skinId 皮肤ID
     */
    public void remove(String action, String skinId) {
        synchronized (this) {
            for (TimeoutEntity entity : mEntities) {
                // TextUtils.equals treats two nulls as equal. Only the first match is removed, so
                // duplicate entries need one remove call each. The break is required because
                // continuing the for-each after removing would throw
                // ConcurrentModificationException.
                if (TextUtils.equals(entity.action, action) && TextUtils.equals(entity.skinId, skinId)) {
                    LogUtils.d("remove entity,action=" + action + ",skinId=" + skinId);
                    mEntities.remove(entity);
                    break;
                }
            }
        }
    }

    public void start(final TimeoutListener listener) {
        // While mStarted is true, further calls are ignored, including their listener. After stop,
        // a new call creates a fresh thread.
        if (!mStarted) {
            mStarted = true;
            mListener = listener;
            mTimeoutThread = new TimeoutThread();
            mTimeoutThread.start();
        }
    }

    public void stop() {
        mStarted = false;
        mListener = null;
        synchronized (this) {
            mEntities.clear();
            mTimeoutThread = null;
            this.notifyAll();
        }
    }

    public interface TimeoutListener {
        void onTimeout(String action, String skinId);
    }

    private class TimeoutThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (mStarted && mTimeoutThread == this) {
                synchronized (TimeoutMonitor.this) {
                    if (!mEntities.isEmpty()) {
                        // Only the head is examined. An entity behind it is checked only after the
                        // head is removed or expires, even if its own timeout is shorter.
                        final TimeoutEntity entity = mEntities.getFirst();
                        long time = SystemClock.uptimeMillis() - entity.startTime;
                        // Example: with timeOut 0, added at uptime 1000 and a default of 22000,
                        // the check at 22999 gives 21999 < 22000 and keeps waiting. The check at
                        // 23000 gives 22000, which is not less, so the entity times out.
                        if ((entity.timeOut == 0 ? time < mDefaultTimeout : time < entity.timeOut)) {
                            try {
                                // The wait releases the lock so that add, remove and stop can run.
                                // The notifyAll in add can end the wait before the full second.
                                TimeoutMonitor.this.wait(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                            }
                        } else {
                            LogUtils.d("entity timeout,action=" + entity.action + ",skinId=" + entity.skinId);
                            mEntities.removeFirst();
                            // mListener is read when the runnable runs on the main thread. If stop
                            // runs first, the callback is skipped.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onTimeout(entity.action, entity.skinId);
                                    }
                                }
                            });
                        }
                    } else {
                        try {
                            LogUtils.d("entity list size is zero,wait entity");
                            // The wait has no timeout and ends only on notifyAll, which add calls,
                            // or on interruption.
                            TimeoutMonitor.this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
        }
    }

    /**
     * With the three-argument constructor, timeOut stays 0, which the worker treats as "use
     * mDefaultTimeout".
     */
    private static final class TimeoutEntity {
        public String action;

        public String skinId;

        public long timeOut;

        public long startTime;

        public TimeoutEntity(String action, String skinId, long startTime) {
            this.action = action;
            this.skinId = skinId;
            this.startTime = startTime;
        }

        public TimeoutEntity(String action, String skinId, long timeOut, long startTime) {
            this.action = action;
            this.skinId = skinId;
            this.timeOut = timeOut;
            this.startTime = startTime;
        }
    }

}
