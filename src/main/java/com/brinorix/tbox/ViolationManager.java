/*
 * Runs one traffic-violation lookup at a time on a background thread. The thread sends a GET
 * request carrying the car number, VIN and engine number as request headers and parses a 200
 * reply's JSON into a ViolationDetailList. It posts a result code, plus the list when there is
 * one, to mHandler, which calls the single registered listener on the handler's thread. isQuerying is
 * up while a lookup runs, and queryViolationInfo refuses a new lookup while that flag is
 * set.
 */
package com.brinorix.tbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brinorix.tbox.listener.IViolationRespondListener;
import com.brinorix.tbox.model.ViolationDetailList;
import com.brinorix.tbox.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolationManager {
    private static final int MSG_QUERY_VIOLATION = 1;
    private IViolationRespondListener mListener;
    /**
     * Written by the worker thread and read by queryViolationInfo on the caller's thread; volatile
     * makes each write visible across threads.
     */
    private volatile boolean isQuerying = false;
    private QueryViolationInfoThread mQueryViolationInfoThread;
    private static ViolationManager mInstance = null;
    private Context mContext;


    /**
     * Bound to the Looper of the thread that first calls getInstance, so the listener runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUERY_VIOLATION:
                    if (mListener != null) {
                        // arg1 is the list's own return code on success, 1 after a JSON or I/O
                        // failure, or the HTTP status otherwise. In the last two cases obj is null.
                        mListener.onViolationInfos(msg.arg1, (ViolationDetailList) msg.obj);
                    }
                    break;

                default:
                    break;
            }

        }
    };

    public class QueryViolationInfoThread extends Thread {
        public static final String URL_PATH = "/example/1.0/violation/info/zh-cn";
        public static final String HTTP_PARAMETER_CAR_NUMBER = "CarNumber";
        public static final String HTTP_PARAMETER_CAR_VIN = "VIN";
        public static final String HTTP_PARAMETER_CAR_ENGINE = "DriveNumber";
        private String carNum, vin, engine;

        public QueryViolationInfoThread(String carNum, String vin, String engine) {
            this.carNum = carNum;
            this.vin = vin;
            this.engine = engine;
        }

        @Override
        public void run() {
            // The flag is already raised by queryViolationInfo before start is called.
            HttpURLConnection conn = null;
            try {
                URL url = new URL(Constants.URL_HEADER + URL_PATH);
                conn = Utils.buildBaseURLConnection(url, "GET");
                // The lookup parameters travel as request headers, not in the query string.
                conn.addRequestProperty(HTTP_PARAMETER_CAR_NUMBER, carNum);
                conn.addRequestProperty(HTTP_PARAMETER_CAR_VIN, vin);
                conn.addRequestProperty(HTTP_PARAMETER_CAR_ENGINE, engine);

                // Only status 200 is parsed. Any other status, such as 404, goes to the listener
                // as arg1 = 404 with no list.
                if (conn.getResponseCode() == 200) {
                    JSONObject resJson = null;
                    try {
                        resJson = Utils.getRespondJsonData(conn);
                        ViolationDetailList vdl = new ViolationDetailList(resJson);
                        Message msg = new Message();
                        msg.what = MSG_QUERY_VIOLATION;
                        msg.arg1 = vdl.getRetCode();
                        msg.obj = vdl;
                        sendResult(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = MSG_QUERY_VIOLATION;
                        // 1 marks a reply that could not be parsed; obj is left null.
                        msg.arg1 = 1;
                        sendResult(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = MSG_QUERY_VIOLATION;
                    msg.arg1 = conn.getResponseCode();
                    sendResult(msg);
                }
            } catch (IOException e1) {
                // An I/O failure reaches the listener as 1 with no list.
                e1.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_QUERY_VIOLATION;
                msg.arg1 = 1;
                sendResult(msg);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private ViolationManager(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked creation. Later Context arguments are ignored.
     */
    public static ViolationManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ViolationManager.class) {
                if (mInstance == null)
                    mInstance = new ViolationManager(context);
            }
        }

        return mInstance;
    }

    public void registerViolationRespondListener(IViolationRespondListener mListener) {
        this.mListener = mListener;
    }

    public boolean isQuerying() {
        return isQuerying;
    }

    /**
     * Lowers the flag before posting, so a listener may start a new lookup from its callback.
     */
    private void sendResult(Message msg) {
        isQuerying = false;
        mHandler.sendMessage(msg);
    }

    /**
     * Returns false without starting anything while a lookup is running. True only means a worker
     * thread was started, and the result comes through the listener.
     */
    public synchronized boolean queryViolationInfo(String carNum, String vin, String engine) {
        if (isQuerying()) {
            return false;
        }

        isQuerying = true;
        mQueryViolationInfoThread = new QueryViolationInfoThread(carNum, vin, engine);
        mQueryViolationInfoThread.start();

        return true;
    }
}
