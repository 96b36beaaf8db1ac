/*
 * Keeps one process-wide priority queue of ITask objects and the worker threads that drain it. add
 * skips tasks still waiting in the queue or whose label is on the temporary blacklist. For each
 * accepted task it stamps a sequence number, raises that priority's counter, and puts the task in
 * both a side list and the blocking queue. start launches TaskExecutor threads that all take from
 * that one queue and lower the counter after each run. The side list and the blacklist together
 * let MsgTask drop pending tasks by label.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes;

import android.util.Log;

import com.wm.dashboardlib.anim.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class MsgQueue {

    private static volatile MsgQueue instance = null;

    /**
     * Source of task sequence numbers, so the first task offered to add gets 1.
     */
    private AtomicInteger atomicInteger = new AtomicInteger();//原子队列数
    private Object lockList = new Object();//list锁

    /**
     * Holds every accepted task so tasks can be found by label; guarded by synchronizing on the
     * list itself.
     */
    private List<ITask> mTaskList = new ArrayList<>();//任务列表
    /**
     * Labels that add refuses for ten seconds after addBlackFilter.
     */
    private final List<String> mBlackFilter = new ArrayList<>();//去重过滤字段

    /**
     * Per-priority counters, raised in add and lowered by TaskExecutor after each task runs.
     */
    private AtomicInteger EventLowNum = new AtomicInteger();
    private AtomicInteger EventDefaultNum = new AtomicInteger();
    private AtomicInteger EventHighNum = new AtomicInteger();
    private AtomicInteger EventEmergentNum = new AtomicInteger();
    private AtomicInteger EventImmediatelyNum = new AtomicInteger();

    private int mExecutorSize = 1;//一个线程
    /**
     * Shared by every executor and ordered by the tasks' compareTo; it outlives stop/start, so
     * waiting tasks are kept across a restart.
     */
    private BlockingQueue<ITask> mTaskQueue = new PriorityBlockingQueue<>();//优先级队列
    private TaskExecutor[] mTaskExecutor = new TaskExecutor[mExecutorSize];//任务执行者

    private MsgQueue() {

    }

    public static MsgQueue getInstance() {
        if (instance == null) {
            synchronized (MsgQueue.class) {
                if (instance == null) {
                    instance = new MsgQueue();
                }
            }
        }
        return instance;
    }


    /**
     * 最好在start之前执行
     *
     * @param size 执行线程数
     */
    public void init(int size) {
        // Read only by start; zero or less leaves the current executor count as it is.
        mExecutorSize = size;
    }

    /**
     * 开始运行
     */
    public void start() {
        // Quitting the old threads first means repeated start calls do not pile up extra takers on
        // the same queue.
        stop();
        Log.i("TaskExe", "执行start");
        // 按init设置的线程数重建执行者数组
        if (mExecutorSize > 0 && mTaskExecutor.length != mExecutorSize) {
            mTaskExecutor = new TaskExecutor[mExecutorSize];
        }
        for (int i = 0; i < mTaskExecutor.length; i++) {
            // A Thread cannot be started twice, so fresh executors are built on every start.
            mTaskExecutor[i] = new TaskExecutor(mTaskQueue);
            mTaskExecutor[i].start();
        }
    }

    /**
     * 停止运行
     */
    public void stop() {
        if (mTaskExecutor != null) {
            for (TaskExecutor t : mTaskExecutor)
                if (t != null)
                    t.quit();
        }
    }


    public void remove(ITask task) {
        // Removes only from the queue; the task stays in getTaskList.
        if (mTaskQueue.remove(task)) {
            lowerCount(task);
        }
    }

    private void lowerCount(ITask task) {
        switch (task.getPriority()) {
            case LOW:
                setEventLowNum(-1);
                break;
            case DEFAULT:
                setEventDefaultNum(-1);
                break;
            case HIGH:
                setEventHighNum(-1);
                break;
            case EMERGENT:
                setEventEmergentNum(-1);
                break;
            case IMMEDIATELY:
                setEventImmediatelyNum(-1);
                break;
        }
    }

    /**
     * 清空任务队列
     */
    public void clear() {
        List<ITask> dropped = new ArrayList<>();
        mTaskQueue.drainTo(dropped);
        for (ITask t : dropped) {
            lowerCount(t);
        }
        synchronized (mTaskList) {
            mTaskList.clear();
        }
    }

    /**
     * 销毁实例
     */
    public void destroy() {
        // Only drops the static reference; running executors are not stopped, and the next
        // getInstance builds a new, empty queue.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 添加任务
     * 过滤重复任务
     *
     * @param task 具体任务实例
     * @param <T>  任务类型
     * @return 返回任务队列个数
     */
    public <T extends ITask> int add(T task) {

        // The duplicate check uses equals against tasks still waiting, so a task already taken by
        // an executor can be added again.
        if (!mTaskQueue.contains(task)) {
            // The sequence is assigned even when the label is then refused.
            task.setSequence(atomicInteger.incrementAndGet());

            boolean blocked;
            synchronized (mBlackFilter) {
                blocked = mBlackFilter.contains(task.getLabel());
            }
            if (blocked) {
                LogUtils.d("MsgQueue", "add: \"发现添加过时任务，不给于添加\"");
            } else {
                switch (task.getPriority()) {
                    case LOW:
                        setEventLowNum(1);
                        break;
                    case DEFAULT:
                        setEventDefaultNum(1);
                        break;
                    case HIGH:
                        setEventHighNum(1);
                        break;
                    case EMERGENT:
                        setEventEmergentNum(1);
                        break;
                    case IMMEDIATELY:
                        setEventImmediatelyNum(1);
                        break;
                }

                LogUtils.d("TaskExe", "添加了[" + task.getPriority() + "]，label为[" + task.getLabel() + "]");
                synchronized (mTaskList) {
                    mTaskList.add(task);
                }
                mTaskQueue.add(task);
            }
        }
        // Returns the number still waiting, which is unchanged when the task was refused; tasks
        // being run are not counted.
        return mTaskQueue.size();
    }


    public List<ITask> getTaskList() {
        // Returns the live list, so callers must synchronize on it while iterating, as MsgTask
        // does.
        return mTaskList;
    }


    public void addBlackFilter(final String filterName) {
        synchronized (mBlackFilter) {
            mBlackFilter.add(filterName);
        }
        // Each call starts its own Timer thread, and each timer removes one copy of the label. A
        // label blocked at 0 s and again at 5 s stays blocked until 15 s.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (mBlackFilter) {
                    mBlackFilter.remove(filterName);
                }
                timer.cancel();
            }
        }, 10 * 1000);
    }

    private List<String> getBlackFilter() {
        return mBlackFilter;
    }

    /**
     * An argument of 1 increments; any other value, such as the -1 TaskExecutor passes,
     * decrements. The other four setters follow the same rule.
     */
    public void setEventLowNum(int eventLowNum) {
        if (eventLowNum == 1) {
            EventLowNum.incrementAndGet();
        } else {
            EventLowNum.decrementAndGet();
        }
    }

    public void setEventDefaultNum(int eventDefaultNum) {
        if (eventDefaultNum == 1) {
            EventDefaultNum.incrementAndGet();
        } else {
            EventDefaultNum.decrementAndGet();
        }
    }

    public void setEventHighNum(int eventHighNum) {
        if (eventHighNum == 1) {
            EventHighNum.incrementAndGet();
        } else {
            EventHighNum.decrementAndGet();
        }
    }

    public void setEventEmergentNum(int eventEmergentNum) {
        if (eventEmergentNum == 1) {
            EventEmergentNum.incrementAndGet();
        } else {
            EventEmergentNum.decrementAndGet();
        }
    }

    public void setEventImmediatelyNum(int eventImmediatelyNum) {
        if (eventImmediatelyNum == 1) {
            EventImmediatelyNum.incrementAndGet();
        } else {
            EventImmediatelyNum.decrementAndGet();
        }
    }

    public int getEventLowNum() {
        return EventLowNum.get();
    }

    public int getEventDefaultNum() {
        return EventDefaultNum.get();
    }

    public int getEventHighNum() {
        return EventHighNum.get();
    }

    public int getEventEmergentNum() {
        return EventEmergentNum.get();
    }

    public int getEventImmediatelyNum() {
        return EventImmediatelyNum.get();
    }
}
