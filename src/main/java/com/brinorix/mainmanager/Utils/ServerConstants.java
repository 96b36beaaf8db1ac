/*
 * Holds shared constants for the main manager. These are integer mode codes and system-state
 * codes, package and process names, and an action with a flag key for power-state broadcasts. It
 * also holds key strings such as saved_audio and the various type keys.
 */
package com.brinorix.mainmanager.Utils;

public class ServerConstants {
	
	public static final String Operation_Flag = "OperationType";
	/**
	 * The mode codes run from 0 to 3, with ENR_MODE as 0, so an int read with a default of 0
	 * cannot be told apart from ENR_MODE.
	 */
	public static final int WAKE_MODE = 1;
	public static final int PHONE_MODE = 2;
	public static final int RECORDE_MODE = 3;
	public static final int ENR_MODE = 0;
	
	/**
	 * System states run from 1 to 5, so 0 matches none of them.
	 */
	public static final int SYSTEM_STANDBY = 1;
	public static final int SYSTEM_SYSTEMON = 2;
	public static final int SYSTEM_SLEEP = 3;
	public static final int SYSTEM_VOLSTBY = 4;
	public static final int SYSTEM_TEST = 5;

	public static final String PHONE_PACKAGENAME= "com.android.bluetooth";
	/**
	 * The value is a file path rather than a package-style name.
	 */
	public static final String MEDIA_PACKAGENAME ="/system/bin/mediaserver";
	public static final String PHONESERVICE_PACKAGENAME ="com.brinorix.btservice";
	public static final String RADIO_PACKAGENAME ="com.brinorix.radioservice";
	public static final String POWER_STATE_ACTION ="com.brinorix.action.powerstate";
	public static final String NAVI_PACKAGENAME ="com.autonavi.amapauto";
	public static final String POWER_STATE_FLAG ="PowerState";
	public static final String SAVED_AUDIO_PRE ="saved_audio";
	public static final String KEY_MEDIATYPE ="mediatype";
	public static final String KEY_PHONETYPE ="phonetype";
	public static final String KEY_NAVITYPE ="navitype";
	public static final String KEY_TTSTYPE ="ttstype";
	public static final String KEY_SPEAKOUTTYPE ="speakouttype";
	public static final String KEY_TOUCHTYPE ="touchtype";
	public static final String SOURCE_REAL_CHANGE_ACTION ="com.yf.action.sourcerealchange";
}
