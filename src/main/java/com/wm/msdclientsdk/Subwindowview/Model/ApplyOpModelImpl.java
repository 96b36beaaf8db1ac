/*
 * Carries one cluster view's traffic between the view model and the shared ClientMachine/MsgQueue.
 * regClusterClient stores the cluster id and display parameters and installs two internal
 * callbacks. When the connection becomes ready, they send "cluster_reg". Incoming messages are
 * then routed by type order: authorization and operation replies go to the apply callback, while
 * other traffic goes to the view model's callbacks. Every outgoing CSMessage passes through
 * sendMessage, which stamps it with a wrapping message id, a port type and a priority before
 * queuing it as a MsgTask labelled with the cluster id.
 */
package com.wm.msdclientsdk.Subwindowview.Model;

import com.wm.msdclientsdk.ErrorManager.ClusterErrorMenu;
import com.wm.msdclientsdk.RemoteComs.Client.MS.ClientMachine;
import com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes.MsgQueue;
import com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes.MsgTask;
import com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes.Priority;
import com.wm.msdclientsdk.Subwindowview.Callback.OnApplyResultCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnReadyStateCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnResultCallback;
import com.wm.msdclientsdk.Subwindowview.Params.BaseClusterParams;
import com.wm.dashboardlib.anim.utils.LogUtils;
import com.wm.msdcomsdk.constant.CSMessage;

public class ApplyOpModelImpl implements ApplyOpModel {
    private static final String TAG = "ApplyOpModelImpl";
    /**
     * sendMessage reads the first character to choose the port type, so this must be non-null and
     * non-empty before any send. Otherwise substring throws.
     */
    private String ClusterID;
    private int whichDisplay;
    /**
     * Copied onto every outgoing CSMessage as its priority.
     */
    private long layoutPriority;
    /**
     * Replaced on every apply call, so authorization and operation replies always go to the most
     * recent caller's callback.
     */
    private OnApplyResultCallback onApplyResultCallback;
    private OnInnerClusterConnResultCallback onInnerClusterConnResultCallback_P_TO_M;
    private OnInnerClusterConnReadyStateCallback onInnerClusterConnReadyStateCallback_P_TO_M;

    //是否注册成功过，防止收到多个注册成功命令或重复发送消息
    private boolean mReg = false;

    //当前ClusterView发出的消息编号(0~65534)
    private int msgId = 0;

    private OnInnerClusterConnReadyStateCallback onClusterConnReadyStateCallback_M_TO_AIDL = new OnInnerClusterConnReadyStateCallback() {

        @Override
        public void onReadyState(boolean readyState) {
            // A false ready state is ignored. Each true state sends another cluster_reg, and mReg
            // filters the duplicate successes that follow.
            if (readyState) {
                // ViewModel->MScmd { "cluster_reg" }
                CSMessage csMessage = new CSMessage();
                csMessage.setCID(ClientMachine.getInstance().getCID());
                csMessage.setClusterID(ClusterID);
                csMessage.setDisplay(whichDisplay);
                csMessage.setTypeOrder("cluster_reg");
                sendMessage(csMessage);
            }
        }
    };

    private OnInnerClusterConnResultCallback innerClusterConnResultCallback_M_TO_AIDL = new OnInnerClusterConnResultCallback() {
        @Override
        public void onUiMessage(CSMessage csMessage) {
            LogUtils.i("Model中打印：" + "Type_Order:"
                    + csMessage.getTypeOrder() + "\nCMD:" + csMessage.getCmd() + "\n" + "ClusterID:" + csMessage.getClusterID());
            // Messages whose type order is null are dropped without any callback.
            if (csMessage.getTypeOrder() != null) {
                switch (csMessage.getTypeOrder()){
                    case "authorization":
                        processAuthorization(csMessage);
                        break;
                    case "operation":
                        processOperation(csMessage);
                        break;
                    case "cluster_reg_successful":
                        // Only the first success marks the cluster table entry as 1 and reports
                        // readiness. A later success has mReg true, skips this block, falls
                        // through into cluster_reg_exist and is discarded.
                        if (!mReg) {
                            ClientMachine.getInstance().setClusterTable(ClusterID, 1);
                            mReg = true;
                            //成功收到了注册成功消息后从而产生此调用，由失败/连接中状态变成成功状态
                            onInnerClusterConnReadyStateCallback_P_TO_M.onReadyState(true);
                            // The type order is rewritten before the message is forwarded, so the
                            // view model sees it as "from_server". It is forwarded only when the
                            // raw data has an InfoType.
                            csMessage.setTypeOrder("from_server");
                            if (csMessage.getDataRaw().getString("InfoType") != null) {
                                onInnerClusterConnResultCallback_P_TO_M.onUiMessage(csMessage);
                            }
                            break;
                        }
                    case "cluster_reg_exist":
                    case "heart_alive":
                        {}break;
                    // Any unrecognised type order is handed unchanged to the view model.
                    default:
                        onInnerClusterConnResultCallback_P_TO_M.onUiMessage(csMessage);
                        break;
                }
            }
        }

        @Override
        public void onIcuMessage(String data) {
            onInnerClusterConnResultCallback_P_TO_M.onIcuMessage(data);
        }
    };

    //通过applyOp返回消息(Server->CSMessageBody)
    @Override
    public int apply(String op, OnApplyResultCallback onApplyResultCallback) {
        // The callback is stored before sending because replies arrive asynchronously through
        // processAuthorization and processOperation.
        this.onApplyResultCallback = onApplyResultCallback;
        CSMessage csMessage = new CSMessage();
        csMessage.setCID(ClientMachine.getInstance().getCID());
        csMessage.setClusterID(ClusterID);
        //MScmd-->authorization
        csMessage.setTypeOrder("apply");
        csMessage.setDisplay(whichDisplay);
        //apply-->Server
        csMessage.setCmd(op);
        // Returns the id from sendMessage, which matches the msgId a later rejection carries.
        return sendMessage(csMessage);
    }

    //注册Cluster(ClientMachine)
    @Override
    public void regClusterClient(String clusterId, BaseClusterParams baseClusterParams, OnInnerClusterConnResultCallback onInnerClusterConnResultCallback,OnInnerClusterConnReadyStateCallback innerClusterConnReadyStateCallback) {
        this.ClusterID = clusterId;
        this.whichDisplay = baseClusterParams.getWhichDisplay();
        this.layoutPriority = baseClusterParams.getLayoutPriority();
        this.onInnerClusterConnResultCallback_P_TO_M = onInnerClusterConnResultCallback;
        this.onInnerClusterConnReadyStateCallback_P_TO_M = innerClusterConnReadyStateCallback;
        // Registration uses the internal callbacks, not the caller's. The caller's callbacks are
        // reached only after the filtering in innerClusterConnResultCallback_M_TO_AIDL.
        ClientMachine.getInstance().regInnerClusterConnResultCallback(ClusterID, innerClusterConnResultCallback_M_TO_AIDL, onClusterConnReadyStateCallback_M_TO_AIDL);
    }

    @Override
    public void unRegClusterClient() {
        // Clearing the internal callbacks as well makes the instance unusable for a later register
        // without creating it anew.
        ClientMachine.getInstance().unRegInnerAidlResultCallback(ClusterID);
        //做防oom资源去除处理
        onApplyResultCallback = null;
        onInnerClusterConnResultCallback_P_TO_M = null;
        onInnerClusterConnReadyStateCallback_P_TO_M = null;
        onClusterConnReadyStateCallback_M_TO_AIDL = null;
        innerClusterConnResultCallback_M_TO_AIDL = null;
    }

    //ViewModel层使用了ClientMachine实例的发送功能(Model->ClientMachine)
    @Override
    public int sendMessage(CSMessage csMessage) {
        int id;
        // Ids go 1, 2, …, 65534 and then 0, after which the cycle starts again. Example: when
        // msgId is 65533 the next id is 65534; the call after that sees 65534 and returns 0.
        if (msgId >= 65534) {
            msgId = 0;
        } else {
            msgId++;
        }
        id = msgId;
        // A cluster id starting with "d" gives type 0 and one starting with "a" gives type 1. Any
        // other prefix leaves the type unset.
        String type = ClusterID.substring(0, 1);
        csMessage.setMsgId(id);
        //不同来源的任务会来自不同的port

        //端口目前区分出了(Display和Audio)
        if (type.equals("d")) {
            csMessage.setType(0);
        } else if(type.equals("a")){
            csMessage.setType(1);
        }

        //优先级(Server->ICU)
        csMessage.setPriority(layoutPriority);
        MsgTask msgTask =  new MsgTask(0,csMessage);
        msgTask.setLabel(this.ClusterID);
        // Registration is queued at HIGH so that it goes ahead of DEFAULT traffic. The type order
        // must be non-null here or equals throws.
        if (csMessage.getTypeOrder().equals("cluster_reg")){
            msgTask.setPriority(Priority.HIGH);
        }else {
            msgTask.setPriority(Priority.DEFAULT);
        }
        MsgQueue.getInstance().add(msgTask);
        return id;
    }

    @Override
    public void sendMessageToICU(final String data) {
        // Each call starts its own thread, so the caller is not blocked. Two quick calls have no
        // guaranteed send order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ClientMachine.getInstance().sendMessage(1,ClusterID,data);
            }
        }).start();
    }

    @Override
    public void sendMessageToServer(final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ClientMachine.getInstance().sendMessage(0,ClusterID,data);
            }
        }).start();
    }



    //调用ClientMachine层中的生成UUID的操作
    @Override
    public String getUUID() {
        // Delegates id generation to ClientMachine. The result is a value suitable as the
        // clusterId for regClusterClient.
        return ClientMachine.getInstance().produceClusterID();
    }

    //对收到按钮消息后的Server动作的响应
    private void processAuthorization(CSMessage msg) {
        // An accepted command reports "cmd:theme", for example "show:" followed by the theme. A
        // "destroy" first queues an IMMEDIATELY task for this cluster's label, ahead of other
        // queued work.
        if ((msg.getCmd() != null) && (msg.getCmd().equals("show") || msg.getCmd().equals("hide") || msg.getCmd().equals("destroy") || msg.getCmd().equals("none"))) {
            if (msg.getCmd().equals("destroy")){
                MsgTask msgTask = new MsgTask(4);
                msgTask.setLabel(ClusterID);
                msgTask.setPriority(Priority.IMMEDIATELY);
                MsgQueue.getInstance().add(msgTask);
            }
            onApplyResultCallback.onMessage(msg.getCmd()+":"+msg.getTheme());
        }else if (msg.getCmd() != null && msg.getCmd().contains("reject:")){
            int msgId = msg.getMsgId();
            String rejectOp = "";
            // Strips the prefix, so "reject:hide" becomes "hide". An unrecognised reject suffix
            // gets a fixed placeholder label instead.
            switch (msg.getCmd()){
                case "reject:show":
                    rejectOp = "show";
                    break;
                case "reject:hide":
                    rejectOp = "hide";
                    break;
                case "reject:destroy":
                    rejectOp = "destroy";
                    break;
                case "reject:none":
                    rejectOp = "none";
                    break;
                    default:
                        rejectOp = "未知操作";
                        break;
            }
            ClusterErrorMenu clusterErrorMenu = new ClusterErrorMenu();
            // The rejected request's id travels inside the ClusterErrorMenu. The callback's first
            // argument is always the fixed code 30003.
            clusterErrorMenu.setMsgId(msgId);
            clusterErrorMenu.setReason("Cluster服务器拒绝了操作请求!");
            clusterErrorMenu.setRejectOp(rejectOp);
            //30003-->Cluster服务器拒绝
            onApplyResultCallback.onErrorMessage(30003,clusterErrorMenu);
        }
    }

    //对收到业务消息后的Server动作的响应
    private void processOperation(CSMessage msg){
        // Same "cmd:theme" text as an accepted authorization. apply must have run first so that
        // onApplyResultCallback is set.
        onApplyResultCallback.onMessage(msg.getCmd()+":"+msg.getTheme());
    }





}
