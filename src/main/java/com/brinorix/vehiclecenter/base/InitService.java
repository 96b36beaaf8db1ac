/*
 * Runs as a background IntentService with two jobs. onCreate pushes a stored energy-manager TTS
 * setting once. onStartCommand, on the main thread, turns call-notification bundles into
 * broadcasts and main-handler messages, then hands each intent to the IntentService queue. Call
 * state is shared through the static Constants.status and Constants.isShowToStatus, and through
 * CarApp's main handler, call info and call timer. onHandleIntent later runs on the worker thread
 * for the same intent and reacts only to the init action set by start().
 */
package com.brinorix.vehiclecenter.base;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.SPUtils;

/**
 * 初始化需要在app开机的时候就开始工作的服务
 */
public class InitService extends IntentService {
    /**
     * Action that start() sets and onHandleIntent checks; onHandleIntent ignores intents without
     * it.
     */
    public static final String ACTION_INIT_WHEN_APP_CREATE = "com.brinorix.initservice.action.app.create";
    public static final String EXTRA_PARAM = "com.brinorix.initservice.extra.PARAM";

    private boolean mIsinit = false;
    private static final String TAG = "InitService";

    public InitService() {
        super("InitService");
    }

    /**
     * Uses startService, so the intent passes through onStartCommand first and then reaches
     * onHandleIntent on the worker thread.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (!mIsinit) {

            Log.i(TAG, "onCreate: ");

            mIsinit = true;

            // Reads the energy-manager TTS value through SPUtils, with this service as context,
            // and passes it straight to the property setter.
            SPUtils.getInstance().setEnergyManagerTTSProp(SPUtils.getInstance().getEnergyManagerTTS(this));

        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (null != intent) {
            // Only intents carrying a "callNtf" bundle with isTspStart true are processed here;
            // any other intent just goes on to the queue.
            Bundle bundle = intent.getBundleExtra("callNtf");
            if (null != bundle) {
                Log.i(TAG, "onStartCommand: bundle = " + bundle);
                boolean isTspStart = bundle.getBoolean("isTspStart", false);
                DLog.d(TAG, "isTspStart = " + isTspStart);

                if (isTspStart) {

                    CarApp.getInstance().initMeter();

                    // Any extra missing from the bundle is read as -1.
                    int callStatus = bundle.getInt("status", -1);
                    int callType = bundle.getInt("type", -1);
                    int callDirection = bundle.getInt("direction", -1);

                    // A status equal to the one stored in Constants.status counts as a repeat, and
                    // nothing is sent. For example, status 3 arriving twice starts the timer only
                    // once. A missing status (-1) right after a reset to -1 is also dropped.
                    if (callStatus == Constants.status) {
                        DLog.d(TAG, "callStatus == " + callStatus + " , status = " + Constants.status);
                        return super.onStartCommand(intent, flags, startId);
                    } else {
                        DLog.d(TAG, "callStatus != status");
                        // The new status is stored first, so the next identical bundle hits the
                        // repeat check above.
                        Constants.status = callStatus;
                        Intent intentFor_E_CALL = new Intent();
                        intentFor_E_CALL.setPackage("com.quatavo.relationship");
                        intentFor_E_CALL.setAction("external.intent.action.brinorix.E_CALL");
                        intentFor_E_CALL.putExtra("state", callStatus);
                        CarApp.getInstance().getApplicationContext().sendBroadcast(intentFor_E_CALL);

                        Intent intentFor_E_CALL_2 = new Intent();
                        intentFor_E_CALL_2.setPackage("com.brinorix.btphone");
                        intentFor_E_CALL_2.setAction("external.intent.action.brinorix.E_CALL");
                        intentFor_E_CALL_2.putExtra("state", callStatus);
                        CarApp.getInstance().getApplicationContext().sendBroadcast(intentFor_E_CALL_2);

                        // The bundle is both kept on CarApp and posted as message 129, so handlers
                        // of that message see the same keys as the notification.
                        CarApp.getInstance().setCallInfo(bundle);
                        Message callStatusMsg = Message.obtain();
                        callStatusMsg.setData(bundle);
                        callStatusMsg.what = Constants.TSP_CALL_STATUS_NTF_MSG;
                        CarApp.getInstance().getMainHandler().sendMessage(callStatusMsg);

                        // Status 3 records uptimeMillis as the call start time and posts message
                        // 130 on the main handler.
                        if(callStatus == 3) {
                            DLog.d(TAG, "通话中....开始计时");
                            //开始计时
                            CarApp.getInstance().setOnGoingCallStartTime(SystemClock.uptimeMillis());
                            CarApp.getInstance().getMainHandler().sendEmptyMessage(Constants.TSP_CALL_STATUS_TIME_MSG);

                        }else if (callStatus == 9 || callStatus == 8 || callStatus == 0) {

                            // Statuses 9, 8 and 0 end the timing. Pending 130 messages are dropped
                            // before cancelTimeUpdated, so no queued tick runs after the end.
                            CarApp.getInstance().getMainHandler().removeMessages(Constants.TSP_CALL_STATUS_TIME_MSG);
                            CarApp.getInstance().cancelTimeUpdated();

                            Constants.isShowToStatus = false;
                            // Resetting to -1 means the first status of the next call is never
                            // taken as a repeat of the ending one.
                            Constants.status = -1;
                            Intent intent_phone_to_status_bar = new Intent();
                            // The broadcast names no package, so any receiver registered for this
                            // action gets AppType 0 with the call type and status.
                            intent_phone_to_status_bar.setAction("external.intent.action.bt.ACTION_CALL_STATUS");
                            intent_phone_to_status_bar.putExtra("AppType", 0);
                            intent_phone_to_status_bar.putExtra("CallingType", callType);
                            intent_phone_to_status_bar.putExtra("CallingStatus", callStatus);
                            CarApp.getInstance().getApplicationContext().sendBroadcast(intent_phone_to_status_bar);
                            DLog.d(TAG, "隐藏通知状态栏");
                        }

                    }

                    DLog.d(TAG, "bundle info = " + bundle.toString());
                }
            }
        }
        // Always delegating keeps IntentService queueing the intent and choosing the restart mode;
        // the early return above does the same.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (null != intent) {
            final String action = intent.getAction();
            // Only the init action reaches performInit; other queued intents, including call
            // notifications, end here.
            if (ACTION_INIT_WHEN_APP_CREATE.equals(action)) {
                final String param = EXTRA_PARAM;
                performInit(param);
            }
        }
    }

    private void performInit(String param) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
