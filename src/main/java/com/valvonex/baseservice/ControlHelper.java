/*
 * Connects a process to the remote base service and turns its binder answers into listener
 * callbacks on the main thread. One shared instance keeps the bound IMIControl in mMiControl,
 * which the ServiceConnection sets once binding completes and which is cleared on disconnect or
 * unBindService. getResponseMessage and controlVoiceCheck return the remote answer directly. The
 * other requests hand the service a fresh binder Stub; the service invokes it on a binder thread,
 * and the Stub wraps the result and the caller's listener in a MessageObj that mHandler dispatches
 * by msg.what. Binding must complete first, since every request does nothing while mMiControl is
 * null.
 */
package com.valvonex.baseservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.valvonex.baseservice.bean.energy.ElectricityList;
import com.valvonex.baseservice.bean.energy.ElectricitySummary;
import com.valvonex.baseservice.bean.energy.MessageObj;
import com.valvonex.baseservice.bean.energy.TripHistory;

/**
 * A helper class which include methods for connecting services and controlling services.
 */

public class ControlHelper {

    private static final String TAG = "ControlHelper";

    // Object MIControl
    private volatile IMIControl mMiControl;

    /**
     * Only one connection listener is held; each bindService call replaces it, and it is dropped
     * on unBindService and after onServiceDisconnected.
     */
    private OnServiceConnectionListener mServiceConnectionListener;

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed instance.
     */
    private static volatile ControlHelper sControlHelper = null;

    /**
     * Message codes handled on the main thread.
     */
    private static final int MSG_MAX_MILEAGE = 0;
    private static final int MSG_LICENSE_NO = 1;
    private static final int MSG_UPDATE_VEHICLE_INFO = 2;
    private static final int MSG_ELECTRICITY_LIST = 3;
    private static final int MSG_ELECTRICITY_SUMMARY = 4;
    private static final int MSG_TRIP_HISTORY = 5;


    /**
     * Bound to the main looper, so listener callbacks always run on the main thread even though
     * the Stubs that post the messages run on binder threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // msg.what fixes the expected listener and data types; a MessageObj built with a code
            // that does not match them would throw ClassCastException below.
            MessageObj messageObj = (MessageObj) msg.obj;
            if (messageObj == null) return;
            switch (msg.what) {
                case MSG_LICENSE_NO:
                    ( (OnGetLicenseListener) messageObj.getListener() )
                        .onGetLicenseNo((String) messageObj.getData());
                    break;
                case MSG_MAX_MILEAGE:
                    ( (OnGetMaxMileageListener) messageObj.getListener() )
                        .onGetMaxMileage((String) messageObj.getData());
                    break;
                case MSG_UPDATE_VEHICLE_INFO:
                    ( (OnUpdateVehicleInfoListener) messageObj.getListener() )
                        .onUpdateVehicleInfo((Boolean) messageObj.getData());
                    break;
                case MSG_ELECTRICITY_LIST:
                    ( (OnEnergyListener) messageObj.getListener() )
                        .onElectricityList((ElectricityList) messageObj.getData());
                    break;
                case MSG_ELECTRICITY_SUMMARY:
                    ( (OnEnergyListener) messageObj.getListener() )
                        .onElectricitySummary((ElectricitySummary) messageObj.getData());
                    break;
                case MSG_TRIP_HISTORY:
                    ( (OnEnergyListener) messageObj.getListener() )
                        .onTripHistory((TripHistory) messageObj.getData());
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Private so that instances come only from getInstance.
     */
    private ControlHelper() {

    }

    /**
     * Gets an instance of ControlHelper (a single mode).
     *
     * @return ControlHelper
     */
    public static ControlHelper getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (sControlHelper == null) {
            synchronized (ControlHelper.class){
                if (sControlHelper == null) {
                    sControlHelper = new ControlHelper();
                }
            }
        }
        return sControlHelper;
    }

    /**
     * Connects to baseservice without a connection callback; it is recommended
     * to use the bindService(Context, OnServiceConnectionListener) interface to implement
     * callbacks.
     *
     * @param context Callers' Context
     */
    @Deprecated
    public void bindService(Context context) {
        // With a null listener no connection callback is made, so the caller has to poll
        // isConnected.
        bindService(context, null);
    }

    /**
     * Connects to baseservice.
     *
     * @param context Callers' Context
     * @param l An OnServiceConnectionListenter
     */
    public void bindService(Context context, OnServiceConnectionListener l) {

        // The listener is replaced before the connected check, so it also receives the immediate
        // callback below.
        mServiceConnectionListener = l;

        // Each call made while mMiControl is still null issues another bindService with the same
        // connection object, including calls made while an earlier bind is still pending.
        if (mMiControl == null) {
            // Binds connection of basic service
            Intent intent = new Intent();
            // Setting the package makes the intent explicit, which Android requires when binding
            // to a service; the action then selects the service within that package.
            intent.setPackage("com.valvonex.baseservice");
            intent.setAction("com.valvonex.baseservice.action");
            // Binding through the application context ties the connection to the process rather
            // than to the caller, and unBindService unbinds through the same context.
            context.getApplicationContext().bindService(intent, connection,
                                                        Context.BIND_AUTO_CREATE);
        } else {
            // When already connected, the listener is called straight away on the caller's thread,
            // not posted to the handler.
            if (mServiceConnectionListener != null) {
                mServiceConnectionListener.onServiceConnected();
            }
        }
    }

    /**
     * Whether the service connects.
     *
     * @return mMiControl != null
     */
    public boolean isConnected() {
        return (mMiControl != null);
    }


    /**
     * Gets a string in JSON format for user interactions specifically for AI, referring to the
     * skill interface document.
     *
     * @param formJson Voice command in JSON format.
     * @return Response string, or null if not connected or the call failed.
     */
    public String getResponseMessage(String formJson) {
        // Null is returned when not connected, when the remote call throws and when the service
        // itself answers null, so callers cannot tell these cases apart.
        String responseInfo = null;
        IMIControl miControl = mMiControl;

        if (miControl != null) {
            try {
                responseInfo = miControl.controlSmartFurniture(formJson);
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }

        return responseInfo;
    }

    /**
     * Voice control permissions interface.
     *
     * @param formJson a string in JSON format.
     * @return Response string, or null if not connected or the call failed.
     */
    public String controlVoiceCheck(String formJson) {
        String responseInfo = null;
        IMIControl miControl = mMiControl;

        if (miControl != null) {
            try {
                responseInfo = miControl.controlVoiceCheck(formJson);
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }

        return responseInfo;
    }

    /**
     * Gets registration codes.
     *
     * @param onGetVehicleInfoListener Get callbacks of licence number of a registration
     */
    public void getLicenseNo(final OnGetLicenseListener onGetVehicleInfoListener) {
        // When not connected nothing is sent and the listener is never called.
        if (isConnected()) {
            try {
                // The anonymous Stub is a local Binder handed to the service, which calls back
                // through it on a binder thread, not on the caller's thread.
                mMiControl.getLicenseNo(new OnLicenseNoListener.Stub() {
                    @Override
                    public void onLicenseNoArrived(String vehicleInfo) {
                        Message msg = new Message();
                        msg.what = MSG_LICENSE_NO;
                        msg.obj = new MessageObj(vehicleInfo, onGetVehicleInfoListener);
                        // Posting returns at once, so the service's blocking callback transaction
                        // is not held up by whatever work the listener does.
                        mHandler.sendMessage(msg);
                    }
                });
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }

    }

    /**
     * Updates vehicle information (registration codes).
     *
     * @param licenseNo New registration code
     * @param onUpdateVehicleInfoListener Updates callbacks of vehicle information
     */
    public void updateVehicleInfo(String licenseNo,
                                  final OnUpdateVehicleInfoListener onUpdateVehicleInfoListener) {
        if (isConnected()) {
            try {
                mMiControl.setLicenseNo(licenseNo, new OnLicenseNoUpdateListener.Stub() {
                    @Override
                    public void onLicenseNoUpdate(boolean isUpdate) {
                        Message msg = new Message();
                        msg.what = MSG_UPDATE_VEHICLE_INFO;
                        // isUpdate is autoboxed into the MessageObj here and unboxed again in
                        // handleMessage.
                        msg.obj = new MessageObj(isUpdate, onUpdateVehicleInfoListener);
                        mHandler.sendMessage(msg);

                    }
                });
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Gets the maximum supported miles.
     *
     * @param onGetMaxMileageListener Get callbacks of the maximum supported miles
     */
    public void getMaxMileage(final OnGetMaxMileageListener onGetMaxMileageListener) {
        if (isConnected()) {
            try {
                mMiControl.getMaxMileage(new OnMaxMileageListener.Stub() {
                    @Override
                    public void onMaxMileageGet(String maxMileage) {
                        Message msg = new Message();
                        msg.what = MSG_MAX_MILEAGE;
                        msg.obj = new MessageObj(maxMileage, onGetMaxMileageListener);
                        mHandler.sendMessage(msg);
                    }
                });
            }  catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Gets the electricity consumption list of recent distance traveled
     *
     * @param unitType Unit type of the list.
     * @param l Get callbacks of energy
     */
    public void getElectricityList(int unitType, final OnEnergyListener l) {
        if (isConnected()) {
            try {
                // Fully qualified because the nested ControlHelper.OnEnergyListener, the callers'
                // interface, shadows the binder interface that has the same simple name.
                mMiControl
                    .getElectricityList(unitType, new com.valvonex.baseservice.OnEnergyListener.Stub() {

                        // Only onElectricityList is forwarded; a result the service sent through
                        // either of the other two methods would be dropped.
                        @Override
                        public void onTripHistory(TripHistory history) {}
                        @Override
                        public void onElectricitySummary(ElectricitySummary summary) {}
                        @Override
                        public void onElectricityList(ElectricityList e) {
                            Message msg = new Message();
                            msg.what = MSG_ELECTRICITY_LIST;
                            msg.obj = new MessageObj(e, l);
                            mHandler.sendMessage(msg);
                        }
                    });
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Gets the summary information of energy consumption.
     *
     * @param l Get callbacks of summary information
     */
    public void getElectricitySummary(final OnEnergyListener l) {
        if (isConnected()) {
            try {
                mMiControl
                    .getElectricitySummary(new com.valvonex.baseservice.OnEnergyListener.Stub() {

                        @Override
                        public void onTripHistory(TripHistory history) {}
                        @Override
                        public void onElectricityList(ElectricityList electricityList) {}
                        // Only the summary callback is forwarded here; the list and trip-history
                        // methods are left empty.
                        @Override
                        public void onElectricitySummary(ElectricitySummary summary) {
                            Message msg = new Message();
                            msg.what = MSG_ELECTRICITY_SUMMARY;
                            msg.obj = new MessageObj(summary, l);
                            mHandler.sendMessage(msg);
                        }
                    });
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Gets a data list of historical energy data.
     *
     * @param pageNum Page number
     * @param pageSize Page size/The number of items in a page.
     * @param l Get callbacks of energy.
     */
    public void getTripHistory(int pageNum, int pageSize, final OnEnergyListener l) {
        if (isConnected()) {
            try {
                mMiControl.getTripHistory(pageNum, pageSize,
                                          new com.valvonex.baseservice.OnEnergyListener.Stub() {

                                              @Override
                                              public void onElectricityList(ElectricityList e) {}
                                              @Override
                                              public void onElectricitySummary(ElectricitySummary s) {}

                                              // Only trip history is forwarded; pageNum and
                                              // pageSize go to the service unchanged.
                                              @Override
                                              public void onTripHistory(TripHistory eightTripHistory) {
                                                  Message msg = new Message();
                                                  msg.what = MSG_TRIP_HISTORY;
                                                  msg.obj = new MessageObj(eightTripHistory,
                                                                           l);
                                                  mHandler.sendMessage(msg);
                                              }
                                          });
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Unregisters and disconnects from the service.
     *
     * @param context Callers' Context object.
     */
    public void unBindService(Context context) {
        // connection is assigned when the instance is created and never reassigned; unbinding is
        // attempted even while mMiControl is null, so a pending or dropped binding is released.
        if (connection != null) {
            try {
                context.getApplicationContext().unbindService(connection);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Service not registered");
            }
        } else {
            Log.e(TAG, "Service not registered");
        }
        // State is cleared in both branches; Android does not call onServiceDisconnected after an
        // explicit unbind, so the listener gets no disconnect callback from this path.
        mMiControl = null;
        mServiceConnectionListener = null;
    }

    // Monitors the service
    private ServiceConnection connection = new ServiceConnection() {
        // Android delivers ServiceConnection callbacks on the main thread; asInterface wraps the
        // binder in a Proxy when the service runs in another process.
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            mMiControl = IMIControl.Stub.asInterface(service);
            Log.d(TAG, "onServiceConnected");
            if ( mServiceConnectionListener != null ) {
                mServiceConnectionListener.onServiceConnected();
            }
        }

        // Called when the service's process goes away; the listener is notified once and then
        // dropped, so a later reconnect by the system sets mMiControl again without calling any
        // listener.
        public void onServiceDisconnected(ComponentName className) {

            mMiControl = null;
            Log.d(TAG, "onServiceDisconnected");
            if ( mServiceConnectionListener != null ) {
                mServiceConnectionListener.onServiceDisconnected();
                mServiceConnectionListener = null;
            }
        }
    };

    /**
     * User service connection callback interface
     */
    public interface OnServiceConnectionListener {
        /**
         * Calls that come through the ServiceConnection arrive on the main thread;
         * onServiceConnected may also run on the caller's thread from bindService when a
         * connection already exists.
         */
        void onServiceConnected();
        void onServiceDisconnected();
    }

    /**
     * Callback interface when acquiring vehicle registration codes.
     *
     * @see #getLicenseNo
     */
    public interface OnGetLicenseListener {
        void onGetLicenseNo(String licenseNo);
    }

    /**
     * Callback interface when acquiring the maximum supported miles.
     *
     * @see #getMaxMileage
     */
    public interface OnGetMaxMileageListener {
        void onGetMaxMileage(String maxMileage);
    }

    /**
     * Callback interface when updating vehicle information.
     *
     * @see #updateVehicleInfo
     */
    public interface OnUpdateVehicleInfoListener {
        /**
         * Receives the service's boolean update result on the main thread.
         */
        void onUpdateVehicleInfo(boolean isUpdate);
    }

    /**
     * Callback interface when acquiring energy statistics.
     *
     * @see #getElectricityList(int,OnEnergyListener)
     * @see #getElectricitySummary
     * @see #getTripHistory(int, int, OnEnergyListener)
     */
    public interface OnEnergyListener {
        /**
         * Each request method forwards just one of these three methods, so a listener is called
         * only for the method that matches its own request.
         */
        void onElectricityList(ElectricityList e);

        void onElectricitySummary(ElectricitySummary summary);

        void onTripHistory(TripHistory eightTripHistory);
    }
}
