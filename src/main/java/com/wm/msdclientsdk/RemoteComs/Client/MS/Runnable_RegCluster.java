/*
 * Loop that, once per second, retries registration for every cluster marked 0 in the
 * ClientMachine's registration table, passing isFin true when regCount is 0. The table is iterated
 * while holding its lock, and a cleared alive flag stops the scan partway through the table.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import android.util.Log;

import java.util.Map;

public class Runnable_RegCluster implements Runnable {
    private static final String TAG = "RegClusterRunnable";

    private volatile boolean isAlive = true;
    /**
     * Starts at 2 and drops by one per pass. When a pass begins with regCount below 0, after the
     * final pass at 0, the alive flag is cleared and the loop ends.
     */
    private int regCount = 2;
    private static final int regClusterMax = 2;

    @Override
    public void run() {
        Log.i(TAG,"run: 注册线程启动: "+isAlive);
        while (isAlive) {
            //循环分组表检查注册情况
            checkUnRegCluster();
            //间隔等待
            delayTime();
        }
        //结束处理
        Log.i(TAG,"run: 注册线程死亡");
    }

    private void checkUnRegCluster() {

        //默认3次
        if (regCount < 0) setAlive(false);

        //注册状态检查
        synchronized (ClientMachine.getInstance().getClusterRegTable()){
            for (Map.Entry<String, Integer> cluster : ClientMachine.getInstance().getClusterRegTable().entrySet()) {
                if (!getAlive()) {
                    return;
                }
                if (cluster.getValue() == 0) {
                    //未注册
                    Log.i(TAG,"checkUnRegCluster: 执行了注册");
                    if (regCount == 0) {
                        //最终结果
                        ClientMachine.getInstance().regCluster(cluster.getKey(), true);
                    } else {
                        ClientMachine.getInstance().regCluster(cluster.getKey(), false);
                    }
                }
            }
        }

        regCount--;
    }

    public boolean getAlive() {
        return isAlive;
    }

    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    //1s一次
    private void delayTime() {
        // A single 1-second sleep, skipped if the runnable was already stopped.
        for (int i = 1; i > 0 && getAlive(); i--) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
