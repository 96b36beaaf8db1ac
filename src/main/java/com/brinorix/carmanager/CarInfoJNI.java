/*
 * Declares the native methods of a read-only vehicle status bridge, bound from the carservice2-jni
 * library when the class is initialised. Most getters take a selector parameter and return an int
 * code, and a few return a boolean or a String. It also declares init, deInit, and listener
 * registration keyed by an int.
 */
package com.brinorix.carmanager;

class CarInfoJNI {
    static final String TAG = "CarInfo2JNI";

    static {
        // Loads the same library as CarSetupJNI, and must finish before any native method here can
        // be called.
        System.loadLibrary("carservice2-jni");
    }

    native boolean init();

    native boolean deInit();

    /**
     * The key passed here is what removeListener later uses to find this registration, so both
     * calls must use the same key.
     */
    native boolean requestListener(CarInfo.CarInfoListener cb, int event, int key);

    native boolean removeListener(int key);

    native int getVehicleSpeed();

    native int getCurDriveDistance();

    native int getCurDriveTime();

    native int getTPMSWarnInfo(int parameter, int type);

    native int getTPMSInfo(int parameter, int type);

    native int getBatteryInfo(int parameter);

    native int getMotorInfo(int parameter);

    native int getVehicleGears();

    native int getVehicleWarnInfo(int parameter);

    native int getRemainDriveDistance();

    native int getEPBState(int parameter);

    native int getVehicleArmState();

    native int getVehicleBrakeState();

    native int getVehiclePowerState();

    native int getEnergyRecupIntensity();

    native int getVehiclePowerMode();

    native int getActualPowerInfo();

    native int getAveragePowerInfo();

    native int getSasAngle();

    native int getSasRotateSpeed();

    native int getOdometerInfo(int parameter);

    native int getVehicleCommunicationState(int parameter);

    native int getWipingState(int parameter);

    native int getDriveMode();

    native int getDoorState(int parameter);

    native int getSeatCheckState(int parameter);

    native boolean getKeyInCarState();

    native int getDoorLockState(int parameter);

    native String getVehicleSN();

    native boolean setTestSN(String strSN);

    native String getVehicleVIN();

    native String getMCUVersion();

    native boolean requestMCUVersion();

    native int getVehiclePowertrainMode();
}
