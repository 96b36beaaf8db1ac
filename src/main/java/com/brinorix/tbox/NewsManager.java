/*
 * Fetches news channels, a channel's titles and a single article's details over HTTP on background
 * threads, and hands each result back to one registered listener. A public query method refuses to
 * start while the shared isQuerying flag is up; otherwise it raises the flag and starts a worker
 * thread. The worker sends a GET request, parses a 200 response into a ChannelDetailList
 * or NewsDetailList, then lowers the flag and posts a Message to mHandler. mHandler runs on the
 * Looper of the thread that created the singleton and calls the matching listener method with a
 * result code and the parsed list. Register the listener before querying, because a result that
 * arrives while no listener is set is dropped.
 */
package com.brinorix.tbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brinorix.tbox.listener.INewsRespondListener;
import com.brinorix.tbox.model.ChannelDetailList;
import com.brinorix.tbox.model.NewsDetailList;
import com.brinorix.tbox.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsManager {
    /**
     * Codes placed in msg.what that tell mHandler which listener method to call; each worker
     * thread sends only its own code.
     */
    private static final int MSG_QUERY_CHANNELS = 1;
    private static final int MSG_QUERY_TITLES = 2;
    private static final int MSG_QUERY_DETAIL = 3;

    /*
     * Private members.
     */
    private Context mContext = null;
    /**
     * Single listener slot: registering replaces the previous listener, and null makes mHandler
     * drop results.
     */
    private INewsRespondListener mListener;
    /**
     * volatile, so a value written by a worker thread is seen by the caller's thread in
     * isQuerying(). One flag covers all three query kinds, so while it is up a query of any kind
     * refuses the others.
     */
    private volatile boolean isQuerying = false;
    private QueryNewsDetailThread mQueryNewsDetailThread;
    private QueryNewsTitlesThread mQueryNewsTitlesThread;
    private QueryNewsChannelsThread mQueryNewsChannelsThread;

    /*
     * Class constructor.
     */
    private NewsManager(Context context) {
        // The context is held for the life of the singleton.
        mContext = context;
    }

    private static NewsManager mInstance = null;
    /**
     * The first call creates the instance with its context, and later calls return that instance
     * and ignore their argument. The first caller's thread also owns mHandler's Looper, since the
     * handler is built with the instance.
     */
    public static NewsManager getInstance(Context context) {
        if(mInstance == null) {
            synchronized (NewsManager.class) {
                if(mInstance == null) {
                    mInstance = new NewsManager(context);
                }
            }
        }
        return mInstance;
    }

    /*
     * Public APIs.
     */
    public void registerNewsRespondListener(INewsRespondListener l) {
        // Plain assignment with no locking. mHandler reads the field when each message is
        // dispatched, so a listener set before a result arrives still receives it.
        mListener = l;
    }

    public boolean isQuerying() {
        return isQuerying;
    }

    /**
     * Returns false without starting anything while the flag is up. True means only that a thread
     * was started; the outcome arrives later through onNewsChannels.
     */
    public synchronized boolean queryNewsChannels() {
        if(isQuerying()) {
            return false;
        }

        isQuerying = true;
        mQueryNewsChannelsThread = new QueryNewsChannelsThread();
        mQueryNewsChannelsThread.start();
        return true;
    }

    /**
     * Same guard as queryNewsChannels. channelId is sent as a request header by the worker, and
     * the result arrives through onNewsTitles.
     */
    public synchronized boolean queryNewsTitlesByChannelId(int channelId) {
        if(isQuerying()) {
            return false;
        }

        isQuerying = true;
        mQueryNewsTitlesThread = new QueryNewsTitlesThread(channelId);
        mQueryNewsTitlesThread.start();
        return true;
    }

    /**
     * Same guard again; the result arrives through onNewsDetail, which also receives a
     * NewsDetailList.
     */
    public synchronized boolean queryNewsDetailByNewsId(int newsId) {
        if(isQuerying()) {
            return false;
        }

        isQuerying = true;
        mQueryNewsDetailThread = new QueryNewsDetailThread(newsId);
        mQueryNewsDetailThread.start();
        return true;
    }

    /*
     * Lowers the flag before posting, so a listener may start a new query from its callback.
     */
    private void sendResult(Message msg) {
        isQuerying = false;
        mHandler.sendMessage(msg);
    }

    /*
     * Delivers the query threads' results to the listener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the result code and obj the parsed list. obj is null when arg1 holds a
            // failure code or an HTTP status.
            switch(msg.what) {
                case MSG_QUERY_CHANNELS: {
                    if(mListener != null) {
                        mListener.onNewsChannels(msg.arg1, (ChannelDetailList)msg.obj);
                    }

                    break;
                }

                case MSG_QUERY_TITLES: {
                    if(mListener != null) {
                        mListener.onNewsTitles(msg.arg1, (NewsDetailList)msg.obj);
                    }

                    break;
                }

                case MSG_QUERY_DETAIL: {
                    if(mListener != null) {
                        mListener.onNewsDetail(msg.arg1, (NewsDetailList) msg.obj);
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };

    public class QueryNewsDetailThread extends Thread {
        private int newsId;
        public static final String URL_PATH = "/hoperun/1.0/news/info/zh-cn";
        public static final String HTTP_PARAMETER_NEWSID = "newsid";

        public QueryNewsDetailThread(int newsId) {
            this.newsId = newsId;
        }

        /**
         * Three outcomes reach the listener. A 200 response with parseable JSON sets arg1 to the
         * list's own return code. A JSON parse failure sets arg1 to 1 with obj null. Any other
         * status sets arg1 to that status, for example 404. An IOException is printed and sets
         * arg1 to 1 with obj null.
         */
        public void run() {
            HttpURLConnection conn = null;
            try {
                String urlStr = Constants.URL_HEADER + URL_PATH;
                URL url = new URL(urlStr);
                conn = Utils.buildBaseURLConnection(url, "GET");
                // The id goes out as a request header named newsid, not as a query parameter; the
                // string concatenation turns 42 into "42".
                conn.addRequestProperty(HTTP_PARAMETER_NEWSID, ""+ newsId);

                // getResponseCode() carries out the request, so connection and I/O failures
                // surface here as IOException.
                int responseCode = conn.getResponseCode();
                if(responseCode == 200) {
                    try {
                        JSONObject resJson = Utils.getRespondJsonData(conn);
                        NewsDetailList ndl = new NewsDetailList(resJson);
                        Message msg = new Message();
                        msg.what = MSG_QUERY_DETAIL;
                        msg.arg1 = ndl.getRetCode();
                        msg.obj = ndl;
                        sendResult(msg);
                    } catch(JSONException e) {
                        e.printStackTrace();

                        Message msg = new Message();
                        msg.what = MSG_QUERY_DETAIL;
                        msg.arg1 = 1;
                        sendResult(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = MSG_QUERY_DETAIL;
                    msg.arg1 = responseCode;
                    sendResult(msg);
                }
            } catch(IOException e) {
                e.printStackTrace();

                Message msg = new Message();
                msg.what = MSG_QUERY_DETAIL;
                msg.arg1 = 1;
                sendResult(msg);
            } finally {
                if(conn != null) {
                    conn.disconnect();
                }
            }
            // Every path that ends normally, including an IOException, lowers the flag through
            // sendResult.
        }
    }

    public class QueryNewsTitlesThread extends Thread {
        private int channelId;
        /**
         * The same path as QueryNewsChannelsThread; the two requests differ only by the channelid
         * header sent here.
         */
        public static final String URL_PATH = "/hoperun/1.0/news/channel/zh-cn";
        public static final String HTTP_PARAMETER_CHANNALID = "channelid";

        public QueryNewsTitlesThread(int channelId) {
            this.channelId = channelId;
        }

        public void run() {
            // Same flow as QueryNewsDetailThread; only the header and the message code differ.
            HttpURLConnection conn = null;
            try {
                String urlStr = Constants.URL_HEADER + URL_PATH;
                URL url = new URL(urlStr);
                conn = Utils.buildBaseURLConnection(url, "GET");
                conn.addRequestProperty(HTTP_PARAMETER_CHANNALID, ""+channelId);

                int responseCode = conn.getResponseCode();
                if(responseCode == 200) {
                    try {
                        JSONObject resJson = Utils.getRespondJsonData(conn);
                        NewsDetailList ndl = new NewsDetailList(resJson);
                        Message msg = new Message();
                        msg.what = MSG_QUERY_TITLES;
                        msg.arg1 = ndl.getRetCode();
                        msg.obj = ndl;
                        sendResult(msg);
                    } catch(JSONException e) {
                        e.printStackTrace();

                        Message msg = new Message();
                        msg.what = MSG_QUERY_TITLES;
                        msg.arg1 = 1;
                        sendResult(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = MSG_QUERY_TITLES;
                    msg.arg1 = responseCode;
                    sendResult(msg);
                }
            } catch(IOException e) {
                e.printStackTrace();

                Message msg = new Message();
                msg.what = MSG_QUERY_TITLES;
                msg.arg1 = 1;
                sendResult(msg);
            } finally {
                if(conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    public class QueryNewsChannelsThread extends Thread {
        public static final String URL_PATH = "/hoperun/1.0/news/channel/zh-cn";

        public QueryNewsChannelsThread() {
        }

        /**
         * Sends no extra header and parses the body into a ChannelDetailList. Apart from that, it
         * follows the same three-outcome reporting as the other workers.
         */
        public void run() {
            HttpURLConnection conn = null;
            try {
                String urlStr = Constants.URL_HEADER + URL_PATH;
                URL url = new URL(urlStr);
                conn = Utils.buildBaseURLConnection(url, "GET");
                int responseCode = conn.getResponseCode();
                if(responseCode == 200) {
                    try {
                        JSONObject resJson = Utils.getRespondJsonData(conn);
                        ChannelDetailList cdl = new ChannelDetailList(resJson);
                        Message msg = new Message();
                        msg.what = MSG_QUERY_CHANNELS;
                        msg.arg1 = cdl.getRetCode();
                        msg.obj = cdl;
                        sendResult(msg);
                    } catch(JSONException e) {
                        e.printStackTrace();

                        Message msg = new Message();
                        msg.what = MSG_QUERY_CHANNELS;
                        msg.arg1 = 1;
                        sendResult(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = MSG_QUERY_CHANNELS;
                    msg.arg1 = responseCode;
                    sendResult(msg);
                }
            } catch(IOException e) {
                e.printStackTrace();

                Message msg = new Message();
                msg.what = MSG_QUERY_CHANNELS;
                msg.arg1 = 1;
                sendResult(msg);
            } finally {
                if(conn != null) {
                    conn.disconnect();
                }
            }
            // Lowered before the message is posted, so a listener may start a new query from its
            // callback.
        }
    }
}
