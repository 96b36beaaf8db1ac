/*
 * Drives the battery screen: it shows the battery level, remaining range, charging animations, an
 * energy or speed curve chart and a battery-heating status panel. Views are bound in onCreateView,
 * and initData then fills them from CarApp readings and starts the chart refresh loop. After that,
 * most updates arrive through dispatchHandleMessage from the shared main handler, which this
 * fragment joins in onCreate and leaves in onDestroy. The heating panel depends on vehicle
 * configuration, live heater values, a cached heated state in Utils, and flags in Constants that
 * are shared with other code, with two countdown timers holding a status on screen for a while.
 * Range-button choices are persisted through SPUtils, so the same chart span comes back the next
 * time the screen opens.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.sharedatamanager.ShareDataManager;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.BaseFragment;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.ui.widget.CustomCurveChart;
import com.brinorix.vehiclecenter.ui.widget.SwitchButton;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.SPUtils;
import com.brinorix.vehiclecenter.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activities that contain this fragment must implement the
 * {@link BatteryInfoFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link BatteryInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BatteryInfoFragment extends BaseFragment implements View.OnClickListener, DistributedHandler.HandlerPart {
    /**
     * Bundle keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String TAG = "BatteryInfoFragment";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Range selector buttons, checked through isSelected(); their selection state decides which
     * data span onUpdateGraphUI draws and what getFrontMileage returns.
     */
    private LinearLayout tv10km, tv25km, tv50km, tv100km;

    private ImageView imgCarAnim, imgChargingAnim, imgChart;
    private TextView tvSpeed, tvPower, tvWeight, tvNum, tvNumKm;
    private FrameLayout layout_content, layoutEnergyBg;
    private View speedDot, powerDot;

    /**
     * Frame animations pulled back from the views' backgrounds: the first drives the car picture,
     * the second the charging particles; both stay null until setCarAnim or setChargingAnim runs.
     */
    private AnimationDrawable animationDrawable = null, animationDrawable2 = null;
    private LinearLayout layoutInfo;

    /**
     * Chooses which curve set the chart shows; true selects the power y-axis labels, false the
     * speed labels, and it is flipped by the power/speed tabs in onClick.
     */
    private boolean isPower = true;

    /**
     * Six y-axis labels each: five tick values and a unit label as the last entry, passed whole to
     * CustomCurveChart.
     */
    String[] yLabelPower = new String[]{"0", "20", "40", "60", "80", "kwh  / 100km"};
    String[] yLabelSpeed = new String[]{"0", "30", "60", "90", "120", "Km/h"};

    /**
     * Latest fast and slow charging flags; a value of 1 makes setChargingAnim pick the matching
     * particle drawable, fast taking priority.
     */
    private int fastStatus, slowStatus;
    /**
     * Battery level after dividing the raw charge reading by 10, for example 456 becomes 45; it
     * feeds the level text, the Lottie progress and the particle tint.
     */
    private int value;
    /**
     * Counter advanced by message 0 of mHandler, cycling from 1 to 100.
     */
    private int power;
    private LottieAnimationView animationNormal;

    private SwitchButton powerManagerTtsSwitch;

    /**
     * Local handler whose message 0 steps the charging visuals through one level per message,
     * reusing power as the level.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Tints every particle frame by the current counter before restarting the
                // animations, so the colour matches the level shown next.
                case 0:
                    if (animationDrawable2 != null) {
                        for (int i = 0; i < animationDrawable2.getNumberOfFrames(); i++) {
                            Drawable frame = animationDrawable2.getFrame(i);

                            // Only bitmap frames are tinted; SRC_IN keeps each frame's shape and
                            // replaces its colour. Ranges: up to 10 red, 11 to 20 orange, 21 to
                            // 100 green.
                            if (frame instanceof BitmapDrawable) {
                                if (power <= 10) {
                                    frame.setColorFilter(ContextCompat.getColor(context, R.color.color_charging_red), PorterDuff.Mode.SRC_IN);
                                } else if (power > 10 & power <= 20) {
                                    frame.setColorFilter(ContextCompat.getColor(context, R.color.color_charging_orange), PorterDuff.Mode.SRC_IN);
                                } else if (power > 20 & power <= 100) {
                                    frame.setColorFilter(ContextCompat.getColor(context, R.color.color_charging_green), PorterDuff.Mode.SRC_IN);
                                }
                                DLog.d(TAG, "getBitmap().recycle()");
                            }
                            frame.setCallback(null);
                        }
                    }

                    // Marks fast charging before setChargingAnim so the fast particle drawable is
                    // the one loaded.
                    setCarAnim(1);
                    fastStatus = 1;
                    setChargingAnim();
                    animationNormal.setVisibility(View.VISIBLE);
                    // Level as a 0..1 fraction; for example power 30 gives progress 0.3 and moves
                    // the particle image 60 pixels right (100 * 0.3 * 2).
                    float b_value = ((float) power / 100);
                    animationNormal.setProgress(b_value);
                    float x = 100 * b_value * 2;
                    imgChargingAnim.setTranslationX(x);
                    // Wraps the counter: at 100 it drops to 0, and the increment below makes the
                    // next step 1, so it never stays at 100 or reaches 101.
                    if (power == 100) {
                        power = 0;
                    }
                    ++power;
                    break;
            }
        }
    };
    /**
     * Set in onAttach and cleared to null in onDestroy; tinting, SPUtils, config reads and chart
     * creation all depend on it, so they must run in between.
     */
    private Context context;
    private ImageView imgBatteryPack;
    private RelativeLayout layoutBatteryPack;
    private TextView tvBatteryPack;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BatteryInfoFragment.
     */
    public static BatteryInfoFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle rather than fields so they are restored with the fragment
        // and read back in onCreate.
        BatteryInfoFragment fragment = new BatteryInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public BatteryInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Persists the voice-report switch through SPUtils and records the change as ON or OFF;
     * initView sets the saved state before attaching this listener, so the initial setChecked does
     * not trigger it.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.i(TAG, "onCheckedChanged: " + isChecked);
            SPUtils.getInstance().setEnergyManagerTTS(isChecked, context);

            Utils.getInstance().setTrackEnergyManager(
                    "BatteryInfo",
                    "VoiceReport",
                    EventType.Set,
                    EventSource.Screen,
                    isChecked ? "ON" : "OFF",
                    "",
                    ""
            );
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Joins the shared main handler as soon as the fragment is created; dispatchHandleMessage
        // can then be called even before views exist, and onDestroy removes it again.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
    }

    /**
     * Fills every view from current vehicle readings and starts the periodic chart refresh. It
     * reads views bound in initView, so it must run after onCreateView; it also runs again on
     * message 390.
     */
    @Override
    protected void initData() {
        DLog.d(TAG, "getMileageValue 1 = ");
        // A negative remaining distance is shown as "--" instead of a number.
        int mileageValue = CarApp.getInstance().getCarInfo().getRemainDriveDistance();
        if (mileageValue < 0) {
            tvNum.setText("--");
        } else {
            tvNum.setText(String.valueOf(mileageValue));      //续航里程
        }

        DLog.d(TAG, "getMileageValue 2 = " + mileageValue);
        //动力电池
        value = CarApp.getInstance().getCarControl().getChargeInfo(10);
        // Integer division drops the last digit of the raw reading, for example 987 becomes 98.
        value /= 10;
        DLog.d(TAG, "VALUE = " + value);
        tvWeight.setText(String.valueOf(value));

        // Progress fraction for the Lottie battery animation; level 75 gives 0.75.
        float b_value = ((float) value / 100);
        DLog.d(TAG, "b_value = " + b_value);

        // The composition is loaded once at app level; when it is still null, the progress is set
        // anyway on whatever composition the view already holds.
        if (CarApp.getInstance().getComposition() != null) {
            animationNormal.setComposition(CarApp.getInstance().getComposition());
            DLog.d(TAG, "getComposition != null");
        } else {
            DLog.d(TAG, "getComposition == null");
        }
        animationNormal.setProgress(b_value);
        // The particle image moves 2 pixels per percent, so 0..100 maps to 0..200 pixels of
        // horizontal offset.
        float x = 100 * b_value * 2;
        imgChargingAnim.setTranslationX(x);

        // Reports the starting level and range together as a JSON string in the tracking event's
        // last argument.
        try {
            JSONObject trackJO = new JSONObject();
            trackJO.put("ElectricQuantity",
                    String.valueOf(value));
            trackJO.put("EnduranceMileage",
                    String.valueOf(mileageValue));
            DLog.d(TAG, "init trackInfo : " + trackJO.toString());
            Utils.getInstance().setTrackEnergyManager(
                    "BatteryInfo",
                    "EnergyEfficiency",
                    EventType.Click,
                    EventSource.Screen,
                    "",
                    "",
                    trackJO.toString()
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //快充 状态
        fastStatus = CarApp.getInstance().getCarControl().getChargeInfo(3);

        //慢充 状态
        slowStatus = CarApp.getInstance().getCarControl().getChargeInfo(7);
        // Fast charging is checked first, so if both flags are 1 the fast car animation wins; when
        // neither is 1, no charging animation starts.
        DLog.d(TAG, "fastStatus = " + fastStatus + " , slowStatus = " + slowStatus);

        //设置动画按钮
        if (fastStatus == 1) {//快充
            // The car animation is set before the particles so both layers are running together.
            setCarAnim(0);
            setChargingAnim();
            DLog.d(TAG, "Запуск анимации быстрой зарядки");
        } else if (slowStatus == 1) {
            setCarAnim(1);//慢充充电动画
            setChargingAnim();
            DLog.d(TAG, "Запуск анимации быстрой зарядки");
        }

        // Restores the saved range choice: 0 to 3 map to 10, 25, 50 and 100 km, the same indices
        // onClick stores. Any other value leaves no button selected, and the chart stays empty
        // until the user picks one.
        int chooseFront = SPUtils.getInstance().getMileageItem(context);
        switch (chooseFront) {
            case 0:
                onUpdateRangeUI(tv10km);
                break;
            case 1:
                onUpdateRangeUI(tv25km);
                break;
            case 2:
                onUpdateRangeUI(tv50km);
                break;
            case 3:
                onUpdateRangeUI(tv100km);
                break;

            default:
                break;
        }

        // Tints the particle frames by the level just read; this has no effect if no charging
        // animation was started above.
        animLizi(value);

        // Removing any pending refresh before sending a new one keeps a single 2-second chart loop
        // alive even when initData runs more than once.
        CarApp.getInstance().getMainHandler().removeMessages(61);
        CarApp.getInstance().getMainHandler().sendEmptyMessage(61);

        // Click listeners are attached only here, so the range and curve buttons react only after
        // initData has run.
        setListener();

        // Caches the current power mode; message 76 overwrites it later.
        p_mode = CarApp.getInstance().getVehiclePowerMode();
        // Runs last so the heating panel reflects current values after the rest of the screen is
        // filled.
        updateHeatManager();
    }

    private int p_mode;

    /**
     * Marks exactly one range button selected, matched by view id, and then redraws the chart for
     * it; a view with any other id changes nothing.
     */
    public void onUpdateRangeUI(View view) {
        switch (view.getId()) {

            case R.id.txt_10km: {
                tv10km.setSelected(true);
                tv25km.setSelected(false);
                tv50km.setSelected(false);
                tv100km.setSelected(false);
                onUpdateGraphUI();
            }
            break;

            case R.id.txt_25km: {
                tv10km.setSelected(false);
                tv25km.setSelected(true);
                tv50km.setSelected(false);
                tv100km.setSelected(false);
                onUpdateGraphUI();
            }
            break;

            case R.id.txt_50km: {
                tv10km.setSelected(false);
                tv25km.setSelected(false);
                tv50km.setSelected(true);
                tv100km.setSelected(false);
                onUpdateGraphUI();
            }
            break;

            case R.id.txt_100km: {
                tv10km.setSelected(false);
                tv25km.setSelected(false);
                tv50km.setSelected(false);
                tv100km.setSelected(true);
                onUpdateGraphUI();
            }
            break;

            default:
                break;
        }
    }

    /**
     * All six buttons share this fragment's onClick, which dispatches on the view id.
     */
    public void setListener() {
        tv10km.setOnClickListener(this);
        tv25km.setOnClickListener(this);
        tv50km.setOnClickListener(this);
        tv100km.setOnClickListener(this);

        tvPower.setOnClickListener(this);
        tvSpeed.setOnClickListener(this);
    }

    /**
     * Shows the particle layer and loads the fast or slow particle drawable from the current
     * status fields. The background is read back after loading so animationDrawable2 always refers
     * to what the view holds now, and start is skipped if it is already running.
     */
    public void setChargingAnim() {
        imgChargingAnim.setVisibility(View.VISIBLE);
        if (fastStatus == 1) {
            imgChargingAnim.setBackgroundResource(R.drawable.energy_anim_fast_lizi);
            DLog.d(TAG, "setChargingAnim = fast");
        } else if (slowStatus == 1) {
            imgChargingAnim.setBackgroundResource(R.drawable.energy_anim_slow_lizi);
            DLog.d(TAG, "setChargingAnim = slow");
        }
        animationDrawable2 = (AnimationDrawable) imgChargingAnim.getBackground();
        if (animationDrawable2 != null && !animationDrawable2.isRunning()) {
            animationDrawable2.start();
        }
    }

    /**
     * Recolours the particle frames by battery level: up to 10 red, up to 20 orange, up to 100
     * green; above 100 the tint is left unchanged. For example, value 15 gives orange.
     */
    public void animLizi(int value) {
        if (animationDrawable2 != null) {
            for (int i = 0; i < animationDrawable2.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawable2.getFrame(i);

                if (frame instanceof BitmapDrawable) {
                    if (value <= 10) {
                        frame.setColorFilter(ContextCompat.getColor(context, R.color.color_charging_red), PorterDuff.Mode.SRC_IN);
                    } else if (value <= 20) {
                        frame.setColorFilter(ContextCompat.getColor(context, R.color.color_charging_orange), PorterDuff.Mode.SRC_IN);
                    } else if (value <= 100) {
                        frame.setColorFilter(ContextCompat.getColor(context, R.color.color_charging_green), PorterDuff.Mode.SRC_IN);
                    }
                }
                // Every frame, bitmap or not, has its callback cleared.
                frame.setCallback(null);
            }
        }
    }


    /**
     * Switches the car animation: type 0 uses the fast drawable and type 1 the slow one, each with
     * its own size and margins in pixels. Any other type keeps the current background but still
     * shows the info layout and restarts the animation.
     */
    public void setCarAnim(int type) {
        layoutInfo.setVisibility(View.VISIBLE);
        if (type == 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(956, 331);
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 32;
            imgCarAnim.setLayoutParams(layoutParams);
            imgCarAnim.setBackgroundResource(R.drawable.energy_anim_fast);
        } else if (type == 1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(980, 430);
            layoutParams.leftMargin = 100;
            layoutParams.topMargin = 27;
            imgCarAnim.setLayoutParams(layoutParams);
            imgCarAnim.setBackgroundResource(R.drawable.energy_anim_slow);
        }

        // The drawable is read back from the view after setBackgroundResource, so
        // animationDrawable follows the resource loaded just now.
        animationDrawable = (AnimationDrawable) imgCarAnim.getBackground();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_bettery_info, container, false);
        initView(v);
        return v;
    }

    /**
     * Binds every view this fragment uses; it must run before initData, listeners or message
     * handling touch them.
     */
    private void initView(View v) {

        layoutInfo = (LinearLayout) v.findViewById(R.id.layout_info);

        imgChart = (ImageView) v.findViewById(R.id.img_chart);

        layoutEnergyBg = (FrameLayout) v.findViewById(R.id.layout_energy_bg);

        imgCarAnim = (ImageView) v.findViewById(R.id.img_car_anim);
        imgChargingAnim = (ImageView) v.findViewById(R.id.img_charging_anim);

        powerDot = v.findViewById(R.id.power_dot);
        tvPower = (TextView) v.findViewById(R.id.txt_power);
        speedDot = v.findViewById(R.id.speed_dot);
        tvSpeed = (TextView) v.findViewById(R.id.txt_speed);

        tvWeight = (TextView) v.findViewById(R.id.txt_weight);
        tvNum = (TextView) v.findViewById(R.id.txt_num);
        tvNumKm = (TextView) v.findViewById(R.id.txt_num_km);

        tv10km = (LinearLayout) v.findViewById(R.id.txt_10km);
        tv25km = (LinearLayout) v.findViewById(R.id.txt_25km);
        tv50km = (LinearLayout) v.findViewById(R.id.txt_50km);
        tv100km = (LinearLayout) v.findViewById(R.id.txt_100km);

        layout_content = (FrameLayout) v.findViewById(R.id.layout_content);


        // lottie 电量动画
        animationNormal = (LottieAnimationView) v.findViewById(R.id.animation_normal);
        //加热模块
        layoutBatteryPack = (RelativeLayout) v.findViewById(R.id.layout_battery_pack);
        tvBatteryPack = (TextView) v.findViewById(R.id.tv_battery_pack);
        imgBatteryPack = (ImageView) v.findViewById(R.id.img_battery_pack);

        powerManagerTtsSwitch = (SwitchButton) v.findViewById(R.id.power_manager_tts_switch);

        // 初始化开关状态
        powerManagerTtsSwitch.setChecked(SPUtils.getInstance().getEnergyManagerTTS(context));
        // The listener is attached after the saved state is applied, so restoring the switch does
        // not write the preference again or record a tracking event.
        powerManagerTtsSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Forwards a URI to the host activity; nothing happens once onDetach has cleared the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Chart and car background images are applied on every resume, not only at creation.
        imgChart.setImageResource(R.mipmap.chart_bg);
        layoutEnergyBg.setBackgroundResource(R.mipmap.energy_car);

        // Records a foreground Start event with the current time in milliseconds as its value.
        Utils.getInstance().setTrackEnergyManager(
                "BatteryInfo",
                "BatteryInfoForeground",
                EventType.Start,
                EventSource.Screen,
                "" + System.currentTimeMillis(),
                "",
                ""
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DLog.i(TAG, "onHiddenChanged: " + hidden);
        // Hiding records End and showing records Start, so the foreground events stay paired as
        // the fragment is toggled.
        Utils.getInstance().setTrackEnergyManager(
                "BatteryInfo",
                "BatteryInfoForeground",
                hidden ? EventType.End : EventType.Start,
                EventSource.Screen,
                "" + System.currentTimeMillis(),
                "",
                ""
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Utils.getInstance().setTrackEnergyManager(
                "BatteryInfo",
                "BatteryInfoForeground",
                EventType.End,
                EventSource.Screen,
                "" + System.currentTimeMillis(),
                "",
                ""
        );

        // Leaves the shared handler first, so messages such as 61 are no longer sent to this
        // fragment before its views and context are released below.
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        CarApp.getInstance().getMainHandler().removeCallbacksAndMessages(this);

        // Drops the chart view created by initRange50.
        layout_content.removeAllViews();

        // Clears the car view's background and image before releasing the frames of the animation
        // it held.
        imgCarAnim.setBackgroundResource(0);
        imgCarAnim.clearAnimation();
        imgCarAnim.setImageBitmap(null);
        onRecycleAnimBitmap();
        // Each frame's callback is cleared before the reference is dropped, so no frame still
        // points back into this fragment's view.
        if (animationDrawable != null) {
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawable.getFrame(i);
                frame.setCallback(null);
            }
            animationDrawable = null;
        }

        imgChargingAnim.setBackgroundResource(0);
        imgChargingAnim.clearAnimation();
        imgChargingAnim.setImageBitmap(null);

        onRecycleAnimCharging();

        if (animationDrawable2 != null) {
            for (int i = 0; i < animationDrawable2.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawable2.getFrame(i);
                frame.setCallback(null);
            }
            animationDrawable2 = null;
        }
        // Stops the Lottie battery animation along with the frame animations.
        animationNormal.cancelAnimation();

        DLog.d(TAG, "onDestroy");

        // Cleared last because the cleanup above no longer needs it.
        context = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement OnFragmentInteractionListener; any other context makes
        // attach throw a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        Log.i(TAG, "onDetach: ");
        super.onDetach();
        mListener = null;

        // Both heating timers are stopped and the shared timing flag is reset, so a later instance
        // does not find isTiming still true with no timer running.
        mOneMinTimer.cancel();
        mFiveMinTimer.cancel();
        Constants.isTiming = false;
    }

    /**
     * Each branch records a tracking event first, then updates the UI. Range buttons also store
     * their index 0 to 3 for initData to restore.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_10km: {
                Utils.getInstance().setTrackEnergyManager(
                        "BatteryInfo",
                        "MileageSwitch_10KM",
                        EventType.Click,
                        EventSource.Screen,
                        "",
                        "",
                        ""
                );
                onUpdateRangeUI(tv10km);
                SPUtils.getInstance().setMileageItem(0,context);
            }
            break;

            case R.id.txt_25km: {
                Utils.getInstance().setTrackEnergyManager(
                        "BatteryInfo",
                        "MileageSwitch_25KM",
                        EventType.Click,
                        EventSource.Screen,
                        "",
                        "",
                        ""
                );
                onUpdateRangeUI(tv25km);
                SPUtils.getInstance().setMileageItem(1,context);
            }
            break;

            case R.id.txt_50km: {
                Utils.getInstance().setTrackEnergyManager(
                        "BatteryInfo",
                        "MileageSwitch_50KM",
                        EventType.Click,
                        EventSource.Screen,
                        "",
                        "",
                        ""
                );
                onUpdateRangeUI(tv50km);
                SPUtils.getInstance().setMileageItem(2,context);
            }
            break;

            case R.id.txt_100km: {
                Utils.getInstance().setTrackEnergyManager(
                        "BatteryInfo",
                        "MileageSwitch_100KM",
                        EventType.Click,
                        EventSource.Screen,
                        "",
                        "",
                        ""
                );
                onUpdateRangeUI(tv100km);
                SPUtils.getInstance().setMileageItem(3,context);
            }
            break;

            case R.id.txt_power: {
                Utils.getInstance().setTrackEnergyManager(
                        "BatteryInfo",
                        "PowerConsumeSwitch",
                        EventType.Click,
                        EventSource.Screen,
                        "",
                        "",
                        ""
                );
                // The dot and full opacity mark the active tab, while the other tab fades to 0.4;
                // the chart is then redrawn with the power labels.
                powerDot.setVisibility(View.VISIBLE);
                speedDot.setVisibility(View.INVISIBLE);
                tvSpeed.setAlpha(0.4f);
                tvPower.setAlpha(1.0f);
                isPower = true;
                onUpdateGraphUI();

            }
            break;

            case R.id.txt_speed: {
                Utils.getInstance().setTrackEnergyManager(
                        "BatteryInfo",
                        "SpeedSwitch",
                        EventType.Click,
                        EventSource.Screen,
                        "",
                        "",
                        ""
                );
                speedDot.setVisibility(View.VISIBLE);
                powerDot.setVisibility(View.INVISIBLE);
                tvSpeed.setAlpha(1.0f);
                tvPower.setAlpha(0.4f);
                isPower = false;
                onUpdateGraphUI();

            }
            break;

            default:
                break;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Latest heater readings from getBatteryInfo(8) and getBatteryInfo(7), refreshed on every
     * updateHeatManager call and checked by the timers on each tick.
     */
    private int ptcValue, fhValue;

    /**
     * 一分钟计时器
     */
    private CountDownTimer mOneMinTimer = new CountDownTimer(Constants.timeOne, 1000) {
        // Ticks every second while the heated status is held; as soon as ptcValue reads 1, it
        // clears the flag and switches to the heating display. onHeating also cancels this timer.
        // The duration comes from Constants.timeOne when the fragment instance is built.
        @Override
        public void onTick(long millisUntilFinished) {
            String value = String.valueOf((int) (millisUntilFinished / 1000));
            DLog.d(TAG, "mOneMinTimer onTick = " + value);
            Log.i(TAG, "mOneMinTimer ptcStatus = " + ptcValue);

            if (ptcValue == 1) {
                Constants.isTiming = false;
                onHeating();
            }
        }

        // When the hold ends, the flag is cleared first so onHeated is allowed to show the heated
        // state; if the cached state is neither 0 nor 1, the panel is hidden.
        @Override
        public void onFinish() {
            DLog.d(TAG, "mOneMinTimer onFinish");
            Constants.isTiming = false;
            // Resets the shared duration to 60 seconds; a CountDownTimer keeps the length it was
            // built with, so this affects only timers created afterwards.
            Constants.timeOne = 60 * 1000;
            int get_state = Utils.getInstance().getHeatedState();
            if (get_state == 1 || get_state == 0) {
                onHeated();
            } else {
                layoutBatteryPack.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 五分钟计时器
     */
    private CountDownTimer mFiveMinTimer = new CountDownTimer(Constants.timeFive, 1000) {
        // Same scheme as the one-minute timer, but it ends the hold early when fhValue reads 4 or
        // 6.
        @Override
        public void onTick(long millisUntilFinished) {
            String value = String.valueOf((int) (millisUntilFinished / 1000));
            DLog.d(TAG, "mFiveMinTimer onTick = " + value);
            Log.i(TAG, "mFiveMinTimer fhValue = " + fhValue);
            if (fhValue == 4 || fhValue == 6) {
                Constants.isTiming = false;
                onHeating();
            }
        }

        @Override
        public void onFinish() {
            DLog.d(TAG, "mFiveMinTimer onFinish");
            // Resets the shared duration to 5 minutes for timers built afterwards.
            Constants.timeFive = 5 * 60 * 1000;
            Constants.isTiming = false;
            int get_state = Utils.getInstance().getHeatedState();
            if (get_state == 1 || get_state == 0) {
                onHeated();
            } else {
                layoutBatteryPack.setVisibility(View.GONE);
            }
        }
    };

    // 缓存的加热状态：1：加热中；0：已加热
    public void updateHeatManager() {

        /**
         * 根据车辆配置的加热功能和电池加热方式更新加热状态
         */
        int heat_fun_index = -1;
        // Decides whether the heating panel is shown and which state it displays. Branch 0 of the
        // heating-function config uses the live ptcValue and fhValue, plus timers that hold a
        // heated display. Branch 1 uses the air-conditioning PTC and FH states without timers. Any
        // other config hides the panel.
        int battery_heat_index = -1;

        // Both values come from the car configuration; -1 stays only until these reads overwrite
        // it.
        heat_fun_index = ShareDataManager.getCarConfigData(context, "car_heating_function");
        battery_heat_index = ShareDataManager.getCarConfigData(context, "car_battery_heat");
        DLog.d(TAG, "heat = " + heat_fun_index + " , battery = " + battery_heat_index);

        // Stored in fields, not locals, because the countdown timers read them on every tick.
        ptcValue = CarApp.getInstance().getCarInfo().getBatteryInfo(8);
        fhValue = CarApp.getInstance().getCarInfo().getBatteryInfo(7);
        DLog.d(TAG, " ptcValue = " + ptcValue + " , fhValue = " + fhValue + " , Constants.isTiming = " + Constants.isTiming);

        // Cached heated state from Utils; only 0 and 1 lead to a heated display below.
        int get_state = Utils.getInstance().getHeatedState();
        DLog.d(TAG, "get_state = " + get_state + " , heated_state = " + Constants.heated_state);

        // 同步小部件的加热状态
        syncWidgetState();

        // Example: config 0, battery heat 4, ptcValue 0 and cached state 0 with no timer running
        // show the heated panel and then start the one-minute hold. Later onHeated calls do
        // nothing until the timer finishes or ptcValue becomes 1.
        if (heat_fun_index == 0) {

            if (battery_heat_index == 4 || battery_heat_index == 6) {
                if (ptcValue == 1) {
                    onHeating();
                } else {
                    // Cached state 1 reaches this block but matches no switch case, so it changes
                    // no display; it can still start the timer.
                    if (get_state == 1 || get_state == 0) {
                        DLog.d(TAG, "1111111111 ---> " + Constants.isTiming);

                        // 如果定时没有超时，则按照缓存加热状态更新ui
                        switch (get_state) {
                            // onHeated does nothing while isTiming is true, so the flag is cleared
                            // around the call to force the heated display and restored to keep the
                            // hold running.
                            case 0:
                                if (Constants.isTiming) {
                                    Constants.isTiming = false;
                                    onHeated();
                                    mOneMinTimer.start();
                                    Constants.isTiming = true;
                                } else {
                                    onHeated();
                                }
                                break;
                        }

                        // The timer starts only if none is running; cancel before start restarts
                        // it from its full length.
                        if (!Constants.isTiming) {
                            mOneMinTimer.cancel();
                            mOneMinTimer.start();
                            Constants.isTiming = true;
                        }
                    }
                }

            } else if (battery_heat_index == 5) {
                // Here either heater counts: ptcValue 1, or fhValue 4 or 6, means heating.
                if (ptcValue == 1 || fhValue == 4 || fhValue == 6) {
                    DLog.d(TAG, "2222222222 ---> " + Constants.isTiming);
                    onHeating();
                } else {
                    if (get_state == 1 || get_state == 0) {

                        // 如果定时没有超时，则按照缓存加热状态更新ui
                        switch (get_state) {
                            case 0:
                                if (Constants.isTiming) {
                                    Constants.isTiming = false;
                                    onHeated();
                                } else {
                                    onHeated();
                                }
                                break;
                        }

                        // The kind of battery message that triggered this update chooses the hold:
                        // type 7 uses the five-minute timer and type 8 the one-minute timer. Any
                        // other value, including -1, starts no timer.
                        if (!Constants.isTiming) {
                            DLog.d(TAG, "3333333333 ---> " + Constants.head_type_sync);
                            if (Constants.head_type_sync == 7) {
                                mFiveMinTimer.cancel();
                                mFiveMinTimer.start();
                                Constants.isTiming = true;
                            } else if (Constants.head_type_sync == 8) {
                                mOneMinTimer.cancel();
                                mOneMinTimer.start();
                                Constants.isTiming = true;
                            }
                        }
                    }
                }

            } else {
                layoutBatteryPack.setVisibility(View.GONE);
            }

            // A reading of 255 from either heater overrides the display above: it hides the panel
            // and also stops any hold and its flag.
            if (ptcValue == 255 || fhValue == 255) {
                Log.i(TAG, "255 -- > layoutBatteryPack: GONE");
                layoutBatteryPack.setVisibility(View.GONE);
                Constants.isTiming = false;
                mOneMinTimer.cancel();
                mFiveMinTimer.cancel();
            }

        } else if (heat_fun_index == 1) {

            // In this configuration, heating state comes from the air-conditioning module's PTC
            // and FH booleans and no timers are used; indices 4, 6 and 7 select PTC only, either
            // one, or FH only.
            if (battery_heat_index == 4) {
                boolean ptcState = CarApp.getInstance().getAirCondition().getBatteryPTCState();
                DLog.d(TAG, " AAAAAA ptcState = " + ptcState);
                if (ptcState) {
                    onHeating();
                } else {
                    if (get_state == 1 || get_state == 0) {
                        onHeated();
                    }
                }

            } else if (battery_heat_index == 6) {
                boolean ptcState = CarApp.getInstance().getAirCondition().getBatteryPTCState();
                boolean fhState = CarApp.getInstance().getAirCondition().getBatteryFHState();
                DLog.d(TAG, " BBBBBB ptcState = " + ptcState + " , fhState = " + fhState);
                if (ptcState || fhState) {
                    onHeating();
                } else {
                    if (get_state == 1 || get_state == 0) {
                        onHeated();
                    }
                }

            } else if (battery_heat_index == 7) {
                boolean fhState = CarApp.getInstance().getAirCondition().getBatteryFHState();
                DLog.d(TAG, " CCCCCC fhState = " + fhState);
                if (fhState) {
                    onHeating();
                } else {
                    if (get_state == 1 || get_state == 0) {
                        onHeated();
                    }
                }
            } else {
                layoutBatteryPack.setVisibility(View.GONE);
            }

            // 255 hides the panel here too, but no timers run in this branch, so nothing else
            // needs to be stopped.
            if (ptcValue == 255 || fhValue == 255) {
                layoutBatteryPack.setVisibility(View.GONE);
            }

        } else {

            layoutBatteryPack.setVisibility(View.GONE);
        }

        // The message type stored from message 71 is used for only one update, so a later update
        // does not choose a timer from an old message.
        Constants.head_type_sync = -1;
    }

    /**
     * Shows the heating icon and text and caches state 1. Any running hold is cancelled, because
     * live heating replaces the held heated display.
     */
    public void onHeating() {
        Log.i(TAG, "onHeating: 加热中");
        layoutBatteryPack.setVisibility(View.VISIBLE);
        imgBatteryPack.setImageResource(R.mipmap.repair_icon_emxingneng_2);
        tvBatteryPack.setText("Идёт нагрев аккумулятора");
        Utils.getInstance().setHeatedState(1);

        // Clearing isTiming here lets the next heated reading show at once and start a fresh hold.
        mOneMinTimer.cancel();
        mFiveMinTimer.cancel();
        Constants.isTiming = false;
    }

    /**
     * Shows the heated icon and text and caches state 0, but only when no hold is running; during
     * a hold, calls are ignored so the display is not reset.
     */
    public void onHeated() {
        Log.i(TAG, "onHeated: 已加热 " + Constants.isTiming);
        if (!Constants.isTiming) {
            layoutBatteryPack.setVisibility(View.VISIBLE);
            imgBatteryPack.setImageResource(R.mipmap.repair_icon_emxingneng_1);
            tvBatteryPack.setText("Аккумулятор уже нагрет");
            Utils.getInstance().setHeatedState(0);

            mOneMinTimer.cancel();
            mFiveMinTimer.cancel();
        }
    }

    /**
     * Applies a heating state handed over through Constants.heated_state or the BatteryPackShow
     * system property, before updateHeatManager's own logic runs. A handed-over value of 0 or 1 is
     * applied once and then reset to -1.
     */
    public void syncWidgetState() {
        int get_state = Utils.getInstance().getHeatedState(); // 缓存在本地的加热状态
        // The property is read as text with "0" as the default when unset, then parsed as an int.
        int widget_show_sp = Integer.parseInt(SystemProperties.get("BatteryPackShow", "0"));

        Log.i(TAG, "syncWidgetState: " + get_state + ", " + Constants.heated_state + ", " + widget_show_sp);

        // The handed-over value 0 wins only when the cached state is 0 or 1; a handed-over 1 is
        // then checked next, and the property is consulted only when neither applies.
        if ((get_state == 1 || get_state == 0) && Constants.heated_state == 0) {
            layoutBatteryPack.setVisibility(View.VISIBLE);
            imgBatteryPack.setImageResource(R.mipmap.repair_icon_emxingneng_1);
            tvBatteryPack.setText("电池包已加热");
            Constants.heated_state = -1;
        } else {
            if (Constants.heated_state == 1) {
                layoutBatteryPack.setVisibility(View.VISIBLE);
                imgBatteryPack.setImageResource(R.mipmap.repair_icon_emxingneng_2);
                tvBatteryPack.setText("电池包加热中");
                Utils.getInstance().setHeatedState(1);
                Constants.heated_state = -1;
            } else {
                // When the property is 1, the panel mirrors the cached state; other cached values
                // leave the panel unchanged.
                if (widget_show_sp == 1) {
                    switch (get_state) {
                        case 0:
                            layoutBatteryPack.setVisibility(View.VISIBLE);
                            imgBatteryPack.setImageResource(R.mipmap.repair_icon_emxingneng_1);
                            tvBatteryPack.setText("电池包已加热");
                            break;
                        case 1:
                            layoutBatteryPack.setVisibility(View.VISIBLE);
                            imgBatteryPack.setImageResource(R.mipmap.repair_icon_emxingneng_2);
                            tvBatteryPack.setText("电池包加热中");
                            Utils.getInstance().setHeatedState(1);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Maps the selected range button to its kilometre text; when none of the first three is
     * selected, the result is "100", even if no button is selected at all.
     */
    public String getFrontMileage() {
        String front_range = "";
        if (tv10km.isSelected()) {
            front_range = "10";
        } else if (tv25km.isSelected()) {
            front_range = "25";
        } else if (tv50km.isSelected()) {
            front_range = "50";
        } else {
            front_range = "100";
        }

        return front_range;
    }

    /**
     * Entry point for messages from the shared main handler. It returns false for every message,
     * whether handled or not.
     */
    @Override
    public boolean dispatchHandleMessage(Message msg) {
        switch (msg.what) {
            // BATTERY_INFO_CHANGE_MSG
            case 71: {
                DLog.d(TAG, "BATTERY_INFO_CHANGE_MSG type = " + msg.arg1 + " , value = " + msg.arg2);

                // Only the first battery message since the last update stores its type;
                // updateHeatManager resets it to -1 when it finishes.
                if (Constants.head_type_sync == -1) {
                    Constants.head_type_sync = msg.arg1;
                }

                updateHeatManager();
            }
            break;

            // BATTERY_PTC_STATE_MSG
            case 72: {
                DLog.d(TAG, "BATTERY_PTC_STATE_MSG state = " + (boolean) msg.obj);

                updateHeatManager();
            }
            break;

            // BATTERY_FH_STATE_MSG
            case 73: {
                DLog.d(TAG, "BATTERY_FH_STATE_MSG state = " + (boolean) msg.obj);

                updateHeatManager();
            }
            break;

            // 电源模式切换消息
            case 76: {
                DLog.d(TAG, "VEHICLE_POWER_MODE_CHANGE_MSG");
                // Power off (0) hides the heating panel and power on (2) re-evaluates it.
                p_mode = msg.arg1;
                onPowerState(p_mode);
            }
            break;

            //充电信息状态消息
            case 115:
                DLog.d(TAG, " CHARGE_INFO_STATE_MSG = " + msg.arg1 + " , " + msg.arg2);
                // arg1 names which charge value changed and arg2 carries the new value: 3 is the
                // fast flag, 7 the slow flag, 10 the raw battery level.
                switch (msg.arg1) {
                    //更新快充状态消息
                    case 3:
                        // Both animation layers are released before the fast animations start, so
                        // a slow animation cannot keep running under them; a value of 0 only
                        // releases them.
                        fastStatus = msg.arg2;
                        if (msg.arg2 == 1) {
                            // The tint is applied after setChargingAnim so it reaches the newly
                            // loaded frames.
                            onRecycleAnimBitmap();
                            onRecycleAnimCharging();
                            setCarAnim(0);
                            setChargingAnim();
                            animLizi(value);
                            DLog.d(TAG, "启动快充动画");
                        } else if (msg.arg2 == 0) {
                            onRecycleAnimBitmap();
                            onRecycleAnimCharging();
                            DLog.d(TAG, "回收快充动画");
                        }
                        //动力电池
                        value = CarApp.getInstance().getCarControl().getChargeInfo(10);
                        // The level is read again after a charge-state change; for example, a raw
                        // 623 shows as 62.
                        value /= 10;
                        DLog.d(TAG, "CHARGE_INFO_TYPE_FAST_CHARGE_STATE battery value = " + value);
                        tvWeight.setText(String.valueOf(value));
                        float b_value = ((float) value / 100);
                        animationNormal.setProgress(b_value);
                        break;

                    //更新慢充状态消息
                    case 7:
                        slowStatus = msg.arg2;
                        if (msg.arg2 == 1) {
                            onRecycleAnimBitmap();
                            onRecycleAnimCharging();
                            setCarAnim(1);
                            setChargingAnim();
                            animLizi(value);
                            DLog.d(TAG, "启动慢充动画");
                        } else if (msg.arg2 == 0) {
                            onRecycleAnimBitmap();
                            onRecycleAnimCharging();
                            DLog.d(TAG, "回收慢充动画");
                        }
                        //动力电池
                        value = CarApp.getInstance().getCarControl().getChargeInfo(10);
                        value /= 10;
                        DLog.d(TAG, "CHARGE_INFO_TYPE_SLOW_CHARGE_STATE battery value = " + value);
                        tvWeight.setText(String.valueOf(value));
                        float b_value2 = ((float) value / 100);
                        animationNormal.setProgress(b_value2);

                        break;

                    //更新动力电池当前电量消息
                    case 10:
                        // Here the level comes from the message itself rather than a new read; for
                        // example, arg2 805 gives 80, progress 0.8 and a 160-pixel particle
                        // offset.
                        value = msg.arg2;
                        value /= 10;

                        // 实时更新動畫进度条battery UI
                        animLizi(value);
                        // Unlike the charge-state cases, this path also moves the particle image
                        // to match the new level.
                        tvWeight.setText(String.valueOf(value));

                        float b_value1 = ((float) value / 100);
                        DLog.d(TAG, "监听数据 b_value = " + b_value1);
                        animationNormal.setProgress(b_value1);
                        float x = 100 * b_value1 * 2;
                        imgChargingAnim.setTranslationX(x);

                        // A full battery stops the particle animation; the car animation keeps
                        // running.
                        if (value == 100) {
                            onRecycleAnimCharging();
                        }

                        break;
                }
                break;

            //更新续航里程消息
            case 117:
                // Clears queued range updates so only the value handled now is shown; a negative
                // range shows as "--".
                CarApp.getInstance().getMainHandler().removeMessages(117);
                DLog.d(TAG, "msg.arg1 = " + msg.arg1);
                if (msg.arg1 < 0) {
                    tvNum.setText("--");
                } else {
                    tvNum.setText(String.valueOf(msg.arg1));
                }
                break;

            // ENERGY_UPDATE_TIME_MSG：定时刷新曲线图
            case 61: {
                // Keeps a single refresh cycle: pending copies are removed, the chart is redrawn,
                // and the next refresh is queued 2 seconds later. initData starts this cycle.
                CarApp.getInstance().getMainHandler().removeMessages(61);
                onUpdateGraphUI();
                CarApp.getInstance().getMainHandler().sendEmptyMessageDelayed(61, 2000);
                DLog.d(TAG, "dispatchHandleMessage ---> ENERGY_UPDATE_TIME_MSG");
            }
            break;

            // Triggers a full refresh of the screen; like initData itself, it requires the views
            // to be bound.
            case 390:
                DLog.d(TAG, "initData");
                initData();
                break;
            default:
                break;
        }
        // false is returned for every message, including the ones handled above.
        return false;
    }

    /**
     * Power mode 0 hides the heating panel and mode 2 re-evaluates it; other modes change nothing.
     */
    public void onPowerState(int p_mode) {
        DLog.d(TAG, "onPowerState = " + p_mode);
        if (p_mode == 0) {
            layoutBatteryPack.setVisibility(View.GONE);
        } else if (p_mode == 2) {
            updateHeatManager();
        }
    }

    /**
     * Stops and detaches the particle animation and clears its view; the drawable reference is
     * kept, so later tinting and setChargingAnim still work.
     */
    public void onRecycleAnimCharging() {
        imgChargingAnim.clearAnimation();
        imgChargingAnim.setImageBitmap(null);
        imgChargingAnim.setBackgroundResource(0);
        if (animationDrawable2 != null) {
            animationDrawable2.stop();
            animationDrawable2.setCallback(null);
        }
        DLog.d(TAG, "onRecycleAnimCharging()");
    }

    /**
     * Hides the info layout and stops and detaches the car animation; setCarAnim shows the layout
     * again.
     */
    public void onRecycleAnimBitmap() {
        layoutInfo.setVisibility(View.GONE);
        imgCarAnim.clearAnimation();
        imgCarAnim.setImageBitmap(null);
        imgCarAnim.setBackgroundResource(0);
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.setCallback(null);
        }
        DLog.d(TAG, "onRecycleAnimCharging()");
    }

    /**
     * Selector passed to the vehicle's power and speed history getters; onUpdateGraphUI sets it
     * before fetching, and it starts at -1 until a range is drawn.
     */
    private int item = -1;

    //按所选里程刷新能耗/车速曲线图
    public void onUpdateGraphUI() {
        // Each range sets item before the getters are called, because they read the field; for
        // example, 25 km uses item 5, the 25 km axis labels, and the text "25km". With no button
        // selected, the chart is not redrawn.
        if (tv10km.isSelected()) {
            item = 2;
            initRange50(getData50KmPower(), getData50KmSpeed(), isPower, 10);
            tvNumKm.setText(String.valueOf(10) + "km");
        } else if (tv25km.isSelected()) {
            item = 5;
            initRange50(getData50KmPower(), getData50KmSpeed(), isPower, 25);
            tvNumKm.setText(String.valueOf(25) + "km");
        } else if (tv50km.isSelected()) {
            item = 10;
            initRange50(getData50KmPower(), getData50KmSpeed(), isPower, 50);
            tvNumKm.setText(String.valueOf(50) + "km");
        } else if (tv100km.isSelected()) {
            item = 20;
            initRange50(getData50KmPower(), getData50KmSpeed(), isPower, 100);
            tvNumKm.setText(String.valueOf(100) + "km");
        }
    }

    /**
     * Six x-axis labels per range, evenly spaced from 0 to the range length.
     */
    String[] xLabel10 = new String[]{"0", "2", "4", "6", "8", "10"};
    String[] xLabel25 = new String[]{"0", "5", "10", "15", "20", "25"};
    String[] xLabel50 = new String[]{"0", "10", "20", "30", "40", "50"};
    String[] xLabel100 = new String[]{"0", "20", "40", "60", "80", "100"};

    /**
     * Rebuilds the chart from scratch: the old view is removed, then one new CustomCurveChart is
     * added, so repeated refreshes do not stack charts. A km value other than 10, 25, 50 or 100
     * falls back to the 10 km labels.
     */
    private void initRange50(int[] powerData, int[] speedData, boolean isPower, int km) {
        layout_content.removeAllViews();
        String[] xLabel = xLabel10;
        if (km == 10) {
            xLabel = xLabel10;
        } else if (km == 25) {
            xLabel = xLabel25;
        } else if (km == 50) {
            xLabel = xLabel50;
        } else if (km == 100) {
            xLabel = xLabel100;
        }

        // Point indices as text, one per sample; 51 samples give "0" to "50".
        String[] xCurvePowerData = new String[powerData.length];
        for (int i = 0; i < powerData.length; i++) {
            xCurvePowerData[i] = String.valueOf(i);
        }

        String[] xCurveSpeedData = new String[speedData.length];
        for (int i = 0; i < speedData.length; i++) {
            xCurveSpeedData[i] = String.valueOf(i);
        }

        // Power data goes first and speed second; both curve sets are passed every time, and the
        // final flag tells the chart which one is active.
        List<int[]> data = new ArrayList<int[]>();
        data.add(powerData);
        data.add(speedData);

        if (isPower) {
            layout_content.addView(new CustomCurveChart(context, xCurvePowerData, xCurveSpeedData, yLabelPower, xLabel, data, true));
        } else {
            layout_content.addView(new CustomCurveChart(context, xCurvePowerData, xCurveSpeedData, yLabelSpeed, xLabel, data, false));

        }

    }

    /**
     * Always returns 51 values. A source that is null or shorter than 51 yields all zeros, longer
     * sources are cut to their first 51, and values above 100 are capped at 100, for example 130
     * becomes 100.
     */
    public int[] getData50KmPower() {
        int[] data = new int[51];
        int[] carData = CarApp.getInstance().getCarInfo().getPowerDissipation(item);
        if (carData != null && carData.length >= 51) {
            for (int i = 0; i < data.length; i++) {
                // Only the upper bound is enforced; negative values are copied as they are.
                if (carData[i] > 100) {

                    data[i] = 100;
                } else {
                    data[i] = carData[i];
                }

            }
        }
        DLog.d("EnergyDataPower", "50km Power Data = " + Arrays.toString(carData));
        return data;
    }

    /**
     * Same rules as the power data, but speeds above 150 are capped at 150, for example 172
     * becomes 150; a missing or short source gives 51 zeros.
     */
    public int[] getData50KmSpeed() {
        int[] data = new int[51];
        int[] carData = CarApp.getInstance().getCarInfo().getSpeedInfo(item);
        if (carData != null && carData.length >= 51) {
            for (int i = 0; i < data.length; i++) {
                if (carData[i] > 150) {

                    data[i] = 150;
                } else {
                    data[i] = carData[i];
                }

            }
        }
        DLog.d("EnergyDataSpeed", "50km Speed Data = " + Arrays.toString(carData));
        return data;
    }
}
