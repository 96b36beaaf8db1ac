/*
 * Shows an overlay window as soon as the service is created and keeps it until a vehicle-lock
 * broadcast from a sender holding the app's START_CAR_SERVICE permission reports unlocked. At that
 * point it removes the window and stops itself. The view, window manager and receiver are kept as
 * fields so the receiver can remove exactly the view added in onCreate, and only once.
 */
package com.brinorix.vehiclecenter.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.brinorix.vehiclecenter.Manifest;
import com.brinorix.vehiclecenter.R;

/**
 * 使用悬浮窗口实现该功能
 */
public class LockDialogService extends Service {

    private View mFloatingView;
    private WindowManager mWindowManager;
    private LockReceiver mLockReceiver;
    /**
     * Boolean extra read from the lock broadcast; an absent extra counts as unlocked.
     */
    public static final String EXTRA_LOCK_STATE = "LOCK_STATE";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The overlay is added before the receiver is registered, so mWindowManager and
        // mFloatingView are set before any unlock broadcast can be handled.
        initLockFloatingView();
        mLockReceiver = new LockReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brinorix.carservice.action.VEHICLE_LOCKED");
        registerReceiver(mLockReceiver, intentFilter, Manifest.permission.START_CAR_SERVICE, null);
    }

    private class LockReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to false, so a broadcast without the extra also dismisses the overlay.
            boolean isLock = intent.getBooleanExtra(EXTRA_LOCK_STATE, false);
            // 开锁则停止该服务，未开锁不处理
            if (!isLock && mFloatingView != null) {
                // The view is removed synchronously before stopService, so the window is gone by
                // the time the service stops; a repeated unlock before then finds it gone.
                mWindowManager.removeViewImmediate(mFloatingView);
                mFloatingView = null;
                Intent stopServiceIntent = new Intent(LockDialogService.this, LockDialogService.class);
                stopService(stopServiceIntent);
            }
        }
    }

    private void initLockFloatingView() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // 悬浮窗类型及像素格式
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // RGBA_8888, together with the transparent background set in inflateLockFloatingView,
        // keeps areas the layout does not draw see-through.
        layoutParams.format = PixelFormat.RGBA_8888;
        mFloatingView = inflateLockFloatingView();
        mWindowManager.addView(mFloatingView, layoutParams);
    }

    private View inflateLockFloatingView() {
        // Null parent because WindowManager attaches the view with the params above rather than a
        // view hierarchy.
        View floatingView = LayoutInflater.from(this).inflate(R.layout.vehicle_locked_dialog, null);
        floatingView.setBackgroundColor(Color.TRANSPARENT);
        return floatingView;
    }
}
