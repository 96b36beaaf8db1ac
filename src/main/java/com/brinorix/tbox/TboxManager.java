/*
 * Wraps a binder connection to the service registered as "nativeTboxService" and exposes its
 * requests as int-returning methods. The binder is looked up through the hidden
 * android.os.ServiceManager by reflection. init must run first: it starts the data service, then
 * either links a death recipient and registers mITboxServiceCb at once, or starts a thread that
 * retries the lookup every 500 ms. Service callbacks arrive on binder threads, are packed into
 * Message objects and posted to mHandler, which hands them to the single registered listener. When
 * the binder dies, the reference is cleared, listeners are told the service is off, and polling
 * starts again.
 */
package com.brinorix.tbox;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;

import com.brinorix.tbox.aidl.ITboxService;
import com.brinorix.tbox.aidl.ITboxServiceCallback;
import com.brinorix.tbox.listener.ITboxStatusListener;
import com.brinorix.tbox.model.BleUserInfo;
import com.brinorix.tbox.model.CallResult;
import com.brinorix.tbox.model.CarTextMessage;
import com.brinorix.tbox.model.ScheduleData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class TboxManager {
    /**
     * Values getTboxType may report; its default of 0, used when the property is missing or
     * reflection fails, equals TBOX_TYPE_UNKNOWN.
     */
    public static final int TBOX_TYPE_UNKNOWN = 0;
    public static final int TBOX_TYPE_M2M = 1;
    public static final int TBOX_TYPE_AG35 = 2;

    /**
     * Used directly as Handler message codes for the schedule and send-to-car text notifications;
     * as compile-time byte constants they widen to int and are legal case labels in mHandler's
     * switch.
     */
    private static final byte MID_SEND2CAR_TEXT = -47;
    private static final byte MID_SCHEDULE = -46;

    // Handler message ids
    private static final int T_BOX_MSG_ID_LTE_SIGNAL_NTF = -123;
    /**
     * Every id here must differ from the others and from the MID_ bytes, because all of them share
     * one switch in mHandler.
     */
    private static final int T_BOX_MSG_ID_CALL_STATUS_NTF = -115;
    private static final int T_BOX_MSG_ID_BLEUSER_UPDATE_NTF = -105;
    private static final int T_BOX_MSG_ID_VECHICLE_RECHARGE_RES = -102;
    private static final int T_BOX_MSG_ID_TSP_SERVICE_ACTIVATION_RES = -97;
    private static final int T_BOX_MSG_ID_WIN_PROJECTION_REQ = -92;
    private static final int T_BOX_MSG_ID_ONE_KEY_LOGIN_REQ = -91;
    private static final int T_BOX_MSG_ID_ONE_KEY_START_NTF = -90;
    private static final int T_BOX_MSG_ID_RESET_TBOX_RES = -88;
    private static final int T_BOX_MSG_ID_SET_CALL_VOL_RES = -87;
    /**
     * Posted by init, by the polling thread and by the death recipient, so the listener sees every
     * connect and disconnect on the handler thread.
     */
    private static final int T_BOX_MSG_SERVICE_OFF = -14;
    private static final int T_BOX_MSG_SERVICE_ON = -13;

    // Returned when the service is not available
    private static final int T_BOX_SERVICE_RC_NOT_INITED = -3;

    /**
     * Created once by getInstance; the Context from that first call is the one init later uses.
     */
    private static TboxManager mInstance = null;
    private Context mContext;
    /**
     * Null means not connected. It is written from the caller's thread, the polling thread and the
     * binder death thread, and each request method checks it before calling.
     */
    private volatile ITboxService mITboxService = null;
    /**
     * Only one listener is kept; registering another replaces it.
     */
    private ITboxStatusListener mITboxStatusListener = null;
    private static final String TBOX_SERVICE_NAME = "com.brinorix.tbox.tboxservice";
    /**
     * Intent action that init resolves to exactly one service and starts before looking up the
     * binder.
     */
    private static final String TBOX_DATA_SERVICE_NAME = "com.brinorix.tbox.tboxdataservice";
    /**
     * The current reconnect poller, if any; it is always cancelled before a new one is started, so
     * at most one is meant to run.
     */
    private GetTboxServiceThread mGetTboxServiceThread = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * every listener callback runs on that thread, which must have a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case T_BOX_MSG_SERVICE_OFF:
                    if (mITboxStatusListener != null)
                        mITboxStatusListener.onServiceConnected(false);
                    break;
                case T_BOX_MSG_SERVICE_ON:
                    if (mITboxStatusListener != null)
                        mITboxStatusListener.onServiceConnected(true);
                    break;
                case T_BOX_MSG_ID_CALL_STATUS_NTF:
                    if (mITboxStatusListener != null) {
                        // obj is the CallResult built in mITboxServiceCb.onCallStatusNtf.
                        CallResult callResult = (CallResult) msg.obj;
                        mITboxStatusListener.onCallStatusNtf(callResult.getType(),
                                callResult.getStatus(), callResult.getDirection(), callResult.getPb());
                    }
                    break;
                case T_BOX_MSG_ID_LTE_SIGNAL_NTF:
                    if (mITboxStatusListener != null) {
                        // The Bundle keys must match the ones written in
                        // mITboxServiceCb.onLTESignalNtf; a missing key reads as 0.
                        byte signal = msg.getData().getByte("signal");
                        byte regstatus = msg.getData().getByte("regstatus");
                        byte access = msg.getData().getByte("access");
                        mITboxStatusListener.onLTESignalNtf(signal, regstatus, access);
                    }
                    break;
                case T_BOX_MSG_ID_VECHICLE_RECHARGE_RES:
                    if (mITboxStatusListener != null)
                        mITboxStatusListener.onVehicleRechargeRes((byte) msg.arg1);
                    break;
                case T_BOX_MSG_ID_BLEUSER_UPDATE_NTF:
                    if (mITboxStatusListener != null) {
                        // Unchecked cast of the list exactly as delivered by the binder callback.
                        mITboxStatusListener.onBleUserListNtf((List<BleUserInfo>) msg.obj);
                    }
                    break;
                case T_BOX_MSG_ID_TSP_SERVICE_ACTIVATION_RES:
                    if (mITboxStatusListener != null) {
                        mITboxStatusListener.onTboxServiceActivationRes((byte) msg.arg1);
                    }
                    break;
                case T_BOX_MSG_ID_RESET_TBOX_RES:
                    if (mITboxStatusListener != null) {
                        mITboxStatusListener.onResetTboxRes((byte) msg.arg1);
                    }
                    break;
                case T_BOX_MSG_ID_ONE_KEY_START_NTF:
                    if (mITboxStatusListener != null) {
                        // Passed on as an int, so a negative btStatus byte such as -1 arrives as
                        // -1.
                        mITboxStatusListener.onOneKeyStartNtf(msg.arg1);
                    }
                    break;
                case T_BOX_MSG_ID_WIN_PROJECTION_REQ:
                    if (mITboxStatusListener != null) {
                        mITboxStatusListener.onWinProjectionReq((BleUserInfo)msg.obj);
                    }
                    break;
                case T_BOX_MSG_ID_ONE_KEY_LOGIN_REQ:
                    if (mITboxStatusListener != null) {
                        mITboxStatusListener.onOneKeyLoginReq((BleUserInfo)msg.obj);
                    }
                    break;
                case MID_SCHEDULE:
                    if (mITboxStatusListener != null) {
                        mITboxStatusListener.onScheduleNtf((List<ScheduleData>)msg.obj);
                    }
                    break;
                case MID_SEND2CAR_TEXT:
                    if (mITboxStatusListener != null) {
                        mITboxStatusListener.onSend2CarTextNtf((List<CarTextMessage>)msg.obj);
                    }
                    break;
                case T_BOX_MSG_ID_SET_CALL_VOL_RES:
                    if (mITboxStatusListener != null) {
                        mITboxStatusListener.onSetCallVolRes((byte) msg.arg1);
                    }
                    break;
                // Codes with no case are dropped without calling the listener.
                default:
                    break;
            }
        }
    };

    // 监听service Death
    private class MyServiceDeathHandler implements IBinder.DeathRecipient {
        /**
         * Runs on a binder thread. It clears the reference first so requests made meanwhile return
         * the not-inited code, posts the off notice, and then replaces any running poller with a
         * new one.
         */
        public void binderDied() {
            mITboxService = null;
            mHandler.sendEmptyMessage(T_BOX_MSG_SERVICE_OFF);
            startGetTboxServiceThread();
        }
    }

    /**
     * A single instance is needed so that deInit's unlinkToDeath removes the same recipient that
     * was linked.
     */
    private MyServiceDeathHandler mServiceDeathHanlder = new MyServiceDeathHandler();

    /**
     * Each method only wraps its arguments in a Message and posts it, so the listener code never
     * runs on a binder thread.
     */
    ITboxServiceCallback.Stub mITboxServiceCb = new ITboxServiceCallback.Stub() {
        @Override
        public void onCallStatusNtf(byte callType, byte status, byte direction, String pb)
                throws RemoteException {
            Message msg = new Message();
            msg.what = T_BOX_MSG_ID_CALL_STATUS_NTF;
            CallResult callResult = new CallResult(callType, status, direction, pb);
            msg.obj = callResult;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onLTESignalNtf(byte signal, byte regStatus, byte access) {
            Message msg = new Message();
            msg.what = T_BOX_MSG_ID_LTE_SIGNAL_NTF;
            // getData creates the Bundle when none exists, so the puts land in the Message that is
            // sent.
            msg.getData().putByte("signal", signal);
            msg.getData().putByte("regstatus", regStatus);
            msg.getData().putByte("access", access);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onBleUserListNtf(List<BleUserInfo> bleUserList) throws RemoteException {
            Message msg = new Message();
            msg.what = T_BOX_MSG_ID_BLEUSER_UPDATE_NTF;
            msg.obj = bleUserList;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onTboxServiceActivationRes(byte retCode) throws RemoteException {
            Message msg = new Message();
            msg.what = T_BOX_MSG_ID_TSP_SERVICE_ACTIVATION_RES;
            // The byte is sign-extended into arg1, and the handler's byte cast restores it, so -1
            // stays -1.
            msg.arg1 = retCode;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onVehicleRechargeRes(int retCode) throws RemoteException {
            Message msg = new Message();
            msg.what = T_BOX_MSG_ID_VECHICLE_RECHARGE_RES;
            msg.arg1 = retCode;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onQueryModemConfigRes(String imei, String imsi, String iccid, String pn, String csca, String sn) throws RemoteException {

        }

        @Override
        public void onSend2CarTextNtf(List<CarTextMessage> detailList) throws RemoteException {
            Message msg = new Message();
            msg.what = MID_SEND2CAR_TEXT;
            msg.obj = detailList;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onScheduleNtf(List<ScheduleData> scheduleList) throws RemoteException {
            Message msg = new Message();
            msg.what = MID_SCHEDULE;
            msg.obj = scheduleList;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onWinProjectionReq(BleUserInfo bleUser) throws RemoteException {
            Message msg = new Message();
            msg.what = T_BOX_MSG_ID_WIN_PROJECTION_REQ;
            msg.obj = bleUser;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onOneKeyLoginReq(BleUserInfo bleUser) throws RemoteException {
            Message msg = new Message();
            msg.what = T_BOX_MSG_ID_ONE_KEY_LOGIN_REQ;
            msg.obj = bleUser;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onOneKeyStartNtf(byte btStatus) throws RemoteException {
            Message msg = new Message();
            msg.what = T_BOX_MSG_ID_ONE_KEY_START_NTF;
            // Sign-extended into arg1, which the handler passes on without narrowing.
            msg.arg1 = btStatus;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onPoiRouteReq(int longtitude, int latitude) throws RemoteException {

        }

        @Override
        public void onResetTboxRes(byte result) throws RemoteException {
            Message msg = new Message();
            msg.what = T_BOX_MSG_ID_RESET_TBOX_RES;
            msg.arg1 = result;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onICallPoiRouteReq(int longtitude, int latitude) throws RemoteException {

        }

        @Override
        public void onSetCallVolRes(byte result) throws RemoteException {
            Message msg = new Message();
            msg.what = T_BOX_MSG_ID_SET_CALL_VOL_RES;
            msg.arg1 = result;
            mHandler.sendMessage(msg);
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mITboxService = ITboxService.Stub.asInterface(service);
            try {
                mITboxService.asBinder().linkToDeath(mServiceDeathHanlder, 0);
                mITboxService.registerCallback(Process.myPid(), mITboxServiceCb);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mHandler.sendEmptyMessage(T_BOX_MSG_SERVICE_ON);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mITboxService = null;
        }
    };

    /**
     * Retries getTboxService every 500 ms until it finds the service or is cancelled. On success
     * it repeats init's link, register and on-notice steps.
     */
    private class GetTboxServiceThread extends Thread {
        /**
         * Set by cancel. It is checked before each lookup and again after each sleep.
         */
        private volatile boolean mIsExist = false;

        public GetTboxServiceThread() {
        }

        @Override
        public void run() {
            ITboxService tempTboxService = null;

            boolean isOK = false;
            while (!mIsExist) {
                tempTboxService = getTboxService();
                if (tempTboxService != null) {
                    isOK = true;
                    break;
                }

                try {
                    // An interrupt only logs the exception and the loop goes on, so only cancel
                    // stops this thread.
                    Thread.sleep(500L);
                    // Rechecked after the wait so that a poller cancelled while asleep returns
                    // without touching mITboxService.
                    if (mIsExist)
                        return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // False only when the loop ended because of cancel, in which case nothing is assigned.
            if (isOK) {
                mITboxService = tempTboxService;
                boolean linked = false;
                try {
                    mITboxService.asBinder().linkToDeath(mServiceDeathHanlder, 0);
                    linked = true;
                    mITboxService.registerCallback(Process.myPid(), mITboxServiceCb);

                    // Posted only when both linkToDeath and registerCallback succeed. A
                    // RemoteException sends no on notice; if linking failed, the reference is
                    // dropped and polling starts again.
                    mHandler.sendEmptyMessage(T_BOX_MSG_SERVICE_ON);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (!linked && !mIsExist) {
                        mITboxService = null;
                        startGetTboxServiceThread();
                    }
                }
            }
        }

        public void cancel() {
            mIsExist = true;
        }
    }

    private TboxManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Double-checked creation. Later calls ignore their Context argument and return the first
     * instance.
     */
    public static TboxManager getInstance(Context mContext) {
        if (mInstance == null)
            synchronized (TboxManager.class) {
                if (mInstance == null)
                    mInstance = new TboxManager(mContext);
            }

        return mInstance;
    }

    /**
     * Passing null stops delivery, since every handler case checks the listener for null first.
     */
    public void registerTboxStatusListener(ITboxStatusListener tboxStatusListener) {
        this.mITboxStatusListener = tboxStatusListener;
    }

    /**
     * Turns an implicit service intent into an explicit one. It returns null unless exactly one
     * installed service matches, and the copy keeps the original action and extras.
     */
    private static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        // Retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        // Make sure only one match was found
        if (resolveInfo == null || resolveInfo.size() != 1)
            return null;

        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // Create a new intent. Use the old one for extras and such reuse
        Intent explicitIntent = new Intent(implicitIntent);

        // Set the component to be explicit
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    /**
     * Does one non-blocking lookup. It returns null when no binder is registered under that name
     * or when any reflection step fails.
     */
    private ITboxService getTboxService() {
        ITboxService tmpTboxService = null;
        try {
            Class<?> c = Class.forName("android.os.ServiceManager");
            Method method = c.getMethod("getService", String.class);
            if (method != null) {
                // getService is static, so it is invoked with a null receiver.
                IBinder serviceBinder = (IBinder) method.invoke(null, "nativeTboxService");
                if (serviceBinder != null)
                    tmpTboxService = ITboxService.Stub.asInterface(serviceBinder);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return tmpTboxService;
    }

    private void startGetTboxServiceThread() {
        if (mGetTboxServiceThread != null) {
            mGetTboxServiceThread.cancel();
            mGetTboxServiceThread = null;
        }

        mGetTboxServiceThread = new GetTboxServiceThread();
        mGetTboxServiceThread.start();
    }

    public void init() {
        Intent eIntent = null;
        Intent intent = new Intent(TBOX_DATA_SERVICE_NAME);
        // The data service is started only when its action resolves to exactly one service, the
        // case in which getExplicitIntent returns an intent.
        Intent explicitIntent = getExplicitIntent(mContext, intent);
        if (explicitIntent != null) {
            eIntent = new Intent(explicitIntent);
            mContext.startService(eIntent);
        }

        // A direct lookup is tried first, so a service that is already up connects without the 500
        // ms polling delay.
        mITboxService = getTboxService();
        boolean linked = false;
        try {
            if (mITboxService != null) {
                mITboxService.asBinder().linkToDeath(mServiceDeathHanlder, 0);
                linked = true;
                mITboxService.registerCallback(Process.myPid(), mITboxServiceCb);
                mHandler.sendEmptyMessage(T_BOX_MSG_SERVICE_ON);
            } else {
                // Cancels a poller left over from an earlier init so that repeated calls leave
                // only one thread polling.
                startGetTboxServiceThread();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (!linked) {
                mITboxService = null;
                startGetTboxServiceThread();
            }
        }

    }

    /**
     * Stops polling, detaches from the service and drops the reference. The listener stays
     * registered and no off notice is posted.
     */
    public void deInit() {
        if (mGetTboxServiceThread != null) {
            mGetTboxServiceThread.cancel();
            mGetTboxServiceThread = null;
        }

        ITboxService service = mITboxService;
        if (service != null) {
            try {
                // The recipient is unlinked before the reference is dropped, so a later death of
                // the service does not restart polling.
                service.asBinder().unlinkToDeath(mServiceDeathHanlder, 0);
                service.unregisterCallback(Process.myPid());
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            mITboxService = null;
        }
    }

    /**
     * Returns false both when no service is held and when the remote call throws.
     */
    public boolean isTboxConnected() {
        boolean retBoolean = false;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                retBoolean = service.isTboxConnected();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return retBoolean;
    }

    /**
     * Like the request methods below, it returns the service's code or
     * T_BOX_SERVICE_RC_NOT_INITED. A RemoteException also yields that value, so callers cannot
     * tell the two cases apart.
     */
    public int statusQueryReq() {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.statusQueryReq();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    /**
     * Both arguments are forwarded unchanged. The matching stop call is stopQueryLteSignalReq, and
     * signal updates arrive through onLTESignalNtf.
     */
    public int startQueryLteSignalReq(byte tboxStatus, int concerned) {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.startLteSignalQueryReq(tboxStatus, concerned);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    public int stopQueryLteSignalReq() {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.stopLteSignalQueryReq();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    public int startQueryBtStatusReq(byte tboxStatus, int concerned) {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.startBtStatusQueryReq(tboxStatus, concerned);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    public int stopQueryBtStatusReq() {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.stopBtStatusQueryReq();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    public int startQueryGpsStatusReq() {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.startGpsStatusQueryReq();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    public int stopQueryGpsStatusReq() {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.stopGpsStatusQueryReg();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    /**
     * The outcome of the call arrives later through the listener's onCallStatusNtf.
     */
    public int callReq(byte callType) {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.callReq(callType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    public int callTerminateReq(byte target) {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.callTerminateReq(target);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    public int queryTboxVersionReq() {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.queryTboxVersionReq();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    /**
     * The activation result is delivered later through onTboxServiceActivationRes, separately from
     * this return code.
     */
    public int tboxServiceActivationReq(String vin, String sn) {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null)
            try {
                rc = service.tboxServiceActivationReq(vin, sn);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return rc;
    }

    public long getKeyPairState(String tboxSN) {
        return 0;
    }

    public String getDeviceSN() {
        return null;
    }

    public String generateKeyPair(String chipID) {
        return null;
    }

    long getLocalCertStatus(String cert, String key) {
        return 0;
    }

    long requestCert(String reqUrl, String prodSerialNumber) {
        return 0;
    }

    /**
     * The int is narrowed to a byte before sending, so 256 is sent as 0 and 255 as -1.
     */
    public int winProjectionRes(int result) {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null) {
            try {
                rc = service.winProjectionRes((byte)result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }


        return rc;
    }

    /**
     * Replies to an onOneKeyLoginReq notice; the result is narrowed to a byte the same way as in
     * winProjectionRes.
     */
    public int oneKeyLoginRes(int result) {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null) {
            try {
                rc = service.oneKeyLoginRes((byte)result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return rc;
    }

    /**
     * The completion result arrives later through onResetTboxRes.
     */
    public int resetTboxReq() {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null) {
            try {
                rc = service.resetTboxReq();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return rc;
    }

    /**
     * The updated list arrives later through onBleUserListNtf.
     */
    public int updateUserListReq() {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null) {
            try {
                rc = service.updateUserListReq();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return rc;
    }

    public int callPickupReq(byte result) {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null) {
            try {
                rc = service.callPickupReq(result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return rc;
    }

    /**
     * volPercent is passed through with no range check here. The confirmation arrives through
     * onSetCallVolRes.
     */
    public int setCallVolReq(int volPercent) {
        int rc = T_BOX_SERVICE_RC_NOT_INITED;
        ITboxService service = mITboxService;
        if (service != null) {
            try {
                rc = service.setCallVolReq(volPercent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return rc;
    }

    /**
     * Static, so it works without init. It reads the integer system property yf.tbox.type through
     * the hidden SystemProperties.getInt, with 0 as the default, and every reflection failure also
     * yields 0.
     */
    public static int getTboxType() {
        int retTboxType = 0;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            get.setAccessible(true);
            Object param[] = new Object[] { "yf.tbox.type", 0 };
            Object tmpTboxType = get.invoke(null, param);
            // getInt returns a boxed Integer, which the cast unboxes.
            retTboxType = (int) tmpTboxType;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return retTboxType;
    }
}
