/*
 * Holds one SDK entry object with the application context and client ID, and passes both to the
 * ClientMachine singleton. The expected order is getInstance, then SDKInitializer, then later
 * destroy. After destroy, getInstance builds a fresh instance with whatever arguments it is given
 * next.
 */
package com.wm.msdclientsdk;

import android.annotation.SuppressLint;
import android.content.Context;

import com.wm.msdclientsdk.RemoteComs.Client.MS.ClientMachine;
import com.wm.dashboardlib.anim.utils.LogUtils;

/**
 * MSDClient工具类
 */
public class ClusterUtility {
    private static final String TAG = "ClusterUtility";
    private static Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static ClusterUtility instance = null;
    private static String mCID;

    public interface InitResult{
        void InitSuccessful();
        void ConnState(int res);
    }

    /**
     * Keeps the application context rather than the caller's, and records the CID in
     * ClusterSetting before logging is initialised.
     */
    private ClusterUtility(Context context, String cid) {
        mContext = context.getApplicationContext();
        mCID = cid;
        ClusterSetting.setCID(cid);
        LogUtils.init(mContext);
    }

    /**
     * Double-checked creation: only the first call's context and cid are used, and later arguments
     * are ignored until destroy clears instance.
     */
    public static ClusterUtility getInstance(Context context, String cid) {
        if (instance == null) {
            synchronized (ClusterUtility.class) {
                if (instance == null) {
                    instance = new ClusterUtility(context, cid);
                }
            }
        }
        return instance;
    }

    public void SDKInitializer(){
        initCM();
    }

    /**
     * The callback is registered on ClientMachine only after initCM has already asked it to
     * connect.
     */
    public void SDKInitializer(InitResult initResult) {
        initCM();
        ClientMachine.getInstance().setInitResult(initResult);
    }

    /**
     * Order: mark the SDK initialised, hand over the context and CID, bind the receiver, then
     * connect to the server.
     */
    private void initCM() {
        ClusterSetting.setIsInitSDK(true);
        ClientMachine.getInstance().setContext(mContext);
        ClientMachine.getInstance().setCID(mCID);
        ClientMachine.getInstance().bindReceiver();
        ClientMachine.getInstance().connServer();
    }

    /**
     * 释放SDK相关资源
     */
    public void destroy() {
        LogUtils.d(TAG);
        ClusterSetting.setIsInitSDK(false);
        ClientMachine.getInstance().onDestroy();
        mContext = null;
        instance = null;
    }

    public static Context getContext() {
        return mContext;
    }


}
