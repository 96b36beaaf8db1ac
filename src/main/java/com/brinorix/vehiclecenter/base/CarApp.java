/*
 * The application. onCreate makes the instance reachable, creates the main DistributedHandler,
 * the car managers and their app-wide listeners, and the bindings the screens ask for. CarApp is
 * also the first part of the main handler: it handles the messages that no screen owns (a car
 * service restart, before the fragments re-read on the same message; the call flow from the
 * T-box and the phone keys; the licence-plate request) and keeps the current call's state.
 */
package com.brinorix.vehiclecenter.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import com.brinorix.carmanager.AirCondition;
import com.brinorix.carmanager.CarControl;
import com.brinorix.carmanager.CarInfo;
import com.brinorix.carmanager.CarSetup;
import com.brinorix.inputmanager.InputManager;
import com.brinorix.tbox.TboxManager;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.listener.AppAirConditionListener;
import com.brinorix.vehiclecenter.listener.AppCarControlListener;
import com.brinorix.vehiclecenter.listener.AppCarInfoListener;
import com.brinorix.vehiclecenter.listener.AppCarSetupListener;
import com.brinorix.vehiclecenter.listener.AppITboxStatusListener;
import com.brinorix.vehiclecenter.listener.AppInputListener;
import com.brinorix.vehiclecenter.receiver.AutoStartReceiver;
import com.brinorix.vehiclecenter.ui.activites.CallActivity;
import com.brinorix.vehiclecenter.ui.utils.FirstBootTrack;
import com.brinorix.vehiclecenter.utils.SPUtils;
import com.valvonex.accountcenter.IWMAccountManager;
import com.valvonex.baseservice.ControlHelper;
import com.valvonex.provider.settings.SettingsProviderClient;
import com.wm.msdclientsdk.ClusterUtility;
import com.wm.msdcomsdk.constant.OrderCls;
import com.wm.pkiservice.PkiAidlInterface;
import com.wm.wmtrackersdk.Tracker;

/**
 * CarApp registers itself as a part of its own main handler, so it sees every message dispatched
 * there. Its dispatchHandleMessage always returns false, and DistributedHandler ignores the result
 * anyway, so every later part still gets the same message.
 */
public class CarApp extends Application implements DistributedHandler.HandlerPart {

    /**
     * Each mask is a bitwise OR of event flags. onCreate and onCarServiceStart request with the
     * same constant, so editing a mask changes both the first registration and every
     * re-registration after a service restart.
     */
    private static final int CAR_INFO_EVENTS = CarInfo.Event.TPMSInfoChange | CarInfo.Event.RemainDriveDistanceChange
            | CarInfo.Event.BatteryInfoChange | CarInfo.Event.VehicleSpeedChange | CarInfo.Event.VehicleGearsChange
            | CarInfo.Event.VehiclePowerModeChange;
    private static final int CAR_SETUP_EVENTS = CarSetup.Event.EPSModeChange | CarSetup.Event.ESCModeChange
            | CarSetup.Event.HDCEnableChange | CarSetup.Event.PeristalsisModeEnableChange | CarSetup.Event.AutoHoldEnableChange
            | CarSetup.Event.FCWEnableChange | CarSetup.Event.AEBEnableChange | CarSetup.Event.LDWModeChange
            | CarSetup.Event.BSDAndLCAEnableChange | CarSetup.Event.RTCAEnableChange | CarSetup.Event.TSREnableChange
            | CarSetup.Event.WirelessChargeEnable | CarSetup.Event.DisplayModeChange | CarSetup.Event.BrightnessChange;
    private static final int AIR_CONDITION_EVENTS = AirCondition.Event.AutoDefogChange | AirCondition.Event.NIGChange
            | AirCondition.Event.FragranceSystemChange | AirCondition.Event.SeatHeaterChange;
    /**
     * All 32 bits are set, so the car-control listener asks for every event flag CarControl
     * defines, whatever they are.
     */
    private static final int CAR_CONTROL_EVENTS = 0xffffffff;
    /**
     * The keys AppInputListener acts on: screen saver on, off and toggle, voice, call and end call.
     */
    private static final int[] INPUT_KEYS = {InputManager.KEYCODE_SCREEN_PROTECT_ON, InputManager.KEYCODE_SCREEN_PROTECT_OFF,
            InputManager.KEYCODE_SCREEN_PROTECT, InputManager.KEYCODE_VOICE, InputManager.KEYCODE_PHONE_ON,
            InputManager.KEYCODE_PHONE_OFF};
    /**
     * Compared with the package of the front task's top activity in isOtaAppTop.
     */
    private static final String OTA_PACKAGE = "com.brinorix.ota";
    private static final String BATTERY_ANIMATION = "battery_level.json";

    /**
     * Filled with the package name in onCreate, so it stays null until the application has been
     * created.
     */
    public String appKey;
    /**
     * Written only by mPKIConnection: null before the asynchronous bind connects and again after a
     * disconnect, so readers must check it.
     */
    public PkiAidlInterface mPKIInterface;

    /**
     * Set at the start of onCreate, so getInstance returns null only before the Application has
     * been created.
     */
    private static CarApp mInstance;

    private DistributedHandler mMainHandler;
    private CarControl mCarControl;
    private CarInfo mCarInfo;
    private CarSetup mCarSetup;
    private AirCondition mAirCondition;
    private final AppCarControlListener mCarControlListener = new AppCarControlListener();
    private final AppCarInfoListener mCarInfoListener = new AppCarInfoListener();
    private final AppCarSetupListener mCarSetupListener = new AppCarSetupListener();
    private final AppAirConditionListener mAirConditionListener = new AppAirConditionListener();
    private TboxManager mTboxManager;
    private IWMAccountManager mAccountManager;
    private LottieComposition mComposition;
    /**
     * Both binders stay null until their bind connects; while null, onCallStatus and initMeter
     * fall back to binding or starting the service.
     */
    private InComingWidgetService.MyBinder mInComingWidget;
    private ClusterService.MyBinder mCluster;
    /**
     * Null means no current call. The phone keys then do nothing and isOutComing returns false.
     */
    private Bundle mCallInfo;
    private long mOnGoingCallStartTime;
    /**
     * While true, each timer tick re-posts itself, so the tick loop runs until cancelTimeUpdated
     * clears it.
     */
    private boolean mTimeUpdating;
    /**
     * Guards the one-time cluster SDK setup and ClusterService bind in initMeter.
     */
    private boolean mMeterInitialized;

    public static CarApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that the listeners created below, and any screen, can
        // already reach CarApp.getInstance().
        mInstance = this;
        mMainHandler = new DistributedHandler(Looper.getMainLooper());
        // The parts list iterates in insertion order, so being added first puts CarApp ahead of
        // every screen on each message.
        mMainHandler.addHandlerPart(this);

        mCarControl = CarControl.getInstance();
        mCarInfo = CarInfo.getInstance();
        mCarSetup = CarSetup.getInstance();
        mAirCondition = AirCondition.getInstance();
        mCarControl.requestListener(mCarControlListener, CAR_CONTROL_EVENTS);
        mCarInfo.requestListener(mCarInfoListener, CAR_INFO_EVENTS);
        mCarSetup.requestListener(mCarSetupListener, CAR_SETUP_EVENTS);
        mAirCondition.requestListener(mAirConditionListener, AIR_CONDITION_EVENTS);

        SettingsProviderClient.init(this);
        Tracker.init(this);
        appKey = getPackageName();
        // The bind is asynchronous: mAccountManager is filled in only when mAccountConnection
        // connects, which is why getAccountManager can return null.
        bindService(new Intent("com.valvonex.accountcenter.service").setPackage("com.valvonex.accountcenter"),
                mAccountConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent("com.wm.pkiservice.PkiAidlInterface").setPackage("com.wm.pkiservice"),
                mPKIConnection, Context.BIND_AUTO_CREATE);
        // GET_LICENSE_NO_MSG checks isConnected before using this binding, so a request that
        // arrives before it connects is dropped.
        ControlHelper.getInstance().bindService(this);
        // Parses the battery animation on the main thread during start-up. Lottie's result holds a
        // null value when the asset fails to load, so getComposition can return null.
        mComposition = LottieCompositionFactory.fromAssetSync(this, BATTERY_ANIMATION).getValue();

        mTboxManager = TboxManager.getInstance(this);
        // The status listener is registered before init(), so it is already in place when the
        // T-box manager starts.
        mTboxManager.registerTboxStatusListener(new AppITboxStatusListener());
        mTboxManager.init();
        AppInputListener inputListener = new AppInputListener();
        // One shared listener is requested for each key code, with callbacks delivered on the main
        // looper.
        for (int key : INPUT_KEYS) {
            InputManager.getInstance().requestListener(key, inputListener, getMainLooper());
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered at run time for the dialog-close and connectivity broadcasts, and kept for
        // the life of the process.
        registerReceiver(new AutoStartReceiver(), filter);

        InitService.start(this);
        new FirstBootTrack().startAllSetTrack();
    }

    private final ServiceConnection mAccountConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAccountManager = IWMAccountManager.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mAccountManager = null;
        }
    };

    private final ServiceConnection mPKIConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mPKIInterface = PkiAidlInterface.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPKIInterface = null;
        }
    };

    private final ServiceConnection mClusterConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the in-process ClusterService binder is accepted. Any other binder leaves
            // mCluster null, so initMeter keeps using startService.
            if (service instanceof ClusterService.MyBinder) {
                mCluster = (ClusterService.MyBinder) service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mCluster = null;
        }
    };

    private final ServiceConnection mInComingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Once this is set, later rings show the window through the binder instead of binding
            // again.
            if (service instanceof InComingWidgetService.MyBinder) {
                mInComingWidget = (InComingWidgetService.MyBinder) service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mInComingWidget = null;
        }
    };

    @Override
    public boolean dispatchHandleMessage(Message msg) {
        switch (msg.what) {
            case Constants.SERVICE_START_STATE_MSG:
                // A message without a "name" string yields null, which onCarServiceStart ignores.
                onCarServiceStart(msg.getData().getString("name"));
                break;
            case Constants.TSP_CALL_STATUS_NTF_MSG:
                // A missing "status" defaults to -1, which onCallStatus treats like an outgoing
                // call and opens CallActivity.
                onCallStatus(msg.getData().getInt("status", -1));
                break;
            case Constants.TSP_CALL_STATUS_TIME_MSG:
                // CarApp does no timing work itself; other parts react to the same message. Each
                // tick posts the next one 1000 ms later, so a call active at time t ticks at t+1
                // s, t+2 s and so on, until mTimeUpdating is cleared.
                if (mTimeUpdating) {
                    mMainHandler.sendEmptyMessageDelayed(Constants.TSP_CALL_STATUS_TIME_MSG, 1000);
                }
                break;
            case Constants.INPUT_PHONE_ON_MSG:
                if (mCallInfo != null) {
                    // The call type is stored as an int but sent as a byte; the cast keeps only
                    // the low 8 bits. Without a current call the key is ignored.
                    mTboxManager.callPickupReq((byte) mCallInfo.getInt("type"));
                    if (mInComingWidget != null) {
                        // Answering from the key removes the ringing window; CallActivity is
                        // opened later by the active-call status, not here.
                        mInComingWidget.hide();
                    }
                }
                break;
            case Constants.INPUT_PHONE_OFF_MSG:
                if (mCallInfo != null) {
                    mTboxManager.callTerminateReq((byte) mCallInfo.getInt("type"));
                }
                break;
            case Constants.GET_LICENSE_NO_MSG:
                // When ControlHelper is not connected the request is dropped silently, and the
                // stored plate stays as it was.
                if (ControlHelper.getInstance().isConnected()) {
                    ControlHelper.getInstance().getLicenseNo(new ControlHelper.OnGetLicenseListener() {
                        @Override
                        public void onGetLicenseNo(String licenseNo) {
                            // The plate is saved first, then broadcast through the main handler.
                            // sendMessage queues it on the main looper, so the screens get the
                            // plate on the main thread whatever thread the callback runs on.
                            SPUtils.getInstance().setLicenseNo(CarApp.this, licenseNo);
                            Message message = Message.obtain();
                            message.what = Constants.NUMBER_PLATE_MSG;
                            message.getData().putString("number", licenseNo);
                            mMainHandler.sendMessage(message);
                        }
                    });
                }
                break;
        }
        // The return value is ignored by DistributedHandler; false keeps the signature's meaning
        // of "not consumed".
        return false;
    }

    /**
     * A ringing call (2 incoming, 10 set-up) shows the incoming-call window (the first one binds
     * InComingWidgetService, whose creation shows it); an outgoing, active or failed call opens the
     * call screen; an ended call (0, 8, 9) hides the window.
     */
    private void onCallStatus(int status) {
        // Any status not listed here, for example 4, changes nothing.
        switch (status) {
            case 2:
            case 10:
                if (mInComingWidget != null) {
                    mInComingWidget.show();
                } else {
                    // The window appears only through the service's creation, so a ring before the
                    // bind connects shows nothing more than that.
                    bindService(new Intent(this, InComingWidgetService.class), mInComingConnection, Context.BIND_AUTO_CREATE);
                }
                break;
            case 3:
                // Status 3 first hides the ringing window, then shares the call-screen path with 1
                // and -1.
                if (mInComingWidget != null) {
                    mInComingWidget.hide();
                }
                // fall through: the active call shows on the call screen
            case 1:
            case -1:
                // NEW_TASK is needed to start an activity from the Application context. SINGLE_TOP
                // reuses a CallActivity already on top, which gets the intent in onNewIntent
                // instead of a second copy being stacked.
                startActivity(new Intent(this, CallActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case 0:
            case 8:
            case 9:
                if (mInComingWidget != null) {
                    mInComingWidget.hide();
                }
                // The cluster call card is hidden together with the window; before initMeter has
                // bound ClusterService, mCluster is null and nothing is hidden.
                if (mCluster != null) {
                    mCluster.hide();
                }
                break;
        }
    }

    /**
     * A car service announced a (re)start: its manager is initialised again and its listener is
     * removed and requested with the same mask, as EnergyWidgetService does for its own listeners.
     */
    private void onCarServiceStart(String name) {
        // Names other than the four manager services, and null, are ignored.
        if (name == null) {
            return;
        }
        switch (name) {
            case CarControl.SERVICE_NAME:
                // The manager is re-initialised before its listener is removed and requested again
                // with the mask used in onCreate.
                mCarControl.init();
                mCarControl.removeListener(mCarControlListener);
                mCarControl.requestListener(mCarControlListener, CAR_CONTROL_EVENTS);
                break;
            case CarInfo.SERVICE_NAME:
                mCarInfo.init();
                mCarInfo.removeListener(mCarInfoListener);
                mCarInfo.requestListener(mCarInfoListener, CAR_INFO_EVENTS);
                break;
            case CarSetup.SERVICE_NAME:
                mCarSetup.init();
                mCarSetup.removeListener(mCarSetupListener);
                mCarSetup.requestListener(mCarSetupListener, CAR_SETUP_EVENTS);
                break;
            case AirCondition.SERVICE_NAME:
                mAirCondition.init();
                mAirCondition.removeListener(mAirConditionListener);
                mAirCondition.requestListener(mAirConditionListener, AIR_CONDITION_EVENTS);
                break;
        }
    }

    public DistributedHandler getMainHandler() {
        return mMainHandler;
    }

    public CarControl getCarControl() {
        return mCarControl;
    }

    public CarInfo getCarInfo() {
        return mCarInfo;
    }

    public CarSetup getCarSetup() {
        return mCarSetup;
    }

    public AirCondition getAirCondition() {
        return mAirCondition;
    }

    public int getVehiclePowerMode() {
        // Read from CarInfo on each call, not cached.
        return mCarInfo.getVehiclePowerMode();
    }

    public TboxManager getTboxManager() {
        return mTboxManager;
    }

    public ControlHelper getControlHelper() {
        return ControlHelper.getInstance();
    }

    /**
     * The account center's proxy, null while it is not connected.
     */
    public IWMAccountManager getAccountManager() {
        return mAccountManager;
    }

    public LottieComposition getComposition() {
        return mComposition;
    }

    /**
     * True while the OTA updater's screen is in front, which keeps the screen saver away.
     */
    public boolean isOtaAppTop() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent one; a task whose topActivity is null counts
        // as not OTA.
        for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(1)) {
            if (task.topActivity != null && OTA_PACKAGE.equals(task.topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isOutComing() {
        // Uses the T-box package's Constants, not the app's own class of that name, which is why
        // it is fully qualified.
        return mCallInfo != null && mCallInfo.getInt("direction") == com.brinorix.tbox.Constants.CALL_DIRECTION_OUT;
    }

    /**
     * Readies the instrument cluster for the call card: the cluster SDK is initialised and
     * ClusterService bound once, then ClusterService shows the card; the call's end hides it.
     */
    public void initMeter() {
        // Runs once per process; later calls skip straight to showing the card.
        if (!mMeterInitialized) {
            mMeterInitialized = true;
            ClusterUtility.getInstance(this, OrderCls.CID.PHONE).SDKInitializer();
            bindService(new Intent(this, ClusterService.class), mClusterConnection, Context.BIND_AUTO_CREATE);
        }
        // Once bound, the show goes through the binder at once, so the hide of an ending call's
        // message 129 comes after it (a start would reach ClusterService after the hide).
        if (mCluster != null) {
            mCluster.show();
        } else {
            // Covers the very first call too, since bindService connects asynchronously; the extra
            // tells ClusterService to show the card when it handles the start.
            startService(new Intent(this, ClusterService.class).putExtra(ClusterService.EXTRA_ACTION_SHOW, true));
        }
    }

    public Bundle getCallInfo() {
        return mCallInfo;
    }

    public void setCallInfo(Bundle callInfo) {
        // Null clears the call, which turns off the phone keys and makes isOutComing false.
        mCallInfo = callInfo;
    }

    public long getOnGoingCallStartTime() {
        return mOnGoingCallStartTime;
    }

    /**
     * The call became active: from now on the call timer ticks (message 130) every second.
     */
    public void setOnGoingCallStartTime(long time) {
        mOnGoingCallStartTime = time;
        mTimeUpdating = true;
    }

    public void cancelTimeUpdated() {
        // Both steps are needed. Clearing the flag stops the next re-post, and removing the queued
        // tick keeps one last tick from reaching the screens after the call has ended.
        mTimeUpdating = false;
        mMainHandler.removeMessages(Constants.TSP_CALL_STATUS_TIME_MSG);
    }
}
