/*
 * Heartbeat loop that watches a counter on the ClientMachine, read through getBaseHeartVal. After
 * a first 30-second wait, it checks once per period. If the counter changed since the last check,
 * the period grows; otherwise a heart_req CSMessage is sent through the AIDL interface. The send
 * is routed through a Handler, but handleMessage is called directly, so it runs on this worker
 * thread. After repeated misses, the loop stops itself and asks the ClientMachine to reconnect.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.wm.msdclientsdk.RemoteComs.Callback.OnHandlerCallback;
import com.wm.dashboardlib.anim.utils.LogUtils;
import com.wm.msdcomsdk.ICSAidlInterface;
import com.wm.msdcomsdk.constant.CSMessage;

public class Runnable_HeartBeat implements Runnable {

    private static final String TAG = "HeartRunnable";

    private static final int heartRatio = 3; // 心跳增幅
    private static final int maxHeartTime = 60; // 心跳最大秒数
    private static final int heartFailMax = 5;

    private int  heartTime = 1;
    private int  heartVal;
    private boolean isAlive = true;
    private int heartFailCount =0;
    private ICSAidlInterface icsAidlInterface;
    private MyHandler mHandler;

    Runnable_HeartBeat(ICSAidlInterface icsAidlInterface) {

        this.icsAidlInterface=icsAidlInterface;
        heartVal = ClientMachine.getInstance().getBaseHeartVal();
        // The Handler is built on whichever thread creates this runnable, so Android requires that
        // thread to have a Looper.
        mHandler=new MyHandler(onHandlerCallback);
    }

    @Override
    public void run() {
        delayTime(30);
        while (isAlive) {
            heartTask();
            delayTime(heartTime);
        }
    }

    //心跳验证
    private void heartTask() {
        if (ClientMachine.getInstance() == null) {
            setAlive(false);
        } else {
            if (checkConnRecord()) {// 收到过消息
                heartFailCount = 0;
                updateHeartTime();
            } else {
                //发送验证
                Message message = new Message();
                message.what = 0;
                mHandler.handleMessage(message);
                // The count is compared before it is incremented, so the reconnect fires on the
                // sixth miss (counts 0 to 5). The count is reset whenever the counter changes
                // again.
                if (heartFailCount==heartFailMax){
                    LogUtils.i("heartTask: 心跳内启动重连服务机制");
                    setAlive(false);
                    ClientMachine.getInstance().connServer();
                }
                heartFailCount++;

            }
        }
    }

    //心跳检验
    private boolean checkConnRecord() {

        if (heartVal == ClientMachine.getInstance().getBaseHeartVal()) {
            return false;
        } else {
            heartVal = ClientMachine.getInstance().getBaseHeartVal();
            return true;
        }
    }

    private void updateHeartTime() {
        // Each growth multiplies the period by 4 (1 + heartRatio): 1, 4, 16, then 64, which is
        // capped to 60 seconds.
        heartTime = heartTime + heartTime * heartRatio;
        if (heartTime > maxHeartTime)
            heartTime = maxHeartTime;
    }

    /**
     * 心跳验证
     */
    private void sendHeartMsg(){
        CSMessage csMessage=new CSMessage();
        csMessage.setTypeOrder("heart_req");
        csMessage.setCID(ClientMachine.getInstance().getCID());
        try {
            icsAidlInterface.sendParcelMsg(0, ClientMachine.getInstance().getCID(), csMessage);
            LogUtils.v(TAG,"handleMessage: 发送了心跳包");
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.i(TAG,"sendHeartMsg: 心跳验证发送失败");
        }catch (NullPointerException e){
            e.printStackTrace();
            setAlive(false);

        }

    }

    private static class MyHandler extends Handler{
        private OnHandlerCallback opCb;

        MyHandler(OnHandlerCallback opCb) {
            this.opCb = opCb;

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            opCb.opTagApp(msg.what);
        }
    }



    /**
     * 线程处理回调
     */
    private OnHandlerCallback onHandlerCallback = new OnHandlerCallback() {
        @Override
        public void opTagApp(int opTag) {
            switch (opTag) {
                case 0:
                    //发送验证
                    sendHeartMsg();
                    break;
                default:
                    break;
            }
        }
    };


    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    public boolean getAlive() {
        return isAlive;
    }

    // 等待s秒
    private void delayTime(int s) {
        // Sleeps in 1-second steps so that a cleared alive flag ends the wait within about a
        // second. An interrupt is printed and the sleeping continues.
        for (int i = s; i > 0 && getAlive(); i--) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
