/*
 * Exposes the device's static configuration and a set of runtime switches to the rest of the app
 * as static helpers. Reads go through one lazily cached SysConfig instance and look up a section
 * and a key, such as "audio" and "system_max_volume". Feature checks first require the section's
 * module to be present, then require that key's integer to equal 1. Writes don't act on hardware
 * here: they encode values as comma-joined text or 0/1 integers and store them in Settings.System
 * under the KEY_SYSTEM_* names. Other helpers read small files for GPIO values, pick the installed
 * navigation package and report storage sizes through StatFs.
 */
package com.brinorix.mainmanager.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StatFs;
import android.provider.Settings;
import com.wm.dashboardlib.anim.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Holds only static members; the private constructor keeps callers from creating instances, so all
 * state lives in the static fields below.
 */
public class SysConfigUtils {
	/**
	 * Outer separator used to join and split list values, both in Settings strings written here
	 * and in config values read back.
	 */
	public static final String CFG_SPLIT_TAG = ",";
	/**
	 * Inner separator, used only by getSkinConfig as the second level of a two-level split.
	 */
	public static final String CFG_SPLIT2_TAG = ":";
	public static final int INVALID_VALUE = Integer.MAX_VALUE;

	/**
	 * Filled on the first getConfig call and reused afterwards, so every config read shares the
	 * same SysConfig object.
	 */
	private static SysConfig mSysConfig;
	private SysConfigUtils() {
	}
	/**
	 * Only the Context of the first call reaches SysConfig.getInstance; contexts passed on later
	 * calls are ignored once the cache is set.
	 */
	private static SysConfig getConfig(Context context) {
		if (mSysConfig == null) {
			mSysConfig = SysConfig.getInstance(context);
		}
		return mSysConfig;
	}

	/**
	 * @return name of the calling method, or "" if unknown
	 */
	public static String _func_() {
		// The stack trace is taken inside this method, so element 0 is _func_ itself and element 1
		// is its caller. For example, a call from setBalance yields "setBalance", which the error
		// logs below use as a prefix.
		StackTraceElement[] mTrace = (new Exception()).getStackTrace();
		// Guards against a trace with no caller frame; a trace of length 0 or 1 returns "" instead
		// of indexing out of range.
		if (mTrace != null && mTrace.length > 1) {
			StackTraceElement se = mTrace[1];
			return se.getMethodName();
		}
		return "";
	}

	//
	// modules
	//
	public static final boolean isSupportDVR(Context context) {
		// Each isSupport<module> check only asks whether the named module exists in the config;
		// the sub-feature checks below build on these.
		return SysConfigUtils.getConfig(context).containsModule("dvr");
	}

	public static final boolean isSupportCMMB(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("cmmb");
	}

	public static final boolean isSupportTPMS(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("tpms");
	}

	public static final boolean isSupportMOBILE(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("mobile");
	}

	public static final boolean isSupportIPOD(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("ipod");
	}

	public static final boolean isSupportBT(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("bt");
	}

	public static final boolean isSupportVideo(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("video");
	}

	public static final boolean isSupportMUSIC(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("music");
	}

	public static final boolean isSupportNAVI(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("navi");
	}

	public static final boolean isSupportPHOTO(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("photo");
	}

	public static final boolean isSupportRADIO(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("radio");
	}

	public static final boolean isSupportAUXIN(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("auxin");
	}

	public static final boolean isSupportSETTINGS(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("settings");
	}

	public static final boolean isSupportA2DP(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("a2dp");
	}

	public static final boolean isSupportVOICE(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("voice");
	}

	/**
	 * "mobile.carlife"
	 * 1, enabled
	 * 0, disabled
	 */
	public static final boolean isSupportCARLIFE(Context context) {
		// Two-step gate: if the "mobile" module is absent, the result is false without reading the
		// key. Otherwise only the exact value 1 enables the feature, so a configured 2 or a
		// missing key both give false.
		return SysConfigUtils.isSupportMOBILE(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("mobile", "carlife")) : false;
	}

	public static final boolean isSupportUSBLINK(Context context) {
		return SysConfigUtils.isSupportMOBILE(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("mobile", "usblink")) : false;
	}

	public static final boolean isSupportMIRACAST(Context context) {
		return SysConfigUtils.isSupportMOBILE(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("mobile", "miracast")) : false;
	}

	public static final boolean isSupportHDMIMHL(Context context) {
		// The key contains a slash ("hdmi/mhl") and is passed to the config lookup exactly as
		// written.
		return SysConfigUtils.isSupportMOBILE(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("mobile", "hdmi/mhl")) : false;
	}

	public static final boolean isSupportCARPLAY(Context context) {
		return SysConfigUtils.isSupportMOBILE(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("mobile", "carplay")) : false;
	}

	/**
	 * whether the "storage" module is configured
	 */
	public static final boolean isSupportSTORAGE(Context context) {
		return SysConfigUtils.getConfig(context).containsModule("storage");
	}

	public static final boolean isSupportUSB(Context context) {
		// Storage sub-features follow the same gate: the "storage" module must exist, then the
		// *_dev key must read exactly 1.
		return SysConfigUtils.isSupportSTORAGE(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("storage", "usb_dev")) : false;
	}

	public static final boolean isSupportEXTSDCARD(Context context) {
		return SysConfigUtils.isSupportSTORAGE(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("storage", "extsdcard_dev")) : false;
	}

	public static final boolean isSupportSATA(Context context) {
		return SysConfigUtils.isSupportSTORAGE(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("storage", "sata_dev")) : false;
	}

	public static final boolean isSupportShowWarningView(Context context) {
		// Settings sub-features are gated by the "settings" module, so removing that module turns
		// off the warning view, Wi-Fi entry and rear switch together.
		return SysConfigUtils.isSupportSETTINGS(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("settings", "show_warning_view")) : false;
	}

	public static final boolean isSupportShowWifi(Context context) {
		return SysConfigUtils.isSupportSETTINGS(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("settings", "show_wifi")) : false;
	}

	public static final boolean isSupportRearSwitch(Context context) {
		return SysConfigUtils.isSupportSETTINGS(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("settings", "rearswitch")) : false;
	}

	/**
	 * "tpms.alarm_circle_forever"
	 * 1 报警持续响
	 * 0 报警不持续响
	 */
	public static final boolean isSupportAlarmCircleForever(Context context) {
		// The TPMS alarm options depend on the "tpms" module; without it both alarm flags read
		// false whatever their keys hold.
		return SysConfigUtils.isSupportTPMS(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("tpms", "alarm_circle_forever")) : false;
	}

	/**
	 * "tpms.alarm_volume_adjustable"
	 * 1 报警音量可调
	 * 0 报警音量不可调
	 */
	public static final boolean isSupportAlarmVolumeAdjustable(Context context) {
		return SysConfigUtils.isSupportTPMS(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("tpms", "alarm_volume_adjustable")) : false;
	}

	//
	// audio
	//
	/**
	 *  "audio.bt_phone_max_volume"
	 *
	 *  获取BT phone的最大音量
	 *
	 */
	public static final int getBtMaxVolume(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "bt_phone_max_volume");
	}
	/**
	 * The defvalue overloads hand the default to SysConfig.getIntValue, which decides when it
	 * applies; the one-argument forms pass no default, so their result for a missing key depends
	 * on SysConfig alone.
	 */
	public static final int getBtMaxVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "bt_phone_max_volume", defvalue);
	}

	public static final int getBtDefVolume(Context context) {
		return getConfig(context).getIntValue("audio", "bt_phone_def_volume");
	}

	public static final int getBtDefVolume(Context context, int defvalue) {
		return getConfig(context).getIntValue("audio", "bt_phone_def_volume", defvalue);
	}

	/**
	 * The *_def_max_volume keys exist only in a defvalue form here, so a caller always supplies
	 * its own fallback.
	 */
	public static final int getBtDefMaxVolume(Context context, int defvalue) {
		return getConfig(context).getIntValue("audio", "bt_phone_def_max_volume", defvalue);
	}

	/**
	 *  "audio.bt_phone_min_volume"
	 *
	 *  获取BT phone的最小音量
	 *
	 */
	public static final int getBtMinVolume(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "bt_phone_min_volume");
	}
	public static final int getBtMinVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "bt_phone_min_volume", defvalue);
	}

	/**
	 *  "audio.system_max_volume"
	 *
	 * 获取System最大音量
	 *
	 */
	public static final int getSysMaxVolume(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "system_max_volume");
	}
	public static final int getSysMaxVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "system_max_volume", defvalue);
	}

	public static final int getSysDefVolume(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "system_def_volume");
	}

	public static final int getSysDefMaxVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "system_def_max_volume", defvalue);
	}

	public static final int getSysDefVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "system_def_volume", defvalue);
	}

	/**
	 * "audio.system_min_volume"
	 *
	 * 获取System最小音量
	 *
	 */
	public static final int getSysMinVolume(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "system_min_volume");
	}
	public static final int getSysMinVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "system_min_volume", defvalue);
	}

	/**
	 * "audio.navi_max_volume"
	 *
	 * 获取Navi最大音量
	 *
	 */
	public static final int getNaviMaxVolume(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "navi_max_volume");
	}
	public static final int getNaviMaxVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "navi_max_volume", defvalue);
	}

	public static final int getNaviDefVolume(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "navi_def_volume");
	}

	public static final int getNaviDefVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "navi_def_volume", defvalue);
	}

	public static final int getNaviDefMaxVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "navi_def_max_volume", defvalue);
	}

	/**
	 * "audio.navi_min_volume"
	 *
	 * 获取Navi最小音量
	 *
	 */
	public static final int getNaviMinVolume(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "navi_min_volume");
	}

	public static final int getNaviMinVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "navi_min_volume", defvalue);
	}

	/**
	 * "audio.tick_min_volume"
	 *
	 * 按键提示音最小音量值
	 *
	 */
	public static final int getTickMinVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "tick_min_volume", defvalue);
	}

	/**
	 * "audio.tick_max_volume"
	 *
	 * 按键提示音最大音量值
	 *
	 */
	public static final int getTickMaxVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "tick_max_volume", defvalue);
	}

	/**
	 * "audio.tick_def_volume"
	 *
	 * 按键提示音默认音量值
	 *
	 */
	public static final int getTickDefVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "tick_def_volume", defvalue);
	}

	/**
	 * "audio.alarm_def_volume"
	 *
	 * Alarm声音默认值
	 *
	 */
	public static final int getAlarmDefVolume(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "alarm_def_volume", defvalue);
	}
	public static final int getAlarmDefVolume(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "alarm_def_volume");
	}

	/**
	 * eqType : equalizer type
	 * this function set equalizer value
	 */
	public static final int EQTYPE_INDEX_DEFINE		 = 0;
	/**
	 * These indices are the first field that setEqValue writes and getCurEqtypeAndEqValues
	 * returns, and they follow the order of the getEqtype*Values methods below.
	 */
	public static final int EQTYPE_INDEX_POP		 = 1;
	public static final int EQTYPE_INDEX_ROCK		 = 2;
	public static final int EQTYPE_INDEX_VILLAGE	 = 3;
	public static final int EQTYPE_INDEX_JAZZ		 = 4;
	public static final int EQTYPE_INDEX_TALK		 = 5;
	public static final int EQTYPE_INDEX_CLASSIC	 = 6;
	@Deprecated
	public static final int EQTYPE_INDEX_MAX		 = 7;
	/**
	 * Stores the whole equalizer state as one string "type,bass,mediant,treble"; for example
	 * setEqValue(ctx, 2, 5, -3, 7) writes "2,5,-3,7" under KEY_SYSTEM_EQMODE.
	 */
	public static void setEqValue(Context context, int eqtype, int bass, int mediant, int treble) {
		// Only a negative type or a null context is rejected; types above EQTYPE_INDEX_CLASSIC are
		// written unchanged.
		if (eqtype >= 0 && context != null) {
			// 20 is only the starting capacity; the builder grows if the four numbers need more
			// room.
			StringBuilder buffer = new StringBuilder(20);
			buffer.append(eqtype);
			buffer.append(SysConfigUtils.CFG_SPLIT_TAG);
			buffer.append(bass);
			buffer.append(SysConfigUtils.CFG_SPLIT_TAG);
			buffer.append(mediant);
			buffer.append(SysConfigUtils.CFG_SPLIT_TAG);
			buffer.append(treble);
			String result = buffer.toString();
			// Replaces the previous value in one write, so readers never see a mix of old and new
			// band values.
			Settings.System.putString(context.getContentResolver(), KEY_SYSTEM_EQMODE, result);
		} else {
			LogUtils.i(_func_() + ": this input parameter is error !");
		}
	}

	/**
	 * Balance value config
	 */
	public static void setBalance(Context context, int x, int y) {
		// Writes "x,y" as one string; for example setBalance(ctx, -2, 3) stores "-2,3" under
		// KEY_SYSTEM_BALANCE.
		if (context != null) {
			StringBuilder buffer = new StringBuilder(10);
			buffer.append(x);
			buffer.append(SysConfigUtils.CFG_SPLIT_TAG);
			buffer.append(y);
			Settings.System.putString(context.getContentResolver(), KEY_SYSTEM_BALANCE, buffer.toString());
		} else {
			LogUtils.i(_func_() + ": this input parameter is error !");
		}
	}

	/**
	 * set or clear Loudness function
	 */
	public static void setLoudness(Context context, boolean on) {
		if (context != null) {
			// The flag is stored as an integer, 1 for on and 0 for off, not as text.
			Settings.System.putInt(context.getContentResolver(), KEY_SYSTEM_LOUNDNESS, on ? 1 : 0);
		} else {
			LogUtils.i(_func_() + ": this input parameter is error !");
		}
	}

	public static int getLoudnessDB(Context context, int def) {
		// Reads the configured loudness level from the "audio" section, which is separate from the
		// on/off flag that setLoudness stores in Settings.
		return SysConfigUtils.getConfig(context).getIntValue("audio", "loudness", def);
	}

	/**
	 * @return {@code int[0]} equalizer type
	 * @return {@code int[1]} equalizer bass value
	 * @return {@code int[2]} equalizer mediant value
	 * @return {@code int[3]} equalizer treble value
	 *
	 * only one entrance to get equalizer value
	 */
	public static int[] getCurEqtypeAndEqValues(Context context) {
		// Passing null as the default means a missing or unparsable stored value gives null.
		return getCurEqtypeAndEqValues(context, null);
	}
	public static int[] getCurEqtypeAndEqValues(Context context, int[] def) {
		if (context != null) {
			// Reads back the string written by setEqValue and splits it on ","; with "2,5,-3,7"
			// stored, the array holds the type at index 0 and bass, mediant and treble after it.
			int[] result = Utils.getIntArrayValue(Settings.System.getString(context.getContentResolver(), KEY_SYSTEM_EQMODE),
					SysConfigUtils.CFG_SPLIT_TAG);
			// The caller's default applies only when parsing gives null; with a null context the
			// method returns null even if a default was given.
			return (result != null) ? result : def;
		} else {
			LogUtils.i(_func_() + ": this input parameter is error !");
		}
		return null;
	}

	/**
	 * @return {@code int[0]} equalizer type define bass
	 * @return {@code int[1]} equalizer type define zhongyin(mediant)
	 * @return {@code int[2]} equalizer type define jiaoyin(treble)
	 */
	public static int[] getEqtypeDefineValues(Context context) {
		// These presets come from the config file, while the current selection lives in
		// Settings.System, so changing a preset does not alter the stored current values.
		return SysConfigUtils.getConfig(context).getIntArrayValue("audio", "eqtype_define", CFG_SPLIT_TAG);
	}

	/**
	 * @return {@code int[0]} equalizer type pop bass
	 * @return {@code int[1]} equalizer type pop zhongyin(mediant)
	 * @return {@code int[2]} equalizer type pop jiaoyin(treble)
	 */
	public static int[] getEqtypePopValues(Context context) {
		return SysConfigUtils.getConfig(context).getIntArrayValue("audio", "eqtype_pop", CFG_SPLIT_TAG);
	}

	/**
	 * @return {@code int[0]} equalizer type rock bass
	 * @return {@code int[1]} equalizer type rock zhongyin(mediant)
	 * @return {@code int[2]} equalizer type rock jiaoyin(treble)
	 */
	public static int[] getEqtypeRockValues(Context context) {
		return SysConfigUtils.getConfig(context).getIntArrayValue("audio", "eqtype_rock", CFG_SPLIT_TAG);
	}

	/**
	 * @return {@code int[0]} equalizer type village bass
	 * @return {@code int[1]} equalizer type village zhongyin(mediant)
	 * @return {@code int[2]} equalizer type village jiaoyin(treble)
	 */
	public static int[] getEqtypeVillageValues(Context context) {
		return SysConfigUtils.getConfig(context).getIntArrayValue("audio", "eqtype_village", CFG_SPLIT_TAG);
	}

	/**
	 * @return {@code int[0]} equalizer type jazz bass
	 * @return {@code int[1]} equalizer type jazz zhongyin(mediant)
	 * @return {@code int[2]} equalizer type jazz jiaoyin(treble)
	 */
	public static int[] getEqtypeJazzValues(Context context) {
		return SysConfigUtils.getConfig(context).getIntArrayValue("audio", "eqtype_jazz", CFG_SPLIT_TAG);
	}

	/**
	 * @return {@code int[0]} equalizer type talk bass
	 * @return {@code int[1]} equalizer type talk zhongyin(mediant)
	 * @return {@code int[2]} equalizer type talk jiaoyin(treble)
	 */
	public static int[] getEqtypeTalkValues(Context context) {
		return SysConfigUtils.getConfig(context).getIntArrayValue("audio", "eqtype_talk", CFG_SPLIT_TAG);
	}

	/**
	 * @return {@code int[0]} equalizer type classic bass
	 * @return {@code int[1]} equalizer type classic zhongyin(mediant)
	 * @return {@code int[2]} equalizer type classic jiaoyin(treble)
	 */
	public static int[] getEqtypeClassicValues(Context context) {
		return SysConfigUtils.getConfig(context).getIntArrayValue("audio", "eqtype_classic", CFG_SPLIT_TAG);
	}

	public static int getAuxInGain(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "aux-in_gain");
	}

	public static int getAuxInGain(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "aux-in_gain", defvalue);
	}

	public static int getRadioAuxInGain(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "radio_aux-in_gain");
	}

	public static int getRadioAuxInGain(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "radio_aux-in_gain", defvalue);
	}

	public static int getMediaAuxInGain(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "media_aux-in_gain");
	}

	public static int getMediaAuxInGain(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "media_aux-in_gain", defvalue);
	}

	public static int getDspMix(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "dsp_mix");
	}

	public static int getDspMix(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("audio", "dsp_mix", defvalue);
	}

	//
	// settings
	//
	public static int getDefScreenBrightness(Context context) {
		return SysConfigUtils.getConfig(context).getIntValue("settings", "def_screen_brightness");
	}

	public static int getDefScreenBrightness(Context context, int defvalue) {
		return SysConfigUtils.getConfig(context).getIntValue("settings", "def_screen_brightness", defvalue);
	}

	/**
	 * 4,24,32,48,64  mean:
	 * level 0 <= 4
	 * level 1 >  4 && <=  24
	 * level 2 > 24 && <=  32
	 * level 3 > 32 && <=  48
	 * level 4 > 48 && <=  64
	 * level 5 > 64
	 */
	public static int[] getLightSensorLevelPoints(Context context) {
		// The result feeds the level table in the comment above; for example a reading of 30 is
		// above 24 and at most 32, which is level 2.
		return SysConfigUtils.getConfig(context).getIntArrayValue("settings", "light_sensor_level_points", SysConfigUtils.CFG_SPLIT_TAG);
	}

	public static String[][] getSkinConfig(Context context) {
		// Passes "," and then ":" to the two-level split, so the config value is cut on commas
		// first and each piece on colons.
		return SysConfigUtils.getConfig(context).getStringArray2Value("settings", "skin", SysConfigUtils.CFG_SPLIT_TAG, SysConfigUtils.CFG_SPLIT2_TAG);
	}

	/**
	 * The caller's default replaces only a null result; a non-null array is returned as read,
	 * whatever its length.
	 */
	public static int[] getDvrDisplay(Context context, int[] def) {
		int[] val = SysConfigUtils.getConfig(context).getIntArrayValue("settings", "dvr_disp", SysConfigUtils.CFG_SPLIT_TAG);
		return val != null ? val : def;
	}

	public static int[] getDvrDisplay(Context context) {
		// The no-default form returns null when "dvr_disp" gives nothing.
		return getDvrDisplay(context, null);
	}

	public static int[] getBackDisplay(Context context, int[] def) {
		int[] val = SysConfigUtils.getConfig(context).getIntArrayValue("settings", "back_disp", SysConfigUtils.CFG_SPLIT_TAG);
		return val != null ? val : def;
	}

	public static int[] getBackDisplay(Context context) {
		return getBackDisplay(context, null);
	}

	public static int[] getArmDisplay(Context context, int[] def) {
		int[] val = SysConfigUtils.getConfig(context).getIntArrayValue("settings", "arm_disp", SysConfigUtils.CFG_SPLIT_TAG);
		return val != null ? val : def;
	}

	public static int[] getArmDisplay(Context context) {
		return getArmDisplay(context, null);
	}

	public static String[] getBtNameConfig(Context context) {
		return SysConfigUtils.getConfig(context).getStringArrayValue("bt", "btname", CFG_SPLIT_TAG);
	}

	/**
	 * The bt name ignore list is read as bytes, split on ",", so its parsing is left to
	 * SysConfig.getByteArrayValue.
	 */
	public static byte[] getBtNameIgnoreNumberConfig(Context context) {
		return SysConfigUtils.getConfig(context).getByteArrayValue("bt", "btname_ignore_number", CFG_SPLIT_TAG);
	}

	//
	// IO Operation
	//
	public static final String KEY_SYSTEM_TOMCUDATA = "main_service_system_tomcudata";
	/**
	 * The KEY_SYSTEM_* names are the Settings.System keys shared with whatever component reads
	 * these values; writers here and readers elsewhere must use the same strings.
	 */
	public static final String KEY_SYSTEM_EQMODE = "main_service_system_eqmode";
	public static final String KEY_SYSTEM_BALANCE = "main_service_system_balance";
	public static final String KEY_SYSTEM_LOUNDNESS = "main_service_system_loundness";
	public static final String KEY_SYSTEM_SHELL = "main_service_system_shell";
	public static final String KEY_SYSTEM_DVRPOWER = "main_service_system_dvrpower";
	public static final String KEY_SYSTEM_TPMSPOWER = "main_service_system_tpmspower";
	public static final String KEY_SYSTEM_BACKLIGHT = "main_service_system_backlight";
	public static final String KEY_SYSTEM_AMUTE = "main_service_system_amute";
	public static final String KEY_SYSTEM_MEDIA_MUTE = "main_service_system_media_mute";
	public static final String KEY_SYSTEM_PHONE_MUTE = "main_service_system_phone_mute";
	public static final String KEY_SYSTEM_NAVI_MUTE = "main_service_system_navi_mute";
	public static final String KEY_SYSTEM_RADIO_SIGNAL = "main_service_system_radio_signal";
	public static final String KEY_SYSTEM_MEDIASERVER_STATUS = "main_service_system_mediaserver_status";

	private static void setPowerState(Context context, String key, int value) {
	}
	public static void setBackLight(Context context, int enable) {
	}

	public static void setStandby(Context context, int enable) {
	}

	/**
	 * Stores the raw integer as given, with no mapping to 0/1; a null context is ignored without
	 * logging.
	 */
	public static void setDVRPower(Context context, int enable) {
		if (context != null) {
			Settings.System.putInt(context.getContentResolver(), KEY_SYSTEM_DVRPOWER, enable);
		}
	}

	public static void setTPMSPower(Context context, int enable) {
		if (context != null) {
			Settings.System.putInt(context.getContentResolver(), KEY_SYSTEM_TPMSPOWER, enable);
		}
	}

	/**
	 * Only stores the command text under KEY_SYSTEM_SHELL; nothing in this class runs it.
	 */
	public static void shell(Context context, String cmd) {
		if (cmd != null && cmd.length() >= 0 && context != null) {
			Settings.System.putString(context.getContentResolver(), KEY_SYSTEM_SHELL, cmd);
		} else {
			LogUtils.i(_func_() + ": this input parameter is error !");
		}
	}

	/**
	 * Unlike the media, phone and navi mute setters, a null context is ignored here without a log
	 * line.
	 */
	public static void setAMute(Context context, boolean mute) {
		if (context != null) {
			Settings.System.putInt(context.getContentResolver(), KEY_SYSTEM_AMUTE, mute ? 1 : 0);
		}
	}

	/**
	 * set Music Mute
	 * @post mute 1
	 * @post cancel 0
	 */
	public static void setMediaMute(Context context, boolean mute) {
		if (context != null) {
			Settings.System.putInt(context.getContentResolver(), KEY_SYSTEM_MEDIA_MUTE, mute ? 1 : 0);
		} else {
			LogUtils.i(_func_() + ": this input parameter is error !");
		}
	}

	/**
	 * set Phone Mute
	 * @post mute 1
	 * @post cancel 0
	 */
	public static void setPhoneMute(Context context, boolean mute) {
		if (context != null) {
			Settings.System.putInt(context.getContentResolver(), KEY_SYSTEM_PHONE_MUTE, mute ? 1 : 0);
		} else {
			LogUtils.i(_func_() + ": this input parameter is error !");
		}
	}

	public static final boolean isSupportNaviAMute(Context context) {
		// Navi mute support needs the "navi" module and a "navi_support_amute" value of exactly 1.
		return SysConfigUtils.isSupportNAVI(context) ? (1 == SysConfigUtils.getConfig(context).getIntValue("navi", "navi_support_amute")) : false;
	}

	/**
	 * set Navi Mute
	 * @post mute 1
	 * @post cancel 0
	 */
	public static void setNaviMute(Context context, boolean mute) {
		if (context != null) {
			Settings.System.putInt(context.getContentResolver(), KEY_SYSTEM_NAVI_MUTE, mute ? 1 : 0);
		} else {
			LogUtils.i(_func_() + ": this input parameter is error !");
		}
	}

	//
	// file access
	//
	private static StringBuilder mFileContent;
	/**
	 * Reads a text file line by line, trims each line, drops blank lines and concatenates the rest
	 * with no separator, so "1\n\n0\n" becomes "10".
	 */
	public static String readFile(String filepath) {
		BufferedReader reader = null;
		FileReader fr = null;
		try {
			// A missing file throws here, before the buffer is cleared, and answers null below.
			fr = new FileReader(new File(filepath));
			reader = new BufferedReader(fr);
			// The buffer is created lazily on the first opened file and cleared afterwards, so
			// text from a previous read does not leak into this one.
			if (mFileContent == null) {
				mFileContent = new StringBuilder(16);
			} else {
				mFileContent.setLength(0);
			}
			String instring = null;
			while ((instring = reader.readLine()) != null) {
				// Trimming strips the trailing newline padding and spaces that sysfs-style files
				// often carry, which lets readGpio parse "1 " as 1.
				instring = instring.trim();
				if (instring.length() == 0) { // skip empty lines
					continue;
				}
				mFileContent.append(instring);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the BufferedReader also closes the wrapped FileReader, so only the outer
			// reader is closed.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when the file could not be opened.
		return mFileContent != null ? mFileContent.toString() : null;
	}

	/**
	 *  cat ${path}
	 * @return -1 on failure, otherwise the value read
	 */
	public static int readGpio(String path) {
		// Depends on readFile's trimming and blank-line removal; a file holding "1" with a newline
		// reads back as "1".
		String value = SysConfigUtils.readFile(path);
		try {
			// A null or non-numeric string throws NumberFormatException, which is caught, so -1
			// signals both a read failure and unparsable content.
			return Integer.valueOf(value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 *  echo ${value} > ${path}
	 */
	public static void writeGpio(Context context, String path, int value) {
		// Builds the command "echo <value> > <path>"; for example value 1 and path "/sys/x" give
		// "echo 1 > /sys/x", which is then stored through shell.
		if (path != null && path.length() > 0 && context != null) {
			SysConfigUtils.shell(context, "echo " + value + " > " + path);
		}
	}

	public static String getBackLightGpioPath(Context context) {
		// Returns the configured path string as stored; nothing here checks that the file exists.
		return SysConfigUtils.getConfig(context).getValue("gpio", "gpio_backlight");
	}

	/**
	 * gpio path of the dvr power
	 */
	public static String getDVRPowerGpioPath(Context context) {
		return SysConfigUtils.getConfig(context).getValue("gpio", "gpio_dvrpower");
	}

	/**
	 * gpio path of the tpms power
	 */
	public static String getTPMSPowerGpioPath(Context context) {
		return SysConfigUtils.getConfig(context).getValue("gpio", "gpio_tpmspower");
	}

	/**
	 * gpio path of the antenna power
	 */
	public static String getAntPowerGpioPath(Context context) {
		return SysConfigUtils.getConfig(context).getValue("gpio", "gpio_antpower");
	}

	/**
	 * gpio config of the mcu mute
	 */
	public static String[] getAmuteGpioPath(Context context) {
		// The mute GPIO config is a comma list rather than a single path, so callers get each
		// comma-separated part as its own element.
		return SysConfigUtils.getConfig(context).getStringArrayValue("gpio", "gpio_amute", SysConfigUtils.CFG_SPLIT_TAG);
	}

	/**
	 * @param module "tpms" or "dvr"
	 * @param gpiodetkey config key holding "gpio path, valid value"
	 * @return {@code true} module is supported and the gpio reads the valid value
	 * @return {@code false} anything else
	 */
	private static boolean detectGpio(Context ctx, String module, String gpiodetkey) {
		// Stays false unless every check below passes, so a missing module, a bad config entry or
		// an unreadable GPIO all report "not present".
		boolean ret = false;
		// Only "tpms" and "dvr" are recognised; any other module name yields false before any
		// config read.
		if (ctx != null && module != null && gpiodetkey != null && ("tpms".equals(module) ? isSupportTPMS(ctx) : ("dvr".equals(module) ? isSupportDVR(ctx) : false))) {
			// The config value is expected as "path,validValue", for example "/sys/dvr_det,1",
			// split on ",".
			String[] list = SysConfigUtils.getConfig(ctx).getStringArrayValue("gpio", gpiodetkey, SysConfigUtils.CFG_SPLIT_TAG);
			// Fewer than two parts means there is no value to compare against, so detection fails.
			if (list != null && list.length >= 2) {
				String gpiopath = list[0];
				String gpiovalidValue = list[1];
				// Trimming allows spaces after the comma, so "/sys/dvr_det, 1" still compares
				// against "1".
				if (gpiopath != null) gpiopath = gpiopath.trim();
				if (gpiovalidValue != null) gpiovalidValue = gpiovalidValue.trim();
				if (gpiopath != null && gpiopath.length() > 0 && gpiovalidValue != null && gpiovalidValue.length() > 0) {
					// Reuses readGpio, so the file's content must parse as one integer once blank
					// lines are removed.
					int value = SysConfigUtils.readGpio(gpiopath);
					// -1 is readGpio's failure marker, so a configured valid value of "-1" can
					// never match.
					if (value != -1) {
						// The comparison is on text, with the read integer converted back to a
						// string; a configured "01" would not match a read value of 1, so the
						// config must give the plain decimal form.
						ret = gpiovalidValue.equals(String.valueOf(value));
					}
				}
			}
		}
		return ret;
	}

	public static boolean isExistTPMS(Context context) {
		boolean ret = false;

		return ret;
	}

	public static boolean isExistDVR(Context ctx) {
		boolean ret = false;
		// DVR presence needs the "dvr" module and a "gpio_dvrdet" entry whose GPIO currently reads
		// the configured value.
		ret = detectGpio(ctx, "dvr", "gpio_dvrdet");
		return ret;
	}

	/**
	 * @return {@code int[0]} min
	 * @return {@code int[1]} def(default)
	 * @return {@code int[2]} max
	 */
	public static int[] getBtVolumes(Context context) {
		// These arrays come from the "volume" section and are separate from the single audio.*
		// volume keys above.
		return SysConfigUtils.getConfig(context).getIntArrayValue("volume", "bt", CFG_SPLIT_TAG);
	}

	/**
	 * @return {@code int[0]} min
	 * @return {@code int[1]} def(default)
	 * @return {@code int[2]} max
	 */
	public static int[] getMediaVolumes(Context context) {
		return SysConfigUtils.getConfig(context).getIntArrayValue("volume", "media", CFG_SPLIT_TAG);
	}

	/**
	 * per-source volume values from the "sourcevolume" section
	 */
	public static float[] getS0Volumes(Context ctx) {
		// Each source's values are split on "," and parsed as floats by
		// SysConfig.getFloatArrayValue.
		return SysConfigUtils.getConfig(ctx).getFloatArrayValue("sourcevolume", "S0", CFG_SPLIT_TAG);
	}
	public static float[] getZone0Volumes(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getFloatArrayValue("sourcevolume", "ZONE0", CFG_SPLIT_TAG);
	}
	public static float[] getP2Volumes(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getFloatArrayValue("sourcevolume", "P2", CFG_SPLIT_TAG);
	}
	public static float[] getP1Volumes(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getFloatArrayValue("sourcevolume", "P1", CFG_SPLIT_TAG);
	}
	public static float[] getS2Volumes(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getFloatArrayValue("sourcevolume", "S2", CFG_SPLIT_TAG);
	}


	/**
	 * The storage path getters return config text only and do not check the "storage" module
	 * first, unlike isSupportUSB and its siblings.
	 */
	public static final String getUsbPath1(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getValue("storage", "usb1_path");
	}

	public static final String getUsbPath2(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getValue("storage", "usb2_path");
	}

	public static final String getExtSdcardPath(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getValue("storage", "ext_sdcard_path");
	}

	public static final String getSataHDPath(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getValue("storage", "sata_path");
	}

	public static final String getUsbPathWildcard(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getValue("storage", "usb_path_wildcard");
	}

	public static final String getExtSdcardPathWildcard(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getValue("storage", "ext_sdcard_path_wildcard");
	}

	public static final String getSataHDPathWildcard(Context ctx) {
		return SysConfigUtils.getConfig(ctx).getValue("storage", "sata_path_wildcard");
	}

	public static final String[] getNaviPackageNameList(Context context, String[] dft) {
		// The dft array is handed to the config lookup, which decides when it replaces a missing
		// value.
		return SysConfigUtils.getConfig(context).getStringArrayValue("navi", "navi_package_name", SysConfigUtils.CFG_SPLIT_TAG, dft);
	}

	public static final String[] getSleepKillPackageNameList(Context context) {
		return SysConfigUtils.getConfig(context).getStringArrayValue("settings", "sleep_kill_package_name_list", SysConfigUtils.CFG_SPLIT_TAG);
	}

	/**
	 * Returns true when the package manager knows the package and false when it reports
	 * NameNotFoundException; a null context or name throws instead of returning false.
	 */
	public static boolean isAppInstallExist(Context ctx, String pkgname) {
		boolean ret = false;
		if (ctx != null && pkgname != null) {
			try {
				// Only whether the call throws matters; the returned PackageInfo is discarded.
				ctx.getPackageManager().getPackageInfo(pkgname, PackageManager.GET_ACTIVITIES);
				ret = true;
			} catch (PackageManager.NameNotFoundException e) {
				ret = false;
			}
		} else {
			throw new RuntimeException("isAppInstallExist is context == null || pkg == null !!");
		}
		return ret;
	}
	/**
	 * Tries the configured package names in order and returns the first one installed, so the
	 * config order sets priority; for example with "a,b" and both installed, "a" is returned.
	 */
	public static final String getNaviPackageName(Context ctx) {
		// A null default means a missing "navi_package_name" entry gives a null list, which is
		// logged below.
		String[] list = getNaviPackageNameList(ctx, null);
		if (list != null) {
			for (String val : list) {
				if (isAppInstallExist(ctx, val)) {
					return val;
				}
			}
		} else {
			LogUtils.e(_func_() + ": list == null !");
		}
		// Null covers both a missing list and a list in which no package is installed.
		return null;
	}
	//
	// 对子系统发送指令
	//
	/**
	 * send data to the sub system, joined with CFG_SPLIT_TAG
	 */
	public static void sendDataToMcu(Context context, int[] data) {
		// An empty array or a null context logs and writes nothing, so an earlier
		// KEY_SYSTEM_TOMCUDATA value stays in place.
		if (context != null && data != null && data.length > 0) {
			int len = data.length;
			StringBuilder buffer = new StringBuilder(30);
			// The separator goes only between elements: {1, 2, 3} becomes "1,2,3", with no
			// trailing comma.
			for (int i =0; i < len; ++i) {
				buffer.append(data[i]);
				if (i < (len - 1)) {
					buffer.append(CFG_SPLIT_TAG);
				}
			}
			String result = buffer.toString();
			// The whole array goes out as one Settings write, so a reader never sees a partial
			// list.
			Settings.System.putString(context.getContentResolver(), KEY_SYSTEM_TOMCUDATA, result);
		} else {
			LogUtils.i(_func_() + ": this input parameter is error !");
		}
	}

	//
	//get Device infomation
	//
	public static long getDeviceSize(String path) {
		// Stays 0 for a null or empty path, so 0 means both "no path" and a zero-sized volume.
		long size = 0;
		if (path != null && path.length() > 0) {

			// Total size is block count times block size; both are held in long, so 4096-byte
			// blocks times 1,000,000 blocks gives 4,096,000,000 bytes without int overflow.
			StatFs sf;
			try {
				sf = new StatFs(path);
			} catch (IllegalArgumentException e) {
				LogUtils.e(_func_() + ": statfs failed for " + path);
				return 0;
			}

			//获取单个数据块的大小(Byte)

			long blockSize = sf.getBlockSize();

			//获取所有数据块数

			long allBlocks = sf.getBlockCount();

			//总大小，单位Byte

			size = allBlocks * blockSize;
		} else {
			LogUtils.e(_func_() + ": path == null !");
		}
		return size;
	}


	/**
	 * 获取指定路径所在存储的可用空间大小
	 * @param path 指定路径
	 */

	public static long getDeviceFreeSize(String path) {

		// Returns 0 for a null or empty path, matching getDeviceSize.
		long freeSize = 0;

		if (path != null && path.length() > 0) {

			// Free space uses getAvailableBlocks, the blocks usable by ordinary apps, times the
			// block size; 4096-byte blocks with 250,000 available give 1,024,000,000 bytes.
			StatFs sf;
			try {
				sf = new StatFs(path);
			} catch (IllegalArgumentException e) {
				LogUtils.e(_func_() + ": statfs failed for " + path);
				return 0;
			}

			//获取单个数据块的大小(Byte)

			long blockSize = sf.getBlockSize();
			
			//空闲的数据块的数量

			long freeBlocks = sf.getAvailableBlocks();

			//空闲大小，单位Byte

			freeSize = freeBlocks * blockSize;
		} else {
			LogUtils.e(_func_() + ": path == null !");
		}
		return freeSize;
	}

	/**
	 * 计算存储容量

	 * @param size 字节数
	 */

	public static String FormatFileSize(long size) {

		// "0.00" always prints two decimals, so 1536 bytes becomes "1.50K" and 512 becomes
		// "512.00B".
		DecimalFormat df = new DecimalFormat("0.00");

		String fileSizeString = "";

		// Thresholds are powers of 1024: below 1024 bytes stays in bytes, below 1024² in K, below
		// 1024³ in M, and anything larger in G.
		if (size < 1024) {

			fileSizeString = df.format((double) size) + "B";

		} else if (size < 1048576) {

			// Division happens in double after the cast, so 1536 / 1024 gives 1.5 rather than a
			// truncated 1.
			fileSizeString = df.format((double) size / 1024) + "K";

		} else if (size < 1073741824) {

			fileSizeString = df.format((double) size / 1048576) + "M";

		} else {

			// Sizes of 1 GiB and above are always shown in G, so 5 TiB appears as "5120.00G".
			fileSizeString = df.format((double) size / 1073741824) + "G";

		}
		return fileSizeString;
	}

}
