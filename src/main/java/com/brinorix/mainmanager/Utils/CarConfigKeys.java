/*
 * Names the string keys used to read car configuration values. They are grouped under KEY_MODULE_
 * constants, each naming a module, followed by the keys that belong to it. The class only holds
 * constants, and the private constructor stops it from being instantiated. Several constants in
 * different groups share the same string, so code that looks up a key without its module cannot
 * tell them apart.
 */
package com.brinorix.mainmanager.Utils;

public class CarConfigKeys {

	/**
	 * Equals Integer.MAX_VALUE, 2147483647, so any comparison against it treats the largest int as
	 * this marker rather than as a usable setting.
	 */
	public static final int INVALID_VALUE=Integer.MAX_VALUE;
	
	public static final String KEY_VALUME_VALUE="config_valume_value";
	
	public static final String KEY_BRAKE="true";

	public static final String KEY_OS_PLATFORM = "os_platform";
	/**
	 * GPIO keys are flat names that carry a gpio_ prefix, unlike the module keys below, which use
	 * short names repeated across groups.
	 */
	public static final String KEY_GPIO_AMUTE = "gpio_amute";
	public static final String KEY_GPIO_BACKLIGHT = "gpio_backlight";
	public static final String KEY_GPIO_ANTPOWER = "gpio_antpower";
	public static final String KEY_GPIO_DVRPOWER = "gpio_dvrpower";
	public static final String KEY_GPIO_DVRDET = "gpio_dvrdet";
	public static final String KEY_GPIO_TPMSPOWER = "gpio_tpmspower";
	public static final String KEY_GPIO_TPMSDET = "gpio_tpmsdet";
	/**
	 * The deprecated volume keys hold the same strings as their KEY_MODULE_AUDIO_ counterparts,
	 * such as bt_phone_def_volume, so switching to the new constant still reads the same entry.
	 */
	@Deprecated
	public static final String KEY_BT_PHONE_DEF_VOLUME = "bt_phone_def_volume";
	@Deprecated
	public static final String KEY_NAVI_DEF_VOLUME = "navi_def_volume";
	@Deprecated
	public static final String KEY_SYSTEM_DEF_VOLUME = "system_def_volume";
	/**
	 * KEY_SDCARD_PATH is sdcard_path, while its storage counterpart is ext_sdcard_path, so
	 * replacing it changes which key is read. The two USB path keys keep identical strings.
	 */
	@Deprecated
	public static final String KEY_SDCARD_PATH = "sdcard_path";
	@Deprecated
	public static final String KEY_USB_PATH1 = "usb1_path";
	@Deprecated
	public static final String KEY_USB_PATH2 = "usb2_path";

	/**
	 * Each storage medium has a device key, a path key and a path-wildcard key, with USB having
	 * two path keys. The wildcard values are kept here only as key names, and their pattern syntax
	 * is set by whatever reads them.
	 */
	public static final String KEY_MODULE_STORAGE = "storage";
	public static final String KEY_MODULE_STORAGE_USB_DEV = "usb_dev";
	public static final String KEY_MODULE_STORAGE_SATA_DEV = "sata_dev";
	public static final String KEY_MODULE_STORAGE_SATA_PATH = "sata_path";
	public static final String KEY_MODULE_STORAGE_SATA_PATH_WILDCARD = "sata_path_wildcard";
	public static final String KEY_MODULE_STORAGE_EXTSDCARD_DEV = "extsdcard_dev";
	public static final String KEY_MODULE_STORAGE_SDCARD_PATH = "ext_sdcard_path";
	public static final String KEY_MODULE_STORAGE_USB_PATH1 = "usb1_path";
	public static final String KEY_MODULE_STORAGE_USB_PATH2 = "usb2_path";
	public static final String KEY_MODULE_STORAGE_SDCARD_PATH_WILDCARD = "ext_sdcard_path_wildcard";
	public static final String KEY_MODULE_STORAGE_USB_PATH_WILDCARD = "usb_path_wildcard";
	
	/**
	 * KEY_MODULE_BT is bt, the same string as KEY_MODULE_VOLUME_BT, so the two are told apart only
	 * by the group in which they are used.
	 */
	public static final String KEY_MODULE_BT = "bt";
	public static final String KEY_MODULE_BT_BTNAME = "btname";
	public static final String KEY_MODULE_BT_BTNAME_IGNORE_NUMBER = "btname_ignore_number";

	public static final String KEY_MODULE_IPOD = "ipod";
	public static final String KEY_MODULE_AUXIN = "auxin";
	public static final String KEY_MODULE_AUDIO = "audio";

	public static final String KEY_MODULE_AUDIO_EQTYPE_CLASSIC = "eqtype_classic";
	public static final String KEY_MODULE_AUDIO_EQTYPE_POP = "eqtype_pop";
	public static final String KEY_MODULE_AUDIO_EQTYPE_ROCK = "eqtype_rock";
	public static final String KEY_MODULE_AUDIO_EQTYPE_JAZZ = "eqtype_jazz";
	public static final String KEY_MODULE_AUDIO_EQTYPE_TALK = "eqtype_talk";
	public static final String KEY_MODULE_AUDIO_EQTYPE_VILLAGE = "eqtype_village";
	public static final String KEY_MODULE_AUDIO_EQTYPE_DEFINE = "eqtype_define";

	/**
	 * Volume groups use a default, a default maximum, and separate max and min keys. Not every
	 * stream has all four: navi, bt_phone, tick and system do, but alarm has only
	 * alarm_def_volume.
	 */
	public static final String KEY_MODULE_AUDIO_NAVI_DEF_VOLUME = "navi_def_volume";
	public static final String KEY_MODULE_AUDIO_NAVI_DEF_MAX_VOLUME = "navi_def_max_volume";
	public static final String KEY_MODULE_AUDIO_BT_PHONE_DEF_MAX_VOLUME = "bt_phone_def_max_volume";
	public static final String KEY_MODULE_AUDIO_BT_PHONE_DEF_VOLUME = "bt_phone_def_volume";
	public static final String KEY_MODULE_AUDIO_TICK_DEF_VOLUME = "tick_def_volume";
	public static final String KEY_MODULE_AUDIO_TICK_DEF_MAX_VOLUME = "tick_def_max_volume";
	public static final String KEY_MODULE_AUDIO_SYSTEM_DEF_VOLUME = "system_def_volume";
	public static final String KEY_MODULE_AUDIO_SYSTEM_DEF_MAX_VOLUME = "system_def_max_volume";
    public static final String KEY_MODULE_AUDIO_BT_PHONE_MAX_VOLUME = "bt_phone_max_volume";
    public static final String KEY_MODULE_AUDIO_BT_PHONE_MIN_VOLUME = "bt_phone_min_volume";
    public static final String KEY_MODULE_AUDIO_NAVI_MAX_VOLUME = "navi_max_volume";
    public static final String KEY_MODULE_AUDIO_NAVI_MIN_VOLUME = "navi_min_volume";
    public static final String KEY_MODULE_AUDIO_TICK_MAX_VOLUME = "tick_max_volume";
    public static final String KEY_MODULE_AUDIO_TICK_MIN_VOLUME = "tick_min_volume";
    public static final String KEY_MODULE_AUDIO_SYSTEM_MAX_VOLUME = "system_max_volume";
    public static final String KEY_MODULE_AUDIO_SYSTEM_MIN_VOLUME = "system_min_volume";
    public static final String KEY_MODULE_AUDIO_ALARM_DEF_VOLUME = "alarm_def_volume";
    /**
     * These values contain hyphens, as in media_aux-in_gain, so any parser of key names must
     * accept a hyphen as part of a key.
     */
    public static final String KEY_MODULE_AUDIO_MEDIA_AUX_IN_GAIN = "media_aux-in_gain";
    public static final String KEY_MODULE_AUDIO_DSP_MIX = "dsp_mix";
    public static final String KEY_MODULE_AUDIO_LOUDNESS = "loudness";
    public static final String KEY_MODULE_AUDIO_AUX_IN_GAIN = "aux-in_gain";
    public static final String KEY_MODULE_AUDIO_RADIO_AUX_IN_GAIN = "radio_aux-in_gain";

	public static final String KEY_MODULE_MUSIC = "music";
	public static final String KEY_MODULE_VIDEO = "video";
	public static final String KEY_MODULE_PHOTO = "photo";

	public static final String KEY_MODULE_NAVI = "navi";
	public static final String KEY_MODULE_NAVI_PACKAGE_LIST = "navi_package_name";
	public static final String KEY_MODULE_NAVI_SUPPORT_AMUTE = "navi_support_amute";

	public static final String KEY_MODULE_RADIO = "radio";
	public static final String KEY_MODULE_TPMS = "tpms";
	public static final String KEY_MODULE_DVR = "dvr";

	public static final String KEY_MODULE_MOBILE = "mobile";
	/**
	 * The value hdmi/mhl contains a slash, so a reader that treats a slash as a separator would
	 * split it into two keys.
	 */
	public static final String KEY_MODULE_MOBILE_HDMI_MHL = "hdmi/mhl";
	public static final String KEY_MODULE_MOBILE_MIRACAST = "miracast";
	public static final String KEY_MODULE_MOBILE_USBLINK = "usblink";
	public static final String KEY_MODULE_MOBILE_CARPLAY = "carplay";
	public static final String KEY_MODULE_MOBILE_CARLIFE = "carlife";

	public static final String KEY_MODULE_GESTURE = "gesture";
	/**
	 * Gesture direction keys are bare words such as up and left, so they carry meaning only inside
	 * the gesture group.
	 */
	public static final String KEY_MODULE_GESTURE_UP = "up";
	public static final String KEY_MODULE_GESTURE_DOWN = "down";
	public static final String KEY_MODULE_GESTURE_LEFT = "left";
	public static final String KEY_MODULE_GESTURE_RIGHT = "right";
	

	public static final String KEY_MODULE_TPMS_ALARM_CIRCLE_FOREVER = "alarm_circle_forever";
	public static final String KEY_MODULE_TPMS_ALARM_VOLUME_ADJUSTABLE = "alarm_volume_adjustable";

	public static final String KEY_MODULE_SETTINGS = "settings";
	public static final String KEY_MODULE_SETTINGS_REARSWITCH = "rearswitch";
	public static final String KEY_MODULE_SETTINGS_SKIN = "skin";
	public static final String KEY_MODULE_SETTINGS_DVR_DISP = "dvr_disp";
	public static final String KEY_MODULE_SETTINGS_BACK_DISP = "back_disp";
	public static final String KEY_MODULE_SETTINGS_ARM_DISP = "arm_disp";
	public static final String KEY_MODULE_SETTINGS_DEF_SCREEN_BRIGHTNESS = "def_screen_brightness";
	public static final String KEY_MODULE_SETTINGS_LIGHT_SENSOR_LEVEL_POINTS = "light_sensor_level_points";
	public static final String KEY_MODULE_SETTINGS_SHOW_WARNING_VIEW = "show_warning_view";
	/**
	 * This is a single key; how a list of package names is encoded in its value is decided by the
	 * code that reads it.
	 */
	public static final String KEY_MODULE_SETTINGS_SLEEP_KILL_PACKAGE_NAME_LIST = "sleep_kill_package_name_list";
	public static final String KEY_MODULE_SETTINGS_SHOW_WIFI = "show_wifi";

	public static final String KEY_MODULE_VOICE = "voice";
	public static final String KEY_MODULE_GPIO = "gpio";

	public static final String KEY_MODULE_VOLUME = "volume";
	public static final String KEY_MODULE_VOLUME_MEDIA = "media";
	public static final String KEY_MODULE_VOLUME_BT = "bt";

	public static final String KEY_MODULE_CMMB = "cmmb";

	public static final String KEY_MODULE_A2DP = "a2dp";

	/**
	 * Source-volume values such as ZONE0 and S0 are upper case, unlike the lower-case keys
	 * elsewhere, so case-sensitive lookups must use these exact forms.
	 */
	public static final String KEY_MODULE_SOURCEVOLUME="sourcevolume";
	public static final String KEY_MODULE_SOURCEVOLUME_ZONE0="ZONE0";
	public static final String KEY_MODULE_SOURCEVOLUME_P1="P1";
	public static final String KEY_MODULE_SOURCEVOLUME_S0="S0";
	public static final String KEY_MODULE_SOURCEVOLUME_P2="P2";
	public static final String KEY_MODULE_SOURCEVOLUME_S2="S2";

	private CarConfigKeys() {
	}
}
