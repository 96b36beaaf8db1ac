/*
 * Runs one HTTP request to a TSP server on its own thread and reports the result back through an
 * Android Handler. The base URL comes from the "tbox.tsp.url" system property, with a built-in
 * default, and mSubUrl is appended to it. The connection is built by
 * Utils.buildTspBaseURLConnection, and the reply is parsed by Utils.getRespondJsonData. Every
 * outcome is wrapped in a resultRunnable and posted to mHandler, so the listener runs on the
 * handler's thread, never on this worker thread. The caller passes mMsg in, and it comes back
 * unchanged so one listener can tell several requests apart.
 */
package com.brinorix.tbox.utils;

import android.os.Handler;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostThread extends Thread {
    private static final String TAG = HttpPostThread.class.getSimpleName();
    /**
     * Opaque request tag, passed through unchanged to onHttpPostResult.
     */
    private int mMsg;
    private String mSubUrl;
    /**
     * Must be true whenever mBody is non-null, because HttpURLConnection refuses getOutputStream
     * without doOutput and the request then ends in the IOException path with code 1.
     */
    private boolean mOutput;
    private String mBody;
    /**
     * HTTP method name handed to setRequestMethod, for example "POST".
     */
    private String mType;
    private IHttpPostResultListener mListener;
    /**
     * Must be non-null, because every path through run posts to it.
     */
    private Handler mHandler;

    public interface IHttpPostResultListener {
        /**
         * responseCode is the real HTTP status, or 1 when the request or the JSON parsing failed;
         * jsObj is non-null only for a 200 reply whose body parsed.
         */
        public void onHttpPostResult(int msg, int responseCode, JSONObject jsObj);
    }

    public HttpPostThread(Handler handler, int msg, String subUrl, String body, String type, boolean output,
            IHttpPostResultListener listener) {
        mMsg = msg;
        mBody = body;
        mSubUrl = subUrl;
        mListener = listener;
        mType = type;
        mOutput = output;
        mHandler = handler;
    }

    /**
     * The listener is captured when the result is posted, so a change made after that point does
     * not reach the pending result.
     */
    public void setResultListener(IHttpPostResultListener listener) {
        mListener = listener;
    }

    public void run() {
        String urlStr = System.getProperty("tbox.tsp.url", "http://203.0.113.1:6003") + mSubUrl;
        Log.i(TAG, "urlStr:" + urlStr + " type:" + mType + " mOutput:" + mOutput);
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = Utils.buildTspBaseURLConnection(url, mType, mOutput);
            conn.connect();
            // A null body sends no payload, for example for a request with no content.
            if (mBody != null) {
                Log.i(TAG, "body:" + mBody);
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                out.write(mBody.getBytes("utf-8"));
                out.flush();
                out.close();
            }

            // Only a 200 status leads to reading and parsing the body; any other status, for
            // example 404, is reported with a null object.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Log.i(TAG, "get RespondCode:" + HttpURLConnection.HTTP_OK);
                try {
                    JSONObject retJson = Utils.getRespondJsonData(conn);
                    Log.i(TAG, "get Respond data:" + retJson.toString());
                    // getResponseCode is cached by HttpURLConnection, so this second call returns
                    // the same 200 without another round trip.
                    mHandler.post(new resultRunnable(mMsg, conn.getResponseCode(), retJson, mListener));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A 200 reply whose body is not a JSON object is reported as code 1, the same
                    // as a network failure.
                    mHandler.post(new resultRunnable(mMsg, 1, null, mListener));
                }
            } else {
                Log.i(TAG, "get RespondCode:" + conn.getResponseCode());
                mHandler.post(new resultRunnable(mMsg, conn.getResponseCode(), null, mListener));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Covers a bad URL, a connect or read timeout (8 s each), and write or read errors.
            mHandler.post(new resultRunnable(mMsg, 1, null, mListener));
        } finally {
            if (conn != null) {
                // Runs on every path, after the result has already been posted.
                conn.disconnect();
            }
        }
    }

    /**
     * Snapshot of one result; run does nothing when no listener was set.
     */
    public class resultRunnable implements Runnable {
        private int code;
        private JSONObject obj;
        private IHttpPostResultListener l;
        private int msg;

        public resultRunnable(int msg, int code, JSONObject obj, IHttpPostResultListener l) {
            this.msg = msg;
            this.obj = obj;
            this.code = code;
            this.l = l;
        }

        @Override
        public void run() {
            if (l != null) {
                l.onHttpPostResult(msg, code, obj);
            }
        }
    }
}
