/*
 * Shows a floating incoming-call window and drives answering or ending the call. onCreate adds the
 * window and broadcasts that it is shown. onBind and the binder's show() pass the call data from
 * CarApp to onUpdateView, which stores type and status in fields that onClick and the countdown
 * read later. A status of 2 or 10 starts a 7 s countdown that answers automatically at zero, while
 * 0, 8 or 9 end the call display. Every finishing path (answer, hang-up, timeout or call end)
 * hides the window through myBinder.hide(), which broadcasts isShow false.
 */
package com.brinorix.vehiclecenter.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;

public class InComingWidgetService extends Service implements View.OnClickListener {


    private final String TAG = "InComingWidgetService";
    /**
     * Call type from the last bundle. Only 1 and 2 lead to pickup or terminate requests, and the
     * value is passed on as the byte argument.
     */
    private int type;
    private int status;

    private TextView tvNumber;
    private RelativeLayout mInComingWidgetView;

    class MyBinder extends Binder {
        /**
         * show() and hide() only change visibility; the window stays attached for the service's
         * whole life.
         */
        void show() {
            DLog.d(TAG, "show.......");
            mInComingWidgetView.setVisibility(View.VISIBLE);
            sendBroadcast(true);
            onUpdateView(CarApp.getInstance().getCallInfo());
        }

        void hide() {
            DLog.d(TAG, "hide....... = " + CarApp.getInstance().getCallInfo());
            // A hidden window no longer answers by itself.
            countDownTimer.cancel();
            mInComingWidgetView.setVisibility(View.GONE);
            // 当电话hide
            sendBroadcast(false);
        }
    }

    public InComingWidgetService() {
    }

    private MyBinder myBinder;
    private TextView btnDial;

    @Override
    public IBinder onBind(Intent intent) {
        // Refreshes from the current call info before handing out the binder. onCreate has already
        // run by now, so tvNumber and myBinder exist.
        onUpdateView(CarApp.getInstance().getCallInfo());
        return myBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myBinder = new MyBinder();

        // Uses the application context. The window is added with getLayoutParams(), and onDestroy
        // removes it.
        final WindowManager mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        mInComingWidgetView = (RelativeLayout) inflater.inflate(R.layout.incoming_widget, null);
        if (mWindowManager != null) {
            mWindowManager.addView(mInComingWidgetView, getLayoutParams());
            tvNumber = (TextView) mInComingWidgetView.findViewById(R.id.txt_number);
            mInComingWidgetView.findViewById(R.id.btn_end).setOnClickListener(this);
            btnDial = (TextView) mInComingWidgetView.findViewById(R.id.btn_dial);
            btnDial.setOnClickListener(this);
        }
        // Announces the window on creation, matching the broadcast that show() sends.
        sendBroadcast(true);
        DLog.d(TAG, "onCreate: ");
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        WindowManager mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager != null && mInComingWidgetView != null && mInComingWidgetView.isAttachedToWindow()) {
            mWindowManager.removeView(mInComingWidgetView);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_dial:
                // Stops the auto-answer countdown so it cannot send a second pickup after this
                // one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (type == 1) {
                    DLog.d(TAG, "BCall 接听......");
                    CarApp.getInstance().getTboxManager().callPickupReq((byte) 1);
                } else if (type == 2) {
                    DLog.d(TAG, "ECall 接听......");
                    CarApp.getInstance().getTboxManager().callPickupReq((byte) 2);
                }

                Utils.getInstance().setTrackHotLine("InComing","Answer", EventType.Click,EventSource.Screen,"","","");
                /**Hide Incoming call Layout*/
                myBinder.hide();
                break;
            case R.id.btn_end:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                if (type == 1) {
                    CarApp.getInstance().getTboxManager().callTerminateReq((byte) 1);
                    DLog.d(TAG, "onClick: 挂断 --> CALL_TYPE_BCALL");
                } else if (type == 2) {
                    CarApp.getInstance().getTboxManager().callTerminateReq((byte) 2);
                    DLog.d(TAG, "onClick: 挂断 --> CALL_TYPE_ECALL");
                }
                Utils.getInstance().setTrackHotLine("InComing","HangUp", EventType.Click,EventSource.Screen,"","","");
                myBinder.hide();
                break;
            default:
                break;
        }
    }

    /**
     * WindowManager 布局属性
     */
    private WindowManager.LayoutParams getLayoutParams() {
        // The window is 560×560 px and TYPE_PHONE. It is not focusable, so key input still goes to
        // the window behind it. It sits at the top-left corner, 15 px above the top edge.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                560,
                560,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.x = 0;
        lp.y = -15;
        lp.setTitle("InComingWidget");
        lp.windowAnimations = R.style.incoming_view_anim;
        return lp;
    }

    /**
     * 广播 是否显示 来电浮窗
     */
    private void sendBroadcast(boolean isShow) {

        // Receivers read the boolean extra isShow: true on create and show, false on every hide.
        Intent intent = new Intent();
        intent.setAction("external.intent.action.bt.ACTION_CALL_IN");
        intent.putExtra("isShow",isShow);
        sendBroadcast(intent);
    }

    /**
     * 来电倒计时，结束后自动接听
     */
    private CountDownTimer countDownTimer = new CountDownTimer(7000L, 1000L) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: with 4500 ms left, the dial button shows "(4)".
            String text = "(" + String.valueOf((int) (millisUntilFinished / 1000)) + ")";
            btnDial.setText(text);
            DLog.d(TAG, "onTick = " + text);
        }

        @Override
        public void onFinish() {
            DLog.d(TAG, "onFinish");
            // Sends the same pickup request as the dial button, using the type stored by
            // onUpdateView.
            if (type == 1) {
                DLog.d(TAG, "BCall 接听......");
                CarApp.getInstance().getTboxManager().callPickupReq((byte) 1);
            } else if (type == 2) {
                DLog.d(TAG, "ECall 接听......");
                CarApp.getInstance().getTboxManager().callPickupReq((byte) 2);
            }
            /**Hide Incoming call Layout*/
            myBinder.hide();
        }
    };

    /**
     * 更新 view
     *
     * @param bundle 数据
     */
    public void onUpdateView(Bundle bundle) {
        Log.i(TAG, "onUpdateView: " + bundle);
        if (bundle != null) {
            // Missing int keys read as 0. A bundle without type therefore falls through to
            // default, and only the number text changes.
            type = bundle.getInt("type");
            status = bundle.getInt("status");
            // A missing number shows the fallback text given here.
            String number = bundle.getString("number", "未知号码");
            tvNumber.setText(number);
            switch (type) {
                case 1:
                case 2:
                    DLog.d(TAG, "E-CALL");
                    switch (status) {
                        case 0:
                            DLog.d(TAG, "IDLE--->E-Call 空闲");
                            onECallEnd();
                            break;
                        case 2:
                        case 10:
                            DLog.d(TAG, "INCALL--->E-Call 来电");
                            // Statuses 2 and 10 start the auto-answer; a later 0, 8 or 9 cancels
                            // it through onECallEnd.
                            countDownTimer.start();
                            break;
                        case 8:
                        case 9:
                            DLog.d(TAG, "CALLEND--->E-Call 通话结束");
                            onECallEnd();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void onECallEnd() {
        // 通话结束时停止自动接听倒计时
        if (countDownTimer != null) {
            // Cancelling a timer that is not running does nothing, so call end is handled the same
            // whether or not the countdown started.
            countDownTimer.cancel();
        }
        CarApp.getInstance().cancelTimeUpdated();
        // The number text is replaced by the call-ends string before the window hides. It stays
        // there until onUpdateView receives a non-null bundle.
        tvNumber.setText(getString(R.string.txt_call_ends));
        myBinder.hide();
    }
}
