/*
 * Keeps one client-side connection from this app to a remote multi-display service over AIDL and
 * passes messages from that service on to registered callbacks. Public calls such as connServer,
 * regCluster and sendMessage are handed to the current connection-state object. Every state change
 * goes through one of the getConnXxx getters, which also reports a numeric state code to the
 * registered InitResult. Binder callbacks and queue commands are turned into Messages for a
 * Handler on the main looper, so dispatch to the callback maps always happens on the main thread.
 * onDestroy tears everything down in a fixed order and clears the singleton.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.wm.msdclientsdk.ClusterSetting;
import com.wm.msdclientsdk.ClusterUtility;
import com.wm.msdclientsdk.ErrorManager.ClusterException;
import com.wm.msdclientsdk.R;
import com.wm.msdclientsdk.RemoteComs.Callback.OnCMHandlerCallback;
import com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes.MsgQueue;
import com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes.MsgTask;
import com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes.Priority;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnReadyStateCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnResultCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerConnResultCallback;
import com.wm.msdclientsdk.Utils.CTools;
import com.wm.dashboardlib.anim.utils.LogUtils;
import com.wm.msdclientsdk.Utils.log.config.BaseConfigurationReceiver;
import com.wm.msdcomsdk.ICSAidlInterface;
import com.wm.msdcomsdk.ICSCallbackAidlInterface;
import com.wm.msdcomsdk.constant.CSMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Single machine per process, reached through getInstance; the State objects below are created
 * with this machine as their owner.
 */
public class ClientMachine {
    /**
     * Holds only the application context taken in setContext; onDestroy resets it to null so the
     * next getInstance builds a new machine.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ClientMachine instance = null;
    private static final String TAG = "ClientMachine";
    /**
     * Must be set through setContext before bindServer, checkRemotePack, bindReceiver or the
     * registration methods run, since they all call it.
     */
    private Context context = null;
    private boolean initState = false;
    /**
     * Counts server replies; updateBaseHeartVal raises it on every callback from the service and
     * wraps it back to 0.
     */
    private int baseHeartVal = 0;
    /**
     * Bind attempts left before bindServer gives up and schedules a retry; reset to 5 on success
     * or once the count runs out.
     */
    private int connTryCount = 5;
    /**
     * Delay in milliseconds passed to postDelayed before bindServer calls connServer again after
     * the tries run out.
     */
    private int retryConnTime = 50;
    private String CID;
    /**
     * Null until onServiceConnected converts the binder, and null again after unRegClientAidl.
     */
    private ICSAidlInterface icsAidlInterface;

    //连接状态
    private static final int CONN_STATE_NOT = 1;
    /**
     * These codes are what getConnState returns and what the getConnXxx getters report through
     * initResult.ConnState.
     */
    private static final int CONN_STATE_READY = 2;
    private static final int CONN_STATE_READYING = 3;
    private static final int CONN_STATE_OK = 4;
    private static final int CONN_STATE_UNPLUG = 5;
    private static final int CONN_STATE_WAIT = 6;
    //异步对象
    private ClientMachine.MyAidlServiceConnection clientAIDLServiceConnection;
    /**
     * Replaced with a new instance on every onServiceConnected and set to null in unRegClientAidl.
     */
    private MyICSCallBackAidlInterface icsCallback = new MyICSCallBackAidlInterface();
    //异步映射
    private Map<String, OnInnerClusterConnReadyStateCallback> onClusterConnReadyStateCallbackMap = new HashMap<>();
    /**
     * All three maps are keyed by ClusterID; the cluster result map and the ready-state map are
     * filled and emptied together.
     */
    private Map<String, OnInnerClusterConnResultCallback> onInnerClusterAidlResultCallbackMap = new HashMap<>();
    private Map<String, OnInnerConnResultCallback> onInnerAidlResultCallbackMap = new HashMap<>();
    //注册表
    public static final Map<String, Integer> clusterRegTable = new HashMap<>();
    public static List<String> clusterUnRegList = new ArrayList<>();
    public static List<String> clusterRegList = new ArrayList<>();
    //初始化结果回调
    private ClusterUtility.InitResult initResult;
    //任务类型
    private static final int CONN_SERVER_TASK = 0;
    /**
     * These values are Message.what codes that onOpTag switches on; CONN_SERVER_TASK is also used
     * as the MsgTask type for the init_conn packet.
     */
    private static final int MSG_RECEIVER_JSON_TASK = 2;
    private static final int MSG_RECEIVER_PARCE_TASK = 3;
    /**
     * Public so code outside this class can post them through handlerMsg.
     */
    public static final int REG_CLUSTER_TASK = 4;
    public static final int REG_INNER_TOOL_TASK = 5;
    private static final int QUEUE_MSG = 6;

    /**
     * Field initializers, including onCMHandlerCallback and the state objects, run before this
     * body, so the callback passed to MyHandler is already non-null.
     */
    private ClientMachine() {
        //消息回调需在Handler创建前就绪
        mHandler = new MyHandler(onCMHandlerCallback);
        MsgQueue.getInstance().init(1);
    }

    public ICSAidlInterface getIcsAidlInterface() {
        return icsAidlInterface;
    }

    //单例模式
    public static ClientMachine getInstance() {
        // Creation is double-checked under the class lock, so concurrent first calls still produce
        // one instance.
        if (instance == null) {
            synchronized (ClientMachine.class) {
                if (instance == null) {
                    instance = new ClientMachine();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first non-null context is kept; later calls are ignored until onDestroy clears the
     * field. A null argument fails when the field is still empty.
     */
    public void setContext(Context c) {
        if (this.context == null)
            this.context = c.getApplicationContext();
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    /**
     * Like the other synchronized entry points, it only delegates, so its effect depends on which
     * State object is current.
     */
    public synchronized void connServer() {
        this.state.connServer();
    }

    //注册数量-集群
    public synchronized void regCluster(String ClusterID, boolean isFin) {
        this.state.regCluster(ClusterID, isFin);
    }

    //发送JSON消息-JSON
    public synchronized void sendMessage(int term, String ClusterID, String msg) {
        this.state.sendMessage(term, ClusterID, msg);
    }

    //发送Msg消息-CSMessage
    public synchronized void sendMessage(int term, CSMessage csMSg) {
        this.state.sendMessage(term, csMSg);
    }

    public void setInitResult(ClusterUtility.InitResult initResult) {
        this.initResult = initResult;
    }

    public synchronized int getSubDispMode() {
        return this.state.getDisplayMode();
    }

    /**
     * Starts as connNot through the instance initializer below and is only changed through
     * setState.
     */
    private State state;
    /**
     * One object per state is kept and reused; onDestroy sets them all to null.
     */
    private ConnState_Not connNot = new ConnState_Not(this);
    private ConnState_Ok connOk = new ConnState_Ok(this);
    private ConnState_Unplug connUnplug = new ConnState_Unplug(this);
    private ConnState_Ready connReady = new ConnState_Ready(this);
    private ConnState_Readying connReadying = new ConnState_Readying(this);
    private ConnState_Wait connWait = new ConnState_Wait(this);

    {
        //默认初始化连接没准备好的时候
        state = connNot;
    }

    /**
     * Sent to each cluster callback through onIcuMessage in clearMapAndSetNull before its map is
     * emptied.
     */
    private String destroyCluster = "$root_user:destroy_all_elements";

    private void bindServer() {
        // Reached through CONN_SERVER_TASK in onOpTag, so it runs on the main looper; the
        // retry below is posted to mHandler on that looper.
        if (this.getState() instanceof ConnState_Ok) {
            ClientTaskManager.getInstance().regServerThreadClose();
            connTryCount = 5;
            LogUtils.i("确认服务连接成功，已经关闭专用连接线程");
        } else if (connTryCount <= 0) {
            ClientTaskManager.getInstance().regServerThreadClose();
            connTryCount = 5;
            // Steps the state back from Readying to Ready, or from Wait to Unplug, before
            // retrying; each getter also reports the new code to initResult.
            if (this.getState() instanceof ConnState_Readying) {
                this.setState(this.getConnReady());
            } else if (this.getState() instanceof ConnState_Wait) {
                this.setState(this.getConnUnplug());
            }
            // The retry goes back through the synchronized connServer, so the current state
            // decides whether a new bind happens.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connServer();
                }
            }, retryConnTime);
        } else if (!checkRemotePack()) {
            // An uninstalled service package only logs an error here and does not use up an
            // attempt.
            CTools.logErrMsg(TAG, 40007, R.string.error_40007);
        } else {
            // The target component depends on the debug SDK mode: 0 selects one service package, 1
            // selects the other.
            Intent intent = new Intent();
            //设置对应的SDK模式(服务)
            switch (ClusterSetting.getDebugSDKMode()) {
                case 0: {
                    intent.setClassName("com.wm.multidisplay", "com.wm.multidisplay.server.MultiDisplayService");
                    intent.setAction("com.wm.multidisplay.server.MultiDisplayService");
                }
                break;
                case 1: {
                    intent.setClassName("com.wm.multidisplaysdk", "com.wm.multidisplaysdk.ClusterServerService");
                    intent.setAction("com.wm.multidisplaysdk.ClusterServerService");
                }
                break;
                default:
                    LogUtils.i("connRemoteServer: 绑定未知参数!");
                    CTools.logErrMsg(TAG, 40008, R.string.error_40008);
                    break;
            }
            try {
                // A new connection object is made for every attempt, so onServiceConnected always
                // belongs to the latest bindService call.
                if (clientAIDLServiceConnection != null) {
                    unbindConnection();
                    clientAIDLServiceConnection = null;
                }
                clientAIDLServiceConnection = new ClientMachine.MyAidlServiceConnection();
                //注意这里的flag参数! 需要使用auto!
                context.bindService(intent, clientAIDLServiceConnection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException | NullPointerException e) {
                e.printStackTrace();
                LogUtils.i("sdk初始化->远程服务器注册异常");
            }
            // Counted once per attempt, whether bindService succeeded or threw.
            connTryCount--;
        }
    }

    //检查远端服务器的APK
    private boolean checkRemotePack() {
        // Returns true when the package for the current debug mode is installed; for modes other
        // than 0 and 1 no lookup is made and the result stays true.
        boolean result = true;
        PackageManager packageManager = context.getPackageManager();
        try {
            if (ClusterSetting.getDebugSDKMode() == 1) {
                packageManager.getPackageInfo("com.wm.multidisplaysdk", PackageManager.GET_ACTIVITIES);
            } else if (ClusterSetting.getDebugSDKMode() == 0) {
                packageManager.getPackageInfo("com.wm.multidisplay", PackageManager.GET_ACTIVITIES);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }


    /*--------------------------注册区-------------------------*/
    //一般消息返回的注册
    public void regInnerAidlResultCallback(String ClusterID, OnInnerConnResultCallback callback) {
        //check
        if (onInnerAidlResultCallbackMap.containsKey(ClusterID)) {
            throw new ClusterException(30004, context.getResources().getString(R.string.error_30004));
        }
        // Duplicates are checked only against this map; the same ID may still be registered in the
        // cluster map.
        onInnerAidlResultCallbackMap.put(ClusterID, callback);
        // Status 0 is what a newly registered ID is given; replyJsonMsg and replyParcelMsg let a
        // message through only for IDs present in this table.
        setClusterTable(ClusterID, 0);

        //添加注册属性
        MsgTask task = new MsgTask(ClusterID);
        // The registration task is queued as EMERGENT and labelled with the ID so the queue can
        // send it to the server.
        task.setPriority(Priority.EMERGENT);
        task.setLabel(ClusterID);
        MsgQueue.getInstance().add(task);
    }


    //Cluster图像组件的注册
    public void regInnerClusterConnResultCallback(String ClusterID, OnInnerClusterConnResultCallback callback, OnInnerClusterConnReadyStateCallback readyStateCallback) {
        //是否已经注册了
        if (onInnerClusterAidlResultCallbackMap.containsKey(ClusterID)) {
            // A second registration with the same ID fails before any map or table is changed.
            throw new ClusterException(30004, context.getResources().getString(R.string.error_30004));
        }
        LogUtils.i("regInnerClusterConnResultCallback: 准备注册Cluster图像组件");
        // Both cluster maps are filled together, so REG_CLUSTER_TASK finds the ready-state
        // callback for every registered cluster.
        onInnerClusterAidlResultCallbackMap.put(ClusterID, callback);
        onClusterConnReadyStateCallbackMap.put(ClusterID, readyStateCallback);
        // Registration here follows the same path as regInnerAidlResultCallback: table status 0,
        // then an EMERGENT task labelled with the ID.
        setClusterTable(ClusterID, 0);
        LogUtils.i("regInnerClusterConnResultCallback集合中的数量: " + getClusterRegTable().size());
        //添加注册属性
        MsgTask task = new MsgTask(ClusterID);
        task.setPriority(Priority.EMERGENT);
        task.setLabel(ClusterID);
        MsgQueue.getInstance().add(task);
    }

    //单独注销
    public void unRegInnerAidlResultCallback(String ClusterID) {
        //先移除cb和状态映射
        if (onInnerClusterAidlResultCallbackMap.containsKey(ClusterID)) {
            // Removing an absent key does nothing, so calling this for an unknown ID only skips
            // each step.
            onInnerClusterAidlResultCallbackMap.remove(ClusterID);
            onClusterConnReadyStateCallbackMap.remove(ClusterID);
        }

        // An ID registered in both maps is removed from both.
        if (onInnerAidlResultCallbackMap.containsKey(ClusterID)) {
            onInnerAidlResultCallbackMap.remove(ClusterID);
            onClusterConnReadyStateCallbackMap.remove(ClusterID);
        }

        //再移除注册信息
        if (getClusterRegTable().containsKey(ClusterID)) {
            // Locks the shared table, like setClusterTable, so registration and removal from
            // several threads do not interleave.
            synchronized (clusterRegTable) {
                getClusterRegTable().remove(ClusterID);
            }
        }
    }

    //取消注册aidl
    private void unRegClientAidl() {
        //取消client对server的注册
        try {
            //先检测是否已经解注册过了
            if (icsAidlInterface != null) {
                // Unregistration is skipped when no interface was ever obtained; a RemoteException
                // is logged and teardown continues.
                icsAidlInterface.unRegisterClientCallback(CID, icsCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        //清除aidl对象
        icsAidlInterface = null;
        //解绑服务
        unbindConnection();
        // The connection and callback objects are dropped after unbinding; onServiceConnected
        // creates a new callback if a connection is made again.
        clientAIDLServiceConnection = null;
        //大对象回收
        icsCallback = null;
    }

    private void unbindConnection() {
        if (clientAIDLServiceConnection != null) {
            try {
                context.unbindService(clientAIDLServiceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    //退出并且回收
    public void onDestroy() {
        // Order matters: unregistering first stops server callbacks, and setting Not makes onOpTag
        // drop any Messages still queued. Since initResult is cleared only later, it still gets
        // CONN_STATE_NOT.
        LogUtils.d("ClientMachine开始回收");
        //注销 Client To Server
        unRegClientAidl();
        //状态设置为NOT状态
        setState(getConnNot());
        //中间数据
        synchronized (clusterRegTable) {
            // Also empties the static table, so registrations do not carry over to the next
            // instance.
            clusterRegTable.clear();
        }
        //注册集合清除
        clearMapAndSetNull();
        //Task线程停止
        ClientTaskManager.getInstance().destroy();
        //广播取消
        context.unregisterReceiver(receiverServerReConn);
        // Both receivers must have been registered through bindReceiver, because
        // unregisterReceiver throws for a receiver that was never registered.
        context.unregisterReceiver(baseConfigurationReceiver);
        //Msg队列停止
        MsgQueue.getInstance().stop();
        //Msg队列清除
        MsgQueue.getInstance().clear();
        //Msg队列销毁
        MsgQueue.getInstance().destroy();

        //清除句柄消息
        baseConfigurationReceiver = null;
        receiverServerReConn = null;
        initResult = null;
        // Pending Messages are removed before the handler is dropped; after this point the object
        // is unusable and getInstance builds a new one.
        mHandler.removeCallbacksAndMessages(null);
        onCMHandlerCallback = null;
        mHandler = null;
        state = null;
        connNot = null;
        connReady = null;
        connReadying = null;
        connOk = null;
        connUnplug = null;
        connWait = null;
        context = null;
        // Clearing the singleton last lets the code above still reach this instance.
        instance = null;
    }

    //注册表清空
    private void clearMapAndSetNull() {
        // Each cluster callback receives the destroy string before the map is emptied, so
        // components can tear down while their callback is still reachable.
        if (onInnerClusterAidlResultCallbackMap.size() > 0) {
            for (String key : onInnerClusterAidlResultCallbackMap.keySet()) {
                Log.i(TAG, "clearMapAndSetNull: " + key);
                onInnerClusterAidlResultCallbackMap.get(key).onIcuMessage(destroyCluster);
            }
            onInnerClusterAidlResultCallbackMap.clear();
            onClusterConnReadyStateCallbackMap.clear();
        }

        if (onInnerAidlResultCallbackMap.size() > 0) {
            onInnerAidlResultCallbackMap.clear();
        }
        // The maps are set to null, so no registration or dispatch on this instance is possible
        // afterwards.
        onInnerClusterAidlResultCallbackMap = null;
        onClusterConnReadyStateCallbackMap = null;
        onInnerAidlResultCallbackMap = null;

    }

    //心跳计数递增，到达上限后归零
    private void updateBaseHeartVal() {
        // Example: at 65533 a call gives 65534, and the next call sets the value back to 0 instead
        // of 65535.
        if (baseHeartVal >= 65534) {
            baseHeartVal = 0;
        } else {
            baseHeartVal++;
        }
    }

    /*--------------------------接收广播区,服务端重连和调试-------------------------*/
    private final String SERVER_ACTION = "com.wm.multidisplay.server.started";
    /**
     * Together with SERVER_ACTION, these actions are the ones bindReceiver registers
     * receiverServerReConn for.
     */
    private final String DEBUG_ACTION = "com.wm.msd_client_sdk.debug";
    private final String PRINT_CID_ACTION = "com.wm.msd_client_sdk.print_cid";
    BaseConfigurationReceiver baseConfigurationReceiver;
    /**
     * Handles server-start, debug-dump and print-CID broadcasts; an intent without an action is
     * ignored.
     */
    private BroadcastReceiver receiverServerReConn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case SERVER_ACTION: {
                        // connServer is synchronized, so it runs on a new thread and does not
                        // block the receiver while waiting for the lock.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                connServer();
                            }
                        }).start();
                    }
                    break;
                    case DEBUG_ACTION: {
                        // The extra key is the client's CID followed by "dp", so each client
                        // answers only to its own key.
                        String strTag = ClientMachine.this.getCID() + "dp";
                        //1:版本 2:构建时间 3:apk类型 4:cluster数量 5:连接状态 6:心跳开关，从所选项起依次打印
                        int tags = intent.getIntExtra(strTag, -1);
                        Log.i(strTag, "onReceive: " + tags);
                        // Cases fall through on purpose, so printing starts at the chosen item and
                        // goes on to the last; for example 4 prints cluster count, connection
                        // state and heart toggle. Values outside 1 to 6 print nothing more.
                        if (tags != -1) {
                            switch (tags) {
                                case 1:
                                    Log.i(strTag, "sdk version:" + ClusterSetting.getVersion());
                                case 2:
                                    Log.i(strTag, "build date:" + ClusterSetting.getBuildInfo(3));
                                case 3:
                                    Log.i(strTag, "build type:" + ClusterSetting.getBuildInfo(2));
                                case 4:
                                    Log.i(strTag, "cluster num: " + ClientMachine.this.getClusterRegTable().size());
                                case 5:
                                    Log.i(strTag, "conn state:" + ClientMachine.this.getConnState());
                                case 6:
                                    Log.i(strTag, "heart toggle :" + ClusterSetting.getDebugHeartPack());
                                    break;
                            }
                        }
                    }
                    break;
                    case PRINT_CID_ACTION:
                        Log.i("PRINT_CLIENT_CID", "CID is : " + ClientMachine.this.getCID());
                        break;
                }
            }
        }
    };

    //广播接收者生成
    public void bindReceiver() {
        //重连的广播
        IntentFilter intentFilter = new IntentFilter();
        // Registers against the stored context, so setContext must have been called before this.
        intentFilter.addAction(SERVER_ACTION);
        intentFilter.addAction(DEBUG_ACTION);
        intentFilter.addAction(PRINT_CID_ACTION);
        context.registerReceiver(receiverServerReConn, intentFilter);
        //app相关信息广播
        baseConfigurationReceiver = new BaseConfigurationReceiver();
        // The configuration receiver listens for actions built from this app's package name: the
        // name itself and the .config and .config.print forms of it.
        String package_name = context.getPackageName();
        IntentFilter configurationFilter = new IntentFilter();
        configurationFilter.addAction(package_name);
        configurationFilter.addAction(package_name + ".config");
        configurationFilter.addAction(package_name + ".config.print");
        context.registerReceiver(baseConfigurationReceiver, configurationFilter);
    }

    /*--------------------------消息处理-------------------------*/
    public MyHandler mHandler;

    /**
     * Static nested class with no reference to ClientMachine; it reaches the machine only through
     * the callback it is given.
     */
    public static class MyHandler extends Handler {

        private OnCMHandlerCallback ocb;

        MyHandler(OnCMHandlerCallback cb) {
            // Bound to the main looper, so messages sent from binder or worker threads are all
            // handled on the main thread.
            super(Looper.getMainLooper());
            ocb = cb;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is passed to onOpTag; the callback must be non-null, which the
            // constructor ensures.
            ocb.onOpTag(msg);
        }
    }

    //统一调用的进行整理的方法
    public void handlerMsg(int what, int arg1, Object obj) {
        // Puts the task code, an int argument and a payload into one Message; mHandler is null
        // after onDestroy, so this is only valid before it.
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    //消息业务流程走向
    private OnCMHandlerCallback onCMHandlerCallback = new OnCMHandlerCallback() {
        @Override
        public void onOpTag(Message msg) {
            //判定Client还在?
            if (instance != null && !(getState() instanceof ConnState_Not)) {
                // Messages that arrive after onDestroy, or while the state is ConnState_Not, are
                // dropped without running any case.
                switch (msg.what) {
                    case CONN_SERVER_TASK://服务连接和重连任务
                        bindServer();
                        break;
                    case MSG_RECEIVER_JSON_TASK:
                        //JSON串给对应的ClusterID
                        dispatchJSON(msg.getData().getString("id"), (String) msg.obj);
                        break;
                    case MSG_RECEIVER_PARCE_TASK:
                        //Parcel消息给对应的ClusterID
                        dispatchCMessage((CSMessage) msg.obj);
                        break;
                    case REG_CLUSTER_TASK:
                        //返回准备消息给外界onReady
                        if (onClusterConnReadyStateCallbackMap.get(msg.obj.toString()) != null) {
                            onClusterConnReadyStateCallbackMap.get(msg.obj.toString()).
                                    onReadyState(getState() instanceof ConnState_Ok);
                        }
                        break;
                    case REG_INNER_TOOL_TASK:
                        //返回准备消息给外界onReady,如果==0就代表服务器连接上了
                        if (msg.arg1 == 0) {
                            if (onInnerAidlResultCallbackMap.get(msg.obj.toString()) != null) {
                                onInnerAidlResultCallbackMap.get(msg.obj.toString()).onReadyState();
                            }
                        } else {
                            if (onInnerAidlResultCallbackMap.get(msg.obj.toString()) != null) {
                                onInnerAidlResultCallbackMap.get(msg.obj.toString()).onReadyFailed();
                            }
                        }
                        break;
                    case QUEUE_MSG:
                        //队列操作启动
                        if (msg.arg1 == 0) {
                            MsgQueue.getInstance().start();
                        } else {
                            MsgQueue.getInstance().add((MsgTask) msg.obj);
                        }
                        break;
                }
            }
        }
    };

    //json消息分发
    private void dispatchJSON(String id, String data) {
        //客户端只可以收到自己的JSON
        if ("com.wm.cluster_id.all".equals(id)) {
            // A message addressed to the broadcast ID goes to every callback in both maps:
            // onMessage for plain callbacks, onIcuMessage for cluster ones.
            for (OnInnerConnResultCallback cb : onInnerAidlResultCallbackMap.values()) {
                cb.onMessage(data);
            }
            for (OnInnerClusterConnResultCallback cb2 : onInnerClusterAidlResultCallbackMap.values()) {
                cb2.onIcuMessage(data);
            }
        } else {
            // An ID registered in both maps gets the data through both callbacks; an unknown ID is
            // ignored.
            if (onInnerAidlResultCallbackMap.containsKey(id)) {
                onInnerAidlResultCallbackMap.get(id).onMessage(data);
            }
            if (onInnerClusterAidlResultCallbackMap.containsKey(id)) {
                onInnerClusterAidlResultCallbackMap.get(id).onIcuMessage(data);
            }
        }
    }

    //CMessage消息分发
    private void dispatchCMessage(CSMessage msg) {
        // Parcel messages go only to cluster callbacks through onUiMessage; the broadcast ID
        // reaches every one of them.
        if(msg.getClusterID().equals("com.wm.cluster_id.all")){
            for (OnInnerClusterConnResultCallback cb2 : onInnerClusterAidlResultCallbackMap.values()) {
                cb2.onUiMessage(msg);
            }
        } else if (onInnerClusterAidlResultCallbackMap.containsKey(msg.getClusterID())) {
            onInnerClusterAidlResultCallbackMap.get(msg.getClusterID()).onUiMessage(msg);
        }
    }

    //注册状态设置
    public void setClusterTable(String ClusterID, int status) {
        // Writes to the shared static table under its own lock; an existing ID has its status
        // replaced.
        synchronized (clusterRegTable) {
            clusterRegTable.put(ClusterID, status);
        }
    }

    //ClusterID产生-uuid
    public String produceClusterID() {
        String uuid = UUID.randomUUID().toString();
        // Example: a 36-character random UUID with four hyphens becomes a 32-character hex string.
        return uuid.replaceAll("-", "");
    }

    public void setState(State state) {
        // Logs process and thread IDs with the state code before and after the change, which shows
        // which thread moved the state.
        LogUtils.i("pid:"+android.os.Process.myPid()+",tid:"+Thread.currentThread().getId()+",StateBefore: " + getConnState());
        this.state = state;
        LogUtils.i("pid:"+android.os.Process.myPid()+",tid:"+Thread.currentThread().getId()+",StateAfter: " + getConnState());
    }

    public ConnState_Not getConnNot() {
        // Each getter reports its state code as a side effect, and it runs when its result is
        // passed to setState, so listeners hear of a change just before the field is updated.
        if (initResult != null) {
            initResult.ConnState(CONN_STATE_NOT);
        }
        return connNot;
    }

    public ConnState_Ok getConnOk() {
        if (initResult != null) {
            // InitSuccessful fires once per instance, on the first move to Ok; later reconnects
            // report only the state code.
            if (!initState) {
                initResult.InitSuccessful();
                initState = true;
            }
            initResult.ConnState(CONN_STATE_OK);
        }
        return connOk;
    }

    public ConnState_Unplug getConnUnplug() {
        if (initResult != null) {
            initResult.ConnState(CONN_STATE_UNPLUG);
        }
        return connUnplug;
    }

    public ConnState_Ready getConnReady() {
        if (initResult != null) {
            initResult.ConnState(CONN_STATE_READY);
        }
        return connReady;
    }

    public ConnState_Readying getConnReadying() {
        if (initResult != null) {
            initResult.ConnState(CONN_STATE_READYING);
        }
        return connReadying;
    }

    public ConnState_Wait getConnWait() {
        if (initResult != null) {
            initResult.ConnState(CONN_STATE_WAIT);
        }
        return connWait;
    }

    private State getState() {
        return this.state;
    }

    public int getConnState() {
        // Maps the current State object to its code; after onDestroy the state is null, so every
        // instanceof check fails and the result is -1.
        return getState() instanceof ConnState_Not ? CONN_STATE_NOT :
                getState() instanceof ConnState_Ready ? CONN_STATE_READY :
                        getState() instanceof ConnState_Readying ? CONN_STATE_READYING :
                                getState() instanceof ConnState_Ok ? CONN_STATE_OK :
                                        getState() instanceof ConnState_Unplug ? CONN_STATE_UNPLUG :
                                                getState() instanceof ConnState_Wait ? CONN_STATE_WAIT : -1;
    }

    public Map<String, Integer> getClusterRegTable() {
        // Returns the shared table itself; callers that change it should lock on it as
        // setClusterTable does.
        return clusterRegTable;
    }

    public Map<String, OnInnerClusterConnResultCallback> getOnInnerClusterAidlResultCallbackMap() {
        return onInnerClusterAidlResultCallbackMap;
    }

    public Map<String, OnInnerClusterConnReadyStateCallback> getOnClusterConnReadyStateCallbackMap() {
        return onClusterConnReadyStateCallbackMap;
    }

    public Map<String, OnInnerConnResultCallback> getOnInnerAidlResultCallbackMap() {
        return onInnerAidlResultCallbackMap;
    }

    public int getBaseHeartVal() {
        return baseHeartVal;
    }

    public String getCID() {
        return CID;
    }

    //client远端服务器回调进行处理的回调方法
    private class MyICSCallBackAidlInterface extends ICSCallbackAidlInterface.Stub {

        @Override
        public void replyMsg(boolean isok) {
            LogUtils.i("replyMsg: Cluster服务器回调信息为：" + isok);
            // Any reply from the service counts for the heartbeat counter, whether or not the
            // message is used.
            updateBaseHeartVal();
        }

        @Override
        public void replyJsonMsg(String ClusterID, String data) {
            LogUtils.i("replyJsonMsg:  Cluster服务器回调信息为：id->" + ClusterID + "--- data->" + data);
            updateBaseHeartVal();
            // Binder callbacks run on a binder thread, so accepted messages go to mHandler for
            // main-thread dispatch; IDs neither broadcast nor registered are dropped.
            boolean registered;
            synchronized (clusterRegTable) {
                registered = getClusterRegTable().containsKey(ClusterID);
            }
            if ("com.wm.cluster_id.all".equals(ClusterID) || registered) {
                Bundle bundle = new Bundle();
                Message msg = new Message();
                msg.what = MSG_RECEIVER_JSON_TASK;
                bundle.putString("id", ClusterID);
                msg.setData(bundle);
                msg.obj = data;
                // The ID travels in the Bundle under "id" and the data in obj, which is where
                // dispatchJSON reads them in onOpTag.
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void replyParcelMsg(CSMessage msg) {
            LogUtils.d("replyParcelMsg:  Cluster服务器回调信息为：" + msg.toString());
            updateBaseHeartVal();
            //先检测是不是自己的CID
            if (CID.equals(msg.getCID())) {
                // Only messages carrying this client's CID get here; a heartbeat reply is logged
                // and goes no further.
                if (msg.getTypeOrder().equals("heart_alive")) {
                    LogUtils.i("收到心跳回复");
                } else {
                    //命令
                    if (msg.getCmd().equals("show") ||
                            msg.getCmd().equals("hide") ||
                            msg.getCmd().equals("destroy")) {
                        // show, hide and destroy commands get the current time in milliseconds as
                        // their theme string before dispatch.
                        msg.setTheme("" + System.currentTimeMillis());
                    }

                    //检查ClusterID
                    boolean registered;
                    synchronized (clusterRegTable) {
                        registered = getClusterRegTable().containsKey(msg.getClusterID());
                    }
                    if ("com.wm.cluster_id.all".equals(msg.getClusterID()) || registered) {
                        //给handler处理业务
                        handlerMsg(MSG_RECEIVER_PARCE_TASK, 0, msg);
                    } else {
                        LogUtils.i("检测收到无效的ClusterID");
                    }
                }
            }
        }
    }

    //被处理的服务端服务连接对象
    private class MyAidlServiceConnection implements ServiceConnection {
        //服务器连接成功
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.i("onServiceConnected: -------");

            // Converts the binder into the AIDL proxy; the callback is registered under this
            // client's CID, and a RemoteException is logged without stopping the steps below.
            icsAidlInterface = ICSAidlInterface.Stub.asInterface(service);
            //注册当前客户端
            try {
                //恢复连接必须要创建新的对象
                icsCallback = new MyICSCallBackAidlInterface();
                Log.i(TAG, "onServiceConnected: " + CID);
                icsAidlInterface.registerClientCallback(CID, icsCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            //首次连接成功
            if (getState() instanceof ConnState_Ready
                    || getState() instanceof ConnState_Readying
                    || getState() instanceof ConnState_Not) {
                // Ready, Readying or Not count as a first connection. After it the state is Ok, so
                // the reconnect check below does not also match.
                LogUtils.i("首次连接成功");
                setState(getConnOk());
                //初始化连接包
                CSMessage csMessage = new CSMessage();
                csMessage.setTypeOrder("init_conn");
                csMessage.setCID(getCID());
                // Posted in this order, the init_conn task is queued before the queue starts, and
                // CheckReg is added after it; both go through onOpTag on the main looper.
                MsgTask m1 = new MsgTask(CONN_SERVER_TASK, csMessage);
                m1.setLabel("init_conn");
                m1.setPriority(Priority.IMMEDIATELY);
                handlerMsg(QUEUE_MSG, 1, m1);
                handlerMsg(QUEUE_MSG, 0, null);

                //2.请求Reg任务
                MsgTask m2 = new MsgTask(3);
                // CheckReg is queued with HIGH priority, below the IMMEDIATELY connection packet.
                m2.setLabel("CheckReg");
                m2.setPriority(Priority.HIGH);
                handlerMsg(QUEUE_MSG, 1, m2);
            }
            //断开连接后重连成功
            if (getState() instanceof ConnState_Unplug || getState() instanceof ConnState_Wait) {
                // Unplug or Wait means an earlier connection was lost; a re_conn packet with the
                // same CID is sent instead of init_conn, followed by the same queue start and
                // CheckReg task.
                LogUtils.i("onServiceConnected: 重连成功");
                setState(getConnOk());
                //重连发送原连接的CID用于恢复
                CSMessage csMessage = new CSMessage();
                csMessage.setCID(getCID());
                csMessage.setTypeOrder("re_conn");
                MsgTask m1 = new MsgTask(0, csMessage);
                m1.setLabel("re_conn");
                m1.setPriority(Priority.IMMEDIATELY);
                handlerMsg(QUEUE_MSG, 1, m1);
                handlerMsg(QUEUE_MSG, 0, null);
                //请求Reg任务
                MsgTask m2 = new MsgTask(3);
                m2.setLabel("CheckReg");
                m2.setPriority(Priority.HIGH);
                handlerMsg(QUEUE_MSG, 1, m2);
            }
            //启动客户端心跳
            if (ClusterSetting.getDebugHeartPack()) {
                // The heartbeat thread is started only when the debug heart flag is on, and it is
                // given the new interface on every connect.
                ClientTaskManager.getInstance().heartbeatThreadRun(icsAidlInterface);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.i("onServiceDisconnected: ------");
            // Moving to Unplug reports that state; the binding stays active, so a later
            // onServiceConnected takes the reconnect branch.
            setState(getConnUnplug());
        }
    }
}
