/*
 * Presenter that owns one sub-window and one ApplyOpModelImpl. It relays calls down to the model
 * and results back up through three adapter callbacks. The callers' callbacks are kept in fields,
 * while the model only receives the fixed adapters, which forward to whatever those fields hold
 * when an event arrives. regAidlClient comes before message sending, and unRegAidlClient ends the
 * instance: it unregisters and then clears every reference.
 */
package com.wm.msdclientsdk.Subwindowview.Presenter;

import android.util.Log;

import com.wm.msdclientsdk.ErrorManager.ClusterErrorMenu;
import com.wm.msdclientsdk.ErrorManager.ClusterException;
import com.wm.msdclientsdk.Subwindowview.Callback.OnApplyResultCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnClusterOpCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnReadyStateCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnResultCallback;
import com.wm.msdclientsdk.Subwindowview.Model.ApplyOpModel;
import com.wm.msdclientsdk.Subwindowview.Model.ApplyOpModelImpl;
import com.wm.msdclientsdk.Subwindowview.Params.BaseClusterParams;
import com.wm.msdclientsdk.Subwindowview.View.BaseCluster;
import com.wm.msdcomsdk.constant.CSMessage;

/**
 * DialogCluster 中M P 层的申请的实现
 * 主要负责，持有仪表子窗，向拥有了仪表子窗的用户提供操作
 */
public class BaseClusterApplyPresenterImpl implements ClusterApplyPresenter {
    private static final String TAG = "ClusterDialogApplyPrese";
    /**
     * DialogCluster
     */
    private BaseCluster baseCluster;
    /**
     * 操作模型
     */
    private ApplyOpModel applyOpModel;

    /**
     * 本地结果反馈
     */
    private OnClusterOpCallback dialogClusterOpCallback;
    /**
     * 前后仪表结果反馈，Ready
     */
    private OnInnerClusterConnReadyStateCallback innerClusterConnReadyStateCallback;
    /**
     * 前后仪表结果反馈，Message
     */
    private OnInnerClusterConnResultCallback innerClusterConnResultCallback;
    /**
     * 本地结果反馈 P->M
     */
    private OnApplyResultCallback onApplyResultCallback_P_TO_M = new OnApplyResultCallback() {
        // Forwards local operation results to the callback saved by the most recent applyOp. A
        // later applyOp therefore redirects results, including those of earlier requests that are
        // still pending.
        @Override
        public void onMessage(String msg) {
            dialogClusterOpCallback.onClusterOpMessage(msg);
        }

        @Override
        public void onErrorMessage(int msgID, ClusterErrorMenu menu) {
            dialogClusterOpCallback.onClusterErrorMessage(msgID, menu);
        }
    };

    /**
     * 前后仪表结果反馈，Message P->M
     */
    private OnInnerClusterConnResultCallback onInnerClusterConnResultCallback_P_TO_M = new OnInnerClusterConnResultCallback() {
        // Relays server-side UI messages and ICU data to the callbacks saved in regAidlClient.
        @Override
        public void onUiMessage(CSMessage csMessage) {
            innerClusterConnResultCallback.onUiMessage(csMessage);
        }

        @Override
        public void onIcuMessage(String data) {
            innerClusterConnResultCallback.onIcuMessage(data);
        }
    };

    /**
     * 前后仪表结果反馈，Ready
     */
    private OnInnerClusterConnReadyStateCallback onInnerClusterConnReadyStateCallback_P_TO_M = new OnInnerClusterConnReadyStateCallback() {
        @Override
        public void onReadyState(boolean ready) {
            // The caller is notified before the state is logged.
            innerClusterConnReadyStateCallback.onReadyState(ready);
            Log.i(TAG, "onReadyState->" + ready);
        }
    };

    /**
     * 操作的实现
     *
     * @param baseCluster
     */
    public BaseClusterApplyPresenterImpl(BaseCluster baseCluster) {
        super();
        this.baseCluster = baseCluster;
        // Each presenter gets its own model instance, so registrations made here are not shared
        // with other presenters.
        this.applyOpModel = new ApplyOpModelImpl();
    }

    @Override
    public int applyOp(String applyOpType, OnClusterOpCallback onClusterOpCallback) {
        // baseCluster is null when the presenter was built with null or after unRegAidlClient. In
        // either case this throws ClusterException with code 10001 before any callback is stored.
        if (baseCluster == null) {
            throw new ClusterException(10001, "applyOp: DialogCluster为空指针");
        }
        this.dialogClusterOpCallback = onClusterOpCallback;
        // The model's int result is passed straight through; its meaning is defined by
        // ApplyOpModel.
        return applyOpModel.apply(applyOpType, onApplyResultCallback_P_TO_M);
    }

    @Override
    public void regAidlClient(String themeName,
                              BaseClusterParams dialogClusterParams,
                              OnInnerClusterConnResultCallback onInnerClusterConnResultCallback,
                              OnInnerClusterConnReadyStateCallback onInnerClusterConnReadyStateCallback) {

        // The callbacks are stored before registering, so any callback the model fires during
        // regClusterClient already finds a target.
        this.innerClusterConnResultCallback = onInnerClusterConnResultCallback;
        this.innerClusterConnReadyStateCallback = onInnerClusterConnReadyStateCallback;
        applyOpModel.regClusterClient(themeName, dialogClusterParams,
                onInnerClusterConnResultCallback_P_TO_M,
                onInnerClusterConnReadyStateCallback_P_TO_M);
    }

    @Override
    public int sendMessage(CSMessage csMessage) {
        // Delegates with no null check, while applyOpModel is cleared by unRegAidlClient, so this
        // belongs before unregistering.
        return applyOpModel.sendMessage(csMessage);
    }

    @Override
    public void sendMessageToICU(String message) {
        applyOpModel.sendMessageToICU(message);
    }

    @Override
    public void unRegAidlClient() {
        // Unregistering must run first, while applyOpModel is still set. The fields are cleared
        // afterwards to drop references to the callers and the sub-window.
        applyOpModel.unRegClusterClient();
        this.dialogClusterOpCallback = null;
        this.innerClusterConnReadyStateCallback = null;
        this.innerClusterConnResultCallback = null;
        this.onApplyResultCallback_P_TO_M = null;
        this.onInnerClusterConnReadyStateCallback_P_TO_M = null;
        this.onInnerClusterConnResultCallback_P_TO_M = null;
        this.baseCluster = null;
        this.applyOpModel = null;
    }

    @Override
    public String getUUID() {
        // Delegates to the model, so it is usable only until unRegAidlClient clears applyOpModel.
        return this.applyOpModel.getUUID();
    }

}
