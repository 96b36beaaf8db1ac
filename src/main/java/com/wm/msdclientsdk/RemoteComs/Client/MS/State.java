/*
 * Operations that each ClientMachine connection state implements, so calls behave according to the
 * current state.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import com.wm.msdcomsdk.constant.CSMessage;

public interface State {
    void connServer();

    void regCluster(String ClusterID, boolean isFin);

    void sendMessage(int target, String id,String msg);

    void sendMessage(int target, CSMessage msg);

    int getDisplayMode();

}
