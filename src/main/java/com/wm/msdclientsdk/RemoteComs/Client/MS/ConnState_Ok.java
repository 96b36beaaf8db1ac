/*
 * Connected state of the ClientMachine. Messages and display-mode queries go straight to its
 * remote AIDL interface. A RemoteException, or a NullPointerException when no interface is set, is
 * caught and only printed. Repeat connServer calls are just logged.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import android.os.RemoteException;

import com.wm.dashboardlib.anim.utils.LogUtils;
import com.wm.msdcomsdk.constant.CSMessage;

public class ConnState_Ok implements State {
    private ClientMachine clientMachine;

    /**
     * 连接成功状态
     *
     * @param clientMachine 客户端状态机
     */
    public ConnState_Ok(ClientMachine clientMachine) {
        this.clientMachine = clientMachine;
    }


    @Override
    public void connServer() {
        LogUtils.i( "已经在连接成功状态下");
    }

    @Override
    public void regCluster(String id, boolean isFin) {
        // An id found in the inner cluster callback map is posted as handler message 4 with arg 0.
        // Otherwise, an id in the inner callback map is posted as message 5: with arg 1 on the
        // final attempt, or with arg 0 after the id is set to 1 in the cluster table. Ids in
        // neither map are ignored.
        if (clientMachine.getOnInnerClusterAidlResultCallbackMap().containsKey(id)) {
            clientMachine.handlerMsg(4, 0, id);
        }
        else if (clientMachine.getOnInnerAidlResultCallbackMap().containsKey(id)) {
            if (isFin) {// 最终一次有效请求
                clientMachine.handlerMsg(5, 1, id);
            } else {
                clientMachine.setClusterTable(id, 1);
                clientMachine.handlerMsg(5, 0, id);
            }
        }
    }

    @Override
    public void sendMessage(int mode, String op, String json) {
        try {
            LogUtils.i( "发送消息队列->" + json);
            clientMachine.getIcsAidlInterface().sendJsonMsg(mode, clientMachine.getCID(), op, json);
        } catch (RemoteException|NullPointerException e) {

            e.printStackTrace();
        }



    }

    @Override

    public void sendMessage(int mode, CSMessage msg) {
        try {
            LogUtils.i( "发送消息队列->" + msg.toString());
            clientMachine.getIcsAidlInterface().sendParcelMsg(mode, clientMachine.getCID(), msg);
        } catch (RemoteException|NullPointerException e) {

            e.printStackTrace();
        }
    }

    @Override
    public int getDisplayMode() {
        // Stays -1 when the remote call throws or no interface is set.
        int status=-1;
        try {
            status=clientMachine.getIcsAidlInterface().getSubDispMode();
        } catch (RemoteException|NullPointerException e) {
            e.printStackTrace();
        }
        return status;
    }
}
