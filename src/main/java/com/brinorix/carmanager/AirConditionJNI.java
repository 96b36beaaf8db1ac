/*
 * Declares the native entry points behind AirCondition, one for each of its forwarding methods,
 * and loads the carservice2-jni library when the class is first initialized. It is package-private
 * and holds no Java state, so every call goes straight into native code.
 */
package com.brinorix.carmanager;

class AirConditionJNI {

    static {
        // CarControlJNI loads the same library. Repeated System.loadLibrary calls for one name in
        // a class loader are ignored, so either class may be initialized first.
        System.loadLibrary("carservice2-jni");
    }

    native boolean syncData();

    native boolean init();

    native boolean deInit();

    native boolean setTemperature(int postion, int temp);

    native boolean incTemperature(int value);

    native boolean decTemperature(int value);

    native int getTemperature(int postion);

    native boolean setAutoEnable(boolean autoEnable);

    native boolean getAutoEnable();

    native boolean setFrontBlowerMode(int mode);

    native int getFrontBlowerMode();

    native boolean setAutoDefogEnable(boolean autoEnable);

    native boolean getAutoDefogEnable();

    native boolean getAutoDefogState();

    native boolean setCycleMode(int mode);

    native int getCycleMode();

    /**
     * AirCondition also passes the negative positions -236 to -230 here for the fuel, battery and
     * defrost states.
     */
    native boolean setSeatHeaterValue(int position, int value);

    native int getSeatHeaterValue(int position);

    native boolean setElecSwingFlap(int position, int value);

    native int getElecSwingFlap(int position);

    native boolean setACWorkMode(int mode);

    native int getACWorkMode();

    native boolean enable(boolean enable);

    native boolean isEnable();

    native boolean setFrontFanSpeed(int value);

    native int getFrontFanSpeed();

    native boolean setFrontDefog(boolean on);

    native boolean getFrontDefog();

    native boolean setRearDefog(boolean on);

    native boolean getRearDefog();

    native boolean setSyncState(boolean enable);

    native boolean getSyncState();

    native boolean setNegativeIonGeneratorEnable(boolean enable);

    native boolean getNegativeIonGeneratorEnable();

    native boolean getNegativeIonGeneratorState();

    native boolean setFragranceSystemEnable(boolean enable);

    native boolean getFragranceSystemEnable();

    native boolean getFragranceSystemState();

    native int getPM2p5Value(int position);

    native int getAQSValue();

    /**
     * listenerId is the listener's hashCode as AirCondition passes it, and removeListener expects
     * the same value.
     */
    native boolean requestListener(AirCondition.AirConditionListener listener, int events, int listenerId);

    native boolean removeListener(int listenerId);
}
