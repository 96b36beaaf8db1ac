/*
 * Receives vehicle-setting callbacks from CarSetup, logs them through DLog, and relays the
 * settings that have a UI message to CarApp's main handler. Each forwarded setting has its own
 * what code. Boolean switches travel in a Bundle under the key "enable", while integer modes and
 * levels go in arg1 and arg2, so the receiver must read getData() for the former and the args for
 * the latter. Callbacks that are not forwarded only log. Apart from TAG the listener has no
 * fields, so callbacks can arrive in any order without affecting one another.
 */
package com.brinorix.vehiclecenter.listener;

import android.os.Bundle;
import android.os.Message;

import com.brinorix.carmanager.CarSetup;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.utils.DLog;

public class AppCarSetupListener implements CarSetup.CarSetupListener {

    public static final String TAG = "AppCarSetupListener";

    @Override
    public void onChildLockChange(boolean enable) {
        DLog.d(TAG, "onChildLockChange = " + enable);
    }

    @Override
    public void onCentralLockChange(boolean enable) {
        DLog.d(TAG, "onCentralLockChange = " + enable);
    }

    @Override
    public void onDaytimeRunningLightEnable(boolean enable) {
        DLog.d(TAG, "onDaytimeRunningLightEnable = " + enable);
    }

    @Override
    public void onDesignatedDrivingEnableChange(boolean enable) {
        DLog.d(TAG, "onDesignatedDrivingEnableChange = " + enable);
    }

    /**
     * The EPS state is carried in two parts, the mode in arg1 and the enable flag in the Bundle,
     * so the handler for what 105 needs both; the log line prints only eps, not enable.
     */
    @Override
    public void onEPSModeChange(boolean enable, int eps) {
        DLog.d(TAG, "onEPSModeChange =" + eps);
        // Each callback builds a fresh Bundle, so a later callback cannot alter data in a message
        // that is already queued.
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);

        Message epsMsg = Message.obtain();
        epsMsg.what = Constants.EPS_MODE_STATE_MSG;
        epsMsg.arg1 = eps;
        epsMsg.setData(bundle);

        // sendMessage only queues the message; the receiving code runs later on the handler's
        // thread, after this callback has returned.
        CarApp.getInstance().getMainHandler().sendMessage(epsMsg);

    }

    @Override
    public void onOutNoiseSimulateEnableChange(boolean enable) {
        DLog.d(TAG, "onOutNoiseSimulateEnableChange =" + enable);
    }

    /**
     * ESC is reported with a mode only, so only arg1 is set and no Bundle is attached.
     */
    @Override
    public void onESCModeChange(int mode) {
        DLog.d(TAG, "onESCModeChange = " + mode);

        Message escMsg = Message.obtain();
        escMsg.what = Constants.ESC_MODE_STATE_MSG;
        escMsg.arg1 = mode;

        CarApp.getInstance().getMainHandler().sendMessage(escMsg);
    }

    @Override
    public void onHDCEnableChange(boolean enable) {
        DLog.d(TAG, "onHDCEnableChange = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);

        Message hdcMsg = Message.obtain();
        // HDC goes out under what 77 with no args set; the receiver reads only the Bundle.
        hdcMsg.what = Constants.HDC_ENABLE_CHANGE_STATE_MSG;
        hdcMsg.setData(bundle);
        CarApp.getInstance().getMainHandler().sendMessage(hdcMsg);
    }

    @Override
    public void onLongDistanceModeEnableChange(boolean enable) {
        DLog.d(TAG, "onLongDistanceModeEnableChange = " + enable);
    }

    @Override
    public void onPeristalsisModeEnableChange(boolean enable) {
        DLog.d(TAG, "onPeristalsisModeEnableChange = " + enable);

        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message peristalsisMsg = Message.obtain();
        peristalsisMsg.what = Constants.MOVE_MODE_STATE_MSG;
        peristalsisMsg.setData(bundle);

        CarApp.getInstance().getMainHandler().sendMessage(peristalsisMsg);

    }

    @Override
    public void onAutoHoldEnableChange(boolean enable) {
        DLog.d(TAG, "onAutoHoldEnableChange = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message autoholdMsg = Message.obtain();
        // Only setData carries the state; arg1 and arg2 stay at zero, the value Message.obtain
        // resets them to.
        autoholdMsg.what = Constants.AUTO_HOLD_STATE_MSG;

        autoholdMsg.setData(bundle);

        CarApp.getInstance().getMainHandler().sendMessage(autoholdMsg);
    }

    @Override
    public void onPassengerAirbagEnable(boolean enable) {
        DLog.d(TAG, "onPassengerAirbagEnable = " + enable);
    }

    @Override
    public void onRTCAEnableChange(boolean enable) {
        DLog.d(TAG, "onRTCAEnableChange = " + enable);

        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);

        Message rtcaMsg = Message.obtain();
        rtcaMsg.what = Constants.RTCA_ENABLE_STATE_MSG;
        rtcaMsg.setData(bundle);

        CarApp.getInstance().getMainHandler().sendMessage(rtcaMsg);
    }

    @Override
    public void onBSDAndLCAEnableChange(boolean enable) {
        DLog.d(TAG, "onBSDAndLCAEnableChange = " + enable);

        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);

        Message bsdMsg = Message.obtain();
        bsdMsg.what = Constants.BSDANDLCA_STATE_MSG;
        bsdMsg.setData(bundle);

        CarApp.getInstance().getMainHandler().sendMessage(bsdMsg);
    }

    /**
     * The LDW mode goes in arg1 and the sensitivity in arg2; no Bundle is attached because both
     * values fit in the int args.
     */
    @Override
    public void onLDWModeChange(int mode, int sensitivity) {
        DLog.d(TAG, "onLDWModeChange = " + mode + " , " + sensitivity);
        Message msg = Message.obtain();
        msg.what = Constants.LDWMODE_STATE_MSG;
        msg.arg1 = mode;
        msg.arg2 = sensitivity;

        CarApp.getInstance().getMainHandler().sendMessage(msg);

    }

    @Override
    public void onFCWEnableChange(boolean enable) {
        DLog.d(TAG, "onFCWEnableChange = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);

        Message fcwMsg = Message.obtain();
        fcwMsg.what = Constants.FCW_ENABLE_STATE_MSG;
        fcwMsg.setData(bundle);

        CarApp.getInstance().getMainHandler().sendMessage(fcwMsg);
    }

    @Override
    public void onAEBEnableChange(boolean enable) {
        DLog.d(TAG, "onAEBEnableChange = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);

        Message aebMsg = Message.obtain();
        aebMsg.what = Constants.AEB_ENABLE_STATE_MSG;

        aebMsg.setData(bundle);

        CarApp.getInstance().getMainHandler().sendMessage(aebMsg);

    }

    @Override
    public void onFaceRecognitionEnable(boolean enable) {
        DLog.d(TAG, "onFaceRecognitionEnable = " + enable);
    }

    @Override
    public void onAutoUnlockEnable(boolean enable) {
        DLog.d(TAG, "onAutoUnlockEnable = " + enable);
    }

    @Override
    public void onRemoteKeyUnlockMode(int mode) {
        DLog.d(TAG, "onRemoteKeyUnlockMode = " + mode);
    }

    /**
     * Only enable is forwarded under what 101; alive is logged but dropped, so the receiver cannot
     * learn it from the message.
     */
    @Override
    public void onWirelessChargeEnable(boolean enable, boolean alive) {
        DLog.d(TAG, "onWirelessChargeEnable = " + enable + "," +alive);

        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);

        Message wirelessChargeMsg = Message.obtain();
        wirelessChargeMsg.what = Constants.WIRELESS_CHARGE_TYPE_STATE_MSG;
        wirelessChargeMsg.setData(bundle);

        CarApp.getInstance().getMainHandler().sendMessage(wirelessChargeMsg);
    }

    @Override
    public void onFrontNozzleHeatEnable(boolean enable) {
        DLog.d(TAG, "onFrontNozzleHeatEnable = " + enable);
    }

    @Override
    public void onAutoCloseWindowEnable(boolean enable) {
        DLog.d(TAG, "onAutoCloseWindowEnable = " + enable);
    }

    @Override
    public void onTopLightEnable(boolean enable) {
        DLog.d(TAG, "onTopLightEnable = " + enable);
    }

    /**
     * type goes in arg1, and isEnable is stored under the shared "enable" key rather than its own
     * name, matching the other switch messages.
     */
    @Override
    public void onDisplayModeChange(int type, boolean isEnable) {
        DLog.d(TAG, "onDisplayModeChange = " + type);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", isEnable);
        Message displayMsg = Message.obtain();
        displayMsg.what = Constants.DISPLAY_MODE_TYPE_STATE_MSG;
        displayMsg.arg1 = type;

        displayMsg.setData(bundle);

        CarApp.getInstance().getMainHandler().sendMessage(displayMsg);
    }

    /**
     * Values above 100 are only logged and never reach the handler, so 100 is forwarded and 101 is
     * dropped. Values of 100 or below, including negatives, go through unchanged in arg1 under
     * what 118.
     */
    @Override
    public void onBrightnessChange(int brightness) {
        DLog.d(TAG, "onBrightnessChange = " + brightness);
        if (brightness > 100) {
            DLog.d(TAG, "value > 100 = " + brightness);
        } else {
            Message displayBriMsg = Message.obtain();
            displayBriMsg.what = Constants.BRIGHTNESS_LEVEL_STATE_MSG;
            displayBriMsg.arg1 = brightness;

            CarApp.getInstance().getMainHandler().sendMessage(displayBriMsg);
        }


    }

    @Override
    public void onDesignatedDrivingSpeedChange(int val) {
        DLog.d(TAG, "onDesignatedDrivingSpeedChange = " + val);
    }

    @Override
    public void onTSREnableChange(boolean enable) {
        DLog.d(TAG, "onTSREnableChange = " + enable);

        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);

        Message tsrMsg = Message.obtain();
        tsrMsg.what = Constants.TSR_ENABLE_STATE_MSG;
        tsrMsg.setData(bundle);

        CarApp.getInstance().getMainHandler().sendMessage(tsrMsg);
    }

    @Override
    public void onValetParkingEnableChange(boolean enable) {
        DLog.d(TAG, "onValetParkingEnableChange = " + enable);
    }

    @Override
    public void onValetParkingSpeedChange(int val) {
        DLog.d(TAG, "onValetParkingSpeedChange = " + val);
    }
}
