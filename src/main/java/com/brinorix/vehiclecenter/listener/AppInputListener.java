/*
 * Handles key events from the input manager, mainly to start or stop CleanViewService (the
 * screensaver) and to forward two keys to CarApp's main handler. Starting is allowed only when the
 * OTA app is not on top, the AVM state is "0", the rotation state is "3" and Utils.canShow()
 * agrees. Otherwise, when the rotation state is "0", a toast is posted to the main handler. The
 * shared Constants.isScreensavers flag records whether the service was started here, and the gear
 * handler in AppCarInfoListener clears it too.
 */
package com.brinorix.vehiclecenter.listener;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brinorix.inputmanager.InputListener;
import com.brinorix.inputmanager.InputManager;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.CleanViewService;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;

public class AppInputListener implements InputListener {

    private static final String TAG = "AppInputListener";

    @Override
    public void onKeyEvent(int keyEvent) {
        DLog.d(TAG, "onKeyEvent : " + keyEvent);
        Utils.getInstance().getRotationState();//获取翻转状态
        Utils.getInstance().getAVMState();
        Context context = CarApp.getInstance().getApplicationContext();
        // 0x218 and 0x219 start and stop the service without reading or changing
        // Constants.isScreensavers, unlike 0x202 and 0x199.
        if (keyEvent == InputManager.KEYCODE_SCREEN_PROTECT_ON) {
                // getAVMState and getRotationState must return non-null strings, since equals is
                // called on their results.
                if (!CarApp.getInstance().isOtaAppTop()
                        && Utils.getInstance().getAVMState().equals("0")
                        && Utils.getInstance().getRotationState().equals("3") && Utils.getInstance().canShow()) {
                    Intent touchStart = new Intent(context, CleanViewService.class);
                    context.startService(touchStart);
                    DLog.d(TAG, "启动服务运行清屏模式..");

                } else {
                    if (Utils.getInstance().getRotationState().equals("0")) {
                        // The toast is posted through the main handler so it is shown on that
                        // handler's thread, not on the thread that delivered the key event.
                        CarApp.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CarApp.getInstance(), "您现在处于影院模式，请手动切回竖屏状态", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
        } else if (keyEvent == InputManager.KEYCODE_SCREEN_PROTECT_OFF) {
            Intent touchStart = new Intent(context, CleanViewService.class);
            context.stopService(touchStart);
            DLog.d(TAG, "关闭屏保模式..");
        }

        // 0x202 toggles the screensaver: a set flag stops the service and clears the flag;
        // otherwise the same start conditions as 0x218 apply, and a successful start sets the
        // flag.
        if (keyEvent == InputManager.KEYCODE_SCREEN_PROTECT) {
            if (Constants.isScreensavers) {
                Intent clearServerStart = new Intent(context, CleanViewService.class);
                context.stopService(clearServerStart);//停止服务
                Constants.isScreensavers = false;
                DLog.d(TAG, "关闭屏保模式");

            } else if (!CarApp.getInstance().isOtaAppTop()
                    && Utils.getInstance().getAVMState().equals("0")
                    && Utils.getInstance().getRotationState().equals("3") && Utils.getInstance().canShow()) {
                Intent clearServerStart = new Intent(context, CleanViewService.class);
                context.startService(clearServerStart);//启动服务
                Constants.isScreensavers = true;
                DLog.d(TAG, "启动服务运行清屏模式");


            } else {
                if (Utils.getInstance().getRotationState().equals("0")) {
                    CarApp.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CarApp.getInstance(), "您现在处于影院模式，请手动切回竖屏状态", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
        if (keyEvent == InputManager.KEYCODE_VOICE) {
            if (Constants.isScreensavers) {
                Intent clearServerStart = new Intent(context, CleanViewService.class);
                context.stopService(clearServerStart);//停止服务
                Constants.isScreensavers = false;
                DLog.d(TAG, "关闭屏保模式");
            }
        }
        // Keys 6 and 5 send empty messages 66 and 65; these checks run after the screensaver
        // checks and do not depend on them.
        if (keyEvent == InputManager.KEYCODE_PHONE_OFF) {
            CarApp.getInstance().getMainHandler().sendEmptyMessage(Constants.INPUT_PHONE_OFF_MSG);
        } else if (keyEvent == InputManager.KEYCODE_PHONE_ON) {
            CarApp.getInstance().getMainHandler().sendEmptyMessage(Constants.INPUT_PHONE_ON_MSG);

        }
    }

}
