/*
 * Shows an in-car call screen for call types 1 and 2, driven by integer status codes. Creation
 * reads the current call from CarApp and draws it. Later changes arrive through the shared main
 * handler as message 129 (new status) and message 130 (timer tick). Hang-up asks the TBox manager
 * to terminate the call. Leaving the screen during a call that has not ended broadcasts the call
 * state and finishes the activity. It also sets Constants.isShowToStatus, so the next time this
 * screen reaches the active state, the timer continues from the stored start time instead of
 * restarting.
 */
package com.brinorix.vehiclecenter.ui.activites;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.BaseActivity;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.ui.widget.NormalDialog;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.TimeUtils;
import com.brinorix.vehiclecenter.utils.Utils;

/**
 * Registers itself as a HandlerPart on the application's main handler from onCreate until
 * onDestroy, so dispatchHandleMessage receives the handler's messages only while the activity
 * exists.
 */
public class CallActivity extends BaseActivity implements DistributedHandler.HandlerPart, View.OnClickListener {
    private static final String TAG = "CallActivity";
    private TextView tvName;
    private TextView tvStatus;
    private ImageView imgAvatar;
    private ImageView imgComfortAnim;
    private AnimationDrawable animationDrawable;
    /**
     * Default of 2 stays in effect when no call info bundle exists, so hang-up then sends
     * terminate byte 2.
     */
    private int type = 2;
    /**
     * Starts at -1, so a missing bundle still reaches onUpdateView with status -1 and opens the
     * recall dialog.
     */
    private int status = -1;
    private String number = "";
    private NormalDialog dialog;
    /**
     * Set once the recall dialog is cancelled, so that the onPause triggered by finish() does not
     * also broadcast the call status.
     */
    private boolean isCancel = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        initView();
        Bundle bundle = CarApp.getInstance().getCallInfo();
        if (bundle != null) {
            // A bundle lacking these keys yields null for number and 0 for type and status, which
            // leaves the screen undrawn.
            number = bundle.getString("number");
            type = bundle.getInt("type");
            status = bundle.getInt("status");
        } else {
            DLog.d(TAG, "bundle == null");
        }
        DLog.d(TAG, "onCreate number = " + number + " , type = " + type + " , status = " + status);
        // An idle status (0) on entry is not drawn, because onUpdateView would call onCallEnd and
        // finish the screen immediately.
        if (status != 0) {
            onUpdateView(number, type, status);
        }
    }

    public void initView() {
        tvName = (TextView) findViewById(R.id.txt_name);
        tvStatus = (TextView) findViewById(R.id.txt_status);
        imgAvatar = (ImageView) findViewById(R.id.img_avatar);
        findViewById(R.id.image_hang_up).setOnClickListener(this);
        imgComfortAnim = (ImageView) findViewById(R.id.img_comfort_anim);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_hang_up:
                // Any type other than 1 or 2 sends no terminate request, though the click is still
                // tracked below.
                if (type == 1) {
                    CarApp.getInstance().getTboxManager().callTerminateReq((byte) 1);
                } else if (type == 2) {
                    CarApp.getInstance().getTboxManager().callTerminateReq((byte) 2);
                }
                if (CarApp.getInstance().isOutComing()) {
                    Utils.getInstance().setTrackHotLine("OutComing", "HangUp", EventType.Click, EventSource.Screen, "", "", "");
                } else {
                    Utils.getInstance().setTrackHotLine("InComing", "HangUp", EventType.Click, EventSource.Screen, "", "", "");
                }

                DLog.d(TAG, "onClick = " + type);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean dispatchHandleMessage(Message msg) {
        switch (msg.what) {
            // Removes any other 129 messages still queued, so only the one being handled now is
            // applied.
            case 129:
                CarApp.getInstance().getMainHandler().removeMessages(129);
                Bundle bundle = msg.getData();
                type = bundle.getInt("type");
                status = bundle.getInt("status");
                number = bundle.getString("number");
                DLog.d(TAG, "dispatchHandleMessage number = " + number + " , type = " + type + " , status = " + status);
                onUpdateView(number, type, status);
                break;
            case 130:
                // Elapsed seconds use the same uptime clock as onCallTiming; for example, a start
                // of 100000 ms and a current time of 165500 ms give 65 seconds.
                long startTime = CarApp.getInstance().getOnGoingCallStartTime();
                int mCallTime = (int) ((SystemClock.uptimeMillis() - startTime) / 1000L);
                tvStatus.setText(TimeUtils.getTimeString(mCallTime));
                DLog.d(TAG, "CallTime = " + mCallTime + ",Txt = " + TimeUtils.getTimeString(mCallTime));
                break;
        }
        return false;
    }

    /**
     * The number is only logged, and the name is always the fixed label. Both type branches map
     * statuses identically, and any type or status not listed leaves the view unchanged.
     */
    public void onUpdateView(String number, int type, int status) {
        DLog.d(TAG, "onUpdateView = " + number);
        tvName.setText("示例呼叫中心");
        switch (type) {
            case 1:
                DLog.d(TAG, "B-CALL");
                switch (status) {
                    case -1:
                        onReCall();
                        break;
                    case 0:
                        DLog.d(TAG, "IDLE--->B-Call 空闲");
                        // Statuses 0, 8 and 9 all go to onCallEnd, which finishes the activity.
                        onCallEnd();
                        break;
                    case 1:
                        DLog.d(TAG, "OUTCALL--->B-Call 去电");
                        tvStatus.setText(getString(R.string.txt_go_out));
                        break;
                    case 3:
                        DLog.d(TAG, "ACTIVE--->B-Call 通话中");
                        tvStatus.setText(getString(R.string.txt_calling));
                        onCallTiming();
                        break;
                    case 8:
                        DLog.d(TAG, "b-call 断开");
                        onCallEnd();
                        break;
                    case 9:
                        DLog.d(TAG, "CALLEND--->B-Call 通话结束");
                        onCallEnd();
                        break;
                    case 10:
                        DLog.d(TAG, "来电中");
                        tvStatus.setText(getString(R.string.txt_incoming_call));
                        // An incoming call closes a recall dialog left open from status -1.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }
                break;
            case 2:
                DLog.d(TAG, "E-CALL");
                switch (status) {
                    case -1:
                        onReCall();
                        break;
                    case 0:
                        DLog.d(TAG, "IDLE--->E-Call 空闲");
                        onCallEnd();
                        break;
                    case 1:
                        DLog.d(TAG, "OUTCALL--->E-Call 去电");
                        tvStatus.setText(getString(R.string.txt_go_out));
                        break;
                    case 3:
                        DLog.d(TAG, "ACTIVE--->E-Call 通话中");
                        tvStatus.setText(getString(R.string.txt_calling));
                        onCallTiming();
                        break;
                    case 8:
                        DLog.d(TAG, "e-call 断开");
                        onCallEnd();
                        break;
                    case 9:
                        DLog.d(TAG, "CALLEND--->E-Call 通话结束");
                        onCallEnd();
                        break;
                    case 10:
                        DLog.d(TAG, "e-call 3gpp 来电中");
                        tvStatus.setText(getString(R.string.txt_incoming_call));
                        // Same dialog cleanup as the type 1 branch.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Called on entering the active state (3). When isShowToStatus is true (set by onCallBack), it
     * keeps the stored start time so the duration continues, and shows it at once. Otherwise it
     * stores now as the start. Either way, the flag is cleared and the ringing animation is
     * stopped and hidden.
     */
    public void onCallTiming() {
        if (Constants.isShowToStatus) {
            long startTime = CarApp.getInstance().getOnGoingCallStartTime();
            // Writes back the value just read, so the stored start time is unchanged.
            CarApp.getInstance().setOnGoingCallStartTime(startTime);
            Constants.isShowToStatus = false;
            DLog.d(TAG, "设置为false");
            int mCallTime = (int) (SystemClock.uptimeMillis() - startTime) / 1000;
            tvStatus.setText(TimeUtils.getTimeString(mCallTime));
            DLog.d(TAG, "通知栏进入计时");
        } else {
            CarApp.getInstance().setOnGoingCallStartTime(SystemClock.uptimeMillis());
            Constants.isShowToStatus = false;
            DLog.d(TAG, "设置为false");
            DLog.d(TAG, "开始计时--->系统时间");
        }

        // animationDrawable is only assigned in onResume for statuses 1 or 5, so it may be null
        // here.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        imgComfortAnim.setImageBitmap(null);
        imgComfortAnim.setBackgroundResource(0);
        imgComfortAnim.setBackground(null);
        imgComfortAnim.clearAnimation();
        imgComfortAnim.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancels CarApp's timer, drops pending 130 messages and anything posted with this activity as
     * token, then finishes. The following onPause skips the broadcast because status is then 0, 8
     * or 9.
     */
    public void onCallEnd() {
        CarApp.getInstance().cancelTimeUpdated();
        tvStatus.setText(getString(R.string.txt_call_ends));
        tvName.setText("示例呼叫中心");
        CarApp.getInstance().getMainHandler().removeMessages(130, this);
        CarApp.getInstance().getMainHandler().removeCallbacksAndMessages(this);
        finish();
    }

    /**
     * Shown for status -1. OK only records a tracking event here. Cancel marks isCancel, tells the
     * btphone package the call ended with state 9, and finishes.
     */
    public void onReCall() {
        dialog = new NormalDialog(this, "呼叫失败", "");
        dialog.setTitle("客服中心");
        dialog.setType(type);
        dialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {

            @Override
            public void onClick() {
                DLog.d(TAG, "OnButtonCancelListener = Ok");
                Utils.getInstance().setTrackHotLine("OutComing", "Recall", EventType.Click, EventSource.Screen, "", "", "");
            }
        });
        dialog.setOnButtonCancelListener(new NormalDialog.OnButtonCancelListener() {
            @Override
            public void onClick() {

                DLog.d(TAG, "OnButtonCancelListener = cancel");
                Utils.getInstance().setTrackHotLine("OutComing", "CancelRecall", EventType.Click, EventSource.Screen, "", "", "");

                // Must be set before finish(), because finish leads to onPause, which checks this
                // flag.
                isCancel = true;

                Intent intent = new Intent();
                intent.setPackage("com.brinorix.btphone");
                intent.setAction("external.intent.action.brinorix.E_CALL");
                intent.putExtra("state", 9);
                CarApp.getInstance().getApplicationContext().sendBroadcast(intent);
                finish();

            }
        });
        dialog.showNormalDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        DLog.d(TAG, "onResume status 1 = " + status);
        // Only statuses 1 and 5 start the animation; onCallTiming stops it when the call becomes
        // active.
        if (status == 1 || status == 5) {
            DLog.d(TAG, "onResume status 2 = " + status);
            imgComfortAnim.setBackgroundResource(R.drawable.incoming_anim);
            animationDrawable = (AnimationDrawable) imgComfortAnim.getBackground();
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
                DLog.d(TAG, "animationDrawable.start();");
            }
        }
        DLog.d(TAG, "onResume = + Time");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DLog.d(TAG, "onPause");
        // Every pause, including one caused by finish() or Back, runs the status hand-off below.
        onCallBack();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DLog.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DLog.d(TAG, "onDestroy");
        // Unregisters first so that no further handler messages reach the destroyed activity. It
        // then clears the frame callbacks so the drawable stops referencing the views.
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        CarApp.getInstance().getMainHandler().removeCallbacksAndMessages(this);
        imgComfortAnim.setImageBitmap(null);
        imgComfortAnim.setBackgroundResource(0);
        imgComfortAnim.setBackground(null);
        imgComfortAnim.clearAnimation();
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.setCallback(null);
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawable.getFrame(i);
                frame.setCallback(null);
            }
        }
    }


    /**
     * Unless the recall was cancelled, any status other than 0, 8 or 9 (including -1, 1, 3 and 10)
     * is broadcast and the screen finishes. For example, an active type 2 call sends CallingType
     * 2, CallingStatus 3, the fixed name and the timer text shown in tvStatus.
     */
    public void onCallBack() {
        DLog.d(TAG, "isCancel = " +isCancel);
        if(!isCancel){
            if (status != 9 && status != 0 && status != 8) {
                DLog.d(TAG, "onCallBack ---> 非通话结束");
                Intent intent = new Intent();
                intent.setAction("external.intent.action.bt.ACTION_CALL_STATUS");
                intent.putExtra("AppType", 0);
                intent.putExtra("CallingType", type);
                intent.putExtra("CallingStatus", status);
                intent.putExtra("CallingName", tvName.getText().toString().trim());
                // The status view holds the formatted duration only in the active state, so only
                // then is it sent as CallingTime.
                if (status == 3) {
                    intent.putExtra("CallingTime", tvStatus.getText().toString().trim());
                }
                DLog.d(TAG, "onCallBack number = " + number + " , type = " + type + " , status = " + status);
                sendBroadcast(intent);
                // Tells a later onCallTiming to keep the existing start time, so the duration
                // shown continues.
                Constants.isShowToStatus = true;
                DLog.d(TAG, "设置为true......");
                finish();
            } else {
                DLog.d(TAG, "onCallBack ---> 通话结束");
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen requests portrait, so a switch to landscape is handled like leaving the
        // screen, with the same broadcast and finish as onPause.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DLog.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
            onCallBack();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DLog.d(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        DLog.d(TAG, "onEnterAnimationComplete");
        // Sets the avatar only after the enter transition completes.
        imgAvatar.setImageResource(R.mipmap.ic_weima_call_center_avatar);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity; the resulting onPause still broadcasts an
        // unfinished call.
        super.onBackPressed();
        DLog.d(TAG, "onBackPressed");
    }
}
