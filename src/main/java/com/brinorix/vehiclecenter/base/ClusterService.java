/*
 * Keeps one AppActiveCluster display alive across starts and binds. The first show, from a start
 * intent with EXTRA_ACTION_SHOW true or from the binder's show(), creates and starts the cluster;
 * later shows only re-show it. hide() only hides an existing cluster. onDestroy destroys the
 * cluster and clears the reference, so a later show builds a new one.
 */
package com.brinorix.vehiclecenter.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brinorix.vehiclecenter.ui.widget.AppActiveCluster;
import com.brinorix.vehiclecenter.utils.DLog;

public class ClusterService extends Service {
    public final static String EXTRA_ACTION_SHOW = "EXTRA_ACTION_SHOW";

    private static final String TAG = "AppClusterService";
    private AppActiveCluster appActiveCluster;
    private MyBinder myBinder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // One binder is created lazily and handed to every client.
        if (myBinder == null) {
            myBinder = new MyBinder();
        }
        return myBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DLog.i(TAG, "service onCreate: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            boolean show = intent.getBooleanExtra(EXTRA_ACTION_SHOW, false);
            if (show) {
                showCluster();
            }
            DLog.d(TAG,"onStartCommand show:"+show);
        }else{
            DLog.d(TAG,"onStartCommand intent null");
        }
        // Returns the default restart mode. A restart can deliver a null intent, which is only
        // logged and shows nothing.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示 仪表
     */
    private void showCluster() {
        if (appActiveCluster == null) {
            // Construction and startCluster happen once per instance; every later call only calls
            // show() on the existing cluster.
            appActiveCluster = new AppActiveCluster(this,1,100);
            appActiveCluster.startCluster();
            DLog.d(TAG,"showCluster startCluster");
        }else{
            DLog.d(TAG,"showCluster applyShow:"+appActiveCluster.isShow());
            appActiveCluster.show();
        }
    }

    /**
     * 隐藏仪表
     */
    public void hideCluster(){
        DLog.d(TAG,"hideCluster:"+(appActiveCluster!=null));
        if (appActiveCluster != null) {
            appActiveCluster.hide();
        }
    }

    public class MyBinder extends Binder {
        public void show(){
            showCluster();
        }
        public void hide(){
            hideCluster();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appActiveCluster != null) {
            appActiveCluster.applyDestroy();
            appActiveCluster = null;
            DLog.d(TAG,"service onDestroy() --> applyDestroy();");
        }
        DLog.d(TAG, "service onDestroy()");
    }
}
