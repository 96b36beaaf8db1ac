/*
 * Connection state in which connServer moves the ClientMachine to its readying state and calls
 * connServer again so that state handles it. Cluster registration requests stop the cluster
 * registration thread, both sends log error 40002 and send nothing, and the display mode is always
 * -1.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import com.wm.msdclientsdk.R;
import com.wm.msdclientsdk.Utils.CTools;
import com.wm.msdcomsdk.constant.CSMessage;

public class ConnState_Ready implements State {
    private static final String TAG = "ConnState_Ready";

    private ClientMachine clientMachine;

    public ConnState_Ready(ClientMachine clientMachine) {
        this.clientMachine = clientMachine;
    }

    @Override
    public void connServer() {
        clientMachine.setState(clientMachine.getConnReadying());
        clientMachine.connServer();
    }

    @Override
    public void regCluster(String id, boolean isFin) {
        ClientTaskManager.getInstance().regClusterThreadClose();
    }

    @Override
    public void sendMessage(int mode, String op, String json) {
        CTools.logErrMsg(TAG, 40002, R.string.error_40002);
    }

    @Override
    public void sendMessage(int mode, CSMessage msg) {
        CTools.logErrMsg(TAG, 40002, R.string.error_40002);
    }

    @Override
    public int getDisplayMode() {
        return -1;
    }
}
