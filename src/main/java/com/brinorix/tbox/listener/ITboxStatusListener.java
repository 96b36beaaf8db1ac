/*
 * Callback contract through which status from the Tbox side reaches the app: service connection
 * changes, Bluetooth user requests and user lists, call state, text messages, LTE signal, modem
 * details, recharge, schedule and call-volume results. Unlike the news, weather and violation
 * listeners, none of these methods carries a request ID, so an implementation cannot tie a reply
 * to a specific call by its arguments alone.
 */
package com.brinorix.tbox.listener;

import com.brinorix.tbox.model.BleUserInfo;
import com.brinorix.tbox.model.CarTextMessage;
import com.brinorix.tbox.model.ScheduleData;

import java.util.List;

public interface ITboxStatusListener {
    /**
     * 服务连接回调接口
     * @param isConnected
     */
    void onServiceConnected(boolean isConnected);

    void onWinProjectionReq(BleUserInfo userInfo);

    void onOneKeyLoginReq(BleUserInfo userInfo);

    /**
     * 手机二维码通知回调接口
     * @param status
     */
    void onOneKeyStartNtf(int status);

    void onCallStatusNtf(byte type, byte status, byte direction, String pb);

    void onSend2CarTextNtf(List<CarTextMessage> messages);

    /**
     * 启动Tbox热点服务回调接口
     * @param result
     */
    void onTboxServiceActivationRes(byte result);

    /**
     * 重启Tbox回调接口
     * @param result
     */
    void onResetTboxRes(byte result);

    void onLTESignalNtf(byte result, byte quality, byte RSRP);

    void onQueryModemConfigRes(String moudle, String firmware, String MAC, String phone, String ICCID, String IMEI);

    void onVehicleRechargeRes(int result);

    void onBleUserListNtf(List<BleUserInfo> user);

    void onScheduleNtf(List<ScheduleData> scheduleDataList);

    void onSetCallVolRes(byte result);
}
