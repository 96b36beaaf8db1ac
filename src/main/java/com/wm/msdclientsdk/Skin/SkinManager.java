/*
 * Sends skin commands (query, delete, change, transfer, version) as JSON messages through
 * ClientMachine and turns the JSON replies into calls on the registered listeners. Every request
 * builds a JSON object with the same gid/uid/type/ctlcode/data envelope. Most requests also
 * register a pending entry with a TimeoutMonitor, keyed by ctlcode and skin id. Replies arrive in
 * mOnInnerConnResultCallback.onMessage, which clears that entry and dispatches on ctlcode to a
 * process method. Each process method calls a callback helper that posts the listener call to the
 * main looper, and a timeout reaches the same helpers with reason 11.
 */
package com.wm.msdclientsdk.Skin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wm.msdclientsdk.ClusterUtility;
import com.wm.msdclientsdk.RemoteComs.Client.MS.ClientMachine;
import com.wm.msdclientsdk.Skin.bean.SkinStateBean;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerConnResultCallback;
import com.wm.dashboardlib.anim.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkinManager {

    //label for current skinId
    private static final String LABEL_CURRENT_SKINID = "current";

    //skin ctl
    private static final String CTL_QUERY = "SkinQuery";
    private static final String CTL_DELETE = "SkinDelete";
    private static final String CTL_CHANGE = "SkinChangeReq";
    private static final String CTL_TRANSFER = "SkinTransfer";
    private static final String CTL_VERSION = "VersionCode";

    /**
     * Bound to the main looper, so every listener callback runs on the main thread, whatever
     * thread delivered the reply or the timeout.
     */
    private Handler mHandler;

    /**
     * One listener per result type. A setter replaces the previous listener, and a null listener
     * silently drops results, because the check happens when the posted Runnable runs.
     */
    private SkinInitListener mInitListener;
    private QuerySkinListener mQueryListener;
    private QueryAllSkinListener mQueryAllListener;
    private DeleteSkinListener mDeleteListener;
    private ChangeSkinListener mChangeListener;
    private TransferSkinListener mTransferListener;
    private QueryIcuVersionListener mVersionListener;

    /**
     * Set when a change reply reports data 1 and cleared when it reports 0 or 2. It stays null if
     * no change is in progress or the last change ended.
     */
    private String mCurrentChangeSkinId;

    /**
     * Null until InitSuccessful runs. Requests sent before that still go out, but no timeout is
     * tracked for them.
     */
    private TimeoutMonitor mTimeoutMonitor;

    private SkinManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Eagerly created singleton, so the main-looper Handler is created when the class is first
     * loaded.
     */
    private final static SkinManager ourInstance = new SkinManager();

    public static SkinManager getInstance() {
        return ourInstance;
    }

    /**
     * the listener of init
     */
    public interface SkinInitListener {
        void initSuccess();
    }

    /**
     * Must be called before any request so that the reply callback is registered and the timeout
     * monitor exists. The listener is stored before initialisation starts, so it is in place when
     * the success callback posts.
     */
    public void init(Context context, SkinInitListener listener) {
        mInitListener = listener;
        ClusterUtility.getInstance(context, "com.wm.app_cid.skin").SDKInitializer(mInitResult);
    }

    /**
     * Runs once the SDK reports success. It registers the reply handler, notifies the init
     * listener, then creates the timeout monitor. Calling init again would replace mTimeoutMonitor
     * with a new one.
     */
    private ClusterUtility.InitResult mInitResult = new ClusterUtility.InitResult() {
        @Override
        public void InitSuccessful() {
            LogUtils.d("SkinManager init success");
            // Without this registration no reply would reach onMessage, so no result listener
            // would ever fire apart from timeouts.
            ClientMachine.getInstance().regInnerAidlResultCallback("com.wm.cluster_id.all", mOnInnerConnResultCallback);
            callbackInitListener();
            mTimeoutMonitor = new TimeoutMonitor();
            // Maps an expired request back to the matching failure callback, using the same
            // ctlcode and id the request was registered with.
            mTimeoutMonitor.start(new TimeoutMonitor.TimeoutListener() {
                @Override
                public void onTimeout(String ctl, String id) {
                    // 11 is the timeout reason
                    switch (ctl) {
                        case CTL_QUERY:
                            // A query registered with id "all" is the all-skins query. Any other
                            // id, in practice "current", is the current-skin query.
                            if (TextUtils.equals(id, "all")) {
                                callbackQueryAllSkinFail();
                            } else {
                                callbackQuerySkinFail();
                            }
                            break;
                        case CTL_DELETE:
                            callbackDeleteSkinFail(id, 11);
                            break;
                        case CTL_CHANGE:
                            callbackChangeSkinFail(id, 11);
                            break;
                        // A transfer has no case here because transferSkin never registers a
                        // timeout.
                        case CTL_VERSION:
                            callbackQueryVersionListener(false, "");
                            break;
                    }
                }
            });
        }

        @Override
        public void ConnState(int connState) {
            LogUtils.d("SkinManager ConnState=" + connState);
        }
    };

    /**
     * check if inited
     *
     * @return is inited
     */
    public boolean isInited() {
        // Reads only the ClientMachine connection state and compares it with 4. It does not check
        // whether init was called on this class.
        return ClientMachine.getInstance().getConnState() == 4;
    }

    /**
     * skin query result
     */
    public interface QuerySkinListener {

        void onQueryCurrentSkinStateSuccess(String skinId, int skinState);

        void onQuerySkinStateFail();
    }

    public void setQuerySkinListener(QuerySkinListener listener) {
        mQueryListener = listener;
    }

    /**
     * query all skin result
     */
    public interface QueryAllSkinListener {

        void onQueryAllSkinStateSuccess(List<SkinStateBean> skinList);

        void onQueryAllSkinStateFail();
    }

    public void setQueryAllSkinListener(QueryAllSkinListener listener) {
        mQueryAllListener = listener;
    }

    /**
     * delete skin result
     */
    public interface DeleteSkinListener {

        void onDeleteSkinSuccess(String skinId);

        void onDeleteSkinFail(String skinId, int reason);
    }

    public void setDeleteSkinListener(DeleteSkinListener listener) {
        mDeleteListener = listener;
    }

    /**
     * change skin result
     */
    public interface ChangeSkinListener {

        void onChangeSkinSuccess(String skinId);

        void onChangeSkinFail(String skinId, int reason);
    }

    public void setChangeSkinListener(ChangeSkinListener listener) {
        mChangeListener = listener;
    }

    /**
     * transfer skin result
     */
    public interface TransferSkinListener {

        void onTransferSuccess(String skinId);

        void onTransferFail(String skinId);
    }

    public void setTransferSkinListener(TransferSkinListener listener) {
        mTransferListener = listener;
    }

    /**
     *   query icu version result
     */
    public interface QueryIcuVersionListener {

        void onQueryIcuVersionSuccess(String version);

        void onQueryIcuVersionFail();
    }

    public void setQueryIcuVersionListener(QueryIcuVersionListener listener) {
        mVersionListener = listener;
    }

    /**
     * query current skinid state and its id
     */
    public void queryCurrentSkinState() {
        LogUtils.d("queryCurrentSkinState");
        JSONObject object = new JSONObject();
        try {
            object.put("gid", "com.wm.app_cid.skin");
            object.put("uid", "server");
            object.put("type", "send");
            object.put("ctlcode", CTL_QUERY);
            object.put("data", 2);
            object.put("skinId", LABEL_CURRENT_SKINID);

            LogUtils.d("queryCurrentSkinState=" + object.toString());
            if (mTimeoutMonitor != null) {
                mTimeoutMonitor.add(CTL_QUERY, LABEL_CURRENT_SKINID);
            }
            ClientMachine.getInstance().sendMessage(0, "com.wm.cluster_id.all", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * query all skinid state
     */
    public void queryAllSkinState() {
        LogUtils.d("queryAllSkinState");
        JSONObject object = new JSONObject();
        try {
            object.put("gid", "com.wm.app_cid.skin");
            object.put("uid", "com.wm.cluster_id.all");
            object.put("type", "send");
            object.put("ctlcode", CTL_QUERY);
            object.put("data", 1);
            object.put("skinId", "all");

            LogUtils.d("queryAllSkinState=" + object.toString());
            if (mTimeoutMonitor != null) {
                mTimeoutMonitor.add(CTL_QUERY, "all");
            }
            ClientMachine.getInstance().sendMessage(0, "com.wm.cluster_id.all", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  delete skin
     * @param skinId  skin id
     */
    public void deleteSkin(String skinId) {
        LogUtils.d("deleteSkin");
        JSONObject object = new JSONObject();
        try {
            object.put("gid", "com.wm.app_cid.skin");
            object.put("uid", "com.wm.cluster_id.all");
            object.put("type", "send");
            object.put("ctlcode", CTL_DELETE);
            object.put("data", 1);
            object.put("skinId", skinId);

            LogUtils.d("deleteSkin=" + object.toString());
            if (mTimeoutMonitor != null) {
                mTimeoutMonitor.add(CTL_DELETE, skinId);
            }
            ClientMachine.getInstance().sendMessage(0, "com.wm.cluster_id.all", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * change skin
     * @param skinId skinId
     */
    public void changeSkin(String skinId) {
        LogUtils.d("changeSkin");
        JSONObject object = new JSONObject();
        try {
            object.put("gid", "com.wm.app_cid.skin");
            object.put("uid", "com.wm.cluster_id.all");
            object.put("type", "send");
            object.put("ctlcode", CTL_CHANGE);
            object.put("data", 1);
            object.put("skinId", skinId);

            LogUtils.d("changeSkin=" + object.toString());
            if (mTimeoutMonitor != null) {
                mTimeoutMonitor.add(CTL_CHANGE, skinId, 62000L);
            }
            ClientMachine.getInstance().sendMessage(0, "com.wm.cluster_id.all", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * query ICU skin version
     */
    public void queryIcuVersion() {
        LogUtils.d("queryIcuVersion");
        JSONObject object = new JSONObject();
        try {
            object.put("gid", "com.wm.app_cid.skin");
            object.put("uid", "com.wm.cluster_id.all");
            object.put("type", "send");
            object.put("ctlcode", CTL_VERSION);
            object.put("data", 1);

            LogUtils.d("queryIcuVersion=" + object.toString());
            if (mTimeoutMonitor != null) {
                mTimeoutMonitor.add(CTL_VERSION,  "");
            }
            ClientMachine.getInstance().sendMessage(0, "com.wm.cluster_id.all", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  get current changed skinId
     * @return current changed skinId
     */
    public String getCurrentChangeSkinId() {
        return mCurrentChangeSkinId;
    }

    /**
     * transfer skin
     * @param skinId skin id
     * @param path   skin path
     * @param md5  skin md5
     */
    public void transferSkin(String skinId, String path, String md5) {
        LogUtils.d("transferSkin");
        JSONObject object = new JSONObject();
        try {
            object.put("gid", "com.wm.app_cid.skin");
            object.put("uid", "com.wm.cluster_id.all");
            object.put("type", "send");
            object.put("ctlcode", CTL_TRANSFER);
            object.put("data", 1);
            object.put("skinId", skinId);
            object.put("path", path);
            object.put("md5", md5);

            LogUtils.d("transferSkin=" + object.toString());
            ClientMachine.getInstance().sendMessage(2, "com.wm.cluster_id.all", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * data 0 means failure, and the skinId picks which listener is told. data 1 carries the full
     * list, and data 2 carries the current skin, with its state in "reply". Any other data value
     * produces no callback, so the caller is never told.
     */
    private void processQuerySkinResult(JSONObject object) throws JSONException {
        LogUtils.d("processQuerySkinResult");
        int dataValue = object.optInt("data");
        switch (dataValue) {
            case 0:
                String skinId = object.optString("skinId");
                if (TextUtils.equals(skinId, "all")) {
                    callbackQueryAllSkinFail();
                } else {
                    callbackQuerySkinFail();
                }
                break;
            case 1:
                JSONArray listJsonArr = object.optJSONArray("skinlist");
                List<SkinStateBean> list = new ArrayList<>();
                // A missing skinlist gives a bound of 0, so the loop is skipped and an empty list
                // is still reported as success.
                for (int i = 0; i < (listJsonArr != null ? listJsonArr.length() : 0); i++) {
                    // getJSONObject throws if an element is not an object. The exception
                    // propagates to onMessage, where it is caught and no callback fires.
                    JSONObject skinState = listJsonArr.getJSONObject(i);
                    String id = skinState.optString("skinId");
                    // optInt returns 0 when "state" is absent, so a missing state reads the same
                    // as state 0.
                    int state = skinState.optInt("state");
                    list.add(new SkinStateBean(id, state));
                }
                callbackQueryAllSkinState(list);
                break;
            case 2:
                String currentId = object.optString("skinId");
                int state = object.optInt("reply");
                callbackCurrentQuerySkinState(currentId, state);
                break;
        }
    }

    /**
     * data 0 passes the reply through as the reason. For example, reply 2 becomes error code 3003
     * in callbackDeleteSkinFail. Unknown data values fail with reason 0, which maps to error code
     * 0.
     */
    private void processDeleteSkinResult(JSONObject object) {
        LogUtils.d("processDeleteSkinResult");
        int dataValue = object.optInt("data");
        int reply = object.optInt("reply");
        String skinId = object.optString("skinId");
        switch (dataValue) {
            case 0:
                callbackDeleteSkinFail(skinId, reply);
                break;
            case 1:
                callbackDeleteSkinSuccess(skinId);
                break;
            default:
                callbackDeleteSkinFail(skinId, 0);
                break;
        }
    }

    /**
     * A change can produce several replies. data 1 only records the skin as in progress and
     * notifies no one, while data 0 and 2 end the change. Because onMessage removes the timeout on
     * every reply, a data 1 reply also ends timeout tracking for this change.
     */
    private void processChangeSkinResult(JSONObject object) {
        LogUtils.d("processChangeSkinResult");
        int dataValue = object.optInt("data");
        int reply = object.optInt("reply");
        String skinId = object.optString("skinId");
        switch (dataValue) {
            case 0:
                mCurrentChangeSkinId = null;
                callbackChangeSkinFail(skinId, reply);
                break;
            case 1:
                mCurrentChangeSkinId = skinId;
                break;
            case 2:
                mCurrentChangeSkinId = null;
                callbackChangeSkinSuccess(skinId);
                break;
            // This branch reports failure but leaves mCurrentChangeSkinId as it was.
            default:
                callbackChangeSkinFail(skinId, 0);
                break;
        }
    }

    /**
     * The reply value is read but not used, and data values other than 0 and 1 are ignored without
     * a callback.
     */
    private void processTransferSkinResult(JSONObject object) {
        LogUtils.d("processTransferSkinResult");
        int dataValue = object.optInt("data");
        int reply = object.optInt("reply");
        String skinId = object.optString("skinId");
        switch (dataValue) {
            case 0:
                callbackTransferSkinListener(false, skinId);
                break;
            case 1:
                callbackTransferSkinListener(true, skinId);
                break;
            default:
                break;
        }
    }

    private void processVersionResult(JSONObject object) {
        LogUtils.d("processVersionResult");
        int dataValue = object.optInt("data");
        // Read as a string because the version text itself travels in "reply". The failure
        // branches pass it along, but the failure callback discards it.
        String reply = object.optString("reply");
        switch (dataValue) {
            case 0:
                callbackQueryVersionListener(false, reply);
                break;
            case 1:
                callbackQueryVersionListener(true, reply);
                break;
            default:
                callbackQueryVersionListener(false, reply);
                break;
        }
    }

    private void callbackInitListener() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInitListener != null) {
                    mInitListener.initSuccess();
                }
            }
        });
    }

    private void callbackCurrentQuerySkinState(final String skinId, final int skinState) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mQueryListener != null) {
                    mQueryListener.onQueryCurrentSkinStateSuccess(skinId, skinState);
                }
            }
        });
    }

    private void callbackQuerySkinFail() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mQueryListener != null) {
                    mQueryListener.onQuerySkinStateFail();
                }
            }
        });
    }

    private void callbackQueryAllSkinState(final List<SkinStateBean> skinList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mQueryAllListener != null) {
                    mQueryAllListener.onQueryAllSkinStateSuccess(skinList);
                }
            }
        });
    }

    private void callbackQueryAllSkinFail() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mQueryAllListener != null) {
                    mQueryAllListener.onQueryAllSkinStateFail();
                }
            }
        });
    }

    private void callbackDeleteSkinSuccess(final String skinId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDeleteListener != null) {
                    mDeleteListener.onDeleteSkinSuccess(skinId);
                }
            }
        });
    }

    /**
     * The reason is either a reply code from the delete reply or 11 from the timeout monitor.
     * Unlisted reasons, including 0 from the default branch, give error code 0.
     */
    private void callbackDeleteSkinFail(final String skinId, final int reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDeleteListener != null) {
                    // map the reply reason to the delete error code
                    int errorCode = 0;
                    // For example, reason 11 (timeout) becomes 3001, and reason 4 becomes 3005.
                    switch (reason) {
                        case 1:
                            errorCode = 3002;
                            break;
                        case 2:
                            errorCode = 3003;
                            break;
                        case 3:
                            errorCode = 3004;
                            break;
                        case 4:
                            errorCode = 3005;
                            break;
                        case 11:
                            errorCode = 3001;
                            break;
                    }
                    mDeleteListener.onDeleteSkinFail(skinId, errorCode);
                }
            }
        });
    }

    private void callbackChangeSkinSuccess(final String skinId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mChangeListener != null) {
                    mChangeListener.onChangeSkinSuccess(skinId);
                }
            }
        });
    }

    /**
     * The reason comes from the change reply or is 11 from a timeout. Several reasons share a code
     * (2 and 5 both give 2003, 4 and 12 both give 2006), and anything unlisted gives 0.
     */
    private void callbackChangeSkinFail(final String skinId, final int reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mChangeListener != null) {
                    // map the reply reason to the change error code
                    int errorCode = 0;
                    // For example, a timeout (11) becomes 2001 and reason 15 becomes 2009.
                    switch (reason) {
                        case 1:
                            errorCode = 2002;
                            break;
                        case 2:
                        case 5:
                            errorCode = 2003;
                            break;
                        case 3:
                            errorCode = 2004;
                            break;
                        case 4:
                        case 12:
                            errorCode = 2006;
                            break;
                        case 6:
                            errorCode = 2005;
                            break;
                        case 11:
                            errorCode = 2001;
                            break;
                        case 13:
                            errorCode = 2007;
                            break;
                        case 14:
                            errorCode = 2008;
                            break;
                        case 15:
                            errorCode = 2009;
                            break;
                    }
                    mChangeListener.onChangeSkinFail(skinId, errorCode);
                }
            }
        });
    }

    private void callbackTransferSkinListener(final boolean isSuccess, final String skinId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTransferListener != null) {
                    if (isSuccess) {
                        mTransferListener.onTransferSuccess(skinId);
                    } else {
                        mTransferListener.onTransferFail(skinId);
                    }
                }
            }
        });
    }

    /**
     * On failure the version argument is ignored. The timeout path passes an empty string only to
     * fill the parameter.
     */
    private void callbackQueryVersionListener(final boolean isSuccess, final String version) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVersionListener != null) {
                    if (isSuccess) {
                        mVersionListener.onQueryIcuVersionSuccess(version);
                    } else {
                        mVersionListener.onQueryIcuVersionFail();
                    }
                }
            }
        });
    }

    /**
     * Only onMessage does any work. The ready and failed notifications are ignored here, and
     * readiness is read through isInited instead.
     */
    private OnInnerConnResultCallback mOnInnerConnResultCallback = new OnInnerConnResultCallback() {
        @Override
        public void onReadyState() {
        }

        @Override
        public void onReadyFailed() {

        }

        @Override
        public void onMessage(String msg) {
            try {
                // A reply that is not valid JSON throws here and is only logged, so no listener is
                // told and any pending timeout stays registered.
                JSONObject object = new JSONObject(msg);
                final String ctlcode = object.optString("ctlcode");
                final String skinId = object.optString("skinId");
                if (mTimeoutMonitor != null) {
                    //single skin queries are tracked under the "current" label
                    if (TextUtils.equals(ctlcode, CTL_QUERY) && !TextUtils.equals(skinId, "all")) {
                        // Without this mapping the entry added by queryCurrentSkinState would
                        // never be removed and would later fire a false timeout.
                        mTimeoutMonitor.remove(ctlcode, LABEL_CURRENT_SKINID);
                    } else {
                        // Uses the reply's skinId, so it clears the pending entry only when the
                        // reply echoes the same id the request was registered with.
                        mTimeoutMonitor.remove(ctlcode, skinId);
                    }
                }
                // Timeout removal above happens before dispatch, so a late reply after a timeout
                // still reaches its process method and can follow an earlier failure callback.
                switch (ctlcode) {
                    case CTL_QUERY:
                        processQuerySkinResult(object);
                        break;
                    case CTL_DELETE:
                        processDeleteSkinResult(object);
                        break;
                    case CTL_CHANGE:
                        processChangeSkinResult(object);
                        break;
                    case CTL_TRANSFER:
                        processTransferSkinResult(object);
                        break;
                    case CTL_VERSION:
                        processVersionResult(object);
                        break;
                    // Replies with unknown ctlcodes are dropped after the timeout removal attempt.
                    default:
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
}
