/*
 * Acts as the app's client for a remote vehicle service. Each public request method builds a JSON
 * body or a request path from its arguments, starts a background thread and returns at once.
 * Results reach the caller later through one of the listener interfaces declared here, usually
 * after a private parse helper turns the status code and JSON reply into typed values. One
 * instance is shared through getInstance. Each kind of request keeps its last thread in a field,
 * so a second call of that kind made while the first is still running is dropped. The POI and
 * text-message fetches use a separate NGTP endpoint: they list undelivered events, fetch one
 * message, hand its contents to the listener and then send an acknowledgement on another thread.
 */
package com.brinorix.tbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brinorix.tbox.model.AccountInfo;
import com.brinorix.tbox.model.BootAnimationInfo;
import com.brinorix.tbox.model.CarTextMessage;
import com.brinorix.tbox.model.DriveMonthReport;
import com.brinorix.tbox.model.ScheduleData;
import com.brinorix.tbox.model.TspSettingData;
import com.brinorix.tbox.utils.HttpPostThread;
import com.brinorix.tbox.utils.Utils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TspManager {
	private static final String TAG = TspManager.class.getSimpleName();
	
	/**
	 * Message codes passed to HttpPostThread for the first group of request methods. Login, logout
	 * and the later vehicle settings pass 0 instead, so a code alone does not always identify the
	 * request.
	 */
	private static final int MSG_GET_DRIVEMONTHREPORT = 1;
	private static final int MSG_GET_SERVICEAUTH = 2;
	private static final int MSG_UPDATE_CARLIGHTSETTING = 3;
	private static final int MSG_UPDATE_ATMOSPHERE = 4;
	private static final int MSG_UPDATE_OUTVOLUME = 5;
	private static final int MSG_UPDATE_DOORHEIGHT = 6;
	private static final int MSG_UPDATE_SEATSTATUS = 7;
	private static final int MSG_UPDATE_OUTREARVIEWMIRROR = 8;
	private static final int MSG_GET_ALLDATAS = 9;
	private static final int MSG_ADD_SCHEDULE = 10;
	private static final int MSG_GET_SCHEDULE = 11;
	private static final int MSG_ADD_VIDEOMARK = 12;
	private static final int MSG_LASTONE_KM = 13;
	private static final int MSG_GET_POI = 14;
	private static final int MSG_GET_MESSAGE = 15;
	/**
	 * Single shared instance, created by the first getInstance call and kept for the rest of the
	 * process.
	 */
	private static TspManager mInstance = null;
	private Context mContext;
	/**
	 * A no-argument Handler binds to the Looper of the thread that creates it, which here is the
	 * thread that builds the singleton. GetPoiThread and GetMsgThread post their listener
	 * callbacks to this Handler, so those callbacks run on that thread rather than on the worker
	 * thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			case MSG_GET_DRIVEMONTHREPORT:
				break;
			case MSG_GET_SERVICEAUTH:
				break;
			case MSG_UPDATE_CARLIGHTSETTING:
				break;
			case MSG_UPDATE_ATMOSPHERE:
				break;
			case MSG_UPDATE_OUTVOLUME:
				break;
			case MSG_UPDATE_DOORHEIGHT:
				break;
			case MSG_UPDATE_SEATSTATUS:
				break;
			case MSG_UPDATE_OUTREARVIEWMIRROR:
				break;
			case MSG_GET_ALLDATAS:
				break;
			case MSG_ADD_SCHEDULE:
				break;
			case MSG_GET_SCHEDULE:
				break;
			case MSG_ADD_VIDEOMARK:
				break;
			case MSG_GET_POI:
				break;
			case MSG_GET_MESSAGE:
				break;
			case MSG_LASTONE_KM:
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Receives the monthly driving report, or null with the status code when the reply is missing
	 * or the request failed.
	 */
	public interface IDriveMonthReportListener {
		void onDriveMonthReportListener(int retCode, DriveMonthReport report);
	}
    /**
     * The four strings are null unless the server replied 200 with a body; a parse error part way
     * through leaves the remaining strings null.
     */
    public interface IGetViolationParamResultListener{
    	void onViolationParamResult(int retCode,boolean result,String motorNum, String plate, String province, String batteryPackage);
    }
    public interface IGetModelSwitchResultListener{
		void onModelSwitchResult(int retCode, boolean result);
	}
	public interface IGetBootAnimationResultListener {
		void onBootAnimationResult(int retCode, boolean result, List<BootAnimationInfo> bootAnimationList);
	}
    /**
     * Receives the pending event numbers, or null when the server reports result false, the reply
     * cannot be parsed or the status is not 200.
     */
    public interface IGetNeedDoEventListener{
    	void onEventListener(int retCode,List<Integer> events);
    }
    public interface IGetGreetingsResultListener{
    	void onGreetingsResult(int retCode,boolean result,String message);
    }
    
	public interface ILoginResultListener {
		void onLoginResult(int retCode, boolean result, AccountInfo accountInfo);
	}
	public interface ILogoutResultListener {
		void onLogoutResult(int retCode, boolean result);
	}
	public interface IUpdateResultListener {
		void onUpdateResult(int retCode, boolean result);
	}
	public interface IGetAllDatasListener {
		void onGetAllDatasListener(int retCode, TspSettingData data);
	}
	public interface IGetScheduleListener {
		void onGetScheduleListener(int retCode, List<ScheduleData> scheduleList);
	}
	/**
	 * Coordinates arrive as integers parsed from strings in the reply. A request with no POI
	 * result reports 0 for both, together with the relevant status code, or 1 after an I/O error.
	 */
	public interface IGetPoiListener {
		void onGetPoiListener(int retCode, int longitude, int latitude);
	}
	/**
	 * The list is null on every failure path and non-null, though possibly empty, whenever a
	 * message of the text service type was listed.
	 */
	public interface IGetMsgListener {
		void onGetMsgListener(int retCode, List<CarTextMessage> textMsgList);
	}
	/**
	 * Reads the NGTP base address from the system property tbox.ngtp.url, falling back to the
	 * built-in default, and appends /if1/v2. It is read again on each call, so a changed property
	 * takes effect on the next request.
	 */
	private static String ngtpUrl() {
		return System.getProperty("tbox.ngtp.url", "http://203.0.113.10:5366") + "/if1/v2";
	}
	private TspManager(Context context){
		mContext = context;
	}
	/**
	 * Keeps the context from the first call only. Later calls return the same instance and ignore
	 * their context argument.
	 */
	public static TspManager getInstance(Context context){
		if (mInstance==null) {
			synchronized (TspManager.class) {
				if (mInstance==null) {
					mInstance = new TspManager(context);
				}
			}
		}
		return mInstance;
	}
	/**
	 * Each field holds the last thread started for one kind of request. The methods test isAlive
	 * on it before starting another, so at most one request of each kind runs at a time. A call
	 * made while one is running does nothing, and its listener is never invoked.
	 */
	private HttpPostThread mLoginThread;
	private HttpPostThread mLogoutThread;  
	private HttpPostThread mGetDriveMonthReportThread;
	private HttpPostThread mGetServiceAuthThread;
	private HttpPostThread mUpdateCarLightSettingThread;
	private HttpPostThread mUpdateAtmosphereThread;
	private HttpPostThread mUpdateOutVolumeThread;
	private HttpPostThread mUpdateDoorHeightThread;
	private HttpPostThread mUpdateOutRearviewMirrorThread;
	private HttpPostThread mUpdateSeatStatusThread;
	private HttpPostThread mGetAllDatasThread;
	private HttpPostThread mAddScheduleThread;
	private HttpPostThread mGetScheduleThread;
	private HttpPostThread mAddVideoMarkThread;
	/**
	 * These two use the inner thread classes because they talk to the NGTP endpoint directly
	 * instead of going through HttpPostThread.
	 */
	private GetPoiThread mGetPoiThread;
	private GetMsgThread mGetMsgThread;
	private HttpPostThread mLastOneKmThread;

	private HttpPostThread mUpdateModelSwitchThread;
	private HttpPostThread mGetModelSwitchThread;
	private HttpPostThread mGetBootAnimationThread;
	private HttpPostThread mAddViolationParamThread;
	private HttpPostThread mGetViolationParamThread;
	private HttpPostThread mSetEnclosureThread;
	private HttpPostThread mSetChargeOrderThread;
	private HttpPostThread mGetNeedDoEventThread;
	private HttpPostThread mGetGreetingsThread;
	/**
	 * Sends a GET with no body to a path that embeds the VIN. The reply goes through
	 * parseDriveMonthReport to the listener. Throughout this class, GET requests pass false as the
	 * sixth HttpPostThread argument and POST requests pass true.
	 */
	public void getDriveMonthReport(final String vin,final IDriveMonthReportListener l){
		if (mGetDriveMonthReportThread ==null||!mGetDriveMonthReportThread.isAlive()) {
			final IDriveMonthReportListener listener = l;
			
			// For example, vin "V1" gives the path "/carController/V1/getDriveMonth".
			String subUrl = "/carController/" + vin + "/getDriveMonth";
			mGetDriveMonthReportThread = new HttpPostThread(mHandler, 
					MSG_GET_DRIVEMONTHREPORT, subUrl,
					null,"GET",false, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseDriveMonthReport(retCode, json, listener);
				}
			});
			mGetDriveMonthReportThread.start();
		}
			
	}
	/**
	 * Posts the VIN and login name to an empty sub-path. No listener is taken, and
	 * parseServiceAuth only reads the reply without reporting anything back.
	 */
	public void getServiceAuth(String vin,String userName){
		if (mGetServiceAuthThread ==null||!mGetServiceAuthThread.isAlive()) {
			
			String subUrl = "";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			// If building the JSON fails, jsonStr stays null and the thread is still started with
			// a null body. The other body-building methods follow the same pattern.
			try {
				
				json.put("vin", vin);
				json.put("loginName", userName);	
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mGetServiceAuthThread = new HttpPostThread(mHandler, 
					MSG_GET_SERVICEAUTH, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseServiceAuth(retCode, json);
				}
			});
			mGetServiceAuthThread.start();
		}
	}
	/**
	 * Sends the turn-light and search-light switches as "ON" or "OFF", together with a delay code
	 * for the main light. The reply goes through parseCarlightSetting.
	 */
	public void updateCarLightSetting(String userName,String vin,boolean turnFlag,boolean search,int delaySeconds,
			final IUpdateResultListener l){
		if (mUpdateCarLightSettingThread ==null||!mUpdateCarLightSettingThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "/carController/carLight";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("username", userName);
				json.put("vin", vin);
				json.put("turnLight", turnFlag?"ON":"OFF");
				json.put("searchLight", search?"ON":"OFF");
				String time = null;
				// Only 0, 30, 60, 90 and 120 map to a value: 0 becomes "OFF" and 60 becomes "60s".
				// Any other number, such as 45, leaves time null.
				switch (delaySeconds) {
				case 30:
					time = "30s";
					break;
				case 60:
					time = "60s";
					break;
				case 90:
					time = "90s";
					break;
				case 120:
					time = "120s";
					break;
				case 0:
					time = "OFF";
					break;


				default:
					break;
				}
				// With a null value, Android's JSONObject.put removes the key. An unmapped delay
				// such as 45 therefore sends a body with no delayOpenMainLightTime field at all.
				json.put("delayOpenMainLightTime", time);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mUpdateCarLightSettingThread = new HttpPostThread(mHandler, 
					MSG_UPDATE_CARLIGHTSETTING, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseCarlightSetting(retCode, json, listener);
				}
			});
			mUpdateCarLightSettingThread.start();
		}
	}
	/**
	 * Sends the colour string as given, plus three zone switches encoded as "ON" or "OFF". The
	 * reply goes through parseAtmosphere.
	 */
	public void updateAtmosphere(String userName,String vin,String ligthColor,boolean top,boolean side,boolean middle,
			final IUpdateResultListener l){
		if (mUpdateAtmosphereThread ==null||!mUpdateAtmosphereThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "/carController/atmosphere";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("username", userName);
				json.put("vin", vin);
				json.put("atmosphereLightColor", ligthColor);
				json.put("topAtmosphereLight", top?"ON":"OFF");
				json.put("bothsidesAtmosphereLight", side?"ON":"OFF");
				json.put("middleAtmosphereLight", middle?"ON":"OFF");
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mUpdateAtmosphereThread = new HttpPostThread(mHandler, 
					MSG_UPDATE_ATMOSPHERE, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseAtmosphere(retCode, json, listener);;
				}
			});
			mUpdateAtmosphereThread.start();
		}
	}
	/**
	 * Sends the outside volume as a number and four sound switches as "ON" or "OFF". The reply
	 * goes through parseOutVolume.
	 */
	public void updateOutVolume(String userName,String vin,int volume,List<String> searchSongs,boolean searchSound,
			boolean lowSpeedRun,boolean lowSpeedBack,boolean around,
			final IUpdateResultListener l){
		if (mUpdateOutVolumeThread ==null||!mUpdateOutVolumeThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "/carController/outVolume";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("username", userName);
				json.put("vin", vin);
				json.put("outVolume", volume);
				JSONArray array = new JSONArray();
				// searchSongs must not be null, because it is iterated directly. An empty list
				// sends the string "[]".
				for (String songName : searchSongs) {
					array.put(songName);
				}
				// The array is stored as its string form, not as a nested array. For songs a and b
				// the field holds the text ["a","b"] quoted inside the outer JSON.
				json.put("searchSongs", array.toString());
				json.put("searchSoundStatus", searchSound?"ON":"OFF");
				json.put("lowspeedWarnerFrontSound", lowSpeedRun?"ON":"OFF");
				json.put("lowspeedWarnerReversingSound", lowSpeedBack?"ON":"OFF");
				json.put("aroundDalogueSound", around?"ON":"OFF");
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mUpdateOutVolumeThread = new HttpPostThread(mHandler, 
					MSG_UPDATE_OUTVOLUME, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseOutVolume(retCode, json, listener);
				}
			});
			mUpdateOutVolumeThread.start();
		}
	}
	/**
	 * Sends the back door height as an integer with no range check here. The reply goes through
	 * parseDoorHeight.
	 */
	public void updateDoorHeight(String userName,String vin,int height,
			final IUpdateResultListener l){
		if (mUpdateDoorHeightThread ==null||!mUpdateDoorHeightThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "/carController/doorHeight";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("username", userName);
				json.put("vin", vin);
				json.put("backDoorHeight", height);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mUpdateDoorHeightThread = new HttpPostThread(mHandler, 
					MSG_UPDATE_DOORHEIGHT, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseDoorHeight(retCode, json, listener);
			}});
			mUpdateDoorHeightThread.start();
		}
	}
	/**
	 * s1 to s4 fill slvPosition, shvPosition, snvPosition and lnvPosition in that order. The reply
	 * goes through parseSeatStatus.
	 */
	public void updateSeatStatus(String userName,String vin,
			int s1,int s2,int s3,int s4,
			final IUpdateResultListener l){
		if (mUpdateSeatStatusThread ==null||!mUpdateSeatStatusThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "/carController/seatStatus";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("username", userName);
				json.put("vin", vin);
				json.put("slvPosition", s1);
				json.put("shvPosition", s2);
				json.put("snvPosition", s3);
				json.put("lnvPosition", s4);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mUpdateSeatStatusThread = new HttpPostThread(mHandler, 
					MSG_UPDATE_SEATSTATUS, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseSeatStatus(retCode, json, listener);;
				}
			});
			mUpdateSeatStatusThread.start();
		}
	}

	/**
	 * The two fold flags are sent as given. The first four ints fill the keys ending in n and the
	 * second four fill the keys ending in d, in the order left-vertical, left-horizontal,
	 * right-vertical, right-horizontal.
	 */
	public void updateOutRearviewMirror(String userName,String vin,
			String foldFlag,String reverseDownFlag,
			int lv1,int lh1,int rv1,int rh1,
			int lv2,int lh2,int rv2,int rh2,
			final IUpdateResultListener l){
		if (mUpdateOutRearviewMirrorThread ==null||!mUpdateOutRearviewMirrorThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "/carController/outRearviewMirror";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("username", userName);
				json.put("vin", vin);
				json.put("ormFold", foldFlag);
				json.put("ormReversingDown", reverseDownFlag);
				json.put("lrmevpn", lv1);
				json.put("lrmehpn", lh1);
				json.put("rrmevpn", rv1);
				json.put("rrmehpn", rh1);
				json.put("lrmevpd", lv2);
				json.put("lrmehpd", lh2);
				json.put("rrmevpd", rv2);
				json.put("rrmehpd", rh2);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mUpdateOutRearviewMirrorThread = new HttpPostThread(mHandler, 
					MSG_UPDATE_OUTREARVIEWMIRROR, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseOutRearviewMirror(retCode, json, listener);
				}
			});
			mUpdateOutRearviewMirrorThread.start();
		}
	}
	/**
	 * Unlike the update methods, this sends a GET whose parameters are in the query string rather
	 * than a body. The reply goes through parseAllDatas.
	 */
	public void getAllDatas(String userName,String vin,final IGetAllDatasListener l){
		if (mGetAllDatasThread ==null||!mGetAllDatasThread.isAlive()) {
			final IGetAllDatasListener listener = l;
			String subUrl = "/carController/findAllDatas";
			// The values are appended as they are. For example, vin "V1" and userName "bob" give
			// "/carController/findAllDatas?vin=V1&username=bob".
			subUrl+="?vin=";
			subUrl += vin;
			subUrl += "&username=";
			subUrl += userName;
			mGetAllDatasThread = new HttpPostThread(mHandler, 
					MSG_GET_ALLDATAS, subUrl,
					null,"GET",false, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseAllDatas(retCode, json, listener);
				}
			});
			mGetAllDatasThread.start();
		}
	}
	/**
	 * The start and end times are passed through as strings, so their format is whatever the
	 * caller supplies. The reply goes through parseAddSchedule.
	 */
	public void addSchedule(String userName,String title,String content,String remarks,String startTime,String endTime,
			final IUpdateResultListener l){
		if (mAddScheduleThread ==null||!mAddScheduleThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "/carController/addSchedule";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("username", userName);
				json.put("scheduleTitle", title);
				json.put("scheduleContent", content);
				json.put("remarks", remarks);
				json.put("startTime", startTime);
				json.put("endTime", endTime);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mAddScheduleThread = new HttpPostThread(mHandler, 
					MSG_ADD_SCHEDULE, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseAddSchedule(retCode, json, listener);;
				}
			});
			mAddScheduleThread.start();
		}
	}
	/**
	 * Fetches the schedule list with a POST whose body holds only the user name. The reply goes
	 * through parseScheduleList.
	 */
	public void getSchedule(String userName,final IGetScheduleListener l){
		if (mGetScheduleThread ==null||!mGetScheduleThread.isAlive()) {
			final IGetScheduleListener listener = l;
			String subUrl = "/carController/scheduleList";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("username", userName);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mGetScheduleThread = new HttpPostThread(mHandler, 
					MSG_GET_SCHEDULE, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseScheduleList(retCode, json, listener);
				}
			});
			mGetScheduleThread.start();
		}
	}
	/**
	 * Posts the description and URL of a video. The reply goes through parseVideoMark.
	 */
	public void addVideoMark(String userName,String desc,String url,
			final IUpdateResultListener l){
		if (mAddVideoMarkThread ==null||!mAddVideoMarkThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "/carController/addVideoMark";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("username", userName);
				json.put("videoDesc", desc);
				json.put("videoUrl", url);	
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mAddVideoMarkThread = new HttpPostThread(mHandler, 
					MSG_ADD_VIDEOMARK, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseVideoMark(retCode, json, listener);
				}
			});
			mAddVideoMarkThread.start();
		}
	}
	/**
	 * Uses the same single-flight guard as the other requests, but runs GetPoiThread, which calls
	 * the NGTP endpoint itself and posts its result to mHandler.
	 */
	public void getPoi(String vin,final IGetPoiListener l){
		if (mGetPoiThread==null||!mGetPoiThread.isAlive()) {
			mGetPoiThread = new GetPoiThread(vin, l,mHandler);
			mGetPoiThread.start();
		}
	}
	/**
	 * Sends one NGTP uplink acknowledgement for a downlink message that has been consumed. It is
	 * started fresh for every acknowledgement and is not tracked in a field, so several can run at
	 * once.
	 */
	public class SendDspAckThread extends Thread {
		private String vin;
		private int serviceType;
		private int downlinkCount;
		private int uplinkCount;
		private String evt_crt_time;
		private String msg_crt_time;
		private String serviceName;
		public SendDspAckThread(String vin,
				int serviceType,
				String serviceName,
				int downlinkCount,
				int uplinkCount,
				String evt_crt_time,
				String msg_crt_time){
			this.vin = vin;
			this.serviceType = serviceType;
			this.downlinkCount = downlinkCount;
			this.uplinkCount = uplinkCount;
			this.evt_crt_time = evt_crt_time;
			this.msg_crt_time = msg_crt_time;
			this.serviceName = serviceName;
		}
		@Override
		public void run() {
			// For example, vin "V1" and serviceName "poi-download" give
			// "/datatype/json/vehicles/V1/services/poi-download/events/uplink?vehicleIdentifierType=0"
			// after the NGTP base.
			String subUrl = "/datatype/json/vehicles";
			subUrl += "/"+vin;
			subUrl += "/services/"+serviceName;
			subUrl += "/events/uplink?vehicleIdentifierType=0";
			HttpURLConnection conn = null;
			try {
				URL url = new URL(ngtpUrl()+subUrl);
				Log.i(TAG, "send dispatcher message url:"+url);
				conn = Utils.buildNgtpURLConnection(url,"POST",true);
				conn.connect();
				
				// The counters and both timestamps are passed straight to
				// Utils.buildNgtpAckMessage. When it returns null, the request is still completed
				// but without a body.
				JSONObject body = Utils.buildNgtpAckMessage(vin, serviceType, downlinkCount, uplinkCount, evt_crt_time, msg_crt_time);
				if (body!=null) {
					Log.i(TAG, "body:"+body.toString());
					DataOutputStream out = new DataOutputStream(conn.getOutputStream());
					out.write(body.toString().getBytes("utf-8"));
					out.flush();
					out.close();
				}
				
				// The response is only read and logged. Any status other than 200, or an
				// unreadable reply, is not reported to anyone.
				if (conn.getResponseCode()==200) {
					Log.i(TAG, "send dispatcher ack message succeed");
					try {
						JSONObject retJson = Utils.getRespondJsonData(conn);
						Log.i(TAG, "get send DspAck Respond data:"+retJson.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				
			} catch (IOException e) {
				// An I/O failure is logged and dropped. The finally block still disconnects
				// whatever connection was opened.
				Log.i(TAG, "send dispatcher ack message failed");
				e.printStackTrace();
			} finally {
				if (conn!=null) {
					conn.disconnect();
				}
			}
			
			
		}
	}
	/**
	 * Fire-and-forget wrapper that starts a new SendDspAckThread on each call, with no guard
	 * against duplicates.
	 */
	public void sendNgtpDispatcherAckMessage(String vin,
			int serviceType,
			String serviceName,
			int downlinkCount,
			int uplinkCount,
			String evt_crt_time,
			String msg_crt_time){
		SendDspAckThread sendDspAckThread = new SendDspAckThread(vin, serviceType, serviceName, downlinkCount, uplinkCount, evt_crt_time, msg_crt_time);
		sendDspAckThread.start();
	}
	/**
	 * Fetches a POI in two steps. It first lists the vehicle's undelivered events, then downloads
	 * the downlink message of the first POI event and reports its first coordinate pair. After
	 * that it sends an acknowledgement with the uplink counter raised by one.
	 */
	public class GetPoiThread extends Thread {
		private String vin;
		private IGetPoiListener l;
		private Handler handler;
		public GetPoiThread(String vin,IGetPoiListener l,Handler handler){
			this.vin = vin;
			this.l = l;
			this.handler = handler;
		}
		/**
		 * Carries one result from the worker thread to mHandler's thread and calls the listener
		 * there, skipping the call when the listener is null.
		 */
		public class GetPoiRunnable implements Runnable{
			int retCode;
			int longitude;
			int latitude;
			IGetPoiListener l;
			public GetPoiRunnable(int retCode,int longitude,int latitude,IGetPoiListener l){
				this.retCode = retCode;
				this.longitude = longitude;
				this.latitude = latitude;
				this.l = l;
			}
			@Override
			public void run() {
				if (l!=null) {
					l.onGetPoiListener(retCode, longitude, latitude);
				}				
			}
			
		}
		@Override
		public void run() {
			String subUrl = "/datatype/json/vehicles";
			subUrl += "/"+vin;
			// The q=non-delivered filter asks only for events that have not been delivered yet.
			// Each entry read below supplies serviceType, eventId and messageId.
			subUrl += "/events?vehicleIdentifierType=0&q=non-delivered";
			HttpURLConnection conn = null;
			try {
				URL url = new URL(ngtpUrl()+subUrl);
				Log.i(TAG, "get all message url:"+url);
				conn = Utils.buildNgtpURLConnection(url, "GET",false);
				conn.connect();
				if (conn.getResponseCode()==200) {
					try {
						JSONObject resJson = Utils.getRespondJsonData(conn);
						Log.i(TAG, "get all message:"+resJson.toString());
						JSONObject tmp = resJson.getJSONObject("MessageList");
						JSONArray tmpArray = tmp.getJSONArray("message");
						boolean hasPoi = false;
						String eventId = "";
						int messageId = 0;
						Log.i(TAG, "array length:"+tmpArray.length());
						// The loop stops at the first match, so only the earliest POI event in the
						// list is used and any later ones wait for another call.
						for (int i = 0; i < tmpArray.length(); i++) {
							tmp = tmpArray.getJSONObject(i); 
							int serviceType = tmp.getInt("serviceType");
							// service type 12 is the POI download service
							if (serviceType==12) {
								eventId = tmp.getString("eventId");
								messageId = tmp.getInt("messageId");
								hasPoi = true;
								break;
							}
						}
						// eventId and messageId from the listing form the path of the message
						// download. For example, event E1 and message 5 give
						// ".../events/E1/downlink/5?vehicleIdentifierType=0".
						if (hasPoi) {
							subUrl = "/datatype/json/vehicles";
							subUrl += "/"+vin;
							subUrl += "/events/";
							subUrl += eventId;
							subUrl += "/downlink/";
							subUrl += messageId;
							subUrl += "?vehicleIdentifierType=0";
							url = new URL(ngtpUrl()+subUrl);
							Log.i(TAG, "get poi message url:"+url);
							conn = Utils.buildNgtpURLConnection(url, "GET",false);
							conn.connect();
							if (conn.getResponseCode()==200) {
								resJson= Utils.getRespondJsonData(conn);
								Log.i(TAG, "get poi message:"+resJson.toString());
								// The acknowledgement needs two values from the dispatcher part of
								// the message: the event creation time from the downlink common
								// block, and the downlink and uplink counters from the unencrypted
								// msgCounter block.
								tmp = resJson.getJSONObject("NGTPMessage");
								if (tmp!=null) {
									JSONObject dispatcher = tmp.getJSONObject("DispatcherMessage");
									dispatcher = dispatcher.getJSONObject("DispatcherData");
									dispatcher = dispatcher.getJSONObject("downlink");
									dispatcher = dispatcher.getJSONObject("common");
									String evt_crt_time = dispatcher.getString("eventCreationTime");
									
									dispatcher = tmp.getJSONObject("DispatcherMessage");
									dispatcher = dispatcher.getJSONObject("DispatcherDataUnencrypted");
									dispatcher = dispatcher.getJSONObject("msgCounter");
									int downlinkCount = dispatcher.getInt("downlinkCount");
									int uplinkCount = dispatcher.getInt("uplinkCount");
									
									// The coordinates sit under ApplicationMessage,
									// NGTPServiceData, serviceDataCoreMessage, downlink and
									// send2car, in a poiInfos array of which only the first entry
									// is used.
									tmp = tmp.getJSONObject("ApplicationMessage");
									if (tmp!=null) {
										tmp = tmp.getJSONObject("NGTPServiceData");
										if (tmp!=null) {
											tmp = tmp.getJSONObject("serviceDataCoreMessage");
											if (tmp!=null) {
												tmp = tmp.getJSONObject("downlink");
												if (tmp!=null) {
													tmp = tmp.getJSONObject("send2car");
													if (tmp!=null) {
														tmpArray = tmp.getJSONArray("poiInfos");
														if (tmpArray.length()>0) {
															tmp = tmpArray.getJSONObject(0); 
															Log.i(TAG, "long:"+tmp.getString("lon")+" lati:"+tmp.getString("lat"));
															// lon and lat arrive as strings and are parsed to
															// int, so a value such as "116" becomes 116. The
															// status code reported here is that of the message
															// download, which is 200 on this path.
															mHandler.post(new GetPoiRunnable(conn.getResponseCode(),Integer.parseInt(tmp.getString("lon")),Integer.parseInt(tmp.getString("lat")), l));
															
															// Acknowledgement order matters: the result is
															// posted first, then the ack goes out with the
															// downlink count as received and the uplink count
															// plus one. For example, uplinkCount 3 in the
															// message is acknowledged as 4, with the current
															// time in millisecond format.
															SimpleDateFormat f1= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
															sendNgtpDispatcherAckMessage(vin, 12, "poi-download", downlinkCount, uplinkCount+1, evt_crt_time, f1.format(new Date()));
														}
													}
												}
												
											}
										}
									}
								}else {
									// Each fallback branch reports 0,0 with a status code. The
									// code is that of the download when it failed, or that of the
									// event listing, which is 200, when no POI event was listed.
									mHandler.post(new GetPoiRunnable(conn.getResponseCode(),0,0, l));
								}
								
							}else {
								mHandler.post(new GetPoiRunnable(conn.getResponseCode(),0,0, l));
							}
						}else {
							mHandler.post(new GetPoiRunnable(conn.getResponseCode(),0,0, l));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					mHandler.post(new GetPoiRunnable(conn.getResponseCode(),0,0, l));
				}
					
			} catch (IOException e) {
				e.printStackTrace();
				// A status of 1 marks a network or I/O failure, so callers can tell it apart from
				// any HTTP status.
				mHandler.post(new GetPoiRunnable(1,0,0, l));
			} finally {
				if (conn!=null) {
					conn.disconnect();
				}
			}
			
		}
		
	}
	/**
	 * Mirrors GetPoiThread for the text-message service. It lists undelivered events, downloads
	 * the first message of that service type, builds a CarTextMessage from it and acknowledges it.
	 * The result is posted to the handler passed in, which getSend2CarMsg sets to mHandler.
	 */
	public class GetMsgThread extends Thread {
		private String vin;
		private IGetMsgListener l;
		private Handler handler;
		
		public GetMsgThread(String vin,IGetMsgListener l,Handler handler){
			this.vin = vin;
			this.l = l;
			this.handler = handler;
			
		}
		/**
		 * Delivers the status code and message list on the handler's thread, skipping the call
		 * when the listener is null.
		 */
		public class GetMsgRunnable implements Runnable{
			int retCode;
			List<CarTextMessage> textMsgs;
			IGetMsgListener l;
			public GetMsgRunnable(int retCode,List<CarTextMessage> textMsgs,IGetMsgListener l){
				this.retCode = retCode;
				this.textMsgs = textMsgs;
				this.l = l;
				
			}
			@Override
			public void run() {
				if (l!=null) {
					l.onGetMsgListener(retCode, textMsgs);
				}				
			}
			
		}
		@Override
		public void run() {
			String subUrl = "/datatype/json/vehicles";
			subUrl += "/"+vin;
			subUrl += "/events?vehicleIdentifierType=0&q=non-delivered";
			HttpURLConnection conn = null;
			try {
				URL url = new URL(ngtpUrl()+subUrl);
				Log.i(TAG, "get all message url:"+url);
				conn = Utils.buildNgtpURLConnection(url, "GET",false);
				conn.connect();
				if (conn.getResponseCode()==200) {
					try {
						JSONObject resJson = Utils.getRespondJsonData(conn);
						Log.i(TAG, "get all message:"+resJson.toString());
						JSONObject tmp = resJson.getJSONObject("MessageList");
						JSONArray tmpArray = tmp.getJSONArray("message");
						boolean hasMsg = false;
						List<String> eventIds = new ArrayList<String>();
						List<Integer> messageIds = new ArrayList<Integer>();
						Log.i(TAG, "array length:"+tmpArray.length()+" "+tmpArray.toString());
						// The scan breaks at the first match, so eventIds and messageIds hold at
						// most one entry each, and the loop below makes at most one download.
						for (int i = 0; i < tmpArray.length(); i++) {
							tmp = tmpArray.getJSONObject(i); 
							int serviceType = tmp.getInt("serviceType");
							// service type 188 is the generic info (text message) service
							if (serviceType==188) {
								eventIds.add(tmp.getString("eventId"));
								messageIds.add(tmp.getInt("messageId"));
								hasMsg = true;
								break;
							}
						}
						Log.i(TAG, "hasMsg:"+hasMsg);
						if (hasMsg) {
							List<CarTextMessage> textMsgs = new ArrayList<CarTextMessage>();
							// The paths are built the same way as in GetPoiThread, pairing the
							// eventIds and messageIds entries at the same index.
							for (int i = 0; i < eventIds.size(); i++) {
								subUrl = "/datatype/json/vehicles";
								subUrl += "/"+vin;
								subUrl += "/events/";
								subUrl += eventIds.get(i);
								subUrl += "/downlink/";
								subUrl += messageIds.get(i);
								subUrl += "?vehicleIdentifierType=0";
								url = new URL(ngtpUrl()+subUrl);
								Log.i(TAG, "get msg message url:"+url);
								conn = Utils.buildNgtpURLConnection(url, "GET",false);
								conn.connect();
								// A download that does not return 200 adds nothing to the list.
								// The list can therefore be empty even though a message was
								// listed.
								if (conn.getResponseCode()==200) {
										resJson= Utils.getRespondJsonData(conn);
										Log.i(TAG, "get msg message:"+resJson.toString());
										tmp = resJson.getJSONObject("NGTPMessage");
										if (tmp!=null) {
											JSONObject dispatcher = tmp.getJSONObject("DispatcherMessage");
											dispatcher = dispatcher.getJSONObject("DispatcherData");
											dispatcher = dispatcher.getJSONObject("downlink");
											dispatcher = dispatcher.getJSONObject("common");
											String evt_crt_time = dispatcher.getString("eventCreationTime");
											
											dispatcher = tmp.getJSONObject("DispatcherMessage");
											dispatcher = dispatcher.getJSONObject("DispatcherDataUnencrypted");
											dispatcher = dispatcher.getJSONObject("msgCounter");
											int downlinkCount = dispatcher.getInt("downlinkCount");
											int uplinkCount = dispatcher.getInt("uplinkCount");
											
											tmp = tmp.getJSONObject("ApplicationMessage");
											if (tmp!=null) {
												tmp = tmp.getJSONObject("NGTPServiceData");
												if (tmp!=null) {
													tmp = tmp.getJSONObject("serviceDataCoreMessage");
													if (tmp!=null) {
														tmp = tmp.getJSONObject("downlink");
														if (tmp!=null) {
															tmp = tmp.getJSONObject("generalInfo");
															if (tmp!=null) {
																tmp = tmp.getJSONObject("infoContent");
																if (tmp!=null) {
																	// valid is read and logged but not stored. The
																	// message is built in the order sType, mType, title,
																	// content, release time, create time, which differs
																	// from the order in which the fields are read.
																	int valid = tmp.getInt("valid");
																	int sType = tmp.getInt("sType");
																	int mType = tmp.getInt("mtype");
																	String relTime = tmp.getString("releaseTime");
																	String crtTime = tmp.getString("createTime");
																	String content = tmp.getString("mcontent");
																	String title = tmp.getString("mtitle");
																	Log.i(TAG, "valid:"+valid+" sType:"+sType+" mType:"+mType+" relTime:"+relTime+" crtTime:"+crtTime+" content:"+content+" title:"+title);
																	CarTextMessage msg = new CarTextMessage(sType, mType, title, content, relTime, crtTime);
																	textMsgs.add(msg);
																	
																	
																	// Each message added to the list is acknowledged
																	// right away, with the uplink counter raised by one,
																	// using the service name genericInfo and type 188.
																	SimpleDateFormat f1= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
																	sendNgtpDispatcherAckMessage(vin, 188, "genericInfo", downlinkCount, uplinkCount+1, evt_crt_time, f1.format(new Date()));
																}
															}
                        									
														}
														
													}
												}
											}
										}
								}
							}
							// Reports a fixed 200 together with the collected list, whatever
							// status the individual downloads returned.
							handler.post(new GetMsgRunnable(200, textMsgs,l));
						}else {
							// No text-message event was listed. This reports the listing's status
							// code, which is 200 here, with a null list.
							handler.post(new GetMsgRunnable(conn.getResponseCode(), null,l));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					handler.post(new GetMsgRunnable(conn.getResponseCode(), null,l));
				}
				

			} catch (IOException e) {
				e.printStackTrace();
				// As in GetPoiThread, 1 stands for an I/O failure, and no list is returned.
				handler.post(new GetMsgRunnable(1, null,l));
			} finally {
				if (conn!=null) {
					conn.disconnect();
				}
			}
		}
		
	}
	/**
	 * Starts GetMsgThread under the same single-flight guard, passing mHandler so the listener
	 * runs on the handler's thread.
	 */
	public void getSend2CarMsg(String vin,final IGetMsgListener l){
		if (mGetMsgThread==null||!mGetMsgThread.isAlive()) {
			mGetMsgThread = new GetMsgThread(vin, l,mHandler);
			mGetMsgThread.start();
		}
	}
	/**
	 * The coordinates are turned into strings before sending, so 116 is sent as "116". The reply
	 * goes through parseLastOneKm.
	 */
	public void updateLastOneKm(String userName,String vin,int longititude,int latiititude,
			final IUpdateResultListener l){
		if (mLastOneKmThread ==null||!mLastOneKmThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "/carController/lastOneKm";
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("username", userName);
				json.put("vin", vin);
				json.put("longitude", longititude+"");
				json.put("latitude", latiititude+"");
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mLastOneKmThread = new HttpPostThread(mHandler, 
					MSG_LASTONE_KM, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
						@Override
						public void onHttpPostResult(int msg, int retCode, JSONObject json) {
							parseLastOneKm(retCode, json, listener);
						}
					});
			mLastOneKmThread.start();
		}
	}
	
	/**
	 * Posts the user name, VIN and password to /user/login. The reply goes through parseLogin,
	 * which builds an AccountInfo only when the result is 1.
	 */
	public void login(String userName,String vin,String password,final ILoginResultListener l){
		if (mLoginThread==null||!mLoginThread.isAlive()) {
			final ILoginResultListener listener = l;
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("userName", userName);
				json.put("vin", vin);
				json.put("passWord", password);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			mLoginThread = new HttpPostThread(mHandler, 
					0, "/user/login",
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					parseLogin(retCode, json, listener);
				}
			});
			mLoginThread.start();
		}
	}
	
	/**
	 * Embeds both the user id and the VIN in the path and posts no body. For example, user 7 with
	 * VIN V1 gives "/user/7/V1/logout".
	 */
	public void logout(int userId,String vin,final ILogoutResultListener l){
		if (mLogoutThread==null||!mLogoutThread.isAlive()) {
			final ILogoutResultListener listener = l;
			String subUrl = "/user/"+userId+"/"+vin+"/logout";
			
			mLogoutThread = new HttpPostThread(mHandler, 
					0, subUrl,
					null,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					// Only a 200 reply with a body can report true. A missing or unreadable
					// "result" field leaves the value false, and every other case reports false
					// together with the status code.
					if (retCode==200) {
						if (json!=null) {
							boolean result = false;
							try {
								result = json.getBoolean("result");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							listener.onLogoutResult(retCode, result);
						}else {
							if (l!=null) {
								l.onLogoutResult(retCode, false);
							}
						}
					}else {
						if (l!=null) {
							l.onLogoutResult(retCode, false);
						}
					}
				}
			});
			mLogoutThread.start();
		}
	}
	
	/**
	 * Posts a single boolean status to the head-unit mode path for this VIN. The reply is handled
	 * the same way as in logout.
	 */
	public void updataHuModelSwitch(String vin,boolean on,final IUpdateResultListener l){
		if (mUpdateModelSwitchThread==null||!mUpdateModelSwitchThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "";
			
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("status", on);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			subUrl = "/carController/"+vin+"/huModelSwitch";
			mUpdateModelSwitchThread = new HttpPostThread(mHandler, 
					0, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					if (retCode==200) {
						if (json!=null) {
							boolean result = false;
							try {
								result = json.getBoolean("result");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							listener.onUpdateResult(retCode, result);
						}else {
							if (l!=null) {
								l.onUpdateResult(retCode, false);
							}
						}
					}else {
						if (l!=null) {
							l.onUpdateResult(retCode, false);
						}
					}
				}
			});
			mUpdateModelSwitchThread.start();
		}
	}
	
	/**
	 * GETs the current mode for this VIN. The boolean is read from the "message" field of the
	 * reply rather than from "result".
	 */
	public void getHuModelSwitch(String vin,final IGetModelSwitchResultListener l){
		if (mGetModelSwitchThread==null||!mGetModelSwitchThread.isAlive()) {
			final IGetModelSwitchResultListener listener = l;
			String subUrl = "/carController/"+vin+"/getModelStatus";
			
			mGetModelSwitchThread = new HttpPostThread(mHandler, 
					0, subUrl,
					null,"GET",false, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					if (retCode==200) {
						if (json!=null) {
							boolean result = false;
							try {
								// If "message" is missing or not a boolean, the listener still
								// receives false with status 200.
								result = json.getBoolean("message");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							listener.onModelSwitchResult(retCode, result);
						}else {
							if (l!=null) {
								l.onModelSwitchResult(retCode, false);
							}
						}
					}else {
						if (l!=null) {
							l.onModelSwitchResult(retCode, false);
						}
					}
				}
			});
			mGetModelSwitchThread.start();
		}
	}
	
	/**
	 * GETs the boot animation entries for this VIN. Each entry becomes a BootAnimationInfo made
	 * from its startTime, endTime, status and addRess fields.
	 */
	public void getBootAnimation(String vin,final IGetBootAnimationResultListener l){
		if (mGetBootAnimationThread==null||!mGetBootAnimationThread.isAlive()) {
			final IGetBootAnimationResultListener listener = l;
			String subUrl = "/carController/"+vin+"/getBootAnimation";
			
			mGetBootAnimationThread = new HttpPostThread(mHandler, 
					0, subUrl,
					null,"GET",false, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					if (retCode==200) {
						if (json!=null) {
							boolean result = false;
							List<BootAnimationInfo> aniList = new ArrayList<BootAnimationInfo>();
							try {
								result = json.getBoolean("result");
								// A missing or null bootAnimationList leaves the list empty rather
								// than null. A parse error part way through keeps the entries
								// already added.
								if (!json.isNull("bootAnimationList")) {
									JSONArray tmpArray = json.getJSONArray("bootAnimationList");
									for(int i=0;i<tmpArray.length();i++){
										BootAnimationInfo info = new BootAnimationInfo(
												tmpArray.getJSONObject(i).getInt("startTime"),
												tmpArray.getJSONObject(i).getInt("endTime"),
												tmpArray.getJSONObject(i).getInt("status"),
												tmpArray.getJSONObject(i).getString("addRess"));
										aniList.add(info);
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							listener.onBootAnimationResult(retCode, result, aniList);
						}else {
							if (l!=null) {
								l.onBootAnimationResult(retCode, false, null);
							}
						}
					}else {
						if (l!=null) {
							l.onBootAnimationResult(retCode, false, null);
						}
					}
				}
			});
			mGetBootAnimationThread.start();
		}
	}
	
	/**
	 * The motor number is sent under the key motorNub, the same key getViolationParam reads back.
	 * The reply is handled like the other boolean updates.
	 */
	public void addViolationParam(String vin,String motorNum,String plate,String province, String batteryPkg,final IUpdateResultListener l){
		if (mAddViolationParamThread==null||!mAddViolationParamThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "";
			
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("motorNub", motorNum);
				json.put("plate", plate);
				json.put("province", province);
				json.put("batteryPackage", batteryPkg);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			subUrl = "/carController/"+vin+"/addIllegal";
			mAddViolationParamThread = new HttpPostThread(mHandler, 
					0, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					if (retCode==200) {
						if (json!=null) {
							boolean result = false;
							try {
								result = json.getBoolean("result");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							listener.onUpdateResult(retCode, result);
						}else {
							if (l!=null) {
								l.onUpdateResult(retCode, false);
							}
						}
					}else {
						if (l!=null) {
							l.onUpdateResult(retCode, false);
						}
					}
				}
			});
			mAddViolationParamThread.start();
		}
	}
	
	/**
	 * GETs the stored violation parameters. result comes from the top level, while the four
	 * strings come from the nested "message" object.
	 */
	public void getViolationParam(String vin,final IGetViolationParamResultListener l){
		if (mGetViolationParamThread==null||!mGetViolationParamThread.isAlive()) {
			final IGetViolationParamResultListener listener = l;
			String subUrl = "/carController/"+vin+"/getIllegalInfo";
			
			mGetViolationParamThread = new HttpPostThread(mHandler, 
					0, subUrl,
					null,"GET",false, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					if (retCode==200) {
						if (json!=null) {
							boolean result = false;
							String motorNum = null;
							String plate = null;
							String province = null;
							String batteryPackage = null;
							try {
								result = json.getBoolean("result");
								// The fields are read in order, so an error on one field leaves it
								// and every field after it null, while the values read earlier are
								// kept.
								JSONObject tmp = json.getJSONObject("message");
								motorNum = tmp.getString("motorNub");
								plate = tmp.getString("plate");
								province = tmp.getString("province");
								batteryPackage = tmp.getString("batteryPackage");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							listener.onViolationParamResult(retCode, result, motorNum, plate, province, batteryPackage);
						}else {
							if (l!=null) {
								l.onViolationParamResult(retCode, false,null,null,null,null);
							}
						}
					}else {
						if (l!=null) {
							l.onViolationParamResult(retCode, false,null,null,null,null);
						}
					}
				}
			});
			mGetViolationParamThread.start();
		}
	}
	
	/**
	 * Turns the fence on with status 1, a centre point and a radius, all sent as JSON numbers.
	 */
	public void setEnclosure(String vin,double longitude,double latitude,double distance,final IUpdateResultListener l){
		if (mSetEnclosureThread==null||!mSetEnclosureThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "";
			
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("status", 1);
				json.put("longitude", longitude);
				json.put("latitude", latitude);
				json.put("fenceRadii", distance);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			subUrl = "/carController/"+vin+"/setEnclosure";
			mSetEnclosureThread = new HttpPostThread(mHandler, 
					0, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					if (retCode==200) {
						if (json!=null) {
							boolean result = false;
							try {
								result = json.getBoolean("result");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							listener.onUpdateResult(retCode, result);
						}else {
							if (l!=null) {
								l.onUpdateResult(retCode, false);
							}
						}
					}else {
						if (l!=null) {
							l.onUpdateResult(retCode, false);
						}
					}
				}
			});
			mSetEnclosureThread.start();
		}
	}
	
	/**
	 * Turns the fence off by sending status 0 with zero coordinates and radius. It reuses
	 * mSetEnclosureThread, so a close request is dropped while a set request is still running, and
	 * the other way round.
	 */
	public void closeEncloseure(String vin,final IUpdateResultListener l){
		if (mSetEnclosureThread==null||!mSetEnclosureThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "";
			
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("status", 0);
				json.put("longitude", 0);
				json.put("latitude", 0);
				json.put("fenceRadii", 0);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			subUrl = "/carController/"+vin+"/setEnclosure";
			mSetEnclosureThread = new HttpPostThread(mHandler, 
					0, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					if (retCode==200) {
						if (json!=null) {
							boolean result = false;
							try {
								result = json.getBoolean("result");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							listener.onUpdateResult(retCode, result);
						}else {
							if (l!=null) {
								l.onUpdateResult(retCode, false);
							}
						}
					}else {
						if (l!=null) {
							l.onUpdateResult(retCode, false);
						}
					}
				}
			});
			mSetEnclosureThread.start();
		}
	}
	/**
	 * Shared body for both charge-order calls. chargeStatus chooses between scheduling and
	 * cancelling, and the result is handled like the other boolean updates.
	 */
	private void setChargeOrder(int userId,String vin,int chargeStatus,int hour,
			int minute,int soc,final IUpdateResultListener l){
		if (mSetChargeOrderThread==null||!mSetChargeOrderThread.isAlive()) {
			final IUpdateResultListener listener = l;
			String subUrl = "";
			
			JSONObject json = new JSONObject();
			String jsonStr = null;
			try {
				json.put("status", chargeStatus);
				json.put("hour", hour);
				json.put("minute", minute);
				json.put("electricity", soc);
				jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// For example, user 7 with VIN V1 gives "/carController/7/V1/chargeOrderSync".
			subUrl = "/carController/"+userId+"/"+vin+"/chargeOrderSync";
			mSetChargeOrderThread = new HttpPostThread(mHandler, 
					0, subUrl,
					jsonStr,"POST",true, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					if (retCode==200) {
						if (json!=null) {
							boolean result = false;
							try {
								result = json.getBoolean("result");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							listener.onUpdateResult(retCode, result);
						}else {
							if (l!=null) {
								l.onUpdateResult(retCode, false);
							}
						}
					}else {
						if (l!=null) {
							l.onUpdateResult(retCode, false);
						}
					}
				}
			});
			mSetChargeOrderThread.start();
		}
	}
	/**
	 * Schedules charging with status 1 at the given hour and minute, up to the given charge level.
	 */
	public void setChargeOrder(int userId,String vin,int hour,
			int minute,int soc,final IUpdateResultListener l){
		setChargeOrder(userId, vin, 1, hour, minute, soc, l);
	}
	/**
	 * Cancels charging by sending status 0 with zero time and charge level.
	 */
	public void closeChargeOrder(int userId,String vin,
			final IUpdateResultListener l){
		setChargeOrder(userId, vin, 0, 0,0,0, l);
	}
	/**
	 * GETs the list of pending events for this VIN. It differs from the other handlers in checking
	 * the listener for null on every path.
	 */
	public void getNeedDoEvent(String vin,final IGetNeedDoEventListener l){
		if (mGetNeedDoEventThread==null||!mGetNeedDoEventThread.isAlive()) {
			final IGetNeedDoEventListener listener = l;
			String subUrl = "/carController/"+vin+"/findNeedHandle";
			mGetNeedDoEventThread = new HttpPostThread(mHandler, 
					0, subUrl,
					null,"GET",false, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					if (retCode==200) {
						if (json!=null) {
							try {
								boolean result;
								result = json.getBoolean("result");
								JSONArray array = json.getJSONArray("message");
								// The "message" array is read before result is checked, so a reply
								// without that array goes to the catch block and reports null even
								// when result is false.
								if (result==false) {
									if (listener!=null) {
										listener.onEventListener(retCode, null);
									}
								}else {
									List<Integer> eventNumList = new ArrayList<Integer>();
									for (int i = 0; i < array.length(); i++) {
										// Entries are read as strings and converted to integers,
										// so ["3","7"] becomes [3, 7].
										eventNumList.add(Integer.parseInt(array.getString(i)));
									}
									if (listener!=null) {
										listener.onEventListener(retCode, eventNumList);
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
								if (listener!=null) {
									listener.onEventListener(retCode, null);
								}
							}
							
						}else {
							if (listener!=null) {
								listener.onEventListener(retCode, null);
							}
						}
					}else {
						if (listener!=null) {
							listener.onEventListener(retCode, null);
						}
					}
				}
			});
			mGetNeedDoEventThread.start();
		}
	}
	
	/**
	 * GETs a greeting for the user. Both result and message come from the top level of the reply,
	 * and a parse error keeps the values read before it.
	 */
	public void getGreetings(String userId,final IGetGreetingsResultListener l){
		if (mGetGreetingsThread==null||!mGetGreetingsThread.isAlive()) {
			final IGetGreetingsResultListener listener = l;
			String subUrl = "/user/"+userId+"/getGreetings";
			
			mGetGreetingsThread = new HttpPostThread(mHandler, 
					0, subUrl,
					null,"GET",false, new HttpPostThread.IHttpPostResultListener() {
				@Override
				public void onHttpPostResult(int msg, int retCode, JSONObject json) {
					if (retCode==200) {
						if (json!=null) {
							boolean result = false;
							String message = null;
							try {
								result = json.getBoolean("result");
								message = json.getString("message");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							listener.onGreetingsResult(retCode, result,message);
						}else {
							if (l!=null) {
								l.onGreetingsResult(retCode, false,null);
							}
						}
					}else {
						if (l!=null) {
							l.onGreetingsResult(retCode, false,null);
						}
					}
				}
			});
			mGetGreetingsThread.start();
		}
	}
	/**
	 * Success needs status 200, a body and an integer result of exactly 1. In that case the whole
	 * reply object is handed to AccountInfo.
	 */
	private void parseLogin(int retCode,JSONObject json,ILoginResultListener l){
		if (retCode==200) {
			if (json!=null) {
				int result = 0;
				try {
					result = json.getInt("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A missing result field leaves the value 0, so the login is reported as failed
				// with no account.
				if (result==1) {
					AccountInfo info = new AccountInfo(json);
					l.onLoginResult(retCode, true, info);
				}else {
					l.onLoginResult(retCode, false, null);
				}
			}else {
				if (l!=null) {
					l.onLoginResult(retCode, false, null);
				}
			}
		}else {
			if (l!=null) {
				l.onLoginResult(retCode, false, null);
			}
		}
	}
	/**
	 * Reads six integers and the VIN from the "message" object of a 200 reply and delivers them as
	 * a DriveMonthReport. Any other status, or an empty body, yields null.
	 */
	private void parseDriveMonthReport(int retCode,JSONObject json,IDriveMonthReportListener l){
		Log.i(TAG, "parseDriveMonthReport:"+retCode+" json:"+json);
		if (retCode==200) {
			if (json!=null) {
				try {
					JSONObject res = json.getJSONObject("message");
					int averagePower = res.getInt("averagePower");
					int speed = res.getInt("averageSpeed");
					int distance = res.getInt("distance");
					int totalGrape = res.getInt("totalGrade");
					int driveTime = res.getInt("driveTime");
					int totalPower = res.getInt("totalPowerUsed");
					String vin = res.getString("vin");
					Log.i(TAG, "averagePower:"+averagePower+" speed:"+speed+" distance:"+distance+" grade:"+totalGrape+" " +
							"driveTime:"+driveTime+" totalPower:"+totalPower+" vin:"+vin);
					// The constructor receives totalPower before driveTime, which is the reverse
					// of the order in which they are read.
					DriveMonthReport dmr = new DriveMonthReport(averagePower,speed,distance,totalGrape,totalPower,driveTime,vin);
					if (l != null) {
						l.onDriveMonthReportListener(retCode, dmr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				if (l != null) {
					l.onDriveMonthReportListener(retCode, null);
				}
			}
		}else {
			if (l != null) {
				l.onDriveMonthReportListener(retCode, null);
			}
		}
	}
	/**
	 * Checks only that "result" is a JSON object and keeps nothing from it. The status code is
	 * ignored.
	 */
	private void parseServiceAuth(int retCode,JSONObject json){
		if (json!=null) {
			try {
				json.getJSONObject("result");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Unlike parseLogin, this does not check retCode. Any reply with a body reports its "result"
	 * boolean and passes the status code through, so callers must check it. A null body reports
	 * false.
	 */
	private void parseCarlightSetting(int retCode,JSONObject json,IUpdateResultListener l){
		if (json!=null) {
			try {
				boolean result = json.getBoolean("result");
				Log.i(TAG, "parseCarlightSetting:"+result);
				if (l!=null) {
					l.onUpdateResult(retCode, result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (l!=null) {
				l.onUpdateResult(retCode, false);
			}
		}
	}
	/**
	 * Follows the same rule as parseCarlightSetting: the boolean comes from the body whatever the
	 * status, and false when there is no body.
	 */
	private void parseAtmosphere(int retCode,JSONObject json,IUpdateResultListener l){
		if (json!=null) {
			try {
				boolean result = json.getBoolean("result");
				Log.i(TAG, "parseAtmosphere:"+result);
				if (l!=null) {
					l.onUpdateResult(retCode, result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (l!=null) {
				l.onUpdateResult(retCode, false);
			}
		}
	}
	/**
	 * Follows the same rule as the other update parsers and logs the result before delivering it.
	 */
	private void parseOutVolume(int retCode,JSONObject json,IUpdateResultListener l){
		if (json!=null) {
			try {
				boolean result = json.getBoolean("result");
				Log.i(TAG, "parseOutVolume:"+result);
				if (l!=null) {
					l.onUpdateResult(retCode, result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (l!=null) {
				l.onUpdateResult(retCode, false);
			}
		}
	}
	/**
	 * Follows the same rule as the other update parsers for the door height reply.
	 */
	private void parseDoorHeight(int retCode,JSONObject json,IUpdateResultListener l){
		if (json!=null) {
			try {
				boolean result = json.getBoolean("result");
				Log.i(TAG, "parseDoorHeight:"+result);
				if (l!=null) {
					l.onUpdateResult(retCode, result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (l!=null) {
				l.onUpdateResult(retCode, false);
			}
		}
	}
	/**
	 * Follows the same rule as the other update parsers for the seat position reply.
	 */
	private void parseSeatStatus(int retCode,JSONObject json,IUpdateResultListener l){
		if (json!=null) {
			try {
				boolean result = json.getBoolean("result");
				Log.i(TAG, "parseSeatStatus:"+result);
				if (l!=null) {
					l.onUpdateResult(retCode, result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (l!=null) {
				l.onUpdateResult(retCode, false);
			}
		}
	}
	
	/**
	 * Follows the same rule as the other update parsers for the mirror settings reply.
	 */
	private void parseOutRearviewMirror(int retCode,JSONObject json,IUpdateResultListener l){
		if (json!=null) {
			try {
				boolean result = json.getBoolean("result");
				Log.i(TAG, "parseOutRearviewMirror:"+result);
				if (l!=null) {
					l.onUpdateResult(retCode, result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (l!=null) {
				l.onUpdateResult(retCode, false);
			}
		}
	}
	/**
	 * The whole reply is given to TspSettingData. If its constructor throws, the listener still
	 * runs, but with null data and the original status code.
	 */
	private void parseAllDatas(int retCode,JSONObject json,IGetAllDatasListener l){
		if (json!=null) {
			TspSettingData data = null;
			try {
				data = new TspSettingData(json);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (l!=null) {
				l.onGetAllDatasListener(retCode, data);
			}
			
		}else {
			if (l!=null) {
				l.onGetAllDatasListener(retCode, null);
			}
		}
	}
	/**
	 * Follows the same rule as the other update parsers, but without logging.
	 */
	private void parseAddSchedule(int retCode,JSONObject json,IUpdateResultListener l){
		if (json!=null) {
			try {
				boolean result = json.getBoolean("result");
				if (l!=null) {
					l.onUpdateResult(retCode, result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (l!=null) {
				l.onUpdateResult(retCode, false);
			}
		}
	}
	/**
	 * "result" must be present as a boolean, although its value is ignored. Each element of the
	 * "message" array becomes a ScheduleData, so an empty array delivers an empty list.
	 */
	private void parseScheduleList(int retCode,JSONObject json,IGetScheduleListener l){
		if (json!=null) {
			try {
				json.getBoolean("result");
				JSONArray msg = json.getJSONArray("message");
				List<ScheduleData> schedules = new ArrayList<ScheduleData>();
				for (int i = 0; i < msg.length(); i++) {
					ScheduleData schedual = new ScheduleData(msg.getJSONObject(i));
					schedules.add(schedual);
				}
				if (l!=null) {
					l.onGetScheduleListener(retCode, schedules);
				}
			} catch (JSONException e) {
				// Any parse failure, including one inside ScheduleData, discards the partial list
				// and reports null.
				e.printStackTrace();
				if (l!=null) {
					l.onGetScheduleListener(retCode, null);
				}
			}
		}else {
			if (l!=null) {
				l.onGetScheduleListener(retCode, null);
			}
		}
	}
	/**
	 * Follows the same rule as the other update parsers for the video mark reply.
	 */
	private void parseVideoMark(int retCode,JSONObject json,IUpdateResultListener l){
		if (json!=null) {
			try {
				boolean result = json.getBoolean("result");
				if (l!=null) {
					l.onUpdateResult(retCode, result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (l!=null) {
				l.onUpdateResult(retCode, false);
			}
		}
	}
	/**
	 * Follows the same rule as the other update parsers for the position update reply.
	 */
	private void parseLastOneKm(int retCode,JSONObject json,IUpdateResultListener l){
		if (json!=null) {
			try {
				boolean result = json.getBoolean("result");
				if (l!=null) {
					l.onUpdateResult(retCode, result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (l!=null) {
				l.onUpdateResult(retCode, false);
			}
		}
	}
	
}
