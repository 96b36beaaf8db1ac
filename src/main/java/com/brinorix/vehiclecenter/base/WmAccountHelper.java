/*
 * Wraps a remote account-center service reached over AIDL, using a lazy bind. Every public call
 * first checks mAccountManager; if it is null, the call starts a bind and skips its own work. When
 * the connection arrives, the callback is registered and later calls go through; on disconnect the
 * callback is unregistered and the proxy cleared. The ID and account queries do not return their
 * results but deliver them to the IOpenInfoCallback, which only logs them. Construction already
 * starts the first bind, yet calls made right after it still return null or do nothing until the
 * connection arrives.
 */
package com.brinorix.vehiclecenter.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.valvonex.accountcenter.IOpenInfoCallback;
import com.valvonex.accountcenter.IWMAccountManager;

@Deprecated
public class WmAccountHelper {

    private final String TAG = getClass().getSimpleName();

    /**
     * Application context, so the binding is not tied to the lifetime of the caller's Activity or
     * Service.
     */
    private Context mContext = null;
    /**
     * Null until onServiceConnected, and null again after onServiceDisconnected.
     */
    public IWMAccountManager mAccountManager;
    /**
     * Kept because the same callback instance must be passed to unregister.
     */
    private IOpenInfoCallback cb = null;
    /**
     * True once bindService has accepted the bind, so later calls do not bind again.
     */
    private boolean mBindRequested = false;

    public WmAccountHelper mAccountHelper;
    public String appKey;

    public WmAccountHelper(Context context){
        this.mContext = context.getApplicationContext();

        init();
    }

    private void init(){
        judgeAccountManager();
    }

    /**
     * Returns null when not yet connected or when the remote call fails.
     */
    public String getNickName(){
        String res = null;
        if(judgeAccountManager()){
            try {
                res = mAccountManager.getNickName();
            } catch (RemoteException e) {
                Log.e(TAG, "getNickName: RemoteException", e);
            }
        }

        return res;
    }

    /**
     * Fire-and-forget: the open ID is delivered later to onOpenId.
     */
    public void getOpenID(String appkey){
        if(judgeAccountManager()){
            try {
                Log.d(TAG, "mAccountManager getOpenID: "+ appkey);
                mAccountManager.getOpenID(appkey);
            } catch (RemoteException e) {
                Log.e(TAG, "getOpenID: RemoteException", e);
            }
        }
    }

    public void getVehicleID(String appKey){
        if(judgeAccountManager()){
            try {
                Log.d(TAG, "mAccountManager getVehicleID: "+ appKey);
                mAccountManager.getVehicleID(appKey);
            } catch (RemoteException e) {
                Log.e(TAG, "getVehicleID: RemoteException", e);
            }
        }
    }

    public void getThirdAccountInfo(String appKey){
        if(judgeAccountManager()){
            try {
                Log.d(TAG, "mAccountManager getThirdAccountInfo: "+ appKey);
                // Always asks for the same fixed account type that onAccountInfo filters on.
                mAccountManager.getThirdAccountInfo(appKey, "BAIDU");
            } catch (RemoteException e) {
                Log.e(TAG, "getThirdAccountInfo: RemoteException", e);
            }
        }
    }

    public void ghostAccountLogin(String phone, String husn, String vin){
        if(judgeAccountManager()){
            try {
                mAccountManager.ghostAccountLogin(phone, husn, vin);
            } catch (RemoteException e) {
                Log.e(TAG, "ghostAccountLogin: RemoteException", e);
            }
        }
    }

    public void onRegisterCallback(){
        Log.d(TAG, "onRegisterCallback:");
        cb = new IOpenInfoCallback.Stub() {
            @Override
            public void onOpenId(String openId) throws RemoteException {
                Log.d(TAG, "onOpenId: get openId "+ openId);
            }

            @Override
            public void onVehicleId(String vehicleId) throws RemoteException {
                Log.d(TAG, "onVehicleId: get vid "+ vehicleId);
            }

            @Override
            public void onAccountInfo(String type, String value) throws RemoteException {
                // Values for any other type are ignored.
                if(type.equals("BAIDU")){
                    Log.d(TAG, "onAccountInfo: type "+ type +", value "+ value);
                }
            }
        };

        try {
            // Registers under CarApp's appKey, not this class's appKey field.
            mAccountManager.registerCallback(CarApp.getInstance().appKey, cb);
        } catch (RemoteException e) {
            Log.e(TAG, "onRegisterCallback: ", e);
        }
    }

    public void onUnregisterCallback(){
        Log.d(TAG, "onUnregisterCallback:");
        try {
            mAccountManager.unregisterCallback(CarApp.getInstance().appKey,cb);
        } catch (RemoteException e) {
            Log.e(TAG, "onUnregisterCallback: ", e);
        }
    }

    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Assigned before onRegisterCallback, which calls through this proxy.
            mAccountManager = IWMAccountManager.Stub.asInterface(service);
            onRegisterCallback();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected: ");
            // Unregisters before clearing the proxy, because onUnregisterCallback calls through
            // it.
            onUnregisterCallback();
            mAccountManager = null;
        }
    };

    private boolean judgeAccountManager(){
        // true means a proxy is already available for the caller to use.
        boolean ret = true;

        if(mAccountManager == null){
            Log.w(TAG, "judgeAccountManager: mAccountManager disconnected, reconnect");
            Intent service_WMAccountManager = new Intent();
            service_WMAccountManager.setPackage("com.valvonex.accountcenter");
            service_WMAccountManager.setAction("com.valvonex.accountcenter.service");

            // Binds only once; the connection is known only when sc is called later, and
            // BIND_AUTO_CREATE reconnects it after a disconnect.
            if(!mBindRequested){
                mBindRequested = mContext.bindService(service_WMAccountManager, sc, Context.BIND_AUTO_CREATE);
            }
            // Returns false for this call even though a bind has started, so the current request
            // is dropped rather than queued.
            ret = false;
        }

        return ret;
    }
}
