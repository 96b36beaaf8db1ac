/*
 * Receives vehicle-state callbacks from CarInfo, logs each one through DLog, and forwards a few of
 * them to CarApp's main handler as Message objects so the receiving side reacts outside this
 * callback. Only power mode, speed, remaining distance, battery info and thermal-runaway warnings
 * produce messages, each with its own what code and its values in arg1/arg2. Gear changes instead
 * stop CleanViewService directly and clear the shared Constants.isScreensavers flag. The other
 * callbacks only log or do nothing, and the listener keeps no state of its own.
 */
package com.brinorix.vehiclecenter.listener;

import android.content.Intent;
import android.os.Message;

import com.brinorix.carmanager.CarInfo;
import com.brinorix.sharedatamanager.ShareDataManager;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.CleanViewService;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.utils.DLog;

public class AppCarInfoListener extends CarInfo.CarInfoListenerImpl {

    public static final String TAG = "AppCarInfoListener";


    @Override
    public void onWipingStateChange(int position, int state) {
        DLog.d(TAG,"onWipingStateChange : position = " + position + " , state = " + state);
    }

    @Override
    public void onDriveModeChange(int mode) {
        DLog.d(TAG,"onDriveModeChange = " + mode);
    }

    @Override
    public void onVehiclePowertrainModeChange(int powertrainMode) {
        DLog.d(TAG,"onVehiclePowertrainModeChange = " + powertrainMode);
    }

    @Override
    public void onVehicleEPBStateChange(int position, int state) {
        DLog.d(TAG,"onVehicleEPBStateChange = " + position + " , state = " + state);
    }

    @Override
    public void onSASDataChange(int angle, int rotateSpeed) {
        DLog.d(TAG,"onSASDataChange = " + angle + " , rotateSpeed = " + rotateSpeed);
    }

    @Override
    public void onKeyInCarStateChange(boolean inCar) {

    }

    @Override
    public void onTboxTimeChange(int type, int value) {

    }

    @Override
    public void onDoorLockStateChange(int position, int state) {

    }

    @Override
    public void onVehiclePowerModeChange(int state) {
        DLog.d(TAG,"onVehiclePowerModeChange = " + state);
        // Message.obtain takes a message from Android's shared pool rather than allocating one;
        // the handler reads the new power mode from arg1 when what is 76.
        Message updateVehiclePowerModeMsg = Message.obtain();
        updateVehiclePowerModeMsg.what = Constants.VEHICLE_POWER_MODE_CHANGE_MSG;
        updateVehiclePowerModeMsg.arg1 = state;
        CarApp.getInstance().getMainHandler().sendMessage(updateVehiclePowerModeMsg);


    }

    @Override
    public void onVehiclePowerStateChange(int state) {
        DLog.d(TAG,"onVehiclePowerStateChange : state = " + state);
    }

    @Override
    public void onVehicleArmStateChange(int status) {
        DLog.d(TAG,"onVehicleArmStateChange : status = " + status);
    }

    @Override
    public void onSeatCheckStateChange(int position, int state) {
        DLog.d(TAG,"onSeatCheckStateChange : position = " + position + " , state = " + state);
    }

    @Override
    public void onPowerDissipationChange(int curDissipation, int curSpeed) {
        DLog.d(TAG,"onPowerDissipationChange = " +
                "curDissipation = " + curDissipation + " ,curSpeed = " + curSpeed);
    }

    @Override
    public void onTPMSInfoChange(int position, int valueType, int value) {
        DLog.d(TAG,"onTPMSInfoChange : position = " + position + " , valueType = " + valueType + " , " + value);
        super.onTPMSInfoChange(position, valueType, value);


    }

    @Override
    public void onTPMSWarnInfoChange(int position, int valueType, int value) {
        DLog.d(TAG,"onTPMSWarnInfoChange position = " + position + ",valueType" + valueType + ",value" + value);

    }

    @Override
    public void onDoorStateChange(int statePos, int stateSta) {
        DLog.d(TAG,"onDoorStateChange = " + statePos +"," + stateSta);
    }

    @Override
    public void onOdometerInfoChange(int kmType, int kmVal) {
        DLog.d(TAG,"onOdometerInfoChange = " + kmType + "," + kmVal);
    }

    @Override
    public void onEnergyRecupIntensityChange(int intensity) {
        DLog.d(TAG,"onEnergyRecupIntensityChange = " + intensity);
    }

    @Override
    public void onVehicleSpeedChange(int val) {
        DLog.d(TAG,"onVehicleSpeedChange = " + val);
        // The raw value is scaled by 0.05625 and then cast to int, which truncates toward zero: a
        // raw 1000 gives 56.25 and is sent as 56, and any raw value below 18 is sent as 0.
        double getSpeed = val * 0.05625;
        //通知主界面
        Message updateVehicleSpeedMsg = Message.obtain();
        updateVehicleSpeedMsg.arg1 = (int) getSpeed;
        updateVehicleSpeedMsg.what = Constants.VEHICLE_SPEED_CHANGE_MSG;

        CarApp.getInstance().getMainHandler().sendMessage(updateVehicleSpeedMsg);


    }

    @Override
    public void onVehicleGearsChange(int gear) {
        DLog.d(TAG,"onVehicleGearsChange = " + gear);
        if (gear == CarInfo.GEARS_TYPE_R) {//挡位为3时关闭屏保
            // car_avm is read again on every gear-3 callback; only a nonzero value lets the
            // screensaver be closed here, and a zero leaves it running.
            int avmSetup = ShareDataManager.getCarConfigData(CarApp.getInstance().getApplicationContext(), "car_avm");
            DLog.d(TAG,"device_type = " + avmSetup);
            if(avmSetup != 0){
                // Checking the shared flag first means the service is stopped only when it is
                // marked as started, and clearing the flag keeps it in step with AppInputListener,
                // which sets and clears the same flag.
                if (Constants.isScreensavers) {
                    Intent service = new Intent(CarApp.getInstance().getApplicationContext(), CleanViewService.class);
                    CarApp.getInstance().getApplicationContext().stopService(service);
                    Constants.isScreensavers = false;
                    DLog.d(TAG,"关闭屏保模式");
                }

            }
        }
    }

    @Override
    public void onVehicleBrakeChange(int brakeState) {
        DLog.d(TAG,"onVehicleBrakeChange" + brakeState);
    }

    @Override
    public void onVehicleCommunicationState(int state, int comType) {
        DLog.d(TAG,"onVehicleCommunicationState = " + state + "," + comType);
    }

    @Override
    public void onVehicleWarnChange(int warn, int warnState) {
        DLog.d(TAG,"onVehicleWarnChange = " + warn + "," + warnState);
    }

    @Override
    public void onCurDriveDistanceChange(int distance) {
        DLog.d(TAG,"onCurDriveDistanceChange = " + distance);
    }

    @Override
    public void onCurDriveTimeChange(int time) {
        DLog.d(TAG,"onCurDriveTimeChange = " + time);
    }

    @Override
    public void onActualPowerInfoChange(int power) {
        DLog.d(TAG,"onActualPowerInfoChange = " + power);

    }

    @Override
    public void onAveragePowerInfoChange(int dataType, int power) {
        DLog.d(TAG, "onAveragePowerInfoChange = " + "type = " + dataType + "value = " + power);
    }

    @Override
    public void onRemainDriveDistanceChange(int distance) {
        DLog.d(TAG,"onRemainDriveDistanceChange = " + distance);

        //通知主界面
        Message updateremainDriveDistanceMsg = Message.obtain();

        // The distance is forwarded unchanged in arg1 under what 117, with no scaling, unlike the
        // speed path.
        updateremainDriveDistanceMsg.arg1 = distance;

        updateremainDriveDistanceMsg.what = Constants.REMAIN_DRIVE_DISTANCE_STATE_MSG;
        CarApp.getInstance().getMainHandler().sendMessage(updateremainDriveDistanceMsg);
    }

    @Override
    public void onMotorInfoChange(int type, int val) {
        DLog.d(TAG,"onMotorInfoChange = " + type + " , " + val);
    }

    @Override
    public void onBatteryInfoChange(int type, int value) {
        DLog.d(TAG,"onBatteryInfoChange = " + type + " , " + value);
        //更新电池信息
        Message batteryInfoUpdateMsg = Message.obtain();
        batteryInfoUpdateMsg.what = Constants.BATTERY_INFO_CHANGE_MSG;
        // Both type and value are passed through raw, so the handler for what 71 must tell battery
        // fields apart by arg1.
        batteryInfoUpdateMsg.arg1 = type;
        batteryInfoUpdateMsg.arg2 = value;
        CarApp.getInstance().getMainHandler().sendMessage(batteryInfoUpdateMsg);
    }

    /**
     * Unpacks two warning fields from one int: bits 0-7 hold the temperature warning and bits 8-15
     * the voltage warning, and higher bits are ignored. For val 0x0102, temperatureWrn is 2 and
     * voltageWrn is 1, so message 152 is sent; for 0x0004, temperatureWrn is 4 and voltageWrn is
     * 0, so nothing is sent.
     */
    public void onThermalRunawayWrn(int val) {
        int temperatureWrn = val & 0xFF;//低8位
        int voltageWrn = (val >> 8) & 0xFF;//次低8位
        DLog.d(TAG,"onThermalRunawayWrn = " + Integer.toHexString(val) + ", " + temperatureWrn + ", " + voltageWrn);
        // Message 152 carries no payload, so the receiver learns only that some matching warning
        // occurred, not which one.
        if (temperatureWrn == 1 || temperatureWrn == 2 || temperatureWrn == 3 || voltageWrn == 1) {
            Message msg = Message.obtain();
            msg.what = Constants.THERMAL_RUNAWAY_WRN_MSG;
            CarApp.getInstance().getMainHandler().sendMessage(msg);

        }
    }
}
