/*
 * String keys for volume limits and defaults (system, Bluetooth call, TTS, navigation), Bluetooth
 * module vendor and name, voice and navigation package entries and a navigation audio handle, plus
 * four short volume-table labels; each constant is the exact key text a lookup must match.
 */
package com.brinorix.sharedatamanager;

public class SystemDataDefine {
	
	public static final String SYSTEM_MAX_VOLUME = "system_max_volume";		//系统音量最大值	
	public static final String SYSTEM_MIN_VOLUME = "system_min_volume";		//系统音量最小值	
	/**
	 * Despite its shorter constant name, this key is the default-volume entry, like BT_VOLUME and
	 * TTS_VOLUME below.
	 */
	public static final String SYSTEM_VOLUME = "system_def_volume";		//系统音量默认值	
	
	public static final String BTPHONE_MAX_VOLUME = "bt_phone_max_volume";		//蓝牙通话音量最大值	
	public static final String BTPHONE_MIN_VOLUME = "bt_phone_min_volume";		//蓝牙通话音量最小值
	public static final String BT_VOLUME = "bt_phone_def_volume";		//蓝牙通话音量默认值	
	public static final String BT_FACTORY = "bt_factory";				//蓝牙模组供应商	
	public static final String BT_MODE_NAME = "bt_mode_name";			//蓝牙模组名称
	
	public static final String TTS_VOLUME = "tts_def_volume";		//TTS音量默认值	
	public static final String VR_PROCESS_PACKAGE = "vr_procee_package";	
	public static final String NAVI_AUDIO_HANDLE = "navi_audio_handle";
	public static final String NAVI_PROCESS_PACKAGE = "navi_procee_package";
	public static final String NAVI_VOLUME = "navi_def_volume";
	public static final String NAVI_MIN_VOLUME = "navi_min_volume";
	public static final String NAVI_MAX_VOLUME = "navi_max_volume";

    // 音量表
    public static final String VOLUME_SO = "S0";
    /**
     * Volume-table labels are two-character codes compared as plain strings.
     */
    public static final String VOLUME_S2 = "S2";
    public static final String VOLUME_P1 = "P1";
    public static final String VOLUME_P2 = "P2";
}
