/*
 * Reacts to system and vehicle broadcasts by stopping CleanViewService or by passing an event on
 * to CarApp's main handler. The service is stopped when a close-system-dialogs broadcast gives the
 * home-key reason, when BT_CALLING arrives, when VR_STATE carries state 0, or at shutdown.
 * Service-start and connectivity changes go to the handler as messages 390 and 139. Vehicle-locked
 * with LOCK_STATE true starts LockDialogService, and low battery opens LowBatteryActivity. Each
 * broadcast matches at most one branch by exact action string, and nothing is kept between broadcasts.
 */
package com.brinorix.vehiclecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.CleanViewService;
import com.brinorix.vehiclecenter.base.LockDialogService;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.ui.activites.LowBatteryActivity;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.NetUtil;

public class AutoStartReceiver extends BroadcastReceiver {

    private static final String TAG = "CarAppAutoStartReceiver";
    private static final String action_boot = "android.intent.action.BOOT_COMPLETED";

    private static final String ACTION_BT_CALLING = "com.brinorix.action.BT_CALLING";
    private static final String ACTION_AR_STATRT = "com.brinorix.action.VR_STATE";

    public static final String ACTION_VEHICLE_LOCKED = "com.brinorix.carservice.action.VEHICLE_LOCKED";
    public static final String ACTION_LOW_BATTERY = "com.brinorix.carservice.action.LOW_BATTERY";

    @Override
    public void onReceive(Context context, Intent intent) {
        DLog.d(TAG, "************************************************");
        DLog.d(TAG, "onReceive end ");

        // Without this guard, the equals calls below would throw on a broadcast that has no
        // action.
        if (intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals(action_boot)) {
            DLog.d(TAG, action_boot);
        } else if (intent.getAction().equals("com.brinorix.action.SERVICE_START")) {
            // 服务启动的消息交给主线程处理
            String name = intent.getStringExtra("com.brinorix.extra.SERVICE_NAME");
            // The service name travels in the message's Bundle under "name", not in obj. If the
            // extra is missing, null is stored there.
            Bundle bundle = new Bundle();
            bundle.putString("name",name);
            Message message = Message.obtain();
            message.what = Constants.SERVICE_START_STATE_MSG;
            message.setData(bundle);
            CarApp.getInstance().getMainHandler().sendMessage(message);
            DLog.d(TAG, "服务名称 = " + name);
        } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // Calling equals on the constant means a null reason fails the test instead of
            // throwing.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                if (reason.equalsIgnoreCase(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // Stopping a service that is not running is harmless, so the home key can be
                    // pressed without first checking whether clean-view mode is on.
                    Intent cleanIntent = new Intent(context, CleanViewService.class);
                    context.stopService(cleanIntent);
                    DLog.d(TAG, "退出清屏模式");
                }
                DLog.d(TAG, "home key = " + reason);
            }
        } else if (intent.getAction().equals(ACTION_BT_CALLING)) {
            // 如果是蓝牙通话状态，则关闭清屏模式
            DLog.d(TAG, "通话状态，唤醒屏保");
            Intent cleanIntent = new Intent(context, CleanViewService.class);
            context.stopService(cleanIntent);
            DLog.d(TAG, "退出清屏模式");

        } else if (intent.getAction().equals(ACTION_AR_STATRT)) {
            // 如果是语音唤醒，则关闭清屏模式
            int state = intent.getIntExtra("state", -1);
            // The extra defaults to -1 when absent, so only an explicit state 0 stops the service.
            // Any other state leaves it running.
            if (state == 0) {
                DLog.d(TAG, "唤醒语音，关闭屏保");
                Intent cleanIntent = new Intent(context, CleanViewService.class);
                context.stopService(cleanIntent);
                DLog.d(TAG, "退出清屏模式");
            }
        } else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
            // 关机
            Log.d(TAG, "Intent.ACTION_SHUTDOWN");
            Intent cleanIntent = new Intent(context, CleanViewService.class);
            context.stopService(cleanIntent);
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            // The network state is read here only for the log. Message 139 is empty, so its
            // handler gets nothing about the new state.
            DLog.d(TAG, " , getNetWorkState = " + NetUtil.getNetWorkState());
            CarApp.getInstance().getMainHandler().sendEmptyMessage(Constants.NET_WORK_STATE_MSG);
        } else if (intent.getAction().equals(ACTION_VEHICLE_LOCKED)) {
            // Locked lays the overlay; LockDialogService removes it itself on unlock.
            if (intent.getBooleanExtra(LockDialogService.EXTRA_LOCK_STATE, false)) {
                context.startService(new Intent(context, LockDialogService.class));
            }
        } else if (intent.getAction().equals(ACTION_LOW_BATTERY)) {
            context.startActivity(new Intent(context, LowBatteryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        DLog.d(TAG, "************************************************");
    }

    /**
     * Extra key carrying the reason of the close-system-dialogs broadcast.
     */
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    /**
     * Home key is pressed.
     */
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";



}
