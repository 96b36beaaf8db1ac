/*
 * Receives air-conditioning and thermal callbacks from the car manager's AirCondition interface
 * and logs each one. For some of them it builds a pooled Message tagged with a Constants code and
 * posts it to the handler from CarApp.getInstance().getMainHandler(), so the work runs on that
 * handler's looper rather than the callback's thread. Payloads follow three layouts the receiving
 * handler must read back the same way: ints in arg1, booleans boxed in obj, or a Bundle with the
 * key "enable". onSeatHeaterChange re-dispatches extra states into the matching callbacks here, so
 * those callbacks are reached either directly or through it.
 */
package com.brinorix.vehiclecenter.listener;

import android.os.Bundle;
import android.os.Message;

import com.brinorix.carmanager.AirCondition;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.utils.DLog;

/**
 * Holds no fields besides TAG. Each post looks up the handler through CarApp.getInstance() at call
 * time rather than caching it.
 */
public class AppAirConditionListener implements AirCondition.AirConditionListener {
    public static final String TAG = "AppAirConditionListener";

    @Override
    public void onFuelHeatStateChange(boolean b) {
        // Only logs. The fuel-heat message is posted by the -236 branch of onSeatHeaterChange, so
        // a direct call here reaches no handler.
        DLog.d(TAG, "onFuelHeatStateChange = " + b);
    }

    @Override
    public void onFuelHeatErrState(int i) {
        DLog.d(TAG, "onFuelHeatErrState = " + i);
        // Message.obtain reuses a pooled instance. Once sendMessage hands it to the queue, this
        // code does not touch it again.
        Message message = Message.obtain();
        message.what = Constants.FUEL_HEAT_ERR_STATE_MSG;
        message.arg1 = i;
        CarApp.getInstance().getMainHandler().sendMessage(message);

    }

    @Override
    public void onBatteryPTCState(boolean b) {
        DLog.d(TAG, "onBatteryPTCState = " + b);
        Message message = Message.obtain();
        message.what = Constants.BATTERY_PTC_STATE_MSG;
        // The boolean is autoboxed into obj, so the handler has to read obj as a Boolean, not
        // arg1.
        message.obj = b;
        CarApp.getInstance().getMainHandler().sendMessage(message);

    }

    @Override
    public void onBatteryFHState(boolean b) {
        DLog.d(TAG, "onBatteryFHState = " + b);
        Message message = Message.obtain();
        message.what = Constants.BATTERY_FH_STATE_MSG;
        message.obj = b;
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    @Override
    public void onBatteryCoolState(boolean b) {
        // Only logged; no message is posted for battery cooling, so the -232 branch below ends
        // here as well.
        DLog.d(TAG, "onBatteryCoolState = " + b);


    }

    @Override
    public void onFuelLevelState(int i) {
        DLog.d(TAG, "onFuelLevelState = " + i);
        Message message = Message.obtain();
        message.what = Constants.FUEL_LEVEL_STATE_MSG;
        message.arg1 = i;
        CarApp.getInstance().getMainHandler().sendMessage(message);


    }

    @Override
    public void onOnekeyDefrostState(boolean b) {
        DLog.d(TAG, "onOnekeyDefrostState = " + b);

    }

    @Override
    public void onElecSwingFlapChange(int i, int i1) {
        DLog.d(TAG, "onElecSwingFlapChange = " + i);

    }

    @Override
    public void onAutoDefogChange(boolean b, boolean b1) {
        DLog.d(TAG, "onAutoDefogChange = " + b + " , " + b1);
        // Only the first flag b is forwarded; b1 appears in the log but not in the message.
        Message message = Message.obtain();
        message.what = Constants.FRONT_DEFOG_STATE_MSG;
        message.obj = b;
        CarApp.getInstance().getMainHandler().sendMessage(message);

    }


    @Override
    public void onEnableChange(boolean b) {
        DLog.d(TAG, "onEnableChange = " + b);

    }

    @Override
    public void onAutoEnableChange(boolean enable) {
        DLog.d(TAG, "onAutoEnableChange = " + enable);

    }

    @Override
    public void onACWorkModeChange(int i) {
        DLog.d(TAG, "onACWorkModeChange = " + i);

    }


    @Override
    public void onTemperatureChange(int i, int i1) {
        DLog.d(TAG, "onTemperatureChange = " + i + " , " + i1);

    }

    @Override
    public void onFrontFanSpeedChange(int i) {
        DLog.d(TAG, "onFrontFanSpeedChange = " + i);

    }

    @Override
    public void onFrontBlowerModeChange(int i) {
        DLog.d(TAG, "onFrontBlowerModeChange = " + i);

    }

    @Override
    public void onFrontDefog(boolean b) {
        DLog.d(TAG, "onFrontDefog = " + b);

    }


    @Override
    public void onRearDefog(boolean b) {
        DLog.d(TAG, "onRearDefog = " + b);

    }

    @Override
    public void onSyncStateChange(boolean enable) {
        DLog.d(TAG, "onSyncStateChange = " + enable);

    }

    @Override
    public void onCycleModeChange(int i) {
        DLog.d(TAG, "onCycleModeChange = " + i);

    }

    @Override
    public void onNIGChange(boolean enable, boolean state) {
        DLog.d(TAG, "onNIGChange = " + enable);

        // The flag travels in a Bundle under "enable" rather than in obj; the state argument is
        // dropped.
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message message = Message.obtain();
        message.what = Constants.NIG_CHANGE_TYPE_STATE_MSG;
        message.setData(bundle);
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    @Override
    public void onFragranceSystemChange(boolean enable, boolean state) {
        DLog.d(TAG, "onFragranceSystemChange = " + enable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        Message message = Message.obtain();
        message.what = Constants.FRAGRANCE_TYPE_STATE_MSG;
        message.setData(bundle);
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    @Override
    public void onSeatHeaterChange(int position, int value) {
        DLog.d(TAG, "onSeatHeaterChange = " + position + " , " + value);

        // Extended states are reported through the seat heater callback with negative positions
        switch (position) {
            // -236 logs through onFuelHeatStateChange, then posts FUEL_HEAT_STATE_CHANGE_MSG
            // itself with the flag in obj. The flag comes from 1 == value, so 1 gives true and any
            // other number, such as 0 or 2, gives false.
            case -236:
                onFuelHeatStateChange(1 == value);
                Message message = Message.obtain();
                message.what = Constants.FUEL_HEAT_STATE_CHANGE_MSG;
                message.obj = (1 == value);
                CarApp.getInstance().getMainHandler().sendMessage(message);
                break;
            // -235 and -231 pass value on unchanged as an int in arg1. For example, -231 with
            // value 40 posts FUEL_LEVEL_STATE_MSG with arg1 = 40.
            case -235:
                onFuelHeatErrState(value);
                break;
            // -234 with value 1 calls onBatteryPTCState(true), which posts BATTERY_PTC_STATE_MSG
            // with obj = Boolean.TRUE.
            case -234:
                onBatteryPTCState(1 == value);
                break;
            case -233:
                onBatteryFHState(1 == value);
                break;
            case -232:
                onBatteryCoolState(1 == value);
                break;
            case -231:
                onFuelLevelState(value);
                break;
            // -230 and -232 reach callbacks that only log. Any position not listed, including zero
            // and positive ones, matches no case and ends with the log line above.
            case -230:
                onOnekeyDefrostState(1 == value);
                break;
        }
    }

    @Override
    public void onPM2p5Change(int i) {
        DLog.d(TAG, "onPM2p5Change = " + i);


    }

    @Override
    public void onAQSChange(int i) {
        DLog.d(TAG, "onAQSChange = " + i);

    }
}
