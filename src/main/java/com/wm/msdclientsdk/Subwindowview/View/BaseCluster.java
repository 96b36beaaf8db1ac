/*
 * Hosts a client-defined view in a Presentation window on the display picked by whichDisplay, and
 * drives show, hide and destroy from commands returned by a remote service. The constructor
 * registers a display listener, and initClusterParams assigns the cluster id and registers the
 * result and ready callbacks with the presenter. When the ready callback fires, onViewCreated
 * builds the window. Each apply* call asks the presenter for an operation; the reply reaches
 * mApplyCallback, which posts it to UiHandler so show, hide or destroy run on the main looper. For
 * type 1 clusters, a command stamped less than 300 ms ago is parked in a DelayQueue; a Consumer
 * thread later posts it to DelayHandler. The integer flags below are shared by all these callbacks
 * and hold the lifecycle state.
 */
package com.wm.msdclientsdk.Subwindowview.View;

import android.annotation.SuppressLint;
import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.wm.msdclientsdk.ClusterSetting;
import com.wm.msdclientsdk.ErrorManager.ClusterErrorMenu;
import com.wm.msdclientsdk.ErrorManager.ClusterException;
import com.wm.msdclientsdk.R;
import com.wm.msdclientsdk.RemoteComs.Client.MS.ClientMachine;
import com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes.MsgQueue;
import com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes.MsgTask;
import com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes.Priority;
import com.wm.msdclientsdk.Skin.SkinResourceHelper;
import com.wm.msdclientsdk.Skin.bean.GradientColor;
import com.wm.msdclientsdk.Subwindowview.Callback.OnClusterOpCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnHandlerCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnReadyStateCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnResultCallback;
import com.wm.msdclientsdk.Subwindowview.Model.CmdMessage;
import com.wm.msdclientsdk.Subwindowview.Params.BaseClusterParams;
import com.wm.msdclientsdk.Subwindowview.Params.ClusterMessage;
import com.wm.msdclientsdk.Subwindowview.Params.ClusterParams;
import com.wm.msdclientsdk.Subwindowview.Presenter.BaseClusterApplyPresenterImpl;
import com.wm.msdclientsdk.Utils.CTools;
import com.wm.dashboardlib.anim.utils.LogUtils;
import com.wm.msdcomsdk.constant.CSMessage;

import java.lang.ref.WeakReference;
import java.util.concurrent.DelayQueue;

public class BaseCluster implements ClusterOpApply, IClusterSkinOp{
    /*注册*/
    private String clusterId;
    private long layoutPriority;
    /**
     * Copied from the params and used as the window type in setWindowLayoutAttr; crashError(20002)
     * throws unless it appears in ClusterParams.ClusterLever.CLUSTER_DIALOG.
     */
    private int layoutLevel;
    /*必须组件*/
    private int whichDisplay;
    /**
     * Application context taken in the constructor; the handlers, the inflated views and every
     * Presentation are built from it, and gcResource clears it.
     */
    private Context mContext = null;
    /**
     * Runs the show, hide and destroy operations on the main looper, and also delivers the display
     * listener events registered in initGlobalOnce.
     */
    private UiHandler mUiHandler = null;
    /**
     * Presenter that registers with the remote side, hands out message ids and relays operation
     * replies; set to null by gcResource.
     */
    private BaseClusterApplyPresenterImpl mBaseApPstImpl = null;
    /*视觉呈现*/
    private View mView = null;
    /**
     * Fresh LinearLayout wrapper made by each updateViewGroup call to hold mView at layoutWidth x
     * layoutHeight.
     */
    private LinearLayout mViewGroup = null;
    private DisplayManager mDisplayManager = null;
    /**
     * Stays null when initElements decides the current projection mode does not match
     * whichDisplay, so every use of it is guarded or sits inside the exception catches.
     */
    private Presentation mPresentation = null;
    private WindowManager.LayoutParams layoutParams;
    /*生命变量*/
    private String destroyCluster = "$root_user:destroy_all_elements";
    /**
     * Set to 1 when destroy is triggered by the destroyCluster sentinel from the remote side, so
     * that onDestroy skips unregistering the client.
     */
    private int isUtilityDestroy = 0;
    /**
     * 0 for params with priority -1 (id prefix "d") and 1 otherwise (id prefix "a"); only type 1
     * honours command timestamps in compareTime and thinkTime.
     */
    private int clusterType;
    /**
     * Becomes 1 when the ready callback reports ready; while it is 0, applyHide, sendMessage and
     * sendMessageToICU report error 30002.
     */
    private int mReg = 0;
    private int mDestroy = 0;
    private int mCreate = 0;
    /**
     * 0 until the first VISIBLE layout pass; that first pass only sets it and fires neither onShow
     * nor the ScreenState message.
     */
    private int mShow = 0;
    /**
     * 1 while a show is in progress, so hide can proceed even though the layout listener has not
     * yet set mVisible to VISIBLE; it is cleared when visibility is observed or when show fails.
     */
    private int isShowing = 0;
    /**
     * Only ever VISIBLE or GONE in this class; the layout listener and onDisplayRemoved keep it in
     * step with the window.
     */
    private int mVisible = View.GONE;
    /**
     * 1 when ClientMachine reports sub-display mode 1 (the code logs this as projection), else 0;
     * recomputed in initElements and onDisplayAdded.
     */
    private int mProState = 0;
    /**
     * Last operation name received in mApplyCallback; restorePreApplyState replays it after a
     * display comes back. The initial "null" string matches no case, so there is nothing to
     * replay.
     */
    private String mPreApply = "null";
    /**
     * Set by startCluster; if the view is not created yet, onViewCreated sees it as 1 and calls
     * applyShow itself.
     */
    private int mStart = 0;
    /*UI coordinate*/
    private int layoutX;
    private int layoutY;
    private int layoutWidth;
    private int layoutHeight;
    /*生命安全状态机*/
    private int mInitState = 0;
    /**
     * The three *Call flags are set only by the base onCreate, onViewCreated and onDestroy; if a
     * subclass override skips super they stay 0, and crashError throws 30005, 30001 or 30007.
     */
    private int mCreateCall = 0;
    private int mViewCreateCall = 0;
    private int mDestroyCall = 0;
    /**
     * Returned by the apply and send methods when they cannot get a message id from the presenter.
     */
    private final int INVALID_PARAM = -1;
    /*动画*/
    private int mAnimMode = 0;
    /*防呆参数*/
    private int mFistErrCancel = 0;
    /**
     * 0 means a hide command armed the onHide callback; it is set to 1 as soon as onHide fires, so
     * each hide command triggers it at most once.
     */
    private int mOnHideOp = 3;  //3：不触发onHide
    /**
     * Set to 1 when hide throws, which stops onDisplayRemoved from firing onHide for a hide that
     * never happened.
     */
    private int mOnHideEx = 3;
    /*皮肤*/
    private String mSkinId = "default";
    /*注册回调*/
    private OnInnerClusterConnReadyStateCallback mReadyCallback = new OnInnerClusterConnReadyStateCallback() {
        @Override
        public void onReadyState(boolean isReady) {
            // mReg is set before onViewCreated, so that applyShow from a pending startCluster
            // finds the cluster registered; if an override of onViewCreated skipped super,
            // mViewCreateCall is still 0 and 30001 is thrown.
            if (isReady) {
                mReg = 1;
                LogUtils.v("clusterId:" + clusterId + ",在BaseCluster中，ReadyState就绪");
                onViewCreated();
                if (mViewCreateCall == 0){
                    crashError(30001);
                }
            }else{
                // A failed connection is only reported through onErrorMessage, not thrown, so mReg
                // stays 0.
                onErrorMessage(30001, new ClusterErrorMenu(CTools.getResStr(R.string.error_30001)));
            }
        }
    };
    private OnInnerClusterConnResultCallback mResultCallback = new OnInnerClusterConnResultCallback() {
        @Override
        public void onUiMessage(CSMessage csMessage) {
            Bundle dataRaw = csMessage.getDataRaw();
            if (dataRaw != null) {
                // The skin keys are read and removed before translation, so onUIMessage never sees
                // them; the skin switches only when both values are non-empty and the id differs
                // from mSkinId.
                String skinId = dataRaw.getString("SkinId");
                String skinBasePath = dataRaw.getString("path");
                csMessage.getDataRaw().remove("SkinId");    //note:可能会修改外部数据
                csMessage.getDataRaw().remove("path");
                if (!TextUtils.isEmpty(skinId) && !TextUtils.equals(mSkinId, skinId) && !TextUtils.isEmpty(skinBasePath)) {
                    LogUtils.d("onSkinChange,skinId=" + skinId + ",skinBasePath=" + skinBasePath);
                    mSkinId = skinId;
                    SkinResourceHelper.getInstance().setSkinId(skinId);
                    SkinResourceHelper.getInstance().setSkinBasePath(skinBasePath);
                    SkinResourceHelper.getInstance().clearCache();
                    SkinResourceHelper.getInstance().callbackSkinChange();
                    // The helper always switches skins, but onSkinChange is called only after
                    // onCreate has run, because before that the subclass has no window to restyle.
                    if (isCreate()) {
                        onSkinChange(skinId);
                    }
                }
            }

            // Every UI message is forwarded, including those that carried skin data, minus the two
            // removed keys.
            onUIMessage(processCSMessage(csMessage));
        }

        @Override
        public void onIcuMessage(String iucMessage) {
            // The sentinel destroys the cluster at most once; isUtilityDestroy tells onDestroy not
            // to unregister a client the remote side is already tearing down.
            if (iucMessage.equals(destroyCluster)) {
                if (!isDestroy()) {
                    LogUtils.v("clusterId:" + clusterId + "，ClusterUtility销毁，销毁此Cluster");
                    isUtilityDestroy = 1;
                    destroy();
                }
            }else {
                onICUMessage(iucMessage);
            }
        }
    };
    private OnClusterOpCallback mApplyCallback = new OnClusterOpCallback() {
        @Override
        public void onClusterOpMessage(String OpMessage) {
            LogUtils.e("==cmds==" + OpMessage);
            // The operation arrives as "name" or "name:timestamp"; for example "hide:12345" gives
            // msg "hide" and time "12345", and any parts after the second are ignored.
            String[] cmds = OpMessage.split(":");
            String msg = cmds[0];
            LogUtils.e("==msg==" + msg);
            String time = null;
            if (cmds.length > 1) {
                time = cmds[1];
            }
            // Recorded before the switch, so even an unknown operation replaces the state that
            // restorePreApplyState replays.
            mPreApply = msg;
            switch (msg) {
                case "show":
                    handlerMsg(0, time);
                    break;
                case "hide":
                    // Arms both hide flags, so the next GONE layout pass or display removal fires
                    // onHide once.
                    mOnHideOp = 0;
                    mOnHideEx = 0;
                    handlerMsg(1, time);
                    break;
                case "destroy":
                    handlerMsg(2, time);
                    break;
                default:
                    LogUtils.v("clusterId:" + clusterId + "，onMessage: 其他未知操作");
            }
        }

        @Override
        public void onClusterErrorMessage(int ErrorID, ClusterErrorMenu errorMenu) {
            onErrorMessage(ErrorID, errorMenu);
        }
    };
    /*System API callback*/
    private DisplayManager.DisplayListener mDisplayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int i) {
            LogUtils.v("clusterId:" + clusterId + ",切屏执行Add");
            /*处理逻辑*/
            if (!isDestroy() && whichDisplay !=0){
                if (mInitState == 2){
                    LogUtils.v("clusterId:" + clusterId + ",在切屏中执行窗口生成");
                    //重新生成Presentation
                    buildInitWindow();
                    //重新配置参数
                    setWindowLayoutAttr(layoutX,layoutY,layoutWidth,layoutHeight);
                }else {
                    if (ClientMachine.getInstance().getSubDispMode() == 1){
                        mProState = 1;
                    }else {
                        mProState = 0;
                    }
                    // A role mismatch is reported first; for example whichDisplay 1 in mode 1
                    // reports code 2 and builds no window, while whichDisplay 1 in mode 0
                    // rebuilds.
                    if (whichDisplay == 1 && mProState == 1){
                        onErrorMessage(2, new ClusterErrorMenu(CTools.getResStr(R.string.error_00002)));
                    }else if (whichDisplay == 2 && mProState == 0){
                        onErrorMessage(1, new ClusterErrorMenu(CTools.getResStr(R.string.error_00001)));
                    }
                    if ((whichDisplay == 2 && mProState == 1) || (whichDisplay == 1&&mProState == 0)) {
                        try {
                            restoreWindow();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[01]但这是异步引起的，不影响整体）");
                        } catch (WindowManager.InvalidDisplayException e) {
                            e.printStackTrace();
                            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[03]但这是异步引起的，不影响整体）");
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[02]但这是异步引起的，不影响整体）");
                        }
                    }else {
                            LogUtils.v("clsterId:" + clusterId + "," + "[" + whichDisplay + "应用]在" + ((mProState == 1) ? "投影" : "非投影") + "模式下，不生成窗口");
                    }
                }
            }
        }

        @Override
        public void onDisplayRemoved(int i) {
            /*处理逻辑*/
            if (whichDisplay != 0){
                if (mViewGroup != null) {
                    mViewGroup.removeView(mView);
                }
                if (mOnHideOp == 0 && mOnHideEx == 0){
                    mOnHideOp = 1;
                    mVisible = View.GONE;
                    onHide();
                }
            }
        }

        @Override
        public void onDisplayChanged(int i) {

        }
    };
    /*UIHandler callback*/
    private OnHandlerCallback onHandlerCallback = new OnHandlerCallback() {
        @Override
        public void opTagApp(int opTag, String time) {
            // Only show receives the timestamp, because hide and destroy have already passed their
            // delay check in UiHandler.
            switch (opTag) {
                case 0:
                    show(time);
                    break;
                case 1:
                    hide();
                    break;
                case 2:
                    destroy();
                    break;
                default:
                    LogUtils.e("出现此消息请检查通信协议是否在接受或者处理时发生了什么异常问题");
                    break;
            }
        }
    };

    //生命周期
    public BaseCluster(Context context){
        mContext = context.getApplicationContext();
        initGlobalOnce();
    }
    //Group Function
    private void initGlobalOnce(){
        // Throws ClusterException 40010 before anything is allocated when the SDK is not
        // initialised, so the constructor fails.
        crashError(40010);   //未初始化SDK，无法使用
        mUiHandler = new UiHandler(getParentContext(), onHandlerCallback, this);
        // mDelayHandler is created here alongside mUiHandler; the Consumer thread posts expired
        // delayed commands to it.
        mDelayHandler = new DelayHandler(getParentContext(), this);
        mBaseApPstImpl = new BaseClusterApplyPresenterImpl(this);
        mDisplayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        if (mDisplayManager == null){
            // A missing DisplayManager is only reported through onErrorMessage, not thrown.
            crashError(20009);
        }
        // Passing mUiHandler makes display events arrive on the main looper, in the same order as
        // the operations.
        mDisplayManager.registerDisplayListener(mDisplayListener, mUiHandler);
        SkinResourceHelper.getInstance().setCID(ClusterSetting.getCID());
    }
    void initClusterParams(BaseClusterParams params){
        /*注册*/
        if (params.getLayoutPriority() == -1L) {
            clusterId = "d" + mBaseApPstImpl.getUUID();
            clusterType = 0;
        }else {
            clusterId = "a" + mBaseApPstImpl.getUUID();
            clusterType = 1;
        }
        // The handler needs the type before any operation arrives, because thinkTime delays only
        // type 1 clusters.
        mUiHandler.setClusterType(clusterType);
        whichDisplay = params.getWhichDisplay();
        layoutLevel = params.getLayoutLevel();
        layoutPriority = params.getLayoutPriority();
        /*网络通信*/
        mBaseApPstImpl.regAidlClient(clusterId, params, mResultCallback, mReadyCallback);
    }


    private void crashError(int errorNo) throws ClusterException{
        // Codes 40010, 20001, 20002, 30001, 30005 and 30007 can throw ClusterException; the 2000x
        // and 2001x window codes are only reported through onErrorMessage; unknown codes are only
        // logged.
        switch (errorNo){
            /*初始化SDK_40010*/
            case 40010:
                if (!ClusterSetting.getIsInitSDK()){
                    throw new ClusterException(errorNo, mContext.getResources().getString(R.string.error_40010));
                }
                break;
            /*窗口_20000s*/
            case 20001:
                // The valid range for whichDisplay is 0 to 2 inclusive.
                if (whichDisplay > 2 || whichDisplay < 0) {
                    throw new ClusterException(errorNo, CTools.getResStr(R.string.error_20001));
                }
                break;
            case 20002://ClusterLevel检测
                // Returns as soon as layoutLevel matches any entry in CLUSTER_DIALOG; the throw is
                // reached only when none matches.
                for (int i = ClusterParams.ClusterLever.CLUSTER_DIALOG.length - 1; i >= 0; i--){
                    if (ClusterParams.ClusterLever.CLUSTER_DIALOG[i] == layoutLevel){
                        return;
                    }
                }
                throw new ClusterException(errorNo, CTools.getResStr(R.string.error_20002));
            case 20003:
                onErrorMessage(errorNo, new ClusterErrorMenu(errorNo, CTools.getResStr(R.string.error_20003)));
                break;
            /*窗口_体系_20004-20007s*/
            case 20005:
                onErrorMessage(20005, new ClusterErrorMenu(INVALID_PARAM, CTools.getResStr(R.string.error_20005)));
                break;
            case 20006:
                onErrorMessage(20006, new ClusterErrorMenu(INVALID_PARAM, CTools.getResStr(R.string.error_20006)));
                break;
            /*窗口_mPresentation_20008s*/
            case 20009:
                onErrorMessage(errorNo, new ClusterErrorMenu(CTools.getResStr(R.string.error_20009)));
                LogUtils.e("MSD_CLIENT_ERR",CTools.getResStr(R.string.error_20009));
                break;
            case 20010:
                onErrorMessage(errorNo, new ClusterErrorMenu(CTools.getResStr(R.string.error_20010)));
                LogUtils.e("MSD_CLIENT_ERR",CTools.getResStr(R.string.error_20010));
                break;
            case 20011:
                onErrorMessage(errorNo, new ClusterErrorMenu(errorNo, CTools.getResStr(R.string.error_20011)));
                break;
            case 20012:
                onErrorMessage(errorNo, new ClusterErrorMenu(errorNo, CTools.getResStr(R.string.error_20012)));
                break;
            case 20013:
                onErrorMessage(errorNo, new ClusterErrorMenu(errorNo, CTools.getResStr(R.string.error_20013)));
                break;
            /*系统_30000s*/
            case 30001:
                throw new ClusterException(errorNo, CTools.getResStr(R.string.error_30001));
            case 30005:
                throw new ClusterException(30005, CTools.getResStr(R.string.error_30005));
            case 30007:
                throw new ClusterException(30007, CTools.getResStr(R.string.error_30007));
            default:
                LogUtils.e("MSD_CLIENT_ERR","系统API没有检测到这个错误日志，请联系SDK开发组");
                break;
        }
    }
    private void addHSListener(){
        //监听窗口可见性并触发回调
        if (mPresentation != null){
            // Each call adds a listener to the current Presentation's decor view; restoreWindow
            // calls this again for every new Presentation that initElements creates.
            mPresentation.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtils.i("onGlobalLayout");
                    if (mPresentation != null) {
                        if (mPresentation.getWindow().getDecorView().getWindowVisibility() == View.VISIBLE) {
                            if (mShow == 0) {//首次可见时只做标记
                                mShow = 1;
                            } else {
                                // A change to VISIBLE sends ScreenState "show" to the server and
                                // calls onShow; a later pass while mVisible is already VISIBLE
                                // reports 20005 through onErrorMessage.
                                if (mVisible != View.VISIBLE) {
                                    mVisible = View.VISIBLE;
                                    ClusterMessage cm = new ClusterMessage();
                                    cm.setTypeOrder("to_server");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ScreenState", "show");
                                    cm.setDataRaw(bundle);
                                    sendMessage(cm);
                                    onShow();
                                } else {
                                    crashError(20005);
                                }
                                mVisible = View.VISIBLE;
                                isShowing = 0;
                            }
                        } else if (mPresentation.getWindow().getDecorView().getWindowVisibility() == View.GONE && mVisible != View.GONE) {
                            mVisible = View.GONE;
                            // A change to GONE always updates mVisible, but onHide fires only when
                            // a hide command armed mOnHideOp.
                            if (mOnHideOp == 0) {//只有hide操作才触发onHide()
                                mOnHideOp = 1;
                                onHide();
                            }
                        }
                    }
                }
            });
            // Prevents the back key from dismissing the Presentation, so only destroy ends the
            // window.
            mPresentation.setCancelable(false);
        }
    }
    //Group Function
    //生命周期的操作
    @Override
    public final void startCluster(){
        // If the view is already created, show is applied now; otherwise mStart makes
        // onViewCreated apply it later. mStart is set last, so a second startCluster call does
        // nothing more.
        if (mStart == 0 && mViewCreateCall == 1){//手动Start，StartState状态显示
            applyShow();
        }
        mStart = 1;
    }
    @Override
    public final int applyShow(){
        int msgId;
        if(mBaseApPstImpl == null){
            crashError(20011);
            return INVALID_PARAM;
        }else {
            msgId = mBaseApPstImpl.applyOp("show", mApplyCallback);
            return msgId;
        }
    }

    @Override
    public final int applyHide(){

        int msgId;
        // When not registered, error 30002 is reported with operation "hide", and the id carried
        // by the error menu is returned instead of a presenter id.
        if(mReg == 0){
            ClusterErrorMenu clusterErrorMenu = new ClusterErrorMenu(INVALID_PARAM, CTools.getResStr(R.string.error_30002), "hide");
            onErrorMessage(30002, clusterErrorMenu);
            msgId = clusterErrorMenu.getMsgId();//错误消息也会返回msgId
        }else if(mBaseApPstImpl == null){
            crashError(20012);
            return INVALID_PARAM;
        }else {
            msgId = mBaseApPstImpl.applyOp("hide", mApplyCallback);
        }
        return msgId;
    }
    @Override
    public final int applyDestroy(){
        // Before registration, an immediate MsgTask of kind 4 labelled with clusterId is queued;
        // the destroy request is then sent in any case.
        if(mReg == 0){
            /*背后解注册*/
            MsgTask msgTask = new MsgTask(4);

            msgTask.setLabel(clusterId);
            msgTask.setPriority(Priority.IMMEDIATELY);
            MsgQueue.getInstance().add(msgTask);
        }
        int msgId;
        if(mBaseApPstImpl == null){
            crashError(20013);
            return INVALID_PARAM;
        }else {
            msgId = mBaseApPstImpl.applyOp("destroy", mApplyCallback);
            return msgId;
        }
    }
    @Override
    public final int sendMessage(ClusterMessage clusterMessage){
        int msgId;
        // Checks run in order: registration, then destroyed state, then translation into a
        // CSMessage that is stamped with the cluster's id, type and display.
        if(mReg == 0){
            ClusterErrorMenu clusterErrorMenu = new ClusterErrorMenu(INVALID_PARAM, CTools.getResStr(R.string.error_30002));
            onErrorMessage(30002, clusterErrorMenu);
            msgId = clusterErrorMenu.getMsgId();//错误消息也会返回msgId
        }else if (isDestroy()){
            crashError(20003);
            return INVALID_PARAM;
        }else {
            msgId = mBaseApPstImpl.sendMessage(processClusterMessage(clusterMessage));
            return msgId;
        }
        return msgId;
    }
    @Override
    public final void sendMessageToICU(String iucMessage){
        // Reporting 30002 does not return, so the message is still sent when the cluster is not
        // destroyed.
        if(mReg == 0){
            ClusterErrorMenu clusterErrorMenu = new ClusterErrorMenu(INVALID_PARAM, CTools.getResStr(R.string.error_30002));
            onErrorMessage(30002, clusterErrorMenu);
        }
        if (isDestroy()){
            crashError(20003);
        }else {
            mBaseApPstImpl.sendMessageToICU(iucMessage);
        }
    }
    @CallSuper
    protected void onCreate(){
        mCreateCall = 1;
        //窗口管理异常        20001-20002
        crashError(20001);
        crashError(20002);

        if (mInitState != 1){
            buildInitWindow();
        }
    }

    /**
     * Called from the ready callback; it runs the same validation and window build as onCreate,
     * then applies a show that startCluster asked for earlier.
     */
    protected void onViewCreated(){
        mViewCreateCall = 1;
        LogUtils.v("clsterId:" + clusterId + ",生命周期onViewCreate执行");
        //窗口管理异常        20001-20002
        crashError(20001);
        crashError(20002);

        if (mInitState != 1){
            buildInitWindow();
        }

        if (mStart == 1){
            applyShow();
        }
    }

    protected void onShow(){
        //空实现
    }

    protected void onHide(){
        //空实现
    }

    /**
     * Subclasses must call super, or destroy throws 30007; unregistering is skipped when the
     * remote side itself sent the destroy sentinel.
     */
    protected void onDestroy(){
        mDestroyCall = 1;
        if (isUtilityDestroy == 0){
            mBaseApPstImpl.unRegAidlClient();
        }
    }
    protected void onICUMessage(String ICUMessage){
        //空实现
    }

    protected void onUIMessage(ClusterMessage clusterMessage) {
        //空实现
    }

    protected void onErrorMessage(int errorID, ClusterErrorMenu errorMenu){
        //空实现
    }
    /**
     * Consumer thread started on demand; postDelayMsg replaces it if it has died.
     */
    Thread DelayThread;
    private Handler mDelayHandler;
    Consumer consumer;
    /**
     * 往队列里加入一个事件，延迟一段时间执行
     */
    public void postDelayMsg(int cmd, long delay) {
        if (DelayThread == null || !DelayThread.isAlive()) {
            consumer = new Consumer(mDelayHandler);
            DelayThread = new Thread(consumer);
            DelayThread.start();
        }

        // The id is taken before the offer, so a message added to an empty queue gets id 0.
        CmdMessage message = new CmdMessage(consumer.getid(), cmd, delay); // 往延迟队列里加入一个消息
        consumer.addMessage(message);
    }

    /*Cluster皮肤方案*/
    @Override
    public Bitmap getSkinBitmap(String resourceName) {
        // The skin getters delegate to the shared SkinResourceHelper, which onUiMessage has
        // already switched to the current skin id and base path.
        return SkinResourceHelper.getInstance().getSkinBitmap(resourceName);
    }

    @Override
    public int getSkinColor(String resourceName) {
        return SkinResourceHelper.getInstance().getSkinColor(resourceName);
    }

    @Override
    public GradientColor getSkinGradientColor(String resourceName) {
        return SkinResourceHelper.getInstance().getSkinGradientColor(resourceName);
    }

    @Override
    public AnimationDrawable getSkinAnimationDrawable(String resourceName) {
        return SkinResourceHelper.getInstance().getSkinAnimationDrawable(resourceName);
    }

    @Override
    public void onSkinChange(String skinId) {

    }

    /* B操作Group Function*/
    private void show(String time) {
        LogUtils.e("clusterId:" + clusterId + ",show操作开始");
        try {
            // Set first, so a hide that arrives while this show is in progress is not rejected
            // with 20006; the catches below reset it when the window cannot be shown.
            isShowing = 1;
            // A destroyed cluster reports 20011 but execution continues, and the null Presentation
            // left by gcResource then ends in the NullPointerException catch.
            if (isDestroy()){
                crashError(20011);
            }

            // mCreate is set only after onCreate returns, so a throwing onCreate leaves the
            // cluster uncreated and the next show tries again.
            if (!isCreate()) {//create只走一次
                LogUtils.v("clusterId:" + clusterId + ",进行初始化");
                onCreate();
                mCreate = 1;
                LogUtils.v("clsterId:" + clusterId + "super.onCreate执行完毕" + " + mInitState:" + mInitState);
            }

            // This ClusterException is not one of the caught types, so it propagates to the
            // handler that called show.
            if (mCreateCall == 0){
                crashError(30005);
            }
            // For example, a type 1 command stamped 120 ms ago gives 180, so the show is re-posted
            // after 180 ms; DelayHandler then calls show(null), which gives 0 and shows at once.
            int dt = compareTime(time);
            if (dt > 0) {
                LogUtils.e("clusterId:" + clusterId + "show操作延迟");
                postDelayMsg(0, dt);
            } else {
                mPresentation.show();
                LogUtils.e("clusterId:" + clusterId + "show操作结束");
            }
        } catch (NullPointerException e) {
            isShowing = 0;
            e.printStackTrace();
            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[01]但这是异步引起的，不影响整体）");
        } catch (WindowManager.InvalidDisplayException e) {
            isShowing = 0;
            e.printStackTrace();
            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[03]但这是异步引起的，不影响整体）");
        } catch (IllegalArgumentException e) {
            isShowing = 0;
            e.printStackTrace();
            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[02]但这是异步引起的，不影响整体）");
        }
    }
    /**
     * Returns 300 minus the command's age, cast to int, and only for type 1 with a timestamp; a
     * command older than 300 ms gives a non-positive value, and an unparsable or null time gives
     * 0.
     */
    private int compareTime(String time) {
        LogUtils.e("==time==:" + time);
        LogUtils.e("==clusterType==:" + clusterType);
        if (clusterType == 1 && time != null) {
            try {
                long cmdTime = Long.parseLong(time);
                LogUtils.e("==cmdTime==:" + cmdTime);
                long difference = System.currentTimeMillis() - cmdTime;
                LogUtils.e("==difference==:" + difference);
                int dt_300 = (int) (300 - difference);
                return dt_300;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
    /**
     * A destroyed cluster reports 20012 and carries on; a cluster that was never created throws
     * ClusterException 20004, which the catches do not handle.
     */
    private void hide(){
        LogUtils.e("clusterId:" + clusterId + "hide操作开始");
        try {
            if (isDestroy()){
                crashError(20012);
            }
            if (!isCreate()) {
                throw new ClusterException(20004, CTools.getResStr(R.string.error_20004));
            }
            // Hiding an already gone window is reported as 20006 and skipped, unless a show is
            // still in progress.
            if (mVisible == View.GONE && isShowing != 1) {
                crashError(20006);
                return;
            }
            mPresentation.hide();
        } catch (NullPointerException e) {
            e.printStackTrace();
            // Marks the hide as failed, so a later display removal does not fire onHide.
            mOnHideEx = 1;
            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[01]但这是异步引起的，不影响整体）");
        } catch (WindowManager.InvalidDisplayException e) {
            e.printStackTrace();
            mOnHideEx = 1;
            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[03]但这是异步引起的，不影响整体）");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            mOnHideEx = 1;
            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[02]但这是异步引起的，不影响整体）");
        }
        LogUtils.e("clusterId:" + clusterId + "hide操作结束");
    }
    private void destroy(){
        LogUtils.v("clusterId:" + clusterId + "destroy操作开始");
        // A second destroy reports 20013 but still runs the whole teardown.
        if (!isDestroy()){
            mDestroy = 1;
        }else {
            crashError(20013);
        }
        // The listener is removed before onDestroy, so display events cannot rebuild a window
        // during teardown.
        mDisplayManager.unregisterDisplayListener(mDisplayListener);
        onDestroy();
        if (mDestroyCall == 0){
            crashError(30007);
        }
        if (mPresentation != null) {
            try {
                mPresentation.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
                LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[01]但这是异步引起的，不影响整体）");
            } catch (WindowManager.InvalidDisplayException e) {
                e.printStackTrace();
                LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[03]但这是异步引起的，不影响整体）");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[02]但这是异步引起的，不影响整体）");
            }
        }
        gcResource();
        LogUtils.v("clusterId:" + clusterId + "destroy操作结束");
    }
    /*gc*/
    private void gcResource(){
        // Queued UiHandler operations are dropped before the handler is released, so no pending
        // show or hide runs after destroy; all callbacks, views and the context are then released.
        mPresentation = null;
        mUiHandler.removeCallbacksAndMessages(null);
        mUiHandler = null;
        mDelayHandler.removeCallbacksAndMessages(null);
        if (DelayThread != null) {
            DelayThread.interrupt();
        }

        if (mViewGroup != null){
            if (mViewGroup.getChildCount()>0){
                mViewGroup.removeAllViews();
            }

            mViewGroup = null;
        }

        if (mView != null) {
            mView = null;
        }
        mReadyCallback = null;
        mResultCallback = null;
        mApplyCallback = null;
        mBaseApPstImpl = null;
        onHandlerCallback = null;
        mDisplayListener = null;
        mDisplayManager = null;
        layoutParams = null;
        mContext = null;
        LogUtils.v("clusterId:" + clusterId + "gc操作结束");
    }
    /*窗口部分*/
    private void buildInitWindow(){
        // State 1 is reached only when initElements returns true and the listener is attached; a
        // false return or any caught exception gives state 2, which onDisplayAdded treats as
        // build-again.
        try {
            if (initElements()){
                /*系统回调*/
                addHSListener();
                mInitState = 1;
            }else {
                mInitState = 2;
            }
        } catch (NullPointerException e) {
            mInitState = 2;
            e.printStackTrace();
            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[01]但这是异步引起的，不影响整体）");
        } catch (WindowManager.InvalidDisplayException e) {
            mInitState = 2;
            e.printStackTrace();
            onErrorMessage(20010, new ClusterErrorMenu(CTools.getResStr(R.string.error_20010)));
        } catch (IllegalArgumentException e) {
            mInitState = 2;
            e.printStackTrace();
            LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[02]但这是异步引起的，不影响整体）");
        }
    }
    private boolean initElements() {
        // Returns false only when an external display is requested and at most one display exists.
        // It returns true even when the mode mismatch leaves mPresentation null. Each Presentation
        // is made with layoutLevel as its window type, which Android 12+ requires to match the
        // type setWindowLayoutAttr gives its window.
        if (mPresentation != null){
            mPresentation.dismiss();
            mPresentation = null;
        }
        Display[] displays = mDisplayManager.getDisplays();
        if (whichDisplay != 0 && displays.length <= 1){
            //没有外接屏
            crashError(20010);
            return false;
        }else {
            if (ClientMachine.getInstance().getSubDispMode() == 1){    //投影
                mProState = 1;
            }else {
                mProState = 0;
            }
            if (whichDisplay == 2) {//投影Display
                if (mProState == 1) {
                    // Both external roles end up on displays[1] (2 - 1 for whichDisplay 2, and 1
                    // for whichDisplay 1); in debug HU mode both use displays[0] instead.
                    mPresentation = new Presentation(mContext, (ClusterSetting.getDebugHUMode() ? displays[0] : displays[whichDisplay - 1]), 0, layoutLevel);
                    LogUtils.v("clsterId:" + clusterId + "," + "[投影应用]生成窗口");
                }else {
                    LogUtils.v("clsterId:" + clusterId + "," + "[投影应用]不在投影模式下，不生成窗口");
                }
            } else if (whichDisplay == 1){
                if (mProState == 1){
                    LogUtils.v("clsterId:" + clusterId + "," + "[仪表应用]在投影模式下，不生成窗口");
                }else {
                    mPresentation = new Presentation(mContext, (ClusterSetting.getDebugHUMode() ? displays[0] : displays[whichDisplay]), 0, layoutLevel);
                    LogUtils.v("clsterId:" + clusterId + "," + "[仪表应用]生成窗口");
                }
            }else if (whichDisplay == Display.DEFAULT_DISPLAY){
                // whichDisplay 0 equals Display.DEFAULT_DISPLAY, so this is displays[0], with no
                // mode check.
                mPresentation = new Presentation(mContext, displays[whichDisplay], 0, layoutLevel);
                LogUtils.v("clsterId:" + clusterId + "," + "[HUD应用]生成窗口");
            }
            return true;
        }
    }
    private void setPresentationAnim() {
        // Modes 1, 2 and 3 select the bundled animation styles, 255 turns animations off, and any
        // other value uses the default style; it does nothing until a Presentation exists, and
        // updateViewGroup applies it again later.
        if (mPresentation != null) {
            switch (getWindowAnimAttr()) {
                case 1:
                    mPresentation.getWindow().setWindowAnimations(R.style.Down_Enter_WindowAnimationStyle);
                    break;
                case 2:
                    mPresentation.getWindow().setWindowAnimations(R.style.Scale_WindowAnimationStyle);
                    break;
                case 3:
                    mPresentation.getWindow().setWindowAnimations(R.style.Toast_Enter_WindowAnimationStyle);
                    break;
                case 255:
                    mPresentation.getWindow().setWindowAnimations(0);// 取消Window切换动画
                    break;
                default:
                    mPresentation.getWindow().setWindowAnimations(R.style.Default_WindowAnimationStyle);
                    break;
            }
        }
    }

    private void updateViewGroup() {
        // Does nothing until setContentView has run. The view is first removed from its old
        // parent, because a View can have only one parent and addView would otherwise throw.
        if (mView != null){
            mViewGroup = null;
            mViewGroup = new LinearLayout(getParentContext());
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            mViewGroup.addView(mView, layoutWidth, layoutHeight);
            /*没有生成窗口时不配置窗口参数*/
            if (mPresentation != null){
                try {
                    mPresentation.setContentView(mViewGroup);
                    mPresentation.getWindow().setAttributes(layoutParams);
                    // A ColorDrawable with no colour is transparent, so only mView's own pixels
                    // are drawn.
                    mPresentation.getWindow().setBackgroundDrawable(new ColorDrawable());
                    setPresentationAnim();
                } catch (NullPointerException e) {
                    LogUtils.e("MSD_ERR_INFO", "因为异常操作导致此次窗口对象无法产生!（但这是异步引起的，不影响整体）");
                } catch (WindowManager.InvalidDisplayException e) {
                    e.printStackTrace();
                    onErrorMessage(20010, new ClusterErrorMenu(CTools.getResStr(R.string.error_20010)));
                }
            }else {
                LogUtils.v("由于没有生成窗口，所以不配置窗口参数");
            }
            // In the two role-mode pairs, the first call is silent and every later call reports
            // code 2 or 1 through onErrorMessage.
            if (mProState == 1 && whichDisplay ==2){//投影
                if (mFistErrCancel == 0){//第一次不报错
                    mFistErrCancel = 1;
                }else {
                    onErrorMessage(2, new ClusterErrorMenu(CTools.getResStr(R.string.error_00002)));
                }
            }else if (mProState == 0 && whichDisplay == 1){//仪表
                if (mFistErrCancel == 0){//第一次不报错
                    mFistErrCancel = 1;
                }else {
                    onErrorMessage(1, new ClusterErrorMenu(CTools.getResStr(R.string.error_00001)));
                }
            }
        }
    }

    /**
     * The window is built before the layout is applied, because setWindowLayoutAttr sets content
     * and attributes on the current Presentation; the last operation is then replayed.
     */
    private void restoreWindow(){
        //先建窗再配参数
        //重新生成Presentation
        initElements();
        addHSListener();
        //重新配置参数
        setWindowLayoutAttr(layoutX,layoutY,layoutWidth,layoutHeight);
        //恢复之前的状态
        restorePreApplyState();
    }
    private void restorePreApplyState(){
        // Only show and hide are replayed, with a null time so that no delay applies; destroy and
        // the initial "null" are ignored.
        switch (mPreApply){
            case "show":
                handlerMsg(0, null);
                break;
            case "hide":
                handlerMsg(1, null);
                break;
            default:
                break;
        }
    }
    /*用户自定义窗口*/
    protected final void setContentView(int layoutResID){
        // Inflated with no parent; it must run before setWindowLayoutAttr, because updateViewGroup
        // does nothing while mView is null.
        mView = View.inflate(getParentContext(), layoutResID, null);
    }
    protected final void setContentView(View viewGroup){
        mView = viewGroup;
    }
    protected final <T extends View> T findViewById(int id){
        // Searches only mView, so it needs setContentView first.
        return mView.findViewById(id);
    }
    /*窗口配置*/
    protected final void setWindowLayoutAttr(int x, int y, int width, int height){//单位像素
        // The values are stored so that restoreWindow and onDisplayAdded can apply them again.
        // START|TOP makes x and y pixel offsets from the top-left corner, and FLAG_NOT_TOUCH_MODAL
        // lets touches outside the window reach the windows behind it.
        layoutParams = new WindowManager.LayoutParams();

        layoutX = x;
        layoutY = y;
        layoutWidth = width;
        layoutHeight = height;

        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = layoutX;
        layoutParams.y = layoutY;

        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;

        layoutParams.type = layoutLevel;
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        updateViewGroup();
    }

    /*~window Animation*/
    protected final void setWindowAnimAttr(int mode){
        // Stored first, so a mode set before the window exists is applied when updateViewGroup
        // runs.
        mAnimMode = mode;
        setPresentationAnim();
    }
    /*~access*/
    protected final Context getParentContext(){
        return mContext;
    }
    protected final Context getDisplayContext() {
        // Null until initElements has created a Presentation for the current mode.
        return mPresentation == null ? null : mPresentation.getContext();
    }
    public final boolean isShow(){
        // True for any value other than GONE; in this class that means VISIBLE.
        return mVisible == View.GONE ? false:true;
    }
    public final boolean isCreate(){
        return mCreate == 1 ? true : false;
    }
    public final boolean isDestroy(){
        return mDestroy == 1 ? true : false;
    }
    protected final int getRemoteConnState(){
        return ClientMachine.getInstance().getConnState();
    }

    private int getWindowAnimAttr() {
        return mAnimMode;
    }
    public String getSkinId(){
        return mSkinId;
    }

    /*翻译器工具*/
    private ClusterMessage processCSMessage(CSMessage csMessage) {
        ClusterMessage clusterMessage = new ClusterMessage();
        // Only non-null fields are copied; the Bundle is passed on as the same object, already
        // stripped of the skin keys.
        if (csMessage.getTypeOrder() != null) {
            clusterMessage.setTypeOrder(csMessage.getTypeOrder());
        }
        if (csMessage.getCmd() != null) {
            clusterMessage.setCMD(csMessage.getCmd());
        }
        if (csMessage.getTheme() != null) {
            clusterMessage.setTheme(csMessage.getTheme());
        }
        if (csMessage.getDataRaw() != null) {
            clusterMessage.setDataRaw(csMessage.getDataRaw());
        }
        clusterMessage.setMsgID(csMessage.getMsgId());
        return clusterMessage;
    }
    private CSMessage processClusterMessage(ClusterMessage clusterMessage) {
        // Adds the routing fields this cluster owns (CID, type, display, priority and cluster id)
        // to whatever the caller filled in.
        CSMessage csMessage = new CSMessage();
        /*CID*/
        csMessage.setCID(ClientMachine.getInstance().getCID());
        if (clusterMessage.getTypeOrder() != null) {
            csMessage.setTypeOrder(clusterMessage.getTypeOrder());
        }
        if (clusterMessage.getCMD() != null) {
            csMessage.setCmd(clusterMessage.getCMD());
        }
        if (clusterMessage.getTheme() != null) {
            csMessage.setTheme(clusterMessage.getTheme());
        }
        if (clusterMessage.getDataRaw() != null) {
            csMessage.setDataRaw(clusterMessage.getDataRaw());
        }
        csMessage.setType(clusterType);
        csMessage.setDisplay(whichDisplay);
        csMessage.setPriority(layoutPriority);
        csMessage.setClusterID(clusterId);
        return csMessage;
    }

    /*UIHandler通信策略*/
    private void handlerMsg(int OP, String extra){
        // what carries the operation tag (0 show, 1 hide, 2 destroy) and obj the timestamp string
        // or null; UiHandler handles it on the main looper.
        Message localMessage = new Message();
        localMessage.what = OP;
        localMessage.obj = extra;
        mUiHandler.sendMessage(localMessage);
    }
    /**
     * Static and holding the context only weakly; operations are dropped once that context has
     * been collected.
     */
    private static class UiHandler extends Handler{
        WeakReference<Context> contextWeakReference;
        OnHandlerCallback myOpCb;
        int clusterType;
        BaseCluster cluster;

        public UiHandler(Context context, OnHandlerCallback onHandlerCallback, BaseCluster cluster) {
            super(context.getMainLooper());
            contextWeakReference = new WeakReference<Context>(context);
            myOpCb = onHandlerCallback;
            this.cluster = cluster;
        }

        public void setClusterType(int type) {
            clusterType = type;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context parentContext = contextWeakReference.get();
            if (parentContext != null) {
                switch (msg.what) {
                    case 0:
                        // show receives the raw timestamp and computes its own delay; hide and
                        // destroy are checked by thinkTime here.
                        myOpCb.opTagApp(0, (String) msg.obj);
                        break;
                    case 1:
                        if (!thinkTime(1, (String) msg.obj)) {
                            // A delayed show already posted to DelayHandler is removed before
                            // hiding, so it cannot bring the window back after the hide.
                            cluster.mDelayHandler.removeMessages(0);
                            myOpCb.opTagApp(1, null);
                        }
                        break;
                    case 2:
                        if (!thinkTime(2, (String) msg.obj)) {
                            myOpCb.opTagApp(2, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 指令时间距今不足300ms时，把操作放入延迟队列，返回true
         */
        private boolean thinkTime(int opTag, String extra) {
            LogUtils.d("==time==:" + extra);
            LogUtils.d("==clusterType==:" + clusterType);
            if (clusterType == 1 && extra != null) {
                try {
                    long cmdTime = Long.parseLong(extra);
                    LogUtils.d("==cmdTime==:" + cmdTime);
                    long difference = System.currentTimeMillis() - cmdTime;
                    LogUtils.d("==difference==:" + difference);
                    if (difference < 300) {
                        cluster.postDelayMsg(opTag, 300 - difference);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }
    @SuppressLint("HandlerLeak")
    private static class DelayHandler extends Handler{
        BaseCluster baseCluster;

        public DelayHandler(Context context, BaseCluster baseCluster) {
            super(context.getMainLooper());
            this.baseCluster = baseCluster;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    try {
                        LogUtils.e("clusterId:" + baseCluster.clusterId + "show操作延迟开始");
                        baseCluster.show(null);
                        LogUtils.e("clusterId:" + baseCluster.clusterId + "show操作结束");
                    } catch (NullPointerException e) {
                        baseCluster.isShowing = 0;
                        e.printStackTrace();
                        LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[01]但这是异步引起的，不影响整体）");
                    } catch (WindowManager.InvalidDisplayException e) {
                        baseCluster.isShowing = 0;
                        e.printStackTrace();
                        LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[03]但这是异步引起的，不影响整体）");
                    } catch (IllegalArgumentException e) {
                        baseCluster.isShowing = 0;
                        e.printStackTrace();
                        LogUtils.e("MSD_CLIENT_ERR", "因为异常操作导致此次窗口对象无法产生!（[02]但这是异步引起的，不影响整体）");
                    }
                    break;
                case 1:
                    baseCluster.hide();
                    break;
                case 2:
                    if (!baseCluster.isDestroy()) {
                        baseCluster.destroy();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Blocks on the DelayQueue and turns each expired CmdMessage into a Message whose what is the
     * command tag; the loop ends when the thread is interrupted.
     */
    public static class Consumer implements Runnable {
        private DelayQueue<CmdMessage> queue;
        int idCounter;
        Handler DelayHandler;

        public Consumer(Handler DelayHandler) {
            this.DelayHandler = DelayHandler;
            queue = new DelayQueue<>();
        }

        /**
         * 添加消息
         */
        public void addMessage(CmdMessage message) {
            // DelayQueue is unbounded, so offer never blocks or fails for capacity.
            queue.offer(message);
        }

        public int getid() {
            // The counter restarts at 0 whenever the queue is empty and otherwise increments, so
            // ids are unique only among messages pending at the same time; with one message
            // waiting, the next id is 1.
            if (queue.size() == 0) {
                idCounter = 0;
            } else {
                idCounter++;
            }
            return idCounter;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    CmdMessage message = queue.take();
                    Message localMessage = new Message();
                    localMessage.what = message.getCmd();
                    DelayHandler.sendMessage(localMessage);
                    LogUtils.e("消费消息：" + message.getId());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
