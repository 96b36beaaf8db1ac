/*
 * Gives apps vehicle setup controls through a lazily created singleton that passes most getters
 * and setters straight to the native CarSetupJNI bridge and returns the native result unchanged.
 * Four settings are stored in persistent Android system properties instead and never reach native
 * code. A few other settings have no native method of their own, so they are bit-packed into the
 * brightness-by-display-mode natives, with bit 31 of the mode argument set. Change notifications
 * come back through a CarSetupListener that is registered with an Event value and keyed by its
 * hashCode.
 */
package com.brinorix.carmanager;

import android.os.SystemProperties;

public class CarSetup {
    public static final String TAG = "CarControl";

    public static final String SERVICE_NAME = "com.brinorix.CarSetupService";

    /**
     * Mode values for setDisplayMode and setBrightness(mode, brightness); both leave bit 31 clear,
     * the bit setExtendedInterface always sets on the same native call.
     */
    public static final int DISPLAY_MODE_DAY = 0;
    public static final int DISPLAY_MODE_NIGHT = 1;

    public static final int REMOTE_KEY_UNLOCK_MODE_ALL = 1;
    public static final int REMOTE_KEY_UNLOCK_MODE_DRIVER = 2;

    public static final int LDW_SENSITIVITY_LOW = 0;
    public static final int LDW_SENSITIVITY_MODE_HIGH = 1;

    public static final int LDW_MODE_OFF = 0;
    public static final int LDW_MODE_ON = 1;
    public static final int LDW_MODE_LDW_ON = 2;
    public static final int LDW_MODE_LDW_RDP_ON = 3;

    /**
     * ESC modes start at 0, while the EPS modes below start at 1 and have no constant for 0.
     */
    public static final int ESC_MODE_OFF = 0;
    public static final int ESC_MODE_NORMAL = 1;
    public static final int ESC_MODE_SPORT = 2;

    public static final int EPS_MODE_STANDARD = 1;
    public static final int EPS_MODE_COMFORT = 2;
    public static final int EPS_MODE_SPORT = 3;

    /**
     * These are codes 1 to 3 passed to setValetParkingSpeed, not the number that appears in each
     * constant's name.
     */
    public static final int VALET_PARKING_SPEED_40 = 1;
    public static final int VALET_PARKING_SPEED_50 = 2;
    public static final int VALET_PARKING_SPEED_60 = 3;

    /**
     * Created on the first getInstance call and never cleared afterwards, not even by deInit.
     */
    private static CarSetup mCarSetup = null;
    /**
     * Assigned once in the constructor; every native-backed call below goes through this bridge.
     */
    private CarSetupJNI mCarSetupJNI = null;

    /**
     * Private, so getInstance is the only way to create an instance, and native init runs before
     * the instance reaches any caller. The result of init is discarded, so an instance is returned
     * even when native init fails.
     */
    private CarSetup() {
        mCarSetupJNI = new CarSetupJNI();
        init();
    }

    /**
     * Synchronized on the class so that two threads calling it for the first time cannot each
     * create an instance and run native init twice.
     */
    static public synchronized CarSetup getInstance() {
        if (mCarSetup == null) {
            mCarSetup = new CarSetup();
        }
        return mCarSetup;
    }

    /**
     * Public so a caller can run native initialisation again, for example after deInit, because
     * getInstance will not rerun it for the existing instance.
     */
    public boolean init() {
        return mCarSetupJNI.init();
    }

    /**
     * Tears down only the native side; mCarSetup still holds this object, so later getInstance
     * calls return it without running init.
     */
    public boolean deInit() {
        return mCarSetupJNI.deInit();
    }

    /**
     * Like the other native-backed accessors here, the argument goes to native code without any
     * range check on the Java side, so nothing here enforces the EPS_MODE_ range.
     */
    public boolean setEPSMode(int mode) {
        return mCarSetupJNI.setEPSMode(mode);
    }

    public int getEPSMode() {
        return mCarSetupJNI.getEPSMode();
    }

    /**
     * Read-only flag; no matching setter exists.
     */
    public boolean getEPSSettingEnable() {
        return mCarSetupJNI.getEPSSettingEnable();
    }

    public boolean setOutNoiseSimulateEnable(boolean enable) {
        return mCarSetupJNI.setOutNoiseSimulateEnable(enable);
    }

    public boolean getOutNoiseSimulateEnable() {
        return mCarSetupJNI.getOutNoiseSimulateEnable();
    }

    public boolean setESCMode(int mode) {
        return mCarSetupJNI.setESCMode(mode);
    }

    public int getESCMode() {
        return mCarSetupJNI.getESCMode();
    }

    public boolean setHDCEnable(boolean enable) {
        return mCarSetupJNI.setHDCEnable(enable);
    }

    public boolean getHDCEnable() {
        return mCarSetupJNI.getHDCEnable();
    }

    public boolean setLongDistanceModeEnable(boolean enable) {
        return mCarSetupJNI.setLongDistanceModeEnable(enable);
    }

    public boolean getLongDistanceModeEnable() {
        return mCarSetupJNI.getLongDistanceModeEnable();
    }

    public boolean setPeristalsisModeEnable(boolean enable) {
        return mCarSetupJNI.setPeristalsisModeEnable(enable);
    }

    public boolean getPeristalsisModeEnable() {
        return mCarSetupJNI.getPeristalsisModeEnable();
    }

    public boolean setAutoHoldEnable(boolean enable) {
        return mCarSetupJNI.setAutoHoldEnable(enable);
    }

    public boolean getAutoHoldEnable() {
        return mCarSetupJNI.getAutoHoldEnable();
    }

    public boolean setFCWEnable(boolean enable) {
        return mCarSetupJNI.setFCWEnable(enable);
    }

    public boolean getFCWEnable() {
        return mCarSetupJNI.getFCWEnable();
    }

    public boolean setAEBEnable(boolean enable) {
        return mCarSetupJNI.setAEBEnable(enable);
    }

    public boolean getAEBEnable() {
        return mCarSetupJNI.getAEBEnable();
    }

    /**
     * Sensitivity and mode are set through separate calls, but onLDWModeChange reports both
     * together as (mode, sensitivity).
     */
    public boolean setLDWSensitivity(int sensitivity) {
        return mCarSetupJNI.setLDWSensitivity(sensitivity);
    }

    public int getLDWSensitivity() {
        return mCarSetupJNI.getLDWSensitivity();
    }

    public boolean setLDWMode(int mode) {
        return mCarSetupJNI.setLDWMode(mode);
    }

    public int getLDWMode() {
        return mCarSetupJNI.getLDWMode();
    }

    public boolean setBSDAndLCAEnable(boolean enable) {
        return mCarSetupJNI.setBSDAndLCAEnable(enable);
    }

    public boolean getBSDAndLCAEnable() {
        return mCarSetupJNI.getBSDAndLCAEnable();
    }

    public boolean setRTCAEnable(boolean enable) {
        return mCarSetupJNI.setRTCAEnable(enable);
    }

    public boolean getRTCAEnable() {
        return mCarSetupJNI.getRTCAEnable();
    }

    public boolean setTSREnable(boolean enable) {
        return mCarSetupJNI.setTSREnable(enable);
    }

    public boolean getTSREnable() {
        return mCarSetupJNI.getTSREnable();
    }

    public boolean setPassengerAirbagEnable(boolean enable) {
        return mCarSetupJNI.setPassengerAirbagEnable(enable);
    }

    public boolean getPassengerAirbagEnable() {
        return mCarSetupJNI.getPassengerAirbagEnable();
    }

    public boolean setFaceRecognitionEnable(boolean enable) {
        return mCarSetupJNI.setFaceRecognitionEnable(enable);
    }

    public boolean getFaceRecognitionEnable() {
        return mCarSetupJNI.getFaceRecognitionEnable();
    }

    public boolean setAutoUnlockEnable(boolean enable) {
        return mCarSetupJNI.setAutoUnlockEnable(enable);
    }

    public boolean getAutoUnlockEnable() {
        return mCarSetupJNI.getAutoUnlockEnable();
    }

    public boolean setRemoteKeyUnlockMode(int mode) {
        return mCarSetupJNI.setRemoteKeyUnlockMode(mode);
    }

    public int getRemoteKeyUnlockMode() {
        return mCarSetupJNI.getRemoteKeyUnlockMode();
    }

    public boolean setChildLockEnable(boolean enable) {
        return mCarSetupJNI.setChildLockEnable(enable);
    }

    public boolean getChildLockEnable() {
        return mCarSetupJNI.getChildLockEnable();
    }

    public boolean setCentralLockEnable(boolean enable) {
        return mCarSetupJNI.setCentralLockEnable(enable);
    }

    public boolean getCentralLockEnable() {
        return mCarSetupJNI.getCentralLockEnable();
    }

    public boolean setWirelessChargeEnable(boolean enable) {
        return mCarSetupJNI.setWirelessChargeEnable(enable);
    }

    public boolean getWirelessChargeEnable() {
        return mCarSetupJNI.getWirelessChargeEnable();
    }

    /**
     * Read-only status kept apart from the enable flag; onWirelessChargeEnable delivers the two
     * together as (enable, state).
     */
    public boolean getWirelessChargeState() {
        return mCarSetupJNI.getWirelessChargeState();
    }

    public boolean setFrontNozzleHeatEnable(boolean enable) {
        return mCarSetupJNI.setFrontNozzleHeatEnable(enable);
    }

    public boolean getFrontNozzleHeatEnable() {
        return mCarSetupJNI.getFrontNozzleHeatEnable();
    }

    public boolean setAutoCloseWindowEnable(boolean enable) {
        return mCarSetupJNI.setAutoCloseWindowEnable(enable);
    }

    public boolean getAutoCloseWindowEnable() {
        return mCarSetupJNI.getAutoCloseWindowEnable();
    }

    public boolean setDesignatedDrivingSpeed(int speed) {
        return mCarSetupJNI.setDesignatedDrivingSpeed(speed);
    }

    public int getDesignatedDrivingSpeed() {
        return mCarSetupJNI.getDesignatedDrivingSpeed();
    }

    public boolean setDesignatedDrivingEnable(boolean enable) {
        return mCarSetupJNI.setDesignatedDrivingEnable(enable);
    }

    public boolean getDesignatedDrivingEnable() {
        return mCarSetupJNI.getDesignatedDrivingEnable();
    }

    public boolean setValetParkingSpeed(int speed) {
        return mCarSetupJNI.setValetParkingSpeed(speed);
    }

    public int getValetParkingSpeed() {
        return mCarSetupJNI.getValetParkingSpeed();
    }

    public boolean setValetParkingEnable(boolean enable) {
        return mCarSetupJNI.setValetParkingEnable(enable);
    }

    public boolean getValetParkingEnable() {
        return mCarSetupJNI.getValetParkingEnable();
    }

    public boolean setDisplayMode(int mode) {
        return mCarSetupJNI.setDisplayMode(mode);
    }

    public int getDisplayMode() {
        return mCarSetupJNI.getDisplayMode();
    }

    public boolean setDisplayAutoEnable(boolean enable) {
        return mCarSetupJNI.setDisplayAutoEnable(enable);
    }

    public boolean getDisplayAutoEnable() {
        return mCarSetupJNI.getDisplayAutoEnable();
    }

    /**
     * Uses a separate native call from the two-argument overload below, which sets brightness for
     * a given display mode.
     */
    public boolean setBrightness(int brightness) {
        return mCarSetupJNI.setBrightness(brightness);
    }

    public int getBrightness() {
        return mCarSetupJNI.getBrightness();
    }

    /**
     * Routes to setBrightnessByDisplayMode. The mode should be a DISPLAY_MODE_ value, because a
     * mode with bit 31 set goes down the same path that setExtendedInterface uses.
     */
    public boolean setBrightness(int mode, int brightness) {
        return mCarSetupJNI.setBrightnessByDisplayMode(mode, brightness);
    }

    /**
     * Reads through the same native call that getExtendedInterface uses, so a mode with bit 31 set
     * would be taken as an extended read.
     */
    public int getBrightness(int mode) {
        return mCarSetupJNI.getBrightnessByDisplayMode(mode);
    }

    public boolean sendMediaVolume(int volume) {
        return mCarSetupJNI.sendMediaVolume(volume);
    }

    /**
     * The persist. prefix makes Android keep this property across reboots; the welcome setting
     * never touches native code or sends listener events.
     */
    private static final String PERSIST_WELCOME_MODE = "persist.welcome.mode";
    /**
     * Stores the text "true" or "false" and always returns true, so the return value never shows
     * whether the property write took effect.
     */
    public boolean setWelcomeModeEnable(boolean enable) {
        SystemProperties.set(PERSIST_WELCOME_MODE, String.valueOf(enable));
        return true;
    }

    public boolean getWelcomeModeEnable() {
        // An unset property reads as true, so the feature counts as on until someone explicitly
        // sets it false; the other three property getters below behave the same way.
        return SystemProperties.getBoolean(PERSIST_WELCOME_MODE, true);
    }

    private static final String PERSIST_EXHIBITION_ENABLE = "persist.exhibition.enable";
    public boolean setExhibitionModeEnable(boolean enable) {
        SystemProperties.set(PERSIST_EXHIBITION_ENABLE, String.valueOf(enable));
        return true;
    }

    public boolean getExhibitionModeEnable() {
        return SystemProperties.getBoolean(PERSIST_EXHIBITION_ENABLE, true);
    }

    /**
     * The key text is parkwaiting, not parkingwaiting; any other reader of this property must use
     * the string exactly as written.
     */
    private static final String PERSIST_PARKINGWAITING_ENABLE = "persist.parkwaiting.enable";
    public boolean setParkingWaitingModeEnable(boolean enable) {
        SystemProperties.set(PERSIST_PARKINGWAITING_ENABLE, String.valueOf(enable));
        return true;
    }

    public boolean getParkingWaitingModeEnable() {
        return SystemProperties.getBoolean(PERSIST_PARKINGWAITING_ENABLE, true);
    }

    private static final String PERSIST_PROJECTOR_ENABLE = "persist.projector.enable";
    public boolean setProjectorEnable(boolean enable) {
        SystemProperties.set(PERSIST_PROJECTOR_ENABLE, String.valueOf(enable));
        return true;
    }

    public boolean getProjectorEnable() {
        return SystemProperties.getBoolean(PERSIST_PROJECTOR_ENABLE, true);
    }

    /**
     * Sends a setting that has no native method of its own through setBrightnessByDisplayMode. The
     * mode becomes type with bit 31 forced on, and the value holds parameter in bits 24 to 31 and
     * data in bits 0 to 15, leaving bits 16 to 23 zero. For example, setLockHornOnSt(5) uses type
     * 3, parameter 1 and data 5, giving mode 0x80000003 and value 0x01000005.
     */
    private boolean setExtendedInterface(int type, int parameter, int data) {
        int iSetValue, iTmp;
        // Masking keeps only the low 16 bits of data, so -1 arrives as 0xFFFF and any value above
        // 0xFFFF loses its upper bits.
        iSetValue = (0xFFFF & data);
        iTmp = parameter;
        // A 24-bit shift keeps only the low 8 bits of parameter; the callers pass 0 to 2.
        iTmp = iTmp << 24;
        iSetValue |= iTmp;
        // Setting bit 31 is the only thing on the Java side that tells this call apart from
        // setBrightness(mode, brightness) with a DISPLAY_MODE_ value.
        type = 0x80000000 | type;
        return mCarSetupJNI.setBrightnessByDisplayMode(type, iSetValue);
    }

    /**
     * Reading uses a different layout from writing: everything goes in the single mode argument,
     * with type in bits 0 to 15, parameter shifted up by 16 and bit 31 forced on, and the native
     * int comes back as is. For example, getLockHornOnStFb uses type 3 and parameter 1, giving
     * 0x80010003.
     */
    private int getExtendedInterface(int type, int parameter) {
        int iGetValue, iTmp;
        iGetValue = (0xFFFF & type);
        iTmp = parameter;
        // Parameter is not masked, so bit 15 of parameter would land on bit 31; parameters must
        // fit in 15 bits to stay apart from the forced flag.
        iTmp = iTmp << 16;
        iGetValue |= iTmp;
        iGetValue = 0x80000000 | iGetValue;
        return mCarSetupJNI.getBrightnessByDisplayMode(iGetValue);
    }

    /**
     * Type 0 covers this pair of drive-mode setters with parameters 0 and 1, and type 3 covers the
     * three lock-related setters with parameters 0 to 2.
     */
    public boolean setActlDrvMode(int nValue) {
        return setExtendedInterface(0, 0, nValue);
    }

    public boolean setDrivingModeSelect(int nValue) {
        return setExtendedInterface(0, 1, nValue);
    }

    public boolean setOverSpdCntrlLock(int nValue) {
        return setExtendedInterface(3, 0, nValue);
    }

    public boolean setLockHornOnSt(int nValue) {
        return setExtendedInterface(3, 1, nValue);
    }

    public boolean setParkAutoUnlock(int nValue) {
        return setExtendedInterface(3, 2, nValue);
    }

    /**
     * Each feedback getter reads the same (type, parameter) pair its setter writes, here type 3
     * and parameter 0 as in setOverSpdCntrlLock; the type 0 setters have no getter.
     */
    public int getOverSpdCntrlLockSetFb() {
        return getExtendedInterface(3, 0);
    }

    public int getLockHornOnStFb() {
        return getExtendedInterface(3, 1);
    }

    public int getParkAutoUnlockSetFb() {
        return getExtendedInterface(3, 2);
    }

    /**
     * A null listener is silently ignored. Native code receives the listener, the event value and
     * the listener's hashCode as its key, and the native boolean result is dropped, so the caller
     * cannot tell whether registration worked.
     */
    public void requestListener(CarSetupListener listener, int event) {
        if (listener != null) {
            mCarSetupJNI.requestListener(listener, event, listener.hashCode());
        }
    }

    /**
     * Removal goes by hashCode alone, so it must be given the registered object or one with an
     * equal hashCode; the native result is dropped here as well.
     */
    public void removeListener(CarSetupListener listener) {
        if (listener != null) {
            mCarSetupJNI.removeListener(listener.hashCode());
        }
    }

    /**
     * An adapter whose methods do nothing, so a listener overrides only the callbacks it needs.
     * Its one non-empty method, onLDWModeChange, unpacks the extended feedback, so an override of
     * it must call super to keep the three feedback callbacks firing.
     */
    static public class CarSetupListenerImpl implements CarSetupListener {
        @Override
        public void onEPSModeChange(boolean settingEnable, int mode) {}
        @Override
        public void onOutNoiseSimulateEnableChange(boolean enable) {}
        @Override
        public void onESCModeChange(int mode) {}
        @Override
        public void onHDCEnableChange(boolean enable) {}
        @Override
        public void onLongDistanceModeEnableChange(boolean enable) {}
        @Override
        public void onPeristalsisModeEnableChange(boolean enable) {}
        @Override
        public void onAutoHoldEnableChange(boolean enable) {}
        @Override
        public void onFCWEnableChange(boolean enable) {}
        @Override
        public void onAEBEnableChange(boolean enable) {}
        @Override
        public void onLDWModeChange(int mode, int sensitivity) {
            // The high bit marks an extended feedback event carried over the LDW callback
            if ((mode & 0x80000000) != 0)
            {
                // The bits are checked in order 0x01, 0x02, 0x04, only the first match is
                // dispatched, and sensitivity is reused as the status value. For example, mode
                // 0x80000002 with sensitivity 1 calls onParkAutoUnlockSetFbChange(1), and mode
                // 0x80000003 reaches only onLockHornOnStFbChange; a plain LDW change with bit 31
                // clear does nothing here.
                if ((mode & 0x01) != 0)
                    this.onLockHornOnStFbChange(sensitivity);
                else if ((mode & 0x02) != 0)
                    this.onParkAutoUnlockSetFbChange(sensitivity);
                else if ((mode & 0x04) != 0)
                    this.onOverSpdCntrlLockSetFbChange(sensitivity);
            }
        }
        @Override
        public void onBSDAndLCAEnableChange(boolean enable) {}
        @Override
        public void onRTCAEnableChange(boolean enable) {}
        @Override
        public void onTSREnableChange(boolean enable) {}
        @Override
        public void onPassengerAirbagEnable(boolean enable) {}
        @Override
        public void onFaceRecognitionEnable(boolean enable) {}
        @Override
        public void onAutoUnlockEnable(boolean enable) {}
        @Override
        public void onRemoteKeyUnlockMode(int mode) {}
        @Override
        public void onWirelessChargeEnable(boolean enable, boolean state) {}
        @Override
        public void onFrontNozzleHeatEnable(boolean enable) {}
        @Override
        public void onAutoCloseWindowEnable(boolean enable) {}
        @Override
        public void onTopLightEnable(boolean enable) {}
        @Override
        public void onDaytimeRunningLightEnable(boolean enable) {}
        @Override
        public void onDesignatedDrivingSpeedChange(int speed) {}
        @Override
        public void onDesignatedDrivingEnableChange(boolean enable) {}
        @Override
        public void onValetParkingSpeedChange(int speed) {}
        @Override
        public void onValetParkingEnableChange(boolean enable) {}
        @Override
        public void onDisplayModeChange(int mode, boolean auto) {}
        @Override
        public void onBrightnessChange(int brightness) {}
        @Override
        public void onChildLockChange(boolean open) {}
        @Override
        public void onCentralLockChange(boolean open) {}
        /**
         * These three hooks are not part of CarSetupListener and are reached only through
         * onLDWModeChange above, so code holding only the interface type cannot call them.
         */
        public void onLockHornOnStFbChange(int nStatus) {}
        public void onParkAutoUnlockSetFbChange(int nStatus) {}
        public void onOverSpdCntrlLockSetFbChange(int nStatus) {}
    }

    /**
     * The callback set handed to requestListener; several callbacks deliver two related values in
     * one call, such as settingEnable with mode, enable with state, or mode with auto.
     */
    public interface CarSetupListener {
        void onEPSModeChange(boolean settingEnable, int mode);
        void onOutNoiseSimulateEnableChange(boolean enable);
        void onESCModeChange(int mode);
        void onHDCEnableChange(boolean enable);
        void onLongDistanceModeEnableChange(boolean enable);
        void onPeristalsisModeEnableChange(boolean enable);
        void onAutoHoldEnableChange(boolean enable);
        void onFCWEnableChange(boolean enable);
        void onAEBEnableChange(boolean enable);
        void onLDWModeChange(int mode, int sensitivity);
        void onBSDAndLCAEnableChange(boolean enable);
        void onRTCAEnableChange(boolean enable);
        void onTSREnableChange(boolean enable);
        void onPassengerAirbagEnable(boolean enable);
        void onFaceRecognitionEnable(boolean enable);
        void onAutoUnlockEnable(boolean enable);
        void onRemoteKeyUnlockMode(int mode);
        void onWirelessChargeEnable(boolean enable, boolean state);
        void onFrontNozzleHeatEnable(boolean enable);
        void onAutoCloseWindowEnable(boolean enable);
        void onTopLightEnable(boolean enable);
        void onDaytimeRunningLightEnable(boolean enable);
        void onDesignatedDrivingSpeedChange(int speed);
        void onDesignatedDrivingEnableChange(boolean enable);
        void onValetParkingSpeedChange(int speed);
        void onValetParkingEnableChange(boolean enable);
        void onDisplayModeChange(int mode, boolean auto);
        void onBrightnessChange(int brightness);
        void onChildLockChange(boolean open);
        void onCentralLockChange(boolean open);
    }

    /**
     * Event values for requestListener; each public value is a distinct single bit from 0x1 to
     * 0x20000000, listed in the same order as the CarSetupListener methods.
     */
    public interface Event {
        /* Public callback */
        public static final int EPSModeChange                 = 0x00000001;
        public static final int OutNoiseSimulateEnableChange  = 0x00000002;
        public static final int ESCModeChange                 = 0x00000004;
        public static final int HDCEnableChange               = 0x00000008;
        public static final int LongDistanceModeEnableChange  = 0x00000010;
        public static final int PeristalsisModeEnableChange   = 0x00000020;
        public static final int AutoHoldEnableChange          = 0x00000040;
        public static final int FCWEnableChange               = 0x00000080;
        public static final int AEBEnableChange               = 0x00000100;
        public static final int LDWModeChange                 = 0x00000200;
        public static final int BSDAndLCAEnableChange         = 0x00000400;
        public static final int RTCAEnableChange              = 0x00000800;
        public static final int TSREnableChange               = 0x00001000;
        public static final int PassengerAirbagEnable         = 0x00002000;
        public static final int FaceRecognitionEnable         = 0x00004000;
        public static final int AutoUnlockEnable              = 0x00008000;
        public static final int RemoteKeyUnlockMode           = 0x00010000;
        public static final int WirelessChargeEnable          = 0x00020000;
        public static final int FrontNozzleHeatEnable         = 0x00040000;
        public static final int AutoCloseWindowEnable         = 0x00080000;
        public static final int TopLightEnable                = 0x00100000;
        public static final int DaytimeRunningLightEnable     = 0x00200000;
        public static final int DesignatedDrivingSpeedChange  = 0x00400000;
        public static final int DesignatedDrivingEnableChange = 0x00800000;
        public static final int ValetParkingSpeedChange       = 0x01000000;
        public static final int ValetParkingEnableChange      = 0x02000000;
        public static final int DisplayModeChange             = 0x04000000;
        public static final int BrightnessChange              = 0x08000000;
        public static final int ChildLockChange               = 0x10000000;
        public static final int CentralLockChange             = 0x20000000;
        /* Private callback */
        public static final int LockHornOnStFbChange          = 0x00000200;
        public static final int ParkAutoUnlockSetFbChange     = 0x00000200;
        public static final int OverSpdCntrlLockSetFbChange   = 0x00000200;
    }
}
