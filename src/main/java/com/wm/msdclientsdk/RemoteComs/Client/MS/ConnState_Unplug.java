/*
 * Connection state in which connServer moves the ClientMachine to its wait state and calls
 * connServer again so that state handles it. Cluster registration requests stop the cluster
 * registration thread, both sends only log error 40003, and the display mode is always -1.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import com.wm.msdclientsdk.R;
import com.wm.msdclientsdk.Utils.CTools;
import com.wm.msdcomsdk.constant.CSMessage;

public class ConnState_Unplug implements State {
    private static final String TAG = "ConnState_Unplug";

    private ClientMachine clientMachine;

    public ConnState_Unplug(ClientMachine clientMachine) {
        this.clientMachine = clientMachine;
    }

    @Override
    public void connServer() {
        clientMachine.setState(clientMachine.getConnWait());
        clientMachine.connServer();
    }

    @Override
    public void regCluster(String id, boolean isFin) {
        ClientTaskManager.getInstance().regClusterThreadClose();
    }

    @Override
    public void sendMessage(int mode, String op, String json) {
        CTools.logErrMsg(TAG, 40003, R.string.error_40003);
    }

    @Override
    public void sendMessage(int mode, CSMessage msg) {
        CTools.logErrMsg(TAG, 40003, R.string.error_40003);
    }

    @Override

    public int getDisplayMode() {
        return -1;
    }

}
