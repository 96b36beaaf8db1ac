/*
 * Connection state in which connServer starts, or restarts, the server registration thread and
 * leaves the state unchanged. Cluster registration requests stop the cluster registration thread,
 * both sends only log error 40004 and send nothing, and the display mode is always -1.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import com.wm.msdclientsdk.R;
import com.wm.msdclientsdk.Utils.CTools;
import com.wm.msdcomsdk.constant.CSMessage;

public class ConnState_Wait implements State {
    private static final String TAG = "ConnState_Wait";

    private ClientMachine clientMachine;

    public ConnState_Wait(ClientMachine clientMachine) {
        this.clientMachine = clientMachine;
    }

    @Override
    public void connServer() {
        ClientTaskManager.getInstance().regServerThreadRun();
    }

    @Override
    public void regCluster(String id, boolean isFin) {
        ClientTaskManager.getInstance().regClusterThreadClose();
    }

    @Override
    public void sendMessage(int mode, String op, String json) {
        CTools.logErrMsg(TAG, 40004, R.string.error_40004);
    }

    @Override
    public void sendMessage(int mode, CSMessage msg) {
        CTools.logErrMsg(TAG, 40004, R.string.error_40004);
    }

    @Override
    public int getDisplayMode() {
        return -1;
    }
}
