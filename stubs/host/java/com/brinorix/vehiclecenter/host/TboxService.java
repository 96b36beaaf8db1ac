/*
 * Host stand-in for the T-box: the "nativeTboxService" binder (ITboxService) and the T-box data
 * service that TboxManager.init starts by its action. It keeps the registered callback and the
 * requests it is sent, and answers each request as accepted (0). It also holds the T-box's one
 * call: callReq, callPickupReq and callTerminateReq move it, and so do ring, connect, fail and end
 * (what the car's call buttons and the far end do). Each change of the call goes out as a T-box
 * and the TSP app send it: onCallStatusNtf to the registered callback, and a "callNtf" bundle
 * started into the app's InitService.
 */
package com.brinorix.vehiclecenter.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import com.brinorix.tbox.Constants;
import com.brinorix.tbox.aidl.ITboxService;
import com.brinorix.tbox.aidl.ITboxServiceCallback;
import com.brinorix.vehiclecenter.base.InitService;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

public class TboxService extends ITboxService.Stub {

    public static final String NAME = "nativeTboxService";
    private static final String DATA_SERVICE_ACTION = "com.brinorix.tbox.tboxdataservice";

    private static TboxService sInstance;

    /**
     * Requests as "name:argument", in the order they arrived.
     */
    public final List<String> requests = new ArrayList<>();
    public ITboxServiceCallback callback;

    private final Application mApp;
    private byte mCallType;
    private byte mCallStatus = Constants.CALL_STATUS_IDLE;
    private byte mDirection = Constants.CALL_DIRECTION_IDLE;
    private String mNumber;

    private TboxService(Application app) {
        mApp = app;
    }

    public static TboxService install(Application app) throws PackageManager.NameNotFoundException {
        sInstance = new TboxService(app);
        ShadowServiceManager.addBinderService(NAME, ITboxService.class, sInstance);
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        ComponentName dataService = new ComponentName("com.brinorix.tbox", "com.brinorix.tbox.TboxDataService");
        pm.addServiceIfNotPresent(dataService);
        pm.addIntentFilterForService(dataService, new IntentFilter(DATA_SERVICE_ACTION));
        return sInstance;
    }

    public static TboxService get() {
        return sInstance;
    }

    /**
     * True while a call is dialling, ringing or active.
     */
    private boolean callOn() {
        return mCallStatus == 1 || mCallStatus == 2 || mCallStatus == 3 || mCallStatus == 10;
    }

    /**
     * A call of this type comes in from the call centre and rings.
     */
    public void ring(byte type, String number) {
        mCallType = type;
        mNumber = number;
        mDirection = Constants.CALL_DIRECTION_IN;
        setStatus(Constants.CALL_STATUS_INCALL);
    }

    /**
     * The call centre answers the outgoing call.
     */
    public void connect() {
        setStatus(Constants.CALL_STATUS_ACTIVE);
    }

    /**
     * The outgoing call fails.
     */
    public void fail() {
        setStatus(Constants.CALL_STATUS_FAILED);
    }

    /**
     * The call ends from the far side or the network with the given end status (0, 8 or 9).
     */
    public void end(byte status) {
        setStatus(status);
    }

    /**
     * Sends the current call status again, as the T-box does when it repeats a notification.
     */
    public void notifyStatus() {
        try {
            if (callback != null) {
                callback.onCallStatusNtf(mCallType, mCallStatus, mDirection, mNumber);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        Bundle call = new Bundle();
        call.putBoolean("isTspStart", true);
        call.putInt("status", mCallStatus);
        call.putInt("type", mCallType);
        call.putInt("direction", mDirection);
        call.putString("number", mNumber);
        mApp.startService(new Intent(mApp, InitService.class).putExtra("callNtf", call));
    }

    private void setStatus(byte status) {
        mCallStatus = status;
        notifyStatus();
    }

    private int request(String name, Object arg) {
        requests.add(name + ":" + arg);
        return 0;
    }

    @Override
    public void registerCallback(int pid, ITboxServiceCallback cb) {
        callback = cb;
    }

    @Override
    public void unregisterCallback(int pid) {
        callback = null;
    }

    @Override
    public boolean isTboxConnected() {
        return true;
    }

    @Override
    public int statusQueryReq() {
        return request("statusQueryReq", "");
    }

    @Override
    public int startLteSignalQueryReq(byte tboxStatus, int concerned) {
        return request("startLteSignalQueryReq", tboxStatus + "," + concerned);
    }

    @Override
    public int stopLteSignalQueryReq() {
        return request("stopLteSignalQueryReq", "");
    }

    @Override
    public int startBtStatusQueryReq(byte tboxStatus, int concerned) {
        return request("startBtStatusQueryReq", tboxStatus + "," + concerned);
    }

    @Override
    public int stopBtStatusQueryReq() {
        return request("stopBtStatusQueryReq", "");
    }

    @Override
    public int startGpsStatusQueryReq() {
        return request("startGpsStatusQueryReq", "");
    }

    @Override
    public int stopGpsStatusQueryReg() {
        return request("stopGpsStatusQueryReg", "");
    }

    @Override
    public int callReq(byte callType) {
        if (!callOn()) {
            mCallType = callType;
            mNumber = null;
            mDirection = Constants.CALL_DIRECTION_OUT;
            setStatus(Constants.CALL_STATUS_OUTCALL);
        }
        return request("callReq", callType);
    }

    @Override
    public int callTerminateReq(byte target) {
        if (callOn() && target == mCallType) {
            setStatus(Constants.CALL_STATUS_CALLEND);
        }
        return request("callTerminateReq", target);
    }

    @Override
    public int queryTboxVersionReq() {
        return request("queryTboxVersionReq", "");
    }

    @Override
    public int tboxServiceActivationReq(String vin, String sn) {
        return request("tboxServiceActivationReq", vin + "," + sn);
    }

    @Override
    public int winProjectionRes(byte result) {
        return request("winProjectionRes", result);
    }

    @Override
    public int oneKeyLoginRes(byte result) {
        return request("oneKeyLoginRes", result);
    }

    @Override
    public int resetTboxReq() {
        return request("resetTboxReq", "");
    }

    @Override
    public int updateUserListReq() {
        return request("updateUserListReq", "");
    }

    @Override
    public int callPickupReq(byte result) {
        if ((mCallStatus == 2 || mCallStatus == 10) && result == mCallType) {
            setStatus(Constants.CALL_STATUS_ACTIVE);
        }
        return request("callPickupReq", result);
    }

    @Override
    public int setCallVolReq(int volPercent) {
        return request("setCallVolReq", volPercent);
    }
}
