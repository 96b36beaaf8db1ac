/*
 * Declares the native entry points for body controls, plus listener registration. The controls
 * cover windows, sunroof and shade, exterior and ambient lamps, back door, charging, navigation
 * data, outside speakers and mirrors. The class holds no Java state and loads the same
 * carservice2-jni library as AirConditionJNI. Each call goes straight to native code and returns
 * its boolean or int result as is. Listeners are registered with an event mask and an integer id,
 * and the same id is later passed to removeListener.
 */
package com.brinorix.carmanager;

class CarControlJNI {

    static {
        // Runs once when the class is first initialized. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError here, before any native method is
        // reached.
        System.loadLibrary("carservice2-jni");
    }

    native boolean init();

    native boolean deInit();

    native boolean requestListener(CarControl.CarControlListener listener, int events, int listenerId);

    native boolean removeListener(int listenerId);

    /**
     * 设置车窗状态
     *
     * @param iWindowType 车窗类型
     * @param iAction 控制类型
     */
    native boolean setCarWindow(int iWindowType, int iAction);

    /**
     * Takes the same window type argument as setCarWindow and returns the state as an int.
     */
    native int getCarWindowState(int iWindowType);

    native boolean getCarWindowParkingState();

    native boolean setCarWindowParkingState(boolean isOn);

    native boolean setSunRoof(int action);

    native int getSunRoofState();

    native int getSunRoofAction();

    native int getYRSLongitAcce();

    native int getLowBeamDelay();

    native boolean getDaytimeRunningLightEnabled();

    native boolean setDaytimeRunningLightEnabled(boolean enable);

    native boolean getLogoLampEnable();

    /**
     * Takes a LogoLamp object instead of separate int arguments; it is the only object parameter
     * apart from the listener.
     */
    native boolean setLogoLampParams(LogoLamp param);

    native boolean setLogoLampEnable(boolean enable);

    native boolean setSunShade(boolean enable);

    native int getSunShadeState();

    native boolean setSunRoofAutoCloseEnable(boolean enable);

    native boolean getSunRoofAutoCloseEnable();

    native boolean getTurnAssLampEnable();

    native boolean setTurnAssLampEnable(boolean enable);

    native boolean setLowBeamDelay(int time);

    native boolean getFrontLightEnabled();

    native boolean setFrontLightEnabled(boolean enable);

    native boolean getTopLightEnabled();

    native boolean setTopLightEnabled(boolean enabled);

    native boolean getPowerHandle();

    native boolean setPowerHandle(boolean on);

    native boolean getTractionMode();

    native boolean setTractionMode(boolean mode);

    /**
     * Maintain mode has two readers but one writer: getMaintainModeOperationEnable has no matching
     * setter.
     */
    native boolean getMaintainModeEnable();

    native boolean getMaintainModeOperationEnable();

    native boolean setMaintainModeEnable(boolean enable);

    native boolean getBackDoorEnabled();

    native boolean setBackDoorEnabled(boolean enable);

    native boolean setBackDoorOpenedHeight(int height);

    native int getBackDoorOpenedHeight();

    native boolean setMFDPState(int item, int state);

    native boolean resetTPMS();

    native boolean getChargeEnable();

    native boolean setChargeEnable(boolean enable);

    native boolean setNaviTrigger(int trigger);

    native boolean setNaviCountryCode(int code);

    native boolean setNaviCurrentRoadType(int type);

    native boolean setNaviSpeedLimit(int limit, int max, int unit);

    /**
     * Coordinates and heading are ints, so fractional degrees must be turned into an integer form
     * before the call.
     */
    native boolean setNaviLocationData(int longitude, int latitude, int altitude, int heading);

    native int getFCMandTSROperatingStatus();

    native int getFCMandTSRSignType();

    native int getFCMandTSRSpeedLimit(int unit);

    native boolean resetLightSoundSetting();

    native boolean resetFactoryData();

    native boolean resetDoorWindowSetting();

    /**
     * The port argument picks the charge port for this call and the next four.
     */
    native boolean getChargePortEnabled(int port);

    native boolean setChargePortEnabled(int port, boolean isOpened);

    native int getChargeInfo(int port);

    native int getChargeParam(int port);

    native boolean setChargeParam(int port, int param);

    native boolean setAtmosphereLampEnabled(int type, boolean enable);

    native boolean setAtmosphereLampParam(int type, int paramid, int param1, int param2, int param3, int param4, int param5);

    native boolean getAtmosphereLampEnabled(int type);

    native boolean setAtmosphereLampValues(int type, int paramId, int value);

    native int getAtmosphereLampValues(int type);

    native int getAtmosphereLampType();

    native boolean setAtmosphereLampType(int type);

    native boolean setAtmosphereLampConfig(int type, int red, int green, int blue, int white, int paramId, int startValue, int endValue);

    /**
     * Unlike the other setters, this returns an int rather than a success flag, so its result
     * cannot be read as true or false.
     */
    native int setAtmosphereLampActual(int type, int red, int green, int blue, int white);

    native boolean setSeekLampType(int type);

    native int getSeekLampType();

    native boolean getFrontDecLampEnabled();

    native boolean setFrontDecLampEnabled(boolean enable);

    native boolean getOilFillerEnabled();

    native boolean setOilFillerEnabled(boolean enabled);

    /**
     * Speakers are addressed by id and mirrors by side, each with a single int value.
     */
    native boolean setOutSpeakersValue(int id, int value);

    native int getOutSpeakersValue(int id);

    native boolean setOutBackMirror(int side, int value);

    native int getOutBackMirror(int side);
}
