/*
 * Receives T-box status callbacks and forwards only the service connection state to CarApp's main
 * handler, as message 140 whose obj holds the boxed result. Call status and BLE user list
 * notifications are only logged, and the remaining callbacks do nothing, so their data is not kept
 * here.
 */
package com.brinorix.vehiclecenter.listener;

import android.os.Message;

import com.brinorix.tbox.listener.ITboxStatusListener;
import com.brinorix.tbox.model.BleUserInfo;
import com.brinorix.tbox.model.CarTextMessage;
import com.brinorix.tbox.model.ScheduleData;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.utils.DLog;

import java.util.List;

public class AppITboxStatusListener implements ITboxStatusListener {
    public static final String TAG = "AppITboxStatusListener";

    @Override
    public void onServiceConnected(boolean state) {
        DLog.i(TAG, "onServiceConnected:" +  state);
        Message serviceMsg = Message.obtain();
        serviceMsg.what = Constants.ON_SERVICE_CONNECTED_MSG;
        // state is autoboxed to Boolean, so the handler must cast obj to Boolean rather than read
        // arg1, which stays zero.
        serviceMsg.obj = state;
        CarApp.getInstance().getMainHandler().sendMessage(serviceMsg);
    }

    @Override
    public void onLTESignalNtf(byte rssi, byte creg_sts, byte cpsi_sts) {

    }

    @Override
    public void onCallStatusNtf(byte index, byte call_sts, byte mode ,String number) {
        DLog.i(TAG, "onCallStatusNtf:" + index + " status:" + call_sts + " pb:" + number);
    }

    @Override
    public void onSetCallVolRes(byte vol) {

    }

    @Override
    public void onQueryModemConfigRes(String ccid, String  imei, String imsi,
                                      String  gprs_apn, String  gprs_usrname, String gprs_pwd) {
    }

    @Override
    public void onResetTboxRes(byte res) {
    }

    @Override
    public void onTboxServiceActivationRes(byte acvt_sts) {
    }

    @Override
    public void onVehicleRechargeRes(int ret) {
    }


    @Override
    public void onSend2CarTextNtf(List<CarTextMessage> mesg_list) {

    }

    @Override
    public void onScheduleNtf(List<ScheduleData> sch_list) {

    }

    @Override
    public void onWinProjectionReq(BleUserInfo info) {
    }


    @Override
    public void onOneKeyLoginReq(BleUserInfo info) {
    }

    @Override
    public void onOneKeyStartNtf(int data) {
    }

    @Override
    public void onBleUserListNtf(List<BleUserInfo> user_list) {
        // user_list must not be null here, since toString is called on it directly; the log shows
        // each BleUserInfo through its own toString.
        DLog.d(TAG, "onBleUserListNtf = " + user_list.toString());

    }


}
