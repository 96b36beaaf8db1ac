/*
 * Holds the constants shared by the source-switching client. These are intent action strings for
 * each feature, an enum of switch results, and enums naming seats and media sources. SourceManager
 * sends MEDIA_SOURCE_ID and SEAT_TYPE to the remote service only as ordinal() integers, so each
 * constant's position, not its name, is what the service receives.
 */
package com.brinorix.mainmanager;

public class SourceDef {

	/**
	 * Android compares intent actions as exact strings, so any change to a value breaks every
	 * sender and filter that uses the old string.
	 */
	public static final String YFMULTIMEDIAAction = "com.yf.intent.action.multimedia";
	public static final String YFMusicAction = "com.yf.intent.action.music";
	public static final String YFPhotoAction = "com.yf.intent.action.photo";
	public static final String YFVideoAction = "com.yf.intent.action.video";
	public static final String YFBTPHONEAction = "com.yf.intent.action.btphone";
	public static final String YFBTAUDIOAction = "com.yf.intent.action.btaudio";
	public static final String YFNAVIAction = "com.yf.intent.action.navi";
	public static final String YFRADIOAction = "com.yf.intent.action.radio";
	public static final String YFSettingsAction = "com.yf.intent.action.settings";
	public static final String YFAUXINAction = "com.yf.intent.action.auxin";
	public static final String YFAPPAction = "com.yf.intent.action.app";
	public static final String YFTPMSAction = "com.yf.intent.action.tpms";
	public static final String YFADASAction = "com.yf.intent.action.adas";
	public static final String YFCameraAction = "com.yf.intent.action.camera";
	public static final String YFFILEMANAGERAction = "com.yf.intent.action.filemanager";
	public static final String YFCARSETTINGSAction = "com.yf.intent.action.carsettings";
	public static final String YFUpgradeAction = "com.yf.intent.action.upgrade";
	public static final String YFCARDVRAction = "com.yf.intent.action.cardvr";
	public static final String YFCARDVRUIAction = "com.yf.intent.action.cardvrui";
	public static final String YFSPEECHRECOGNITIONAction = "com.yf.intent.action.speechrecognition";
	public static final String YFAPPLICATIONMARKETPLACEAction = "com.yf.intent.action.applicationmarketplace";
	public static final String YFEASYCONNAction = "com.yf.intent.action.easyconn";
	public static final String YFECAR_ONLINEAction = "com.yf.intent.action.ecar_online";
		
	/**
	 * The UI-suffixed actions are distinct strings from their base actions, such as onekeycall
	 * versus onekeycallui, so an intent sent with one does not match a filter declared for the
	 * other.
	 */
	public static final String YFONEKEYCALLAction = "com.yf.intent.action.onekeycall";
	public static final String YFONEKEYCALLUIAction = "com.yf.intent.action.onekeycallui";
	public static final String YFBTUIPHONEAction = "com.yf.intent.action.btuiphone";
	public static final String YFBTUIAUDIOAction = "com.yf.intent.action.btuiaudio";
	public static final String YFTPMSUIAction = "com.yf.intent.action.tpmsui";
	
	/**
	 * Outcome values for a switch attempt; SourceManager never converts to or from them, so their
	 * order is not tied to the binder calls shown.
	 */
	public static enum SWITCH_RESULT_TYPE{
		success,
		fail,
		notsupport,
		nodevice
	};
	
	/**
	 * requestSource and releaseSource always send front_seat.ordinal(), which is 0; inserting a
	 * constant before it would change the number the service receives.
	 */
	public static enum SEAT_TYPE{
		front_seat,
		back_seat,
	};
	
	/**
	 * Each constant's ordinal is the source ID sent to the service, so MULTIMEDIA_AUDIO is 0,
	 * RADIO is 3 and BTPHONE is 13. Adding constants only at the end keeps the existing numbers
	 * unchanged.
	 */
	public static enum MEDIA_SOURCE_ID{		
		MULTIMEDIA_AUDIO,                  //本地音乐
		MULTIMEDIA_VIDEO,                  //本地视频
		BTAUDIO,                           //蓝牙音乐
		RADIO,                             //收音机
		ONLINE_VIDEO,                      //在线视频
		ONLINE_MUSIC,                      //在线音乐
		ONLINE_RADIO,                      //在线电台
		DVRPLAYBACK,                       //行车记录仪回放
		CARLIFE_MUSIC,                     //CARLIFE音乐
		THIRD_MUSIC,                       //第三方音乐
		AVM360,                            //AVM360
		ADAS,                              //ADAS
		TPMS,                              //胎压
		BTPHONE,                           //蓝牙电话
		TBOXPHONE,                         //TBOXPHONE
		VIDEOCALL,                         //VIDEOCALL
		REVERSE,                           //倒车
		SPEECHRECOGNITION,                 //语音助手
		STREAM_ALARM,                      //闹铃
		NAVI,                              //导航(内置地图)
		THIRD_NAVI,                        //第三方导航
		CARLIFE_NAVI,
		SCHEDULE_REMINDER,                 //日程提醒
		WEATHER_TTS,                       //天气预报
		NEWS_TTS,                          //新闻播报
		TTS,                               //TTS
		SYSTEM_NOTIFICATION,               //系统提示音
		CLOSESOURCE,                       //关闭音源
		/**
		 * NULL.toString() yields the string NULL, which getCurrentSource returns when the service
		 * cannot be reached or the call fails.
		 */
		NULL,                              //默认状态
		CARLIFE_VR,                        //CARLIFE语音助手
		STANDBY,                          //standby
        SYSTEMON,
	};
	
}
