/*
 * Host stand-in for the T-box: the "nativeTboxService" binder (ITboxService) and the T-box data
 * service that TboxManager.init starts by its action. It keeps the registered callback and the
 * requests it is sent, and answers each request as accepted (0).
 */
package com.brinorix.vehiclecenter.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.brinorix.tbox.aidl.ITboxService;
import com.brinorix.tbox.aidl.ITboxServiceCallback;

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

    public static TboxService install(Application app) throws PackageManager.NameNotFoundException {
        sInstance = new TboxService();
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
        return request("callReq", callType);
    }

    @Override
    public int callTerminateReq(byte target) {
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
        return request("callPickupReq", result);
    }

    @Override
    public int setCallVolReq(int volPercent) {
        return request("setCallVolReq", volPercent);
    }
}
