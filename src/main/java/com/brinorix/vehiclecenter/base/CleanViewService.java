/*
 * Runs a full-screen screensaver overlay for as long as this started service lives. onCreate
 * switches the car-side state and the screen_saver_state system property on, adds the overlay
 * window, records tracking events and sets Constants.isScreensavers; onDestroy reverses each of
 * these. Five seconds after the overlay appears, a posted Runnable hides the unlock icon and text
 * and drops the window brightness to zero. A click anywhere on the overlay stops the service,
 * which leads to the teardown in onDestroy. Orientation changes only move the unlock icon.
 */
package com.brinorix.vehiclecenter.base;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.carmanager.CarControl;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.PointerDebouncer;
import com.brinorix.vehiclecenter.utils.Utils;

import java.lang.reflect.Method;

public class CleanViewService extends Service implements View.OnTouchListener, View.OnClickListener {

    public static final String TAG = "CleanViewService";
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * Built in onCreate with (3, 1000); its callback stops this service, so it ends the
     * screensaver the same way a click does.
     */
    private PointerDebouncer pointerDebouncer = null;
    private ImageView imgUnlock;
    private TextView mTextView;

    /**
     * Filled from the system brightness setting each time screenBrightness runs. It keeps its
     * previous value (0 at first) when the setting is missing, and it is only logged.
     */
    private float oldBrightness;
    private View view;
    /**
     * The service is constructed on the main thread, so this Handler runs the delayed dimming on
     * the UI thread, where the view updates must happen.
     */
    private Handler mHandler = new Handler();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is not restarted after being killed, so the overlay never comes back without
        // a new start.
        return START_NOT_STICKY;
    }


    @Override
    public void onCreate() {
        // 打开屏保
        DLog.d(TAG, "setMFDPState on start");
        // Paired with setMFDPState(3, 0) and setScreenSaverState(0) in onDestroy; both run before
        // the overlay window is added.
        CarControl.getInstance().setMFDPState(3, 1);
        setScreenSaverState(1);
        DLog.d(TAG, "setMFDPState on end");
        super.onCreate();
        DLog.d(TAG, "onCreate() start");
        pointerDebouncer = new PointerDebouncer(3, 1000);
        pointerDebouncer.setCallback(new PointerDebouncer.DebounceCallback() {
            @Override
            public void active() {
                stopService(new Intent(CleanViewService.this, CleanViewService.class));
                DLog.d(TAG, "ACTION_POINTER_UP = 退出清屏模式");
            }
        });
        initFloatingView();

        // Two tracking events: a Set event with ON, then a Start event whose value is the current
        // time in milliseconds. onDestroy sends the matching OFF and End pair.
        Utils.getInstance().setTrackCarControl("Comfort","Screensaver", EventType.Set,EventSource.Screen,"ON","","");
        Utils.getInstance().setTrackCarControl("Comfort","Screensaver", EventType.Start,EventSource.Screen,System.currentTimeMillis()+"","","");
        // Static flag that other code can read; it is true from here until the reset in onDestroy.
        Constants.isScreensavers = true;

        // 查询当前状态
        getScreenSaverState();
        DLog.d(TAG, "onCreate end");
    }

    /**
     * 初始化 布局
     */
    private void initFloatingView() {
        DLog.d(TAG, "initFloatingView start");
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the view becomes the root of its own window. The
        // local variable shadows the field until the end of this method.
        View view = inflater.inflate(R.layout.layout_clean, null);
        imgUnlock = (ImageView) view.findViewById(R.id.img_unlock);
        mTextView = (TextView) view.findViewById(R.id.txt_exit);

        // Clicks anywhere on the root view reach onClick and end the screensaver.
        view.setOnClickListener(this);

        // 根据当前屏幕方向调整解锁图标位置
        Configuration mConfiguration = getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向

        // Uses the same margins as onConfigurationChanged: 388 px from the top in landscape and
        // 808 px in portrait. Any other orientation keeps the layout's own position.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "alex ->  横屏");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = 388;
            imgUnlock.setLayoutParams(layoutParams);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "alex ->  竖屏");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = 808;
            imgUnlock.setLayoutParams(layoutParams);
        }

        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // 系统窗口类型
        params.type = 2024;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // These flags lack FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE, so the overlay can take
        // focus and receives the clicks that end it.
        params.flags =
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.windowAnimations = R.style.floating_view_anim;
        params.format = PixelFormat.TRANSLUCENT;

        // When the window service is missing, the view is never added, but the fields below are
        // still assigned.
        if (windowManager != null) {
            windowManager.addView(view, params);
        }
        mWindowManager = windowManager;
        this.view = view;
        mParams = params;
        DLog.d(TAG, "initFloatingView end");

        // 打开清屏五秒后，界面透明
        mHandler.postDelayed(postRunable, 5 * 1000);
    }

    private Runnable postRunable = new Runnable() {
        @Override
        public void run() {
            screenBrightness(0f);
        }
    };

    /**
     * 背光变化
     *
     * @param brightness value
     */

    private void screenBrightness(float brightness) {
        // The brightness argument doubles as alpha: with 0f the unlock icon and exit text become
        // fully transparent.
        imgUnlock.setAlpha(brightness);
        mTextView.setAlpha(brightness);

        try {
            oldBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        Log.d(TAG, " oldBrightness " + oldBrightness);

        // This is a window-level override in the 0..1 range. 0f asks for the dimmest panel while
        // this window is focused, and the system brightness setting itself is never written.
        mParams.screenBrightness = brightness;
        mWindowManager.updateViewLayout(view, mParams);
    }

    private void resetLayoutParams() {
        // Adds, and at once removes, an empty TextView in a window of type 2052 with the overlay's
        // flags; nothing from it stays on screen.
        WindowManager.LayoutParams returnParams = new WindowManager.LayoutParams();
        returnParams.type = 2052;
        returnParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        returnParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        returnParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        returnParams.format = PixelFormat.TRANSLUCENT;

        TextView tv = new TextView(this);
        this.mWindowManager.addView(tv, returnParams);
        this.mWindowManager.removeView(tv);
    }

    /**
     * 屏幕状态 //进入屏保状态 0=正常状态
     */
    private void setScreenSaverState(int value) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure,
            // such as a missing method or a refused write, is only logged, and the caller carries
            // on.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method m = cls.getDeclaredMethod("set", String.class, String.class);
            m.invoke(null, "screen_saver_state", String.valueOf(value));
        } catch (Exception e) {
            DLog.i(TAG, "E = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取当前屏保状态
     */
    private void getScreenSaverState() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method m = cls.getDeclaredMethod("get", String.class, String.class);
            // Reads the property back, with "-1" when it is unset. The result is only logged for
            // "1" and "0"; other values log nothing.
            String state = (String) m.invoke(null, "screen_saver_state", "-1");
            if (state.equals("1")) {
                DLog.d(TAG, "打开屏保");
            } else if (state.equals("0")) {
                DLog.d(TAG, "退出屏保");

            }
        } catch (Exception e) {
            DLog.i(TAG, "E = " + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 屏幕方向改变时调整解锁图标位置
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DLog.d(TAG, "竖屏");
            // imgUnlock is set in initFloatingView during onCreate; this check covers a
            // configuration change that arrives without it.
            if (imgUnlock != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.topMargin = 808;
                imgUnlock.setLayoutParams(layoutParams);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DLog.d(TAG, "横屏");
            if (imgUnlock != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.topMargin = 388;
                imgUnlock.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        // 关闭屏保
        DLog.d(TAG, "setMFDPState off start");
        CarControl.getInstance().setMFDPState(3, 0);
        setScreenSaverState(0);
        DLog.d(TAG, "setMFDPState off end");
        // Cancel the pending dimming first so it cannot update a view that is about to be removed.
        mHandler.removeCallbacks(postRunable);
        super.onDestroy();
        // Runs after super.onDestroy but before the overlay is removed, using the same
        // WindowManager.
        resetLayoutParams();
        if (mWindowManager != null) {
            // Removes the overlay added in initFloatingView; the only guard is that mWindowManager
            // is non-null.
            mWindowManager.removeView(view);
        }

        Utils.getInstance().setTrackCarControl("Comfort","Screensaver", EventType.Set,EventSource.Screen,"OFF","","");
        Utils.getInstance().setTrackCarControl("Comfort","Screensaver", EventType.End,EventSource.Screen,System.currentTimeMillis()+"","","");
        Constants.isScreensavers = false;
        // 查询当前状态
        getScreenSaverState();
        DLog.d(TAG, "onDestroy");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, " on Click  = ");
        // Dims before stopping. stopService leads to onDestroy, which undoes the screensaver state
        // and removes the window.
        screenBrightness(0f);
        stopService(new Intent(this, CleanViewService.class));
    }
}
