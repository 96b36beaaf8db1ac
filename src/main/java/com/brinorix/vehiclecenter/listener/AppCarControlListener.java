/*
 * Receives body, lighting and charging callbacks from the car manager's CarControl interface and
 * logs most of them. For some, it posts a pooled Message to CarApp's main handler with a Constants
 * code in what. A single on/off flag travels in a Bundle under "enable", a two-int callback puts
 * type in arg1 and value in arg2, and a single int goes in arg1. The handler on the other side
 * unpacks each code with the same layout, so moving a field here means changing the reader too.
 * Several callbacks, including the sunroof, window and charge-port ones, only log and post
 * nothing.
 */
package com.brinorix.vehiclecenter.listener;

import android.os.Bundle;
import android.os.Message;

import com.brinorix.carmanager.CarControl;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.utils.DLog;

/**
 * Stateless apart from TAG. Each post resolves the handler through CarApp.getInstance() at the
 * moment of the callback.
 */
public class AppCarControlListener implements CarControl.CarControlListener {

    public static final String TAG = "AppCarControlListener";

    @Override
    public void onFrontDecLampEnabledChange(boolean enable) {
        DLog.d(TAG, "onFrontDecLampEnabledChange = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message message = Message.obtain();
        // This lamp flag is posted under FRONT_DEC_LAMP_ENABLE_SLOW (60 + 9 = 69).
        message.what = Constants.FRONT_DEC_LAMP_ENABLE_SLOW;
        message.setData(bundle);
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }


    @Override
    public void onSunShadeChange(int state) {
        DLog.d(TAG, "onSunShadeChange = " + state);
    }


    /**
     * Empty, not even logged, so input-key and FCM/TSR data produce neither a log line nor a
     * message.
     */
    @Override
    public void onInputKeyDataChange(int i, int i1) {

    }

    @Override
    public void onFCMandTSRDataChange(int i, int i1) {

    }

    @Override
    public void onPowerHandleStateChange(boolean enable) {
        DLog.d(TAG, "onPowerHandleStateChange = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message message = Message.obtain();
        message.what = Constants.POWER_HANDLE_STATE_MAG;
        message.setData(bundle);
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    @Override
    public void onLogoLampStateChange(boolean enable) {
        DLog.d(TAG, "onLogoLampStateChange = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message message = Message.obtain();
        message.what = Constants.LOGO_LAMP_STAE_MSG;
        message.setData(bundle);
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }



    /**
     * Only logged; no message is posted for charge parameters.
     */
    @Override
    public void onChargeParamChange(int type, int value) {
        DLog.d(TAG, "onChargeParamChange = " + type + "," + value);

    }


    @Override
    public void onChargeInfoChange(int type, int value) {
        DLog.d(TAG, "onChargeInfoChange = " + type + "," + value);
        Message message = Message.obtain();
        // type and value are posted raw and unfiltered, so the handler must tell charge-info types
        // apart itself. Setting arg1 and arg2 before what is harmless, because nothing is queued
        // until sendMessage.
        message.arg1 = type;
        message.arg2 = value;
        message.what = Constants.CHARGE_INFO_STATE_MSG;
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    @Override
    public void onMaintainModeChange(int type, boolean enable) {
        DLog.d(TAG, "onMaintainModeChange = " + type + "," + enable);

    }

    @Override
    public void onTractionModeChange(boolean enable) {
        DLog.d(TAG, "onTractionModeChange = " + enable);
    }


    @Override
    public void onSeekLampTypeChange(int type) {
        DLog.d(TAG, "onSeekLampTypeChange = " + type);

    }

    @Override
    public void onTurnAssLampEnabledChange(boolean enable) {
        DLog.d(TAG, "onTurnAssLampEnabledChange = " + enable);
    }

    @Override
    public void onLowBeamDelayChange(int value) {
        DLog.d(TAG, "onLowBeamDelayChange = " + value);
        // The delay value is forwarded unchanged in arg1; no unit or range is applied here.
        Message message = Message.obtain();
        message.what = Constants.LOW_BEAM_DELAY_STATE_MSG;
        message.arg1 = value;
        CarApp.getInstance().getMainHandler().sendMessage(message);

    }

    @Override
    public void onDaytimeRunningLightChange(boolean enable) {
        DLog.d(TAG, "onDaytimeRunningLightChange = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message message = Message.obtain();
        message.what = Constants.DAY_TIME_LIGHT_STATE_MSG;
        message.setData(bundle);
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    @Override
    public void onTopLightEnabledChange(boolean enable) {
        DLog.d(TAG, "onTopLightEnabledChange = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message message = Message.obtain();
        message.what = Constants.TOP_LIGHT_STATE_MSG;
        message.setData(bundle);
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    @Override
    public void onFrontLightEnabledChange(boolean enable) {
        DLog.d(TAG, "onFrontLightEnabledChange = " + enable);
    }

    @Override
    public void onAtmosphereLampEnabledChange(int position, boolean enable) {
        DLog.d(TAG, "onAtmosphereLampEnabledChange = " + position + "," + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message message = Message.obtain();
        message.what = Constants.ATMOSPHERE_LAMP_ENABLE_STATE_MSG;
        message.setData(bundle);
        // position goes in arg1 next to the Bundle flag, so one code covers every lamp position
        // and the handler must read both.
        message.arg1 = position;
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    @Override
    public void onAtmosphereLampTypeChange(int type) {
        DLog.d(TAG, "onAtmosphereLampChange = " + type);
        Message message = Message.obtain();
        message.what = Constants.ATMOSPHERE_LAMP_TYPE_STATE_MSG;
        // The lamp type is forwarded unchanged in arg1.
        message.arg1 = type;
        CarApp.getInstance().getMainHandler().sendMessage(message);

    }

    @Override
    public void onOutSpeakersValueChange(int type, int value) {
        DLog.d(TAG, "onOutSpeakersValueChange = " + type + "," + value);
        Message message = Message.obtain();
        // Same type/value layout as onChargeInfoChange. Speaker, back-door and mirror updates
        // share this layout, so the handler tells them apart by what alone.
        message.arg1 = type;
        message.arg2 = value;
        message.what = Constants.OUT_SPEAKERS_STATE_MSG;
        CarApp.getInstance().getMainHandler().sendMessage(message);

    }

    @Override
    public void onBackDoorStateChange(int type, int value) {
        DLog.d(TAG, "onBackDoorStateChange = " + type + "," + value);
        Message message = Message.obtain();
        message.arg1 = type;
        message.arg2 = value;
        message.what = Constants.BACK_DOOR_STATE_MSG;
        CarApp.getInstance().getMainHandler().sendMessage(message);

    }

    @Override
    public void onOutBackMirrorChange(int type, int value) {
        DLog.d(TAG, "onOutBackMirrorChange = " + type + "," + value);
        Message message = Message.obtain();
        message.arg1 = type;
        message.arg2 = value;
        message.what = Constants.OUT_BACK_MIRROR_STATE_MSG;
        CarApp.getInstance().getMainHandler().sendMessage(message);

    }

    /**
     * Window position and state are only logged. Of the window callbacks, only
     * onCarWindowParkingState posts, as WINDOW_PARKING_STATE_MSG.
     */
    @Override
    public void onCarWindowChange(int position, int state) {
        DLog.d(TAG, "onCarWindowChange = " + position + "," + state);

    }

    /**
     * Sunroof action and state are only logged. Of the sunroof callbacks, only
     * onSunRoofAutoCloseEnable posts.
     */
    @Override
    public void onSunRoofActionChange(int action) {
        DLog.d(TAG, "onSunRoofActionChange = " + action);
    }

    @Override
    public void onSunRoofStateChange(int state) {
        DLog.d(TAG, "onSunRoofStateChange = " + state);
    }

    @Override
    public void onCarWindowParkingState(boolean enable) {
        DLog.d(TAG, "onCarWindowParkingState = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message message = Message.obtain();
        message.what = Constants.WINDOW_PARKING_STATE_MSG;
        message.setData(bundle);
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    @Override
    public void onSunRoofAutoCloseEnable(boolean enable) {
        DLog.d(TAG, "onSunRoofAutoCloseEnable = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message message = Message.obtain();
        message.what = Constants.SUN_ROOF_AUTO_CLOSE_STATE_MSG;
        message.setData(bundle);
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    /**
     * Charge-port and oil-filler changes are only logged, so nothing downstream learns of them
     * from this listener.
     */
    @Override
    public void onChargePortEnabledChange(int type, boolean enable) {
        DLog.d(TAG, "onChargePortEnabledChange = " + type + "," + enable);

    }


    @Override
    public void onOilFillerEnabledChange(boolean enable) {
        DLog.d(TAG, "onOilFillerEnabledChange = " + enable);
    }

}
