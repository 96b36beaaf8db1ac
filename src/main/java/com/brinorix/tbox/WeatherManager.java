/*
 * Runs weather lookups over HTTP on background threads and reports results to one registered
 * listener through a Handler. A caller gets the shared instance, registers an
 * IWeatherRespondListener, then calls one of the query methods. Each query method starts a new
 * thread that sends a GET request, parses the JSON body into a CityList or CityWeather, and posts
 * a Message that the Handler turns into a listener callback. The volatile isQuerying flag is set
 * while a thread runs, and while it is set further query calls return false instead of starting
 * another request.
 */
package com.brinorix.tbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brinorix.tbox.listener.IWeatherRespondListener;
import com.brinorix.tbox.model.CityList;
import com.brinorix.tbox.model.CityWeather;
import com.brinorix.tbox.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherManager {

	/**
	 * Message.what values that tell the Handler which listener callback to invoke.
	 */
	private static final int MSG_QUERY_CITYS = 1;
	private static final int MSG_QUERY_WEATHER = 2;
	private static WeatherManager mInstance = null;
	private Context mContext;
	private IWeatherRespondListener mListener;
	private QueryWeatherSupprotCitysThread mQueryWeatherSupprotCitysThread;
	private QueryWeatherInfoThread mQueryWeatherInfoThread;
	/**
	 * volatile so that a value written by a worker thread is seen by callers of isQuerying on
	 * other threads.
	 */
	private volatile boolean isQuerying = false;

	private WeatherManager(Context context) {
		mContext = context;
	}

	/**
	 * Creates the single instance lazily with double-checked locking; the context from the first
	 * call is kept and contexts passed on later calls are ignored.
	 */
	public static WeatherManager getInstance(Context context) {
		if (mInstance == null) {
			synchronized (WeatherManager.class) {
				if (mInstance == null) {
					mInstance = new WeatherManager(context);
				}
			}
		}
		return mInstance;
	}

	public void registerWeatherRespondListener(
			IWeatherRespondListener respondListener) {
		// Only one listener is held, so a second registration replaces the first; registering null
		// stops all callbacks.
		mListener = respondListener;
	}

	public boolean isQuerying() {
		return isQuerying;
	}

	/**
	 * Lowers the flag before posting, so a listener may start a new query from its callback.
	 */
	private void sendResult(Message msg) {
		isQuerying = false;
		mHandler.sendMessage(msg);
	}

	/**
	 * Built without a Looper argument, so it binds to the Looper of the thread that constructs the
	 * manager, and listener callbacks run on that thread instead of on the worker threads.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_QUERY_CITYS) {
				if (mListener != null) {
					mListener.onWeatherSupportCitys(msg.arg1, (CityList) msg.obj);
				}
			} else if (msg.what == MSG_QUERY_WEATHER) {
				if (mListener != null) {
					mListener.onWeatherInfo(msg.arg1, (CityWeather) msg.obj);
				}
			}
		}
	};

	/**
	 * Returns true when a city-list request thread was started and false when a query is already
	 * marked as running; the result arrives later through onWeatherSupportCitys.
	 */
	public boolean queryWeatherSupportCitys() {
		boolean ret = false;
		if (isQuerying()) {
			ret = false;
		} else {
			isQuerying = true;
			mQueryWeatherSupprotCitysThread = new QueryWeatherSupprotCitysThread();
			mQueryWeatherSupprotCitysThread.start();
			ret = true;
		}
		return ret;
	}

	/**
	 * Uses the same start-or-refuse pattern as the city-list query; the name is sent as a request
	 * header, and the result arrives through onWeatherInfo.
	 */
	public boolean queryWeatherInfoByCityName(String cityName) {
		boolean ret = false;
		if (isQuerying()) {
			ret = false;
		} else {
			mQueryWeatherInfoThread = new QueryWeatherInfoThread(
					QueryWeatherInfoThread.QUERY_TYPE_CITY_NAME, cityName);
			isQuerying = true;
			mQueryWeatherInfoThread.start();
			ret = true;
		}
		return ret;
	}

	public boolean queryWeatherInfoByAdminCode(String adminCode) {
		boolean ret = false;
		if (isQuerying()) {
			ret = false;
		} else {
			mQueryWeatherInfoThread = new QueryWeatherInfoThread(
					QueryWeatherInfoThread.QUERY_TYPE_ADMIN_CODE, adminCode);
			isQuerying = true;
			mQueryWeatherInfoThread.start();
			ret = true;
		}
		return ret;
	}

	public boolean queryWeatherInfoByTelCode(String telCode) {
		boolean ret = false;
		if (isQuerying()) {
			ret = false;
		} else {
			mQueryWeatherInfoThread = new QueryWeatherInfoThread(
					QueryWeatherInfoThread.QUERY_TYPE_TEL_CODE, telCode);
			isQuerying = true;
			mQueryWeatherInfoThread.start();
			ret = true;
		}
		return ret;
	}

	/**
	 * The coordinates are kept as doubles in the thread and turned into decimal strings only when
	 * the headers are built.
	 */
	public boolean queryWeatherInfoByCoordinate(double longtitude,
			double latitude) {
		boolean ret = false;
		if (isQuerying()) {
			ret = false;
		} else {
			mQueryWeatherInfoThread = new QueryWeatherInfoThread(
					QueryWeatherInfoThread.QUERY_TYPE_COORDINATE_CODE,
					longtitude, latitude);
			isQuerying = true;
			mQueryWeatherInfoThread.start();
			ret = true;
		}
		return ret;
	}

	/**
	 * Worker that performs one weather-info request; the query type selects which header carries
	 * the value, and the outcome is posted as MSG_QUERY_WEATHER.
	 */
	public class QueryWeatherInfoThread extends Thread {
		public static final String QUERY_TYPE_CITY_NAME = "cityname";
		public static final String QUERY_TYPE_ADMIN_CODE = "admincode";
		public static final String QUERY_TYPE_TEL_CODE = "telcode";
		public static final String QUERY_TYPE_COORDINATE_CODE = "coordinate";

		public static final String QUERY_TYPE_LONGTITUDE = "longtitude";
		public static final String QUERY_TYPE_LATITUDE = "latitude";

		public static final String HTTP_PARAMETER_SEARCHTYPE = "searchtype";
		public static final String URL_PATH = "/hoperun/1.0/weather/info/zh-cn";
		private String queryValue;
		private String queryType;
		private double longtitude;
		private double latitude;

		public QueryWeatherInfoThread(String type, String value) {
			queryType = type;
			queryValue = value;
		}

		public QueryWeatherInfoThread(String type, double longtitude,
				double latitude) {
			queryType = type;
			this.longtitude = longtitude;
			this.latitude = latitude;
		}

		@Override
		public void run() {
			// The query method marked the manager busy; sendResult clears the flag whether the
			// request completed or threw IOException.
			HttpURLConnection conn = null;
			try {
				URL url = new URL(Constants.URL_HEADER + URL_PATH);
				conn = Utils
						.buildBaseURLConnection(url, "GET");
				// The search type and query value travel as HTTP request headers, not as URL query
				// parameters.
				conn.addRequestProperty(HTTP_PARAMETER_SEARCHTYPE, queryType);

				// Each type adds its value header; any other type sends just the searchtype header.
				switch (queryType) {
				case QUERY_TYPE_CITY_NAME:
					conn.addRequestProperty(QUERY_TYPE_CITY_NAME, queryValue);
					break;

				case QUERY_TYPE_ADMIN_CODE:
					conn.addRequestProperty(QUERY_TYPE_ADMIN_CODE, queryValue);
					break;

				case QUERY_TYPE_TEL_CODE:
					conn.addRequestProperty(QUERY_TYPE_TEL_CODE, queryValue);
					break;

				case QUERY_TYPE_COORDINATE_CODE:
					// Concatenating with "" uses Double.toString, so 121.5 becomes "121.5".
					conn.addRequestProperty(QUERY_TYPE_LONGTITUDE, ""
							+ longtitude);
					conn.addRequestProperty(QUERY_TYPE_LATITUDE, "" + latitude);
					break;
				}

				// arg1 carries the status for the listener: the parsed object's return code on
				// success, 1 when the body fails to parse as JSON or the request fails, or the HTTP
				// status (for example 404) otherwise; msg.obj is null in the last two cases.
				if (conn.getResponseCode() == 200) {
					try {
						JSONObject resJson = Utils.getRespondJsonData(conn);
						CityWeather cw = new CityWeather(resJson);
						// call back to registerer
						Message msg = new Message();
						msg.what = MSG_QUERY_WEATHER;
						msg.arg1 = cw.getRetCode();
						msg.obj = cw;
						sendResult(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = MSG_QUERY_WEATHER;
						msg.arg1 = 1; // 1 for json exception
						sendResult(msg);
					}
				} else {
					Message msg = new Message();
					msg.what = MSG_QUERY_WEATHER;
					msg.arg1 = conn.getResponseCode();
					sendResult(msg);
				}
			} catch (IOException e) {
				// An IOException, including a failure to connect, reaches the listener as 1 with
				// no weather.
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_QUERY_WEATHER;
				msg.arg1 = 1;
				sendResult(msg);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}

	/**
	 * Follows the same request-parse-post flow as QueryWeatherInfoThread but sends no query
	 * headers, and posts its result as MSG_QUERY_CITYS with a CityList.
	 */
	public class QueryWeatherSupprotCitysThread extends Thread {
		public static final String URL_PATH = "/hoperun/1.0/weather/city/zh-cn";

		@Override
		public void run() {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(Constants.URL_HEADER + URL_PATH);
				conn = Utils
						.buildBaseURLConnection(url, "GET");
				if (conn.getResponseCode() == 200) {
					try {
						JSONObject resJson = Utils.getRespondJsonData(conn);
						CityList cl = new CityList(resJson);
						// call back to registerer
						Message msg = new Message();
						msg.what = MSG_QUERY_CITYS;
						msg.arg1 = cl.getRetCode();
						msg.obj = cl;
						sendResult(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = MSG_QUERY_CITYS;
						// 1 marks a JSON parsing failure, the same code the weather-info thread
						// uses.
						msg.arg1 = 1;
						sendResult(msg);
					}
				} else {
					Message msg = new Message();
					msg.what = MSG_QUERY_CITYS;
					msg.arg1 = conn.getResponseCode();
					sendResult(msg);
				}
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_QUERY_CITYS;
				msg.arg1 = 1;
				sendResult(msg);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
