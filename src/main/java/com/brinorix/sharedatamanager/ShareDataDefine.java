/*
 * Holds the shared names and codes that components use to read and write common vehicle, media,
 * Bluetooth and system state. String constants are keys, and the int constants grouped near each
 * key are the codes expected as that key's value. The class has no methods and no instance state,
 * so writers and readers agree only by referencing these same static fields. BASE_URL builds a
 * content URI prefix from AUTOHORITY, and the TABLE_ constants name tables. An int code means
 * something only together with its key, because many groups reuse the same small numbers such as
 * 0, 1 and 2.
 */
package com.brinorix.sharedatamanager;

/**
 * Used only through its static members; it declares no constructor, so the implicit public one
 * exists, but an instance would carry no data.
 */
public class ShareDataDefine {
	/* Mic Record */
	public static final String SYSTEM_MIC_RECORD = "mic_record";
	/**
	 * Start and end are both nonzero, so a stored 0 under SYSTEM_MIC_RECORD matches neither state.
	 */
	public static final int MIC_RECORD_START = 1;
	public static final int MIC_RECORD_END = 2;

	/* Phone State */
	public static final String SYSTEM_TBOXPHONE = "tboxphone_state";
	/**
	 * Call states 1 to 4 belong to SYSTEM_TBOXPHONE; 0 is not assigned to any call state.
	 */
	public static final int PHONE_CALL_OUTINT = 1;
	public static final int PHONE_CALL_INCOMING = 2;
	public static final int PHONE_CALL_ACTIVE = 3;
	public static final int PHONE_CALL_TERMINATED = 4;

	/* TTS State */
	public static final String SYSTEM_TTS_STATE = "tts_state";
	/* CAR LOGO LOCATION*/

	public static final String SYSTEM_CAR_LOCATION  = "car_location";
	/* VR STATE */
	public static final String SYSTEM_VR_STATE = "vr_state";

    /* SYSTEM MUTE STATE */
    public static final String SYSTEM_MUTE_STATE = "mute_state";
	
	/* Power State */
	public static final String SYSTEM_POWER_STATE = "power_state";
	/**
	 * The NETWORK_STATE_ codes near the end of the class go with this key. The two MCU_SLEEP_
	 * codes that follow go with SYSTEM_MCU_SLEEP_TIME.
	 */
	public static final String SYSTEM_NET_WORK_STATE ="net_state";
	public static final String SYSTEM_MCU_SLEEP_TIME ="mcu_sleep_time";
	public static final int MCU_SLEEP_ONE_MINUTE=1;
	public static final int MCU_SLEEP_TEN_MINUTE=2;
	
	/**
	 * Power codes 1 to 5 belong to SYSTEM_POWER_STATE, even though the network and sleep keys sit
	 * between that key and these codes.
	 */
	public static final int SYSTEM_POWER_STANDBY = 1;
	public static final int SYSTEM_POWER_SYSTEMON = 2;
	public static final int SYSTEM_POWER_SLEEP = 3;
	public static final int SYSTEM_POWER_VOLSTBY = 4;
	public static final int SYSTEM_POWER_TEST = 5;

	// Resume source
	public static final String RESUM_SOURCE_NAEM = "resume_source_name";

	// Multimedia
	public static final String MEDIA_TYPE = "media_type";
	public static final String MEDIA_PLAY_STATE = "media_playstate";
	public static final String MEDIA_PHOTO = "media_photo";
	public static final String MEDIA_TITLE = "media_title";
	public static final String MEDIA_ALBUM = "media_album";
	public static final String MEDIA_ARTIST = "media_artist";

	/* Bluetooth */
	public final static String BT_STATE = "bt_state";
	/**
	 * Profile connection keys sit beside BT_STATE; their 0 and 1 codes are the BT_STATE_ constants
	 * further down.
	 */
	public final static String BT_A2DP_CON = "a2dp_con";
	public final static String BT_AVRCP_CON = "avrcp_con";
	public final static String BT_HFP_CON = "hfp_con";
	public final static String BT_PHONE_STATE = "phone_state";

	/* Car State */
	public final static String CAR_STATE_DISTANCE = "car_distance";
	/**
	 * Gear and reverse values use the CAR_GEARS_ and CAR_STATE_REVERSEING/NOREVERSE codes defined
	 * further down, not codes placed next to these keys.
	 */
	public final static String CAR_STATE_GEARS = "car_gears";
	public final static String CAR_STATE_IGNITE = "car_ignite";
	public final static String CAR_STATE_REVERSE = "car_reverse";
	public final static String CAR_STATE_POWER_BATTERY = "car_power_battery";
	public final static String CAR_STATE_SPEED = "car_speed";
	public final static String CAR_STATE_AVM360 = "car_avm360";

	/* Car Config */
	public static final String CAR_CONFIG_AC_TYPE = "car_ac_type"; // int
	/**
	 * The trailing notes record what each key stores: int keys hold codes like those below, while
	 * string keys hold text and have no code constants here.
	 */
	public static final String CAR_CONFIG_SCREEN_TYPE = "car_screen_type"; // int
	public static final String CAR_CONFIG_GRID_STATE = "car_grid_state"; // int
	public static final String CAR_CONFIG_ANTI_PINCH = "car_pinch"; // int
	public static final String CAR_CONFIG_VTYPE = "car_vtype"; // string
	public static final String CAR_CONFIG_DATAOUT = "car_dataout"; // string
	public static final String CAR_CONFIG_MFDP = "car_mfdp"; // string

	public final static String CAR_CONFIG_SEATCH = "car_seatch";
	public final static String CAR_CONFIG_POWER_ON_WHEN_OPEN_DOOR = "car_power_on_when_open_door";

	//Estimated noise interval
	public static final String CAR_CONFIG_RATELIMITING = "car_ratelimiting";

	public static final int CAR_AIRBAG_FOUR = 4;
	public static final int CAR_AIRBAG_SIX = 6;
	public static final int CAR_AIRBAG_EIGHT = 8;
	public static final int CAR_AIRBAG_NINE = 9;
	public static final int CAR_AIRBAG_TEN = 10;
	public static final int CAR_AIRBAG_TWELVE = 10;
	public static final int CAR_AIRBAG_TWO = 2;
	/**
	 * Chinese is 0, so an int that defaults to 0 when unset reads as Chinese rather than as
	 * missing.
	 */
	public static final int CAR_LANGUAGE_CHINESE = 0;
	public static final int CAR_LANGUAGE_ENGLISH = 1;

	public static final String CAR_CONFIG_AMBIENT_LIGHT = "car_ambient_light"; // Int
	/**
	 * None is 0 and both fitted variants are positive, so a nonzero test tells whether any ambient
	 * light is configured.
	 */
	public static final int CAR_AMBIENT_VIP = 1;
	public static final int CAR_AMBIENT_VLL = 2;
	public static final int CAR_AMBIENT_NONE = 0;

	public static final String CAR_CONFIG_AQS = "car_aqs";
	public static final String CAR_CONFIG_AVAS = "car_avas";

	/* ESCCS */
	public static final String CAR_CONFIG_ESCCS = "car_esccs";
	public static final int CAR_ESCCS_BCAAV = 1;
	public static final int CAR_ESCCS_BACAAAV = 0;
	public static final int CAR_ESCCS_BASS = 0;

	/* DECORATELIGHT */
	public static final String CAR_CONFIG_DECORATELIGHT = "car_decorate_light";
	public static final String CAR_CONFIG_LOGLIGHT = "car_log_light";
	public static final String CAR_CONFIG_TURN_LIGHT = "car_turn_light";
	public static final String CAR_CONFIG_FRONTFOG = "car_front_fog";
	/* 外饰灯 */
	public static final String CAR_CONFIG_EXTERIOR_DECORATION = "car_exterior_decoration"; // Int
	/**
	 * These codes start at 0, so the first variant shares its value with an unset int.
	 */
	public static final int CAR_EXTERIOR_DECORATION_ASE_1 = 0;
	public static final int CAR_EXTERIOR_DECORATION_ASE_1_PR = 1;
	public static final int CAR_EXTERIOR_DECORATION_ASE_123 = 2;


	public static final String CAR_CONFIG_APA = "car_apa"; // int
	public static final String CAR_CONFIG_AVM = "car_avm"; // int
	public static final String CAR_CONFIG_BM = "car_bm"; // int
	public static final String CAR_CONFIG_BSD = "car_bsd"; // int
	public static final String CAR_CONFIG_DRL = "car_drl"; // int
	public static final String CAR_CONFIG_DSCU = "car_dscu"; // int
	public static final String CAR_CONFIG_EPS = "car_eps"; // int
	public static final String CAR_CONFIG_ESMEPS = "car_esmeps";
	public static final String CAR_CONFIG_ESC = "car_esc"; // int
	public static final String CAR_CONFIG_FCM = "car_fcm"; // int
	public static final String CAR_CONFIG_LDW = "car_ldw"; // int
	public static final String CAR_CONFIG_LKS = "car_lks"; // int
	public static final String CAR_CONFIG_PP = "car_pp";
	public static final String CAR_CONFIG_PPCHANNEL = "car_ppchannel"; // int
	public static final String CAR_CONFIG_PTG = "car_ptg";
	public static final String CAR_CONFIG_RPA = "car_rpa"; // int
	public static final String CAR_CONFIG_TPMS = "car_tpms"; // int
	public static final String CAR_CONFIG_ADH = "car_auto_door_handle";
	public static final String CAR_CONFIG_BATTERY_HEAT = "car_battery_heat";

	// colour 1:red;2:white;3:bule;4:black
	public static final String CAR_CONFIG_CARCOLOUR = "car_colour"; // int
	/**
	 * The list extends the comment above past black (4): gold is 5 and sea blue is 6.
	 */
	public static final int CAR_COLOUR_RED = 1;
	public static final int CAR_COLOUR_WHITE = 2;
	public static final int CAR_COLOUR_BULE = 3;
	public static final int CAR_COLOUR_BLACK = 4;
	public static final int CAR_COLOUR_GOLD = 5;
	public static final int CAR_COLOUR_SEABLUE = 6;

    // trim colour
    public static final String CAR_CONFIG_TRIMCOLOUR  = "trim_colour";
    /**
     * These are the codes for CAR_CONFIG_TRIMCOLOUR. They are spelled with the FRIM_ prefix, so
     * search for that spelling.
     */
    public static final int FRIM_COLOUR_DARK = 1;
    public static final int FRIM_COLOUR_TINT = 2;

    public static final String CAR_CONFIG_HEAT_FUNCTION = "car_heating_function";

	/**
	 * The number in each name is not the stored value: FOURE stores 2 and TWO stores 1.
	 */
	public static final int CAR_ANTIPINCH_NONE = 0;
	public static final int CAR_ANTIPINCH_TWO = 1;
	public static final int CAR_ANTIPINCH_FOURE = 2;

	public static final String CAR_CONFIG_TAGICA = "car_tagica"; // string

	// 360 status(1 360 is ing 2 no 360)
	public static final int CAR_STATE_AVM360ING = 1;
	public static final int CAR_STATE_NOAVM360 = 2;

	/**
	 * Reverse uses the same 1 = active, 2 = inactive scheme as the 360 codes, stored under
	 * CAR_STATE_REVERSE.
	 */
	public static final int CAR_STATE_REVERSEING = 1;
	public static final int CAR_STATE_NOREVERSE = 2;

	// Car Gears
	public static final int CAR_GEARS_ONE = 1;
	public static final int CAR_GEARS_TWO = 2;

	//HUD
	public static final String CAR_CONFIG_HUD = "car_hud"; // int

	//carlanguage
	public static final String CAR_CONFIG_LANGUAGE = "car_language"; //int

	/**
	 * Each code is one below the number in its name: ASE1 is 0 and ASE4 is 3.
	 */
	public static final int CONFIG_VTYPE_ASE1 = 0;
	public static final int CONFIG_VTYPE_ASE2 = 1;
	public static final int CONFIG_VTYPE_ASE3 = 2;
	public static final int CONFIG_VTYPE_ASE4 = 3;

	public static final String CAR_CONFIG_WARD = "car_ward"; // int
	/**
	 * Left is 0 and right is 1. These fields are not final, so they are not compile-time
	 * constants: they cannot be switch case labels and are read at run time.
	 */
	public static int CONFIG_WARD_LEFT = 0;
	public static int CONFIG_WARD_RIGHT = 1;
	
	public static final String CAR_CONFIG_V2G = "car_v2g";
	public static final String CAR_CONFIG_RWHD = "car_rwhd"; // Rear wheel Steering
	public static final String CAR_CONFIG_DVR = "car_dvr";

	public static final String CAR_CONFIG_FACE_RECONGNITION = "car_face_recongnition";

	public static final String CAR_CONFIG_WCM = "car_wcm";
	public static final String CAR_CONFIG_PSUNFOOF = "car_psunfoof"; // panoramic sunshine luopanstate 1 live  0 disable
	public static final String CAR_CONFIG_PAMP = "car_pamp"; // 后排HVAC出风口 state 1 live  0 disable

	/**
	 * Car Config
	 */
	// Car Reverse Mode
	public static final int CAR_REVERSE_NO = 0; //No control
	/**
	 * The codes skip 3 and 4, running 0, 1, 2 and then 5, 6, 7. A range test such as value <= 2
	 * therefore covers only the first three modes.
	 */
	public static final int CAR_REVERSE_RVC = 1; //RVC control
	public static final int CAR_REVERSE_AVM = 2; //AVM control
	public static final int CAR_REVERSE_VOLTAGE_FUEL_HEAT_CA = 5; //Controlled by fuel-fired heating:CA
	public static final int CAR_REVERSE_VOLTAGE_FUEL_HEAT_TMS = 6; //Controlled by fuel-fired heating:TMS
	public static final int CAR_REVERSE_FUEL_HEAT_TMS = 7; //Controlled by fuel-fired heating:TMS

	// AC Type
	public static final int CAR_AC_RESERVED = 1; //reserved
	/**
	 * These are stored under CAR_CONFIG_AC_TYPE, and 0 matches no AC type here.
	 */
	public static final int CAR_AC_AUTO_DUAL_ZONE = 1; //Independent two temperature zones configured by comfort air conditioner
	public static final int CAR_AC_AUTO_SINGLE_ZONE = 2; //Single temperature zone configured by comfort air conditioner
	public static final int CAR_AC_ELECTRIC_DUAL_ZONE = 3; //Electric two temperature zones configured by comfort air conditioner
	public static final int CAR_AC_AUTO_TRIPLE_ZONE = 4; //Independent triple temperature zones configured by comfort air conditioner
	public static final int CAR_AC_AUTO_MULTIPLE_ZONE = 5; //Multiple independent temperature zone configured by comfort air conditioner

	// Grid export
	public static final int CAR_GRID_NO_CHINA = 0;//Non Chinese
	/**
	 * Stored under CAR_CONFIG_GRID_STATE.
	 */
	public static final int CAR_GRID_CHINA = 1;//Chinese

	// AC Display
	public static final int CAR_SCREEN_TYPE_ROTATABLE = 0;//Rotatable screens
	/**
	 * Stored under CAR_CONFIG_SCREEN_TYPE. Rotatable is 0, so an unset int reads as a rotatable
	 * screen.
	 */
	public static final int CAR_SCREEN_TYPE_NON_ROTATABLE = 1;//Non-rotatable screens

	// Battery heat
	public static final int CAR_BATTERY_HEAT_NONE = 0;//Non battery heat
	/**
	 * Only 0 and 4 are defined, so values 1 to 3 have no constant in this class.
	 */
	public static final int CAR_BATTERY_VOLTAGE_HEAT = 4;//Battery high voltage heating

	// PP channel
	public static final int CAR_PPCHANNEL_FOUR = 0;//4 channels
	public static final int CAR_PPCHANNEL_PP = 1;//PP two channels
	public static final int CAR_PPCHANNEL_APA = 2; //APA controls two channels
	public static final int CAR_PPCHANNEL_NONE = 3; // No CAR_PPCHANNEL

	public static final String CAR_CONFIG_FS = "car_fs";
	
	/**Millet Config*/
	public static final String CAR_CONFIG_MILLETBALANCECAR = "car_millet_balance_car";

	public static final String CAR_CONFIG_EPB = "car_epb"; // carepb state 1 live 0 disable

	//dashcam
	public final static String CAR_CONFIG_FRM = "car_frm";// carfrm state 1 live  0  disable
	public static final String CAR_CONFIG_FEXR = "car_fexr";// Carfexr state 1 live  0  disable
	public static final String CAR_CONFIG_ERMH = "car_ermh";
	public static final String CAR_CONFIG_ERMM = "car_ermm";
	public static final String CAR_CONFIG_ERMD = "car_ermd";
	public static final String CAR_CONFIG_FWAD = "car_fwad";

	//car wind
	public static final String CAR_CONFIG_WIND_PROJECTION = "car_wind_projection";// car_wind_projection state 1 live  0  disable
	public static final String CAR_CONFIG_WIND_PM25 = "car_pm25";// car_wind_projection state 1 live  0  disable

	/**
	 * Const define  field
	 */
	public static int CONFIG_FUNCTION_NONE = 0;
	/**
	 * Generic absent/present flag, 0 and 1, matching the "1 live 0 disable" notes on several keys
	 * above. It is non-final, like the ward codes.
	 */
	public static int CONFIG_FUNCTION_HAVE = 1;

	public static final String BASE_URL = "content://"+ ShareDataDefine.AUTOHORITY +"/" + "data" + "/";

	/* Boot animation */
	public static final String BOOT_ANIM_TYPE = "boot_anim_type";
	/**
	 * Codes 1 and 2 for BOOT_ANIM_TYPE; 0 matches neither.
	 */
	public static final int BOOT_ANIM_TYPE_NORMAL = 1;
	public static final int BOOT_ANIM_TYPE_IPO = 2;

	/* Speaker amplifier */
	public static final String CAR_CONFIG_AIRBUGECU = "car_airbugecu";
	/**
	 * Codes 0 to 5 follow the CAR_CONFIG_AIRBUGECU key. Like the ward codes and function flags,
	 * they are non-final and cannot be switch case labels.
	 */
	public static int CONFIG_AMPLIFIER_LOW = 0;
	public static int CONFIG_AMPLIFIER_HIGH_8 = 1;
	public static int CONFIG_AMPLIFIER_HIGH_10 = 2;
	public static int CONFIG_AMPLIFIER_HIGH_8_D = 3;
	public static int CONFIG_AMPLIFIER_HIGH_10_D = 4;
	public static int CONFIG_AMPLIFIER_LOW_4_D = 5;

	public static final int BT_STATE_DISCONNECTED = 0;
	public static final int BT_STATE_CONNNECTED = 1;
	
	/**
	 * Uses the same 0/1 scheme as Bluetooth state, for SYSTEM_NET_WORK_STATE.
	 */
	public static final int NETWORK_STATE_DISCONNECTED = 0;
	public static final int NETWORK_STATE_CONNNECTED = 1;

	/**
	 * Media type codes come in two pairs that both use 0 and 1. A stored 0 under MEDIA_TYPE
	 * therefore reads as local radio or network radio depending on which pair the writer used.
	 */
	public final static int MEDIT_TYPE_LOCAT_RADIO = 0;
	public final static int MEDIT_TYPE_USB_AUDIO = 1;

	public final static int MEDIT_TYPE_NETWORK_RADIO = 0;
	public final static int MEDIT_TYPE_NETWORK_AUDIO = 1;

	/**
	 * Play-state codes 1 to 5 for MEDIA_PLAY_STATE; 0 is not assigned.
	 */
	public final static int MEDIT_STATE_PLAY = 1;
	public final static int MEDIT_STATE_PAUSE = 2;
	public final static int MEDIT_STATE_STOP = 3;
	public final static int MEDIT_STATE_FF = 4;
	public final static int MEDIT_STATE_FB = 5;

	/**
	 * Off and on reuse 0 and 1, the same numbers as BT_STATE_DISCONNECTED and BT_STATE_CONNNECTED.
	 * The same stored number can be read under either pair.
	 */
	public static final int BT_STATE_OFF = 0;
	public static final int BT_STATE_ON = 1;

	public static final String AUTOHORITY = "com.brinorix.mainservice.ShareDataProvider";

	/**
	 * The keys above carry no table prefix, so this class does not record which of these tables a
	 * given key belongs to.
	 */
	public static final String TABLE_CAR_CONFIG = "table_car_config";
	public static final String TABLE_CAR_STATUS = "table_car_status";
	public static final String TABLE_MEDIA = "table_media";
	public static final String TABLE_BT = "table_bt";
	public static final String TABLE_RESUME_SOURCE = "table_resume_source";
	public static final String TABLE_SYSTEM = "table_system";

	/**
	 * A standalone key for the current source, separate from RESUM_SOURCE_NAEM and
	 * TABLE_RESUME_SOURCE.
	 */
	public static final String SYSTEM_CURRENT_SOURCE = "cur_source";
}
