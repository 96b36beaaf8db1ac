/*
 * Declares the native methods behind CarSetup, bound from the carservice2-jni library that the
 * static initialiser loads, the same library CarInfoJNI loads. The class is package-private, and
 * CarSetup is its only user here. Setters return a native boolean and getters return the raw
 * native value.
 */
package com.brinorix.carmanager;

class CarSetupJNI {
    static final String TAG = "CarSetup2JNI";

    static {
        // Runs once when the class is initialised; if the library cannot be found, loadLibrary
        // throws UnsatisfiedLinkError and every use of this class fails.
        System.loadLibrary("carservice2-jni");
    }

    /**
     * CarSetup's constructor calls this once per instance, and CarSetup.deInit calls deInit.
     */
    native boolean init();

    native boolean deInit();

    native boolean setEPSMode(int mode);

    native int getEPSMode();

    native boolean getEPSSettingEnable();

    native boolean setOutNoiseSimulateEnable(boolean on);

    native boolean getOutNoiseSimulateEnable();

    native boolean setESCMode(int mode);

    native int getESCMode();

    native boolean setHDCEnable(boolean on);

    native boolean getHDCEnable();

    native boolean setLongDistanceModeEnable(boolean on);

    native boolean getLongDistanceModeEnable();

    native boolean setPeristalsisModeEnable(boolean on);

    native boolean getPeristalsisModeEnable();

    native boolean setAutoHoldEnable(boolean on);

    native boolean getAutoHoldEnable();

    native boolean setFCWEnable(boolean on);

    native boolean getFCWEnable();

    native boolean setAEBEnable(boolean on);

    native boolean getAEBEnable();

    native boolean setLDWSensitivity(int sensitivity);

    native int getLDWSensitivity();

    native boolean setLDWMode(int mode);

    native int getLDWMode();

    native boolean setBSDAndLCAEnable(boolean on);

    native boolean getBSDAndLCAEnable();

    native boolean setRTCAEnable(boolean on);

    native boolean getRTCAEnable();

    native boolean setTSREnable(boolean on);

    native boolean getTSREnable();

    native boolean setPassengerAirbagEnable(boolean on);

    native boolean getPassengerAirbagEnable();

    native boolean setFaceRecognitionEnable(boolean on);

    native boolean getFaceRecognitionEnable();

    native boolean setAutoUnlockEnable(boolean on);

    native boolean getAutoUnlockEnable();

    native boolean setRemoteKeyUnlockMode(int mode);

    native int getRemoteKeyUnlockMode();

    native boolean setChildLockEnable(boolean on);

    native boolean getChildLockEnable();

    native boolean setCentralLockEnable(boolean on);

    native boolean getCentralLockEnable();

    native boolean setWirelessChargeEnable(boolean on);

    native boolean getWirelessChargeEnable();

    native boolean getWirelessChargeState();

    native boolean setFrontNozzleHeatEnable(boolean on);

    native boolean getFrontNozzleHeatEnable();

    native boolean setAutoCloseWindowEnable(boolean on);

    native boolean getAutoCloseWindowEnable();

    native boolean setDesignatedDrivingSpeed(int speed);

    native int getDesignatedDrivingSpeed();

    native boolean setDesignatedDrivingEnable(boolean on);

    native boolean getDesignatedDrivingEnable();

    native boolean setValetParkingSpeed(int speed);

    native int getValetParkingSpeed();

    native boolean setValetParkingEnable(boolean on);

    native boolean getValetParkingEnable();

    native boolean setDisplayMode(int mode);

    native int getDisplayMode();

    native boolean setDisplayAutoEnable(boolean on);

    native boolean getDisplayAutoEnable();

    native boolean setBrightness(int brightness);

    native int getBrightness();

    /**
     * Besides brightness for a display mode, CarSetup reuses this pair for its extended settings,
     * setting bit 31 of mode and packing the payload into brightness for writes or into mode
     * itself for reads.
     */
    native boolean setBrightnessByDisplayMode(int mode, int brightness);

    native int getBrightnessByDisplayMode(int mode);

    native boolean sendMediaVolume(int volume);

    /**
     * Receives the listener, an Event value and the listener's hashCode as key; removeListener
     * later finds the registration by that key alone.
     */
    native boolean requestListener(CarSetup.CarSetupListener carSetup, int event, int key);

    native boolean removeListener(int key);

}
