/*
 * Loop that posts message 0 to the ClientMachine's handler and then waits connTimeout (6) seconds
 * in 1-second steps, repeating until its alive flag is cleared. Clearing the flag ends the wait
 * within about a second.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import android.os.Message;

public class Runnable_RegServer implements Runnable {
    private static final String TAG = "RegRemoteRunnable";
    private static final int connTimeout = 6;
    /**
     * Marked volatile so the loop sees a flag cleared by another thread.
     */
    private volatile boolean isAlive = true;

    @Override
    public void run() {
        while (isAlive) {
            Message message = new Message();
            message.what = 0;
            ClientMachine.getInstance().mHandler.sendMessage(message);
            delayTime(connTimeout);
        }
    }

    public boolean getAlive() {
        return isAlive;
    }

    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    // 等待s秒
    private void delayTime(int s) {
        for (int i = s; i > 0 && getAlive(); i--) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
