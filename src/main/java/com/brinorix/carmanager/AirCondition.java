/*
 * Exposes the air-conditioning controls as a lazily created singleton whose getters and setters
 * forward straight to AirConditionJNI, and runs the native init once when the instance is built.
 * The int constants name the positions, modes and levels passed through those methods, and Event
 * holds single-bit flags that are ORed into the mask given to requestListener. Listeners are
 * registered natively under their hashCode. Fuel heating, battery, fuel level and one-key defrost
 * states have no native calls of their own. They are read and written through the seat-heater
 * value calls at fixed negative positions, and AirConditionListenerImpl decodes their change
 * callbacks from onSeatHeaterChange.
 */
package com.brinorix.carmanager;

public class AirCondition {

    public static final String TAG = "AirCondition";

    public static final String SERVICE_NAME = "com.brinorix.AirConditionService";

    /**
     * Position arguments for the methods that take a position, such as getTemperature and
     * setSeatHeaterValue.
     */
    public static final int POSITION_FRONT_LEFT = 0;
    public static final int POSITION_FRONT_RIGHT = 1;
    public static final int POSITION_REAR = 2;
    public static final int POSITION_OUT_SIDE = 3;

    public static final int AC_MODE_MANUAL = 0;
    public static final int AC_MODE_AUTO = 1;

    /**
     * Codes for setACWorkMode and getACWorkMode.
     */
    public static final int AC_WORK_MODE_CONFORT = 0;
    public static final int AC_WORK_MODE_ECONOMIC = 1;
    public static final int AC_WORK_MODE_AIRING = 2;

    /**
     * Blower mode codes for setFrontBlowerMode. The sequence skips 7, 8 and 10 to 12, so it is not
     * a dense range to loop over or index by.
     */
    public static final int BLOWER_MODE_OFF = 0;
    public static final int BLOWER_MODE_AUTO = 1;
    public static final int BLOWER_MODE_DEFROST = 2;
    public static final int BLOWER_MODE_FOOT = 3;
    public static final int BLOWER_MODE_FOOT_DEFROST = 4;
    public static final int BLOWER_MODE_FACE_FOOT = 5;
    public static final int BLOWER_MODE_FACE = 6;
    public static final int BLOWER_MODE_FRONT_DEFOG = 9;
    public static final int BLOWER_MODE_FACE_WINDOW = 13;
    public static final int BLOWER_MODE_FACE_FOOT_WINDOW = 14;

    /**
     * Codes for setCycleMode and getCycleMode.
     */
    public static final int CYCLE_MODE_OUTER = 0;
    public static final int CYCLE_MODE_INNER = 1;
    public static final int CYCLE_MODE_AUTO = 2;

    /**
     * Levels for setSeatHeaterValue at a seat position; AUTO is 4, above the three manual levels.
     */
    public static final int SEAT_HEATER_OFF = 0;
    public static final int SEAT_HEATER_LEVEL1 = 1;
    public static final int SEAT_HEATER_LEVEL2 = 2;
    public static final int SEAT_HEATER_LEVEL3 = 3;
    public static final int SEAT_HEATER_AUTO = 4;

    /**
     * Positions for getPM2p5Value; these are separate from the POSITION_ constants above.
     */
    public static final int PM2P5_POSITION_OUTER = 0;
    public static final int PM2P5_POSITION_INNER = 1;

    /**
     * Flap states for setElecSwingFlap and getElecSwingFlap; 0 is the invalid state.
     */
    public static final int ELEC_SWING_FLAP_STATE_INVALID = 0;
    public static final int ELEC_SWING_FLAP_STATE_CLOSE = 1;
    public static final int ELEC_SWING_FLAP_STATE_FLAP = 2;
    public static final int ELEC_SWING_FLAP_STATE_WING = 3;

    /**
     * Each flag is a separate bit, so several are combined with | into the events argument of
     * requestListener; for example, TemperatureChange | SeatHeaterChange is 0x8 | 0x2000 = 0x2008.
     * No flag exists for the fuel, battery, fuel level or one-key defrost callbacks. In
     * AirConditionListenerImpl those callbacks are dispatched from onSeatHeaterChange.
     */
    public interface Event {
        public static final int EnableChange                         = 0x00000001;
        public static final int AutoEnableChange                     = 0x00000002;
        public static final int ACWorkModeChange                     = 0x00000004;
        public static final int TemperatureChange                    = 0x00000008;
        public static final int FrontFanSpeedChange                  = 0x00000010;
        public static final int FrontBlowerModeChange                = 0x00000020;
        public static final int FrontDefog                           = 0x00000040;
        public static final int RearDefog                            = 0x00000080;
        public static final int AutoDefogChange                      = 0x00000100;
        public static final int SyncStateChange                      = 0x00000200;
        public static final int CycleModeChange                      = 0x00000400;
        public static final int NIGChange                            = 0x00000800;
        public static final int FragranceSystemChange                = 0x00001000;
        public static final int SeatHeaterChange                     = 0x00002000;
        public static final int PM2p5Change                          = 0x00004000;
        public static final int AQSChange                            = 0x00008000;
        public static final int ElecSwingFlapChange                  = 0x00010000;
    }

    /**
     * Change callbacks delivered for the events registered with requestListener. The last seven
     * methods have no Event flag; AirConditionListenerImpl calls them from onSeatHeaterChange.
     */
    public interface AirConditionListener {

        void onEnableChange(boolean enable);

        void onAutoEnableChange(boolean enable);

        void onACWorkModeChange(int mode);

        void onTemperatureChange(int position, int temp);

        void onFrontFanSpeedChange(int speedLevel);

        void onFrontBlowerModeChange(int mode);

        void onFrontDefog(boolean enable);

        void onRearDefog(boolean enable);

        void onAutoDefogChange(boolean enable, boolean autoOn);

        void onSyncStateChange(boolean enable);

        void onCycleModeChange(int mode);

        void onNIGChange(boolean hasNIG, boolean enable);

        void onFragranceSystemChange(boolean hasFragranceSystem, boolean enable);

        void onSeatHeaterChange(int position, int value);

        void onPM2p5Change(int value);

        void onAQSChange(int value);

        void onElecSwingFlapChange(int position, int value);

        void onFuelHeatStateChange(boolean isOn);

        void onFuelHeatErrState(int state);

        void onBatteryPTCState(boolean isOn);

        void onBatteryFHState(boolean isOn);

        void onBatteryCoolState(boolean isOn);

        void onFuelLevelState(int state);

        void onOnekeyDefrostState(boolean isOn);
    }

    /**
     * No-op adapter: subclass it and override only the callbacks needed. A subclass that overrides
     * onSeatHeaterChange must call super, or the fuel, battery and defrost callbacks are no longer
     * dispatched.
     */
    public static class AirConditionListenerImpl implements AirConditionListener {

        @Override
        public void onEnableChange(boolean enable) {

        }

        @Override
        public void onAutoEnableChange(boolean enable) {

        }

        @Override
        public void onACWorkModeChange(int mode) {

        }

        @Override
        public void onTemperatureChange(int position, int temp) {

        }

        @Override
        public void onFrontFanSpeedChange(int speedLevel) {

        }

        @Override
        public void onFrontBlowerModeChange(int mode) {

        }

        @Override
        public void onFrontDefog(boolean enable) {

        }

        @Override
        public void onRearDefog(boolean enable) {

        }

        @Override
        public void onAutoDefogChange(boolean enable, boolean autoOn) {

        }

        @Override
        public void onSyncStateChange(boolean enable) {

        }

        @Override
        public void onCycleModeChange(int mode) {

        }

        @Override
        public void onNIGChange(boolean hasNIG, boolean enable) {

        }

        @Override
        public void onFragranceSystemChange(boolean hasFragranceSystem, boolean enable) {

        }

        @Override
        public void onSeatHeaterChange(int position, int value) {
            // Positions -236 to -230 carry extra states rather than seats, and each is routed to
            // one callback; the boolean callbacks treat only 1 as on. For example, position -233
            // with value 1 calls onBatteryFHState(true), and with value 0 or 2 it calls
            // onBatteryFHState(false). Position -231 with value 3 passes 3 unchanged to
            // onFuelLevelState. Any other position, such as a real seat, makes no call here.
            switch (position) {
                case -236:
                    onFuelHeatStateChange(value == 1);
                    break;
                case -235:
                    onFuelHeatErrState(value);
                    break;
                case -234:
                    onBatteryPTCState(value == 1);
                    break;
                case -233:
                    onBatteryFHState(value == 1);
                    break;
                case -232:
                    onBatteryCoolState(value == 1);
                    break;
                case -231:
                    onFuelLevelState(value);
                    break;
                case -230:
                    onOnekeyDefrostState(value == 1);
                    break;
            }
        }

        @Override
        public void onPM2p5Change(int value) {

        }

        @Override
        public void onAQSChange(int value) {

        }

        @Override
        public void onElecSwingFlapChange(int position, int value) {

        }

        @Override
        public void onFuelHeatStateChange(boolean isOn) {

        }

        @Override
        public void onFuelHeatErrState(int state) {

        }

        @Override
        public void onBatteryPTCState(boolean isOn) {

        }

        @Override
        public void onBatteryFHState(boolean isOn) {

        }

        @Override
        public void onBatteryCoolState(boolean isOn) {

        }

        @Override
        public void onFuelLevelState(int state) {

        }

        @Override
        public void onOnekeyDefrostState(boolean isOn) {

        }

    }

    /**
     * Created lazily by getInstance and never reset, not even by deInit.
     */
    private static AirCondition mAirCondition = null;
    /**
     * Created with each instance. Building it initializes AirConditionJNI, so the native library
     * is loaded before the constructor calls init.
     */
    private AirConditionJNI mAirConditionJNI = new AirConditionJNI();

    /**
     * Synchronized so that concurrent first calls create a single instance and run the
     * constructor's native init once.
     */
    public static synchronized AirCondition getInstance() {
        if (mAirCondition == null) {
            mAirCondition = new AirCondition();
        }

        return mAirCondition;
    }

    private AirCondition() {
        // Native init runs as part of construction; its boolean result is not kept.
        init();
    }

    public boolean syncData() {
        return mAirConditionJNI.syncData();
    }

    public boolean init() {
        return mAirConditionJNI.init();
    }

    public boolean deInit() {
        return mAirConditionJNI.deInit();
    }

    public boolean enable(boolean enable) {
        return mAirConditionJNI.enable(enable);
    }

    public boolean isEnable() {
        return mAirConditionJNI.isEnable();
    }

    public boolean setAutoEnable(boolean autoEnable) {
        return mAirConditionJNI.setAutoEnable(autoEnable);
    }

    public boolean getAutoEnable() {
        return mAirConditionJNI.getAutoEnable();
    }

    public boolean setACWorkMode(int mode) {
        return mAirConditionJNI.setACWorkMode(mode);
    }

    public int getACWorkMode() {
        return mAirConditionJNI.getACWorkMode();
    }

    public boolean setTemperature(int postion, int value) {
        return mAirConditionJNI.setTemperature(postion, value);
    }

    /**
     * incTemperature and decTemperature are synchronized on the singleton, so step changes from
     * different threads reach the native layer one at a time. setTemperature is not synchronized
     * and can run alongside them.
     */
    public synchronized boolean incTemperature(int value) {
        return mAirConditionJNI.incTemperature(value);
    }

    public synchronized boolean decTemperature(int value) {
        return mAirConditionJNI.decTemperature(value);
    }

    public int getTemperature(int postion) {
        return mAirConditionJNI.getTemperature(postion);
    }

    public boolean setFrontFanSpeed(int value) {
        return mAirConditionJNI.setFrontFanSpeed(value);
    }

    public int getFrontFanSpeed() {
        return mAirConditionJNI.getFrontFanSpeed();
    }

    public boolean setFrontBlowerMode(int mode) {
        return mAirConditionJNI.setFrontBlowerMode(mode);
    }

    public int getFrontBlowerMode() {
        return mAirConditionJNI.getFrontBlowerMode();
    }

    public boolean setFrontDefog(boolean on) {
        return mAirConditionJNI.setFrontDefog(on);
    }

    public boolean getFrontDefog() {
        return mAirConditionJNI.getFrontDefog();
    }

    public boolean setRearDefog(boolean on) {
        return mAirConditionJNI.setRearDefog(on);
    }

    public boolean getRearDefog() {
        return mAirConditionJNI.getRearDefog();
    }

    public boolean setAutoDefogEnable(boolean autoEnable) {
        return mAirConditionJNI.setAutoDefogEnable(autoEnable);
    }

    public boolean getAutoDefogEnable() {
        return mAirConditionJNI.getAutoDefogEnable();
    }

    public boolean getAutoDefogState() {
        return mAirConditionJNI.getAutoDefogState();
    }

    public boolean setSyncState(boolean enable) {
        return mAirConditionJNI.setSyncState(enable);
    }

    public boolean getSyncState() {
        return mAirConditionJNI.getSyncState();
    }

    public boolean setCycleMode(int mode) {
        return mAirConditionJNI.setCycleMode(mode);
    }

    public int getCycleMode() {
        return mAirConditionJNI.getCycleMode();
    }

    public boolean setNegativeIonGeneratorEnable(boolean enable) {
        return mAirConditionJNI.setNegativeIonGeneratorEnable(enable);
    }

    public boolean getNegativeIonGeneratorEnable() {
        return mAirConditionJNI.getNegativeIonGeneratorEnable();
    }

    public boolean getNegativeIonGeneratorState() {
        return mAirConditionJNI.getNegativeIonGeneratorState();
    }

    public boolean setFragranceSystemEnable(boolean enable) {
        return mAirConditionJNI.setFragranceSystemEnable(enable);
    }

    public boolean getFragranceSystemEnable() {
        return mAirConditionJNI.getFragranceSystemEnable();
    }

    public boolean getFragranceSystemState() {
        return mAirConditionJNI.getFragranceSystemState();
    }

    public boolean setSeatHeaterValue(int position, int value) {
        return mAirConditionJNI.setSeatHeaterValue(position, value);
    }

    public int getSeatHeaterValue(int position) {
        return mAirConditionJNI.getSeatHeaterValue(position);
    }

    public int getPM2p5Value(int position) {
        return mAirConditionJNI.getPM2p5Value(position);
    }

    public int getAQSValue() {
        return mAirConditionJNI.getAQSValue();
    }

    public boolean setElecSwingFlap(int position, int value) {
        return mAirConditionJNI.setElecSwingFlap(position, value);
    }

    public int getElecSwingFlap(int position) {
        return mAirConditionJNI.getElecSwingFlap(position);
    }

    /**
     * Reads position -236 through the seat-heater call; any value other than 1 reads as off.
     */
    public boolean getFuelHeatState() {
        return mAirConditionJNI.getSeatHeaterValue(-236) == 1;
    }

    /**
     * Writes 1 for on and 0 for off at the same position, -236.
     */
    public boolean setFuelHeatState(boolean isOn){
        return mAirConditionJNI.setSeatHeaterValue(-236, isOn ? 1 : 0);
    }

    /**
     * Returns the raw int at position -235 with no conversion.
     */
    public int getFuelHeatErrState() {
        return mAirConditionJNI.getSeatHeaterValue(-235);
    }

    /**
     * These battery readers use positions -234, -233 and -232 and, like getFuelHeatState, count
     * only 1 as on.
     */
    public boolean getBatteryPTCState() {
        return mAirConditionJNI.getSeatHeaterValue(-234) == 1;
    }

    public boolean getBatteryFHState() {
        return mAirConditionJNI.getSeatHeaterValue(-233) == 1;
    }

    public boolean getBatteryCoolState() {
        return mAirConditionJNI.getSeatHeaterValue(-232) == 1;
    }

    /**
     * Returns the raw int at position -231.
     */
    public int getFuelLevelState() {
        return mAirConditionJNI.getSeatHeaterValue(-231);
    }

    /**
     * Position -230 is used both to set the one-key defrost state here and to read it below.
     */
    public boolean setOnekeyDefrostState(boolean isOn){
        return mAirConditionJNI.setSeatHeaterValue(-230, isOn ? 1 : 0);
    }

    public boolean getOnekeyDefrostState() {
        return mAirConditionJNI.getSeatHeaterValue(-230) == 1;
    }

    /**
     * The listener's hashCode becomes its native id, so removeListener only matches a listener
     * with the same hashCode, and two listeners with equal hash codes would share one id. A null
     * listener is ignored, and the native boolean result is dropped. Example: events =
     * Event.AutoEnableChange | Event.CycleModeChange asks for 0x2 | 0x400 = 0x402.
     */
    public void requestListener(AirConditionListener listener, int events) {
        if(listener != null) {
            mAirConditionJNI.requestListener(listener, events, listener.hashCode());
        }
    }

    /**
     * Removal uses only the hashCode id, so no events mask is needed; a null listener is ignored.
     */
    public void removeListener(AirConditionListener listener) {
        if(listener != null) {
            mAirConditionJNI.removeListener(listener.hashCode());
        }
    }
}
