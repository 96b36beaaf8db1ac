/*
 * Holds the shared codes and process-wide values of the vehicle center. These are intent action
 * and extra strings, the integer message codes that listeners put in Message.what before posting
 * to the app's main handler, car colour ids, and a set of mutable static flags and counters.
 * Nearly all message codes are offsets from one private base, so a handler tells them apart only
 * by their numeric value. The static fields below the codes are plain public statics that any
 * class can read and write at any time.
 */
package com.brinorix.vehiclecenter.global;

public class Constants {

    /**
     * A receiver or sender matches these actions by exact string, so even a one-character change
     * stops the match.
     */
    public static final String ACTION_CALL_IN = "external.intent.action.bt.ACTION_CALL_IN";
    public static final String ACTION_CALL_STATUS = "external.intent.action.bt.ACTION_CALL_STATUS";
    public static final String ACTION_SERVICE_START = "com.brinorix.action.SERVICE_START";
    public static final String ACTION_SHOW_REGENERATION_LEVEL = "wm.livingengine.action.SHOW_REGENERATION_LEVEL";
    public static final String ACTION_HIDE_REGENERATION_LEVEL = "wm.livingengine.action.HIDE_REGENERATION_LEVEL";
    public static final String ACTION_SHOW_ECONOMIC_SPEED = "wm.livingengine.action.SHOW_ECONOMIC_SPEED";
    public static final String ACTION_HIDE_ECONOMIC_SPEED = "wm.livingengine.action.HIDE_ECONOMIC_SPEED";
    public static final String ACTION_SHOW_ECONOMIC_MODE = "wm.livingengine.action.SHOW_ECONOMIC_MODE";
    public static final String ACTION_HIDE_ECONOMIC_MODE = "wm.livingengine.action.HIDE_ECONOMIC_MODE";
    public static final String ACTION_SHOW_AC_CONTROL = "wm.livingengine.action.SHOW_AC_CONTROL";
    public static final String ACTION_HIDE_AC_CONTROL = "wm.livingengine.action.HIDE_AC_CONTROL";
    public static final String ACTION_GLOBAL_BUTTON = "android.intent.action.GLOBAL_BUTTON";
    public static final String EXTRA_SERVICE = "com.brinorix.extra.SERVICE_NAME";

    /**
     * Base for the relative message codes: each one is FIRST_MSG plus a fixed offset. For example,
     * ENERGY_UPDATE_TIME_MSG = 60 + 1 = 61 and BATTERY_INFO_CHANGE_MSG = 60 + 11 = 71. Changing
     * the base shifts every relative code together but leaves SERVICE_START_STATE_MSG, a literal,
     * where it is.
     */
    private static final int FIRST_MSG = 60;
    public static final int ENERGY_UPDATE_TIME_MSG = FIRST_MSG + 1;
    public static final int CAR_INIT_MSG = FIRST_MSG + 3;

    /**
     * Offsets are declared out of order and leave gaps, such as 7, 8 and 84 to 91. Before adding a
     * code, check every existing offset: two codes with the same value would be indistinguishable
     * in a handler's switch on what.
     */
    public static final int CHARGE_PORT_TYPE_FAST = FIRST_MSG + 10;
    /**
     * Colour ids are the literals 1 to 5, not FIRST_MSG offsets. Because they sit below 61, the
     * lowest relative code, they cannot coincide with any message code.
     */
    public static final int CAR_COLOUR_RED = 0X1;
    public static final int CAR_COLOUR_WHITE = 0X2;
    public static final int CAR_COLOUR_BULE = 0X3;
    public static final int CAR_COLOUR_BLACK = 0X4;
    public static final int CAR_COLOUR_GOLD = 0X5;
    public static final int FRONT_DEC_LAMP_ENABLE_SLOW = FIRST_MSG + 9;
    public static final int BATTERY_INFO_CHANGE_MSG = FIRST_MSG + 11;
    public static final int BATTERY_PTC_STATE_MSG = FIRST_MSG + 12;
    public static final int BATTERY_FH_STATE_MSG = FIRST_MSG + 13;
    public static final int FUEL_LEVEL_STATE_MSG = FIRST_MSG + 14;
    public static final int FUEL_HEAT_STATE_CHANGE_MSG = FIRST_MSG + 15;
    public static final int FUEL_HEAT_ERR_STATE_MSG = FIRST_MSG + 21;
    public static final int RTCA_ENABLE_STATE_MSG = FIRST_MSG + 22;
    public static final int AUTO_HOLD_STATE_MSG = FIRST_MSG + 20;
    public static final int VEHICLE_POWER_MODE_CHANGE_MSG = FIRST_MSG + 16;
    public static final int HDC_ENABLE_CHANGE_STATE_MSG = FIRST_MSG + 17;
    public static final int FRONT_DEFOG_STATE_MSG = FIRST_MSG + 18;  //前挡风状态
    public static final int MOVE_MODE_STATE_MSG = FIRST_MSG + 19;
    public static final int BSDANDLCA_STATE_MSG = FIRST_MSG + 23;
    public static final int LDWMODE_STATE_MSG = FIRST_MSG + 24;
    public static final int FCW_ENABLE_STATE_MSG = FIRST_MSG + 25;
    public static final int SEEKLAMP_TYPE_STATE_MSG = FIRST_MSG + 26;
    public static final int SUN_SHADE_STATE_MSG = FIRST_MSG + 27;
    public static final int FRONT_LIGHT_STATE_MSG = FIRST_MSG + 28;
    public static final int TOP_LIGHT_STATE_MSG = FIRST_MSG + 29;
    public static final int OUT_SPEAKERS_STATE_MSG = FIRST_MSG + 30;
    public static final int DAY_TIME_LIGHT_STATE_MSG = FIRST_MSG + 31;
    public static final int TURN_ASS_LAMP_STATE_MSG = FIRST_MSG + 32;
    public static final int LOW_BEAM_DELAY_STATE_MSG = FIRST_MSG + 33;
    public static final int TSR_ENABLE_STATE_MSG = FIRST_MSG + 42;
    public static final int OUT_BACK_MIRROR_STATE_MSG = FIRST_MSG + 43;
    public static final int AEB_ENABLE_STATE_MSG = FIRST_MSG + 44;
    public static final int EPS_MODE_STATE_MSG = FIRST_MSG + 45;
    public static final int ESC_MODE_STATE_MSG = FIRST_MSG + 46;
    public static final int WINDOW_PARKING_STATE_MSG = FIRST_MSG + 47;
    public static final int SUN_ROOF_ACTION_STATE_MSG = FIRST_MSG + 48;
    public static final int SUN_ROOF_STATE_MSG = FIRST_MSG + 54;
    public static final int SUN_ROOF_AUTO_CLOSE_STATE_MSG = FIRST_MSG + 49;
    public static final int BACK_DOOR_STATE_MSG = FIRST_MSG + 50;
    public static final int CENTRAL_LOCK_STATE_MSG = FIRST_MSG + 51;
    public static final int REMOTE_KEY_UNLOCK_STATE_MSG = FIRST_MSG + 53;
    public static final int CHILD_LOCK_STATE_MSG = FIRST_MSG + 52;
    public static final int CHARGE_INFO_STATE_MSG = FIRST_MSG + 55;
    public static final int REMAIN_DRIVE_DISTANCE_STATE_MSG = FIRST_MSG + 57;
    public static final int CHARGE_PARAM_STATE_MSG = FIRST_MSG + 56;
    public static final int BRIGHTNESS_LEVEL_STATE_MSG = FIRST_MSG + 58;
    public static final int ODOMETER_INFO_STATE_MSG = FIRST_MSG + 59;
    public static final int ATMOSPHERE_LAMP_ENABLE_STATE_MSG = FIRST_MSG + 34;
    public static final int ATMOSPHERE_LAMP_TYPE_STATE_MSG = FIRST_MSG + 35;
    public static final int MAINTAIN_MODE_TYPE_STATE_MSG = FIRST_MSG + 36;
    public static final int TRACTION_MODE_TYPE_STATE_MSG = FIRST_MSG + 37;
    public static final int DISPLAY_MODE_TYPE_STATE_MSG = FIRST_MSG + 38;
    public static final int NIG_CHANGE_TYPE_STATE_MSG = FIRST_MSG + 39;
    public static final int FRAGRANCE_TYPE_STATE_MSG = FIRST_MSG + 40;
    public static final int WIRELESS_CHARGE_TYPE_STATE_MSG = FIRST_MSG + 41;
    public static final int VEHICLE_COMMUNICATION_STATE_MSG = FIRST_MSG + 65;
    public static final int DRIVING_SPEED_STATE_MSG = FIRST_MSG + 66;
    public static final int DRIVING_FENCE_STATE_MSG = FIRST_MSG + 67;
    public static final int VEHICLE_WARN_STATE_MSG = FIRST_MSG + 64;
    public static final int POWER_DISSIPATION_STATE_MSG = FIRST_MSG + 68;

    public static final int TSP_CALL_STATUS_NTF_MSG = FIRST_MSG + 69;
    public static final int TSP_CALL_STATUS_TIME_MSG = FIRST_MSG + 70;
    public static final int LOGO_LAMP_STAE_MSG = FIRST_MSG + 71;
    public static final int OUT_COMING_ANIMATION_MSG = FIRST_MSG + 72;
    public static final int VEHICLE_SPEED_CHANGE_MSG = FIRST_MSG + 73;
    public static final int POWER_HANDLE_STATE_MAG = FIRST_MSG + 74;
    public static final int NUMBER_PLATE_MSG = FIRST_MSG + 75;
    public static final int ON_TRIP_HISTORY_MSG = FIRST_MSG + 76;
    public static final int ON_ELECTRICITY_SUMMARY_MSG = FIRST_MSG + 77;
    public static final int ON_ELECTRICITY_LIST_MSG = FIRST_MSG + 78;
    public static final int NET_WORK_STATE_MSG = FIRST_MSG + 79;
    public static final int ON_SERVICE_CONNECTED_MSG = FIRST_MSG + 80;
    public static final int HISTORICAL_LOADING_MSG = FIRST_MSG + 81;
    public static final int POWER_UPDATE_TIME_MSG = FIRST_MSG + 82;
    public static final int CLEAR_REQUEST_STATE_MSG = FIRST_MSG + 83;
    /**
     * Offset 92 gives 152, the highest relative code, reached by skipping the unused offsets 84 to
     * 91.
     */
    public static final int THERMAL_RUNAWAY_WRN_MSG = FIRST_MSG + 92;
    /**
     * A literal, not an offset. 390 lies well above the highest relative code (60 + 92 = 152), so
     * offsets up to 329 can still be added without reaching it.
     */
    public static final int SERVICE_START_STATE_MSG = 390;

    //登入相关
    public static final int HIDE_SOFT_INPUT_MSG = FIRST_MSG + 2;
    /**
     * Login-related codes use the low offsets 2, 4, 5 and 6, interleaved with
     * ENERGY_UPDATE_TIME_MSG (offset 1) and CAR_INIT_MSG (offset 3).
     */
    public static final int INPUT_PHONE_ON_MSG = FIRST_MSG + 5;
    public static final int INPUT_PHONE_OFF_MSG = FIRST_MSG + 6;
    public static final int GET_LICENSE_NO_MSG = FIRST_MSG + 4;

    public static final int ACTUAL_POWER_STATE_MSG = FIRST_MSG + 60; //实时功率
    public static final int AVERAGE_POWER_STATE_MSG = FIRST_MSG + 61; //平均功率
    public static final int CUR_DRIVE_DISTANCE_STATE_MSG = FIRST_MSG + 62; //点动行程
    public static final int CUR_DRIVE_TIME_STATE_MSG = FIRST_MSG + 63; //点动时间

    /**
     * These start at -1 until some other class assigns them. They are not final, so their value is
     * whatever the last writer stored.
     */
    public static int status = -1;
    public static int head_type_sync = -1;
    public static int heated_state = -1;

    public static boolean isTiming = false;

    /**
     * Durations in milliseconds: 1000 * 60 = 60,000 ms (one minute) and 1000 * 60 * 5 = 300,000 ms
     * (five minutes). The product is computed in int and only then widened to long, so a duration
     * longer than about 24.8 days written this way would overflow before the widening.
     */
    public static long timeOne = 1000 * 60;
    public static long timeFive = 1000 * 60 * 5;

    public static boolean isScreensavers = false;

    public static boolean isShowToStatus = false;

    public static boolean isPlaying = false;
    public static boolean isHeated = false;

    /**
     * Volume ceiling and current volume as mutable ints. MAIN_VOL starts at 0 and is not bounded
     * here, so any check against MAIN_MAX_VOL (30) has to happen where it is written.
     */
    public static int MAIN_MAX_VOL = 30;
    public static int MAIN_VOL = 0;

    /**
     * Counter starting at 0; nothing here increments or resets it.
     */
    public static int playTTSCount = 0;

}
