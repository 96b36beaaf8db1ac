/*
 * Worker thread that blocks on the shared task queue, runs each task it takes, then lowers
 * MsgQueue's counter for that task's priority. When that leaves the EMERGENT count at exactly one,
 * it queues a HIGH-priority cluster registration check 200 ms later. quit clears the running flag
 * and interrupts the blocking take so the loop ends.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes;

import com.wm.dashboardlib.anim.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;

public class TaskExecutor extends Thread {

    private BlockingQueue<ITask> taskQueue;//阻塞队列
    /**
     * Cleared by quit; the loop tests it before each take.
     */
    private boolean isRunning = true;//线程状态

    public TaskExecutor(BlockingQueue<ITask> queue) {
        taskQueue = queue;
    }

    /**
     * 线程终止
     */
    public void quit() {
        isRunning = false;
        interrupt();
    }

    @Override
    public void run() {

        super.run();

        while (isRunning) {
            ITask task = null;
            try {
                task = taskQueue.take();//阻塞式获得队列中的取出一个元素
                LogUtils.d("TaskExe", "执行了[" + task.getPriority() + "]，label为[" + task.getLabel() + "]");

            } catch (InterruptedException e) {
                // An interrupt while still running sets the interrupt flag again and ends the
                // thread. After quit, control goes back to the loop test, which then exits.
                if (isRunning) {
                    interrupt();
                    break;
                }
                continue;
            }
            // Runs on this thread, so a slow task delays every later one taken by this executor.
            task.run();//执行该元素
            switch (task.getPriority()) {
                case LOW:
                    MsgQueue.getInstance().setEventLowNum(-1);
                    break;
                case DEFAULT:
                    MsgQueue.getInstance().setEventDefaultNum(-1);
                    break;
                case HIGH:
                    MsgQueue.getInstance().setEventHighNum(-1);
                    break;
                case EMERGENT:
                    MsgQueue.getInstance().setEventEmergentNum(-1);
                    break;
                case IMMEDIATELY:
                    MsgQueue.getInstance().setEventImmediatelyNum(-1);
                    break;
            }

            // Tested after the decrement. With two EMERGENT tasks counted, finishing one leaves 1
            // and triggers the check; finishing the last leaves 0 and does not.
            if (MsgQueue.getInstance().getEventEmergentNum() == 1) {
                // Each trigger creates a new Timer thread and queues a separate CheckReg task
                // through add, which applies its duplicate and blacklist checks.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        MsgTask msgTask = new MsgTask(3);//检查cluster注册表
                        msgTask.setLabel("CheckReg");
                        msgTask.setPriority(Priority.HIGH);
                        MsgQueue.getInstance().add(msgTask);
                        timer.cancel();
                    }
                }, 200);
            }

        }
    }

}
