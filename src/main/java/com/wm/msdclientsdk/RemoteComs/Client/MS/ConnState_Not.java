/*
 * Connection state with no link. connServer moves the ClientMachine to its ready state and calls
 * connServer again so that state handles it. regCluster stops the cluster registration thread, the
 * string send logs error 40001, the CSMessage send does nothing, and the display mode is always
 * -1.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import com.wm.msdclientsdk.R;
import com.wm.msdclientsdk.Utils.CTools;
import com.wm.msdcomsdk.constant.CSMessage;

public class ConnState_Not implements State {
    private static final String TAG = "ConnState_Not";

    private ClientMachine clientMachine;

    public ConnState_Not(ClientMachine clientMachine) {
        this.clientMachine = clientMachine;
    }

    @Override
    public void connServer() {
        clientMachine.setState(clientMachine.getConnReady());
        clientMachine.connServer();
    }

    @Override
    public void regCluster(String id, boolean isFin) {
        ClientTaskManager.getInstance().regClusterThreadClose();
    }

    @Override
    public void sendMessage(int mode, String op, String json) {
        CTools.logErrMsg(TAG, 40001, R.string.error_40001);
    }

    @Override
    public void sendMessage(int mode, CSMessage msg) {

    }

    @Override
    public int getDisplayMode() {
        return -1;
    }

}
