/*
 * Exposes body controls (windows, sunroof, lamps, back door, charging, outside speakers and
 * mirrors) through one lazily created CarControl. Each method forwards to the CarControlJNI bridge
 * that the private constructor creates and initialises, and returns the native result as is.
 * Change notifications reach a CarControlListener registered with a mask of Event bits and keyed
 * by its hashCode.
 */
package com.brinorix.carmanager;

/**
 * Keeps no cached state: each getter asks the bridge again, so two calls in a row can return
 * different values if the native value changed in between, and each setter's true or false is
 * whatever the native call reported.
 */
public class CarControl {

    public static final String TAG = "CarControl";

    public static final String SERVICE_NAME = "com.brinorix.CarControlService";

    /**
     * Created on the first getInstance call and never cleared, not even by deInit.
     */
    private static CarControl mCarControl = null;

    /**
     * Assigned once in the private constructor, before init runs, and never reassigned, so every
     * method talks to the same bridge; it is null only before the constructor's first line has
     * run.
     */
    private CarControlJNI mCarControlJNI = null;

    /**
     * Single-bit masks for requestListener, one per CarControlListener callback and in the same
     * order.
     */
    public interface Event {
        /**
         * Each value is a single bit, so masks combine with |: CarWindowChange |
         * SunRoofStateChange is 0x00000001 | 0x00000008 = 0x00000009, which asks for both
         * callbacks in one requestListener call.
         */
        public static final int CarWindowChange             = 0x00000001;
        public static final int CarWindowParkingState       = 0x00000002;
        public static final int SunRoofActionChange         = 0x00000004;
        public static final int SunRoofStateChange          = 0x00000008;
        public static final int SunRoofAutoCloseEnable      = 0x00000010;
        public static final int SunShadeChange              = 0x00000020;
        public static final int LowBeamDelayChange          = 0x00000040;
        public static final int DaytimeRunningLightChange   = 0x00000080;
        public static final int LogoLampStateChange         = 0x00000100;
        public static final int TurnAssLampEnabledChange    = 0x00000200;
        public static final int FrontLightEnabledChange     = 0x00000400;
        public static final int TopLightEnabledChange       = 0x00000800;
        public static final int PowerHandleStateChange      = 0x00001000;
        public static final int TractionModeChange          = 0x00002000;
        public static final int MaintainModeChange          = 0x00004000;
        public static final int BackDoorStateChange         = 0x00008000;
        public static final int FCMandTSRDataChange         = 0x00010000;
        public static final int InputKeyDataChange          = 0x00020000;
        public static final int AtmosphereLampEnabledChange = 0x00040000;
        public static final int AtmosphereLampTypeChange    = 0x00080000;
        public static final int SeekLampTypeChange          = 0x00100000;
        public static final int FrontDecLampEnabledChange   = 0x00200000;
        public static final int ChargeInfoChange            = 0x00400000;
        public static final int ChargeParamChange           = 0x00800000;
        public static final int ChargePortEnabledChange     = 0x01000000;
        public static final int OilFillerEnabledChange      = 0x02000000;
        public static final int OutSpeakersValueChange      = 0x04000000;
        /**
         * Bits 0 through 27 are in use; a new event would take the next free bit, 0x10000000, and
         * keeping the one-to-one order means adding its callback at the same place in
         * CarControlListener.
         */
        public static final int OutBackMirrorChange         = 0x08000000;
    }

    /**
     * The callbacks handed to requestListener; two-int callbacks carry (type or position, value).
     */
    public interface CarControlListener {
        void onCarWindowChange(int position, int state);
        void onCarWindowParkingState(boolean enable);
        void onSunRoofActionChange(int action);
        void onSunRoofStateChange(int state);
        void onSunRoofAutoCloseEnable(boolean enable);
        void onSunShadeChange(int state);
        void onLowBeamDelayChange(int value);
        void onDaytimeRunningLightChange(boolean enable);
        void onLogoLampStateChange(boolean enable);
        void onTurnAssLampEnabledChange(boolean enable);
        void onFrontLightEnabledChange(boolean enable);
        void onTopLightEnabledChange(boolean enable);
        void onPowerHandleStateChange(boolean enable);
        void onTractionModeChange(boolean enable);
        void onMaintainModeChange(int type, boolean enable);
        void onBackDoorStateChange(int type, int value);
        void onFCMandTSRDataChange(int type, int value);
        void onInputKeyDataChange(int key, int value);
        void onAtmosphereLampEnabledChange(int position, boolean enable);
        void onAtmosphereLampTypeChange(int type);
        void onSeekLampTypeChange(int type);
        void onFrontDecLampEnabledChange(boolean enable);
        void onChargeInfoChange(int type, int value);
        void onChargeParamChange(int type, int value);
        void onChargePortEnabledChange(int type, boolean enable);
        void onOilFillerEnabledChange(boolean enable);
        void onOutSpeakersValueChange(int type, int value);
        void onOutBackMirrorChange(int type, int value);
    }

    /**
     * Builds the native bridge and runs init once; the result of init is not kept.
     */
    private CarControl() {
        // The bridge has to exist before init, because init forwards straight to it; swapping
        // these two lines would throw a NullPointerException inside the constructor.
        mCarControlJNI = new CarControlJNI();
        // A false result from the native init is dropped here, so getInstance still hands out the
        // object; a caller that needs the outcome can call init itself and check the result.
        init();
    }

    /**
     * Synchronized on the class, so two threads making the first call at once cannot each build a
     * CarControl and its bridge; every later call also takes the lock but only returns the stored
     * object.
     */
    public static synchronized CarControl getInstance() {
        if (mCarControl == null) {
            mCarControl = new CarControl();
        }
        return mCarControl;
    }

    public boolean init() {
        return mCarControlJNI.init();
    }

    /**
     * Only shuts down the native side; the Java object stays cached, so later callers of
     * getInstance still reach this same bridge after it has been deinitialised.
     */
    public boolean deInit() {
        return mCarControlJNI.deInit();
    }

    /**
     * The native side keeps the listener under its hashCode with the Event mask; a null listener
     * is ignored.
     */
    public void requestListener(CarControlListener listener, int events) {
        // The hashCode call below needs a non-null object; without this check a null listener
        // would throw a NullPointerException instead of being skipped.
        if (listener != null) {
            // The key is only listener.hashCode(), so removeListener must later receive an object
            // with the same hashCode, normally the same instance; an object whose hashCode changes
            // after registration cannot be removed this way.
            mCarControlJNI.requestListener(listener, events, listener.hashCode());
        }
    }

    public void removeListener(CarControlListener listener) {
        // Only the hashCode key crosses to the native side here; no event mask is sent, so the
        // mask given at registration plays no part in removal.
        if (listener != null) {
            mCarControlJNI.removeListener(listener.hashCode());
        }
    }

    public boolean getCarWindowParkingState() {
        return mCarControlJNI.getCarWindowParkingState();
    }

    public boolean setCarWindowParkingState(boolean isOn) {
        return mCarControlJNI.setCarWindowParkingState(isOn);
    }

    /**
     * Delay codes 0 to 4: off, 30, 60, 90 and 120 seconds.
     */
    public int getLowBeamDelay() {
        return mCarControlJNI.getLowBeamDelay();
    }

    /**
     * Takes the same 0 to 4 codes that getLowBeamDelay returns, so 2 asks for a 60-second delay;
     * the value is passed on without any range check on the Java side.
     */
    public boolean setLowBeamDelay(int time) {
        return mCarControlJNI.setLowBeamDelay(time);
    }

    public boolean getDaytimeRunningLightEnabled() {
        return mCarControlJNI.getDaytimeRunningLightEnabled();
    }

    public boolean setDaytimeRunningLightEnabled(boolean enable) {
        return mCarControlJNI.setDaytimeRunningLightEnabled(enable);
    }

    public boolean getLogoLampEnable() {
        return mCarControlJNI.getLogoLampEnable();
    }

    public boolean setLogoLampEnable(boolean enable) {
        return mCarControlJNI.setLogoLampEnable(enable);
    }

    public boolean setSunRoofAutoCloseEnable(boolean enable) {
        return mCarControlJNI.setSunRoofAutoCloseEnable(enable);
    }

    public boolean getSunRoofAutoCloseEnable() {
        return mCarControlJNI.getSunRoofAutoCloseEnable();
    }

    public boolean getTopLightEnabled() {
        return mCarControlJNI.getTopLightEnabled();
    }

    public boolean setTopLightEnabled(boolean enabled) {
        return mCarControlJNI.setTopLightEnabled(enabled);
    }

    public boolean getPowerHandle() {
        return mCarControlJNI.getPowerHandle();
    }

    public boolean setPowerHandle(boolean on) {
        return mCarControlJNI.setPowerHandle(on);
    }

    /**
     * The height goes through unchanged with no range check here; getBackDoorOpenedHeight reads
     * back whatever the native side holds.
     */
    public boolean setBackDoorOpenedHeight(int height) {
        return mCarControlJNI.setBackDoorOpenedHeight(height);
    }

    public int getBackDoorOpenedHeight() {
        return mCarControlJNI.getBackDoorOpenedHeight();
    }

    /**
     * Item 3 is the screen-protect state (see MFDP).
     */
    public boolean setMFDPState(int item, int state) {
        return mCarControlJNI.setMFDPState(item, state);
    }

    public boolean resetFactoryData() {
        return mCarControlJNI.resetFactoryData();
    }

    /**
     * Type 3 is the fast-charge gun state, 7 the slow-charge gun state (1 plugged) and 10 the
     * state of charge in tenths of a percent.
     */
    public int getChargeInfo(int port) {
        // Only the type code is sent; for type 10 a returned 875 means 87.5 percent, since that
        // value is in tenths of a percent.
        return mCarControlJNI.getChargeInfo(port);
    }

    public boolean setAtmosphereLampEnabled(int type, boolean enable) {
        return mCarControlJNI.setAtmosphereLampEnabled(type, enable);
    }

    public boolean getAtmosphereLampEnabled(int type) {
        return mCarControlJNI.getAtmosphereLampEnabled(type);
    }

    public int getAtmosphereLampType() {
        return mCarControlJNI.getAtmosphereLampType();
    }

    public boolean setAtmosphereLampType(int type) {
        return mCarControlJNI.setAtmosphereLampType(type);
    }

    public boolean getFrontDecLampEnabled() {
        return mCarControlJNI.getFrontDecLampEnabled();
    }

    public boolean setFrontDecLampEnabled(boolean enable) {
        return mCarControlJNI.setFrontDecLampEnabled(enable);
    }

    /**
     * The same id must be passed to getOutSpeakersValue to read this value back; both calls
     * forward id and value as given.
     */
    public boolean setOutSpeakersValue(int id, int value) {
        return mCarControlJNI.setOutSpeakersValue(id, value);
    }

    public int getOutSpeakersValue(int id) {
        return mCarControlJNI.getOutSpeakersValue(id);
    }

    /**
     * side is forwarded as given; getOutBackMirror with the same side returns the value the native
     * side reports.
     */
    public boolean setOutBackMirror(int side, int value) {
        return mCarControlJNI.setOutBackMirror(side, value);
    }

    public int getOutBackMirror(int side) {
        return mCarControlJNI.getOutBackMirror(side);
    }
}
