/*
 * Host stand-in: the car's ECUs, seen from the car side. It reaches the same native store as the
 * carmanager JNI classes (libcarservice2-jni), so a test or a try can set any signal the car
 * reports; the change reaches the registered listeners through their callbacks, as from the car.
 *
 * A signal is named by its class ("CarControl", "CarInfo", "CarSetup", "AirCondition") and the
 * native getter's name without get/set/is, plus the getter's index arguments, e.g.
 * set("CarInfo", "VehicleSpeed", raw), set("CarInfo", "BatteryInfo", 8, 1),
 * set("CarControl", "ChargeInfo", 10, 856) (3 fast gun, 7 slow gun, 10 SOC x 10),
 * set("AirCondition", "SeatHeaterValue", -234, 1) (battery PTC on),
 * set("CarInfo", "TPMSInfo", 0x80000013, 0, value) (extended signal 0x13, thermal runaway),
 * set("CarSetup", "BrightnessByDisplayMode", 0x80010003, 0, status) (lock-horn feedback).
 * Signals without a getter: "PowerDissipation" (reported with the held VehicleSpeed), "TboxTime"
 * (index 0 high, 1 low), "InputKeyData" (key, value).
 */
package com.brinorix.vehiclecenter.host;

public final class CarEcu {

    static {
        System.loadLibrary("carservice2-jni");
    }

    private CarEcu() {
    }

    public static boolean set(String cls, String signal, int value) {
        return nativeSet(cls, signal, 0, 0, value);
    }

    public static boolean set(String cls, String signal, int index, int value) {
        return nativeSet(cls, signal, index, 0, value);
    }

    public static boolean set(String cls, String signal, int index, int index2, int value) {
        return nativeSet(cls, signal, index, index2, value);
    }

    public static int get(String cls, String signal) {
        return nativeGet(cls, signal, 0, 0);
    }

    public static int get(String cls, String signal, int index) {
        return nativeGet(cls, signal, index, 0);
    }

    public static int get(String cls, String signal, int index, int index2) {
        return nativeGet(cls, signal, index, index2);
    }

    /**
     * Forgets every kept value and every registered listener, as a car that was switched off.
     */
    public static native void reset();

    private static native boolean nativeSet(String cls, String signal, int index, int index2, int value);

    private static native int nativeGet(String cls, String signal, int index, int index2);
}
