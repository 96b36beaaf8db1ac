/*
 * Runs a launcher widget that shows battery level, charging state, estimated range, recent
 * consumption and a battery-heating badge, and speaks energy-saving prompts. onCreate inflates the
 * view, restores the heating badge from a system property, starts the periodic consumption refresh
 * and registers vehicle, TTS and broadcast listeners. The launcher then attaches the view through
 * the binder and the onAdd/onRemove callbacks. Vehicle listener callbacks only post work to
 * mMainHandler, so view and field updates run on the main thread. updateHeatManager alone decides
 * between the heating, heated and hidden badge, using one- and five-minute countdowns to delay the
 * switch to heated.
 */
package com.brinorix.vehiclecenter.base;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemProperties;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatavo.multidisplay.launcher.widget.IWidgetManager;
import com.quatavo.multidisplay.launcher.widget.WidgetBinder;
import com.quatavo.multidisplay.launcher.widget.WidgetView;
import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.carmanager.AirCondition;
import com.brinorix.carmanager.CarControl;
import com.brinorix.carmanager.CarInfo;
import com.brinorix.sharedatamanager.ShareDataManager;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.listener.AppAirConditionListener;
import com.brinorix.vehiclecenter.listener.AppCarControlListener;
import com.brinorix.vehiclecenter.listener.AppCarInfoListener;
import com.brinorix.vehiclecenter.ui.activites.EnergyActivity;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;
import com.brinorix.voicemanager.TTSManager;

import java.lang.reflect.Method;

/**
 * Acts as the Service, the widget manager handed to the launcher, the widget click handler and the
 * TTS playback listener at once, so all of those callbacks share the fields below.
 */
public class EnergyWidgetService extends Service implements IWidgetManager, View.OnClickListener, TTSManager.TTSListener {
    private static final String TAG = "EnergyWidgetService";
    private FrameLayout mMainView;        //widget_energy 布局根节点

    private TextView m100KmConsumeValue;     //最近10km百米耗电
    private TextView m100KmConsumeValueDist; //最近10km百米耗电，没基准
    private ProgressBar mBatteryProgressBar; //电量-进度条
    private TextView mChargeStateText;       //充电状态
    private TextView mChargePercentText;     //充电百分比
    private TextView mEnduranceKm;           //预估续航
    private ImageView mBatteryHeatImg;       //加热图片
    /**
     * Set by the TTS begin/complete callbacks; the broadcast prompts return early while it is
     * true, so a new prompt is not started over one that is playing.
     */
    private boolean isPlaying = false;

    private EnergyWidgetReceiver energyWidgetReceiver;
    /**
     * True once requestListener ran in onCreate; playTTS2 and the receiver register again only
     * when it is false.
     */
    private boolean isTTSListener = false;

    private TTSManager ttsManager;
    /**
     * Returned from onBind; the launcher calls getService to reach this instance as an
     * IWidgetManager.
     */
    public WidgetBinder binder = new WidgetBinder() {
        @Override
        public IWidgetManager getService() {
            return EnergyWidgetService.this;
        }
    };
    /**
     * Refreshes the consumption figure every 3 seconds, from the first post in onCreate until
     * onDestroy clears the handler.
     */
    private final Runnable mRunnableUpdate = new Runnable() {
        @Override
        public void run() {
            // Rescheduling happens first, so the loop keeps running even when the data array is
            // empty and nothing else is updated.
            mMainHandler.postDelayed(this, 3 * 1000);

            //最近10km百米耗电，没基准
            int[] carData = CarApp.getInstance().getCarInfo().getPowerDissipation(0x02);
            m100KmConsumeValueDist.setText(R.string.last_10km);

            // Integer average of the returned samples, e.g. {10, 12, 15} gives 37 / 3 = 12; an
            // empty array keeps the previous text and logs 0.
            int val = 0;
            if (carData.length > 0) {
                for (int aCarData : carData) {
                    val += aCarData;
                }
                val /= carData.length;
                m100KmConsumeValue.setText(String.valueOf(val));
            }
            DLog.d(TAG, "mRunnableUpdate: len="+carData.length + " val="+val);
        }
    };

    private Handler mMainHandler;
    private boolean layoutBatteryPack = false;
    private CarInfo carInfo;
    private CarControl carControl;
    private AirCondition airCondition;
    /**
     * Latest range value; the spoken prompts need it above 0, and onUpdateWidgetUI shows "--" when
     * it is negative.
     */
    private int driveDistance = 0;
    /**
     * Percent derived by dividing charge info 10 by 10, e.g. 856 becomes 85.
     */
    private int batteryPercentage = 0;
    /**
     * Recommended speed from the economic-speed broadcast; getRechargeMileage compares it with the
     * current speed, and 0 (before any broadcast) gives an end length of 0.
     */
    private int typeSpeed = 0;
    /**
     * Starts at 1 and becomes the containerWidth given to onAdd; it is passed through to
     * onUpdateWidgetUI.
     */
    private int type = 1;
    private int p_mode;
    /**
     * Last battery-info type captured for a heat update; unlike head_type it is never reset, and
     * onClick forwards it to EnergyActivity.
     */
    private int head_type_sync = -1;
    /**
     * -1 means no pending type. onBatteryInfoChange fills it just before updateHeatManager, which
     * reads it to pick the five- or one-minute timer and then resets it to -1, so other callers
     * always see -1.
     */
    private int head_type = -1;
    /**
     * Battery info 8 and 7, refreshed by each updateHeatManager call and read by the timer ticks
     * in between.
     */
    private int ptcValue;
    private int fhValue;
    private String roadType;
    /**
     * The click target; its click opens EnergyActivity.
     */
    private View viewClick;
    private boolean isPlayEndurance = false;
    /**
     * True while a delay countdown runs. It stops updateHeatManager from restarting a timer on
     * every update, and it makes onHeated do nothing until the countdown ends or is cancelled.
     */
    private boolean isTiming = false;
    /**
     * Seconds left on each countdown, -1 when none runs; onClick sends both to EnergyActivity.
     */
    private int timeOne = -1;
    private int timeFive = -1;
    /**
     * Delays the switch from the heating badge to the heated badge by one minute; ticks arrive
     * about once a second.
     */
    private CountDownTimer mOneMinTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timeOne = (int) (millisUntilFinished / 1000);
            String text = String.valueOf((int) (millisUntilFinished / 1000));
            DLog.d(TAG, "mOneMinTimer onTick = " + text + " ,timeOne = " + timeOne);
            Log.i(TAG, "mOneMinTimer ptcStatus = " + ptcValue);
            // If the PTC value reads 0x01 again during the wait, the heating badge returns at once
            // and onHeating cancels this timer.
            if (ptcValue == 0x01) {
                isTiming = false;
                onHeating();
            }
        }

        @Override
        public void onFinish() {
            DLog.d(TAG, "mOneMinTimer onFinish");
            timeOne = -1;
            // isTiming must be cleared before onHeated; otherwise onHeated would still see a
            // running countdown and leave the badge unchanged.
            isTiming = false;
            // The stored state decides the outcome: 0 or 1 shows the heated badge, and anything
            // else, including -1 when the property is missing, hides it.
            int state = getHeatedState();
            if (state == 1 || state == 0) {
                onHeated();
            } else {
                setBatteryPackShow(false);
            }
        }
    };
    /**
     * Same delay as mOneMinTimer but five minutes long; used when the battery-info change that
     * triggered the update had type 0x07.
     */
    private CountDownTimer mFiveMinTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timeFive = (int) (millisUntilFinished / 1000);
            String text = String.valueOf((int) (millisUntilFinished / 1000));
            DLog.d(TAG, "mFiveMinTimer onTick = " + text + " , timeFive = " + timeFive);
            Log.i(TAG, "mFiveMinTimer fhValue = " + fhValue);
            // Either of these FH values during the wait brings back the heating badge and cancels
            // the countdown.
            if (fhValue == 0x04 || fhValue == 0x06) {
                isTiming = false;
                onHeating();
            }
        }

        @Override
        public void onFinish() {
            DLog.d(TAG, "mFiveMinTimer onFinish");
            timeFive = -1;
            isTiming = false;
            int state = getHeatedState();
            if (state == 1 || state == 0) {
                onHeated();
            } else {
                setBatteryPackShow(false);
            }
        }
    };
    /**
     * An 11-second timer whose finish calls onRecycleGif and clears isPlayEndurance.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(11 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            DLog.d(TAG, "onFinish");
            onRecycleGif();
            isPlayEndurance = false;
        }
    };

    /**
     * Order matters here. The views must be found before setBatteryPackShow, onHeating or initData
     * touch them, and mMainHandler must exist before setListener posts to it.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        DLog.d(TAG, "onCreate() start: "+Constants.playTTSCount);
        // Inflated without a parent; the view is attached to the launcher's container later, in
        // onAdd.
        mMainView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.widget_energy, null);
        viewClick = mMainView.findViewById(R.id.view_click);
        mBatteryProgressBar = (ProgressBar) mMainView.findViewById(R.id.battery_progress_bar);
        mChargeStateText = (TextView) mMainView.findViewById(R.id.charge_text);
        mChargePercentText = (TextView) mMainView.findViewById(R.id.charge_progress_text);
        mBatteryInfoView = mMainView.findViewById(R.id.battery_info_view);
        m100KmConsumeValue = (TextView) mMainView.findViewById(R.id.pwr_per_100km_value);
        m100KmConsumeValueDist = (TextView) mMainView.findViewById(R.id.pwr_last_10km_txt);
        mEnduranceKm = (TextView) mMainView.findViewById(R.id.endurance_value);
        mBatteryHeatImg = (ImageView) mMainView.findViewById(R.id.battery_heat_img);

        // Created on the main thread in onCreate, so every posted runnable and listener follow-up
        // runs there.
        mMainHandler = new Handler();
        carInfo = CarInfo.getInstance();
        carControl = CarControl.getInstance();
        airCondition = AirCondition.getInstance();

        p_mode = carInfo.getVehiclePowerMode();

        // Restores the badge from the heated_state property, so the badge shown before this
        // service was recreated comes back. 1 shows heating, 0 shows heated, and any other value
        // leaves it hidden.
        int state = getHeatedState();
        DLog.d(TAG, "state = " + state);
        setBatteryPackShow(false);
        if (state == 1) {
            onHeating();
        } else if (state == 0) {
            onHeated();
        }

        // The first full heat evaluation waits 3 seconds, after the listener registration posted
        // by setListener has run.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHeatManager();
            }
        }, 3 * 1000);

        //耗电量
        mMainHandler.postDelayed(mRunnableUpdate, 3 * 1000);

        // A null manager is tolerated here; playTTS2 and the receiver fetch it again before
        // speaking.
        ttsManager = TTSManager.getInstance();
        if (ttsManager != null) {
            ttsManager.requestListener(EnergyWidgetService.this, getMainLooper());
            isTTSListener = true;
            DLog.d(TAG, "tts --> requestListener");
        }
        setListener();
        initData();

        // Registered last; until onDestroy unregisters it, the receiver handles manager restarts
        // and the energy-saving prompts.
        energyWidgetReceiver = new EnergyWidgetReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addCategory("wm.livingengine.category.REFRESH_WIDGET");
        intentFilter.addAction("com.brinorix.action.SERVICE_START");
        intentFilter.addAction("wm.livingengine.action.SHOW_ECONOMIC_MODE");
        intentFilter.addAction("wm.livingengine.action.HIDE_ECONOMIC_MODE");
        intentFilter.addAction("wm.livingengine.action.SHOW_REGENERATION_LEVEL");
        intentFilter.addAction("wm.livingengine.action.HIDE_REGENERATION_LEVEL");
        intentFilter.addAction("wm.livingengine.action.SHOW_AC_CONTROL");
        intentFilter.addAction("wm.livingengine.action.HIDE_AC_CONTROL");
        intentFilter.addAction("wm.livingengine.action.SHOW_ECONOMIC_SPEED");
        registerReceiver(energyWidgetReceiver, intentFilter);
        DLog.d(TAG, "onCreate() end");
    }

    /**
     * Wires the widget click and asks the three vehicle managers for callbacks. The registration
     * is posted, so it runs on the main thread after onCreate returns.
     */
    public void setListener() {
        viewClick.setOnClickListener(this);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (carInfo != null) {
                    // The masks are passed as they are; the receiver's service-start branch
                    // registers again with the same values after a manager restarts.
                    carInfo.requestListener(appCarInfoListener, 2099776);
                }
                if (carControl != null) {
                    carControl.requestListener(appCarControlListener, 4194304);
                }
                if (airCondition != null) {
                    airCondition.requestListener(appAirConditionListener, 0xffffffff);
                }
            }
        });
    }

    /**
     * Reads range, battery level and both charger states directly from the managers and repaints
     * the widget. It runs at creation, on every onAdd and on launcher resume, so the view shows
     * current values without waiting for a change event.
     */
    private void initData() {
        driveDistance = carInfo.getRemainDriveDistance();
        DLog.d(TAG, "initData 可行驶里程 --->" + driveDistance);
        // Charge info 10 holds ten times the percentage; integer division drops the remainder,
        // e.g. 999 gives 99.
        batteryPercentage = carControl.getChargeInfo(10) / 10;
        DLog.d(TAG, "initData 电量 --->" + batteryPercentage);
        //快充
        int fast_charge = carControl.getChargeInfo(3);

        //慢充
        int slow_charge = carControl.getChargeInfo(7);
        DLog.d(TAG, "initData: fCharge=" + fast_charge + " sCharge=" + slow_charge);

        // Fast charging wins when both flags are 0x01. While charging, the charge and percent
        // texts replace the battery info view; otherwise the reverse.
        if (fast_charge == 0x01) {
            mChargeStateText.setText(R.string.fast_charging);
            mChargeStateText.setVisibility(View.VISIBLE);
            mChargePercentText.setVisibility(View.VISIBLE);
            mBatteryInfoView.setVisibility(View.GONE);
        } else if (slow_charge == 0x01) {
            mChargeStateText.setText(R.string.slow_charging);
            mChargeStateText.setVisibility(View.VISIBLE);
            mChargePercentText.setVisibility(View.VISIBLE);
            mBatteryInfoView.setVisibility(View.GONE);
        } else {
            mChargeStateText.setVisibility(View.GONE);
            mChargePercentText.setVisibility(View.GONE);
            mBatteryInfoView.setVisibility(View.VISIBLE);
        }

        onUpdateWidgetUI(type, batteryPercentage, driveDistance);
    }

    /**
     * Decides the battery-heat badge. Two config values choose the source: heating function 0
     * reads battery info values, 1 reads the air-condition PTC and FH states, and any other value
     * hides the badge. In mode 0 the badge does not change as soon as heating stops; a countdown
     * starts, and its finish confirms the heated badge.
     */
    public void updateHeatManager() {
        // Heating function 0 or 1, combined with battery heat 4 to 7, drives every branch below;
        // other combinations hide the badge.
        int car_heating_function = ShareDataManager.getCarConfigData(this, "car_heating_function");
        int car_battery_heat = ShareDataManager.getCarConfigData(this, "car_battery_heat");
        DLog.d(TAG, "heat = " + car_heating_function + " , battery = " + car_battery_heat);

        // Kept in fields so the countdown ticks can watch them between updates.
        ptcValue = carInfo.getBatteryInfo(8);
        fhValue = carInfo.getBatteryInfo(7);
        DLog.d(TAG, " ptcValue = " + ptcValue + " , fhValue = " + fhValue + " , isTiming = " + isTiming);
        int state = getHeatedState();
        DLog.d(TAG, "state = " + state);

        // Example: heating function 0, battery heat 4, ptcValue 0 and stored state 1. onHeated is
        // not called now; the one-minute timer starts, and after 60 seconds onFinish shows the
        // heated badge. If ptcValue turns 0x01 meanwhile, onHeating wins.
        if (car_heating_function == 0) {
            if (car_battery_heat == 4 || car_battery_heat == 6) {
                if (ptcValue == 0x01) {
                    onHeating();
                } else {
                    if (state == 1 || state == 0) {
                        DLog.d(TAG, "1111111111 ---> " + isTiming);
                        switch (state) {
                            case 0:
                                // Constants.isTiming is cleared only for the duration of onHeated
                                // and then restored, so its value is unchanged once this block
                                // ends.
                                if (Constants.isTiming) {
                                    Constants.isTiming = false;
                                    onHeated();
                                    Constants.isTiming = true;
                                } else {
                                    onHeated();
                                }
                                break;
                        }
                        // Started only when no countdown is running, so repeated updates during
                        // the minute do not restart it.
                        if (!isTiming) {
                            mOneMinTimer.cancel();
                            mOneMinTimer.start();
                            isTiming = true;
                        }
                    }
                }
            } else if (car_battery_heat == 5) {
                // With battery heat 5, either heater source counts as heating.
                if (ptcValue == 0x01 || fhValue == 0x04 || fhValue == 0x06) {
                    DLog.d(TAG, "2222222222 ---> " + isTiming);
                    onHeating();
                } else {
                    if (state == 1 || state == 0) {
                        switch (state) {
                            case 0:
                                if (Constants.isTiming) {
                                    Constants.isTiming = false;
                                    onHeated();
                                    Constants.isTiming = true;
                                } else {
                                    onHeated();
                                }
                                break;
                        }
                        if (!isTiming) {
                            DLog.d(TAG, "3333333333 ---> " + head_type);
                            // The type captured by onBatteryInfoChange selects the delay: 0x07
                            // gives five minutes, 0x08 one minute.
                            if (head_type == 0x07) {
                                mFiveMinTimer.cancel();
                                mFiveMinTimer.start();
                                isTiming = true;
                            } else if (head_type == 0x08) {
                                mOneMinTimer.cancel();
                                mOneMinTimer.start();
                                isTiming = true;
                            }
                        }
                    }
                }
            } else {
                setBatteryPackShow(false);
            }

            // Checked after the branch above, so a 0xff reading overrides any badge just set and
            // stops both countdowns.
            if (ptcValue == 0xff || fhValue == 0xff) {
                Log.i(TAG, "255 -- > layoutBatteryPack: GONE");
                setBatteryPackShow(false);
                isTiming = false;
                mOneMinTimer.cancel();
                mFiveMinTimer.cancel();
            }

        } else if (car_heating_function == 1) {
            // In this mode the badge follows the air-condition states at once, with no countdown:
            // 4 uses PTC only, 6 uses PTC or FH, and 7 uses FH only.
            if (car_battery_heat == 4) {
                boolean ptcState = airCondition.getBatteryPTCState();
                DLog.d(TAG, " AAAAAA ptcState = " + ptcState);

                if (ptcState) {
                    onHeating();
                } else {
                    if (state == 1 || state == 0) {
                        onHeated();
                    }
                }

            } else if (car_battery_heat == 6) {
                boolean ptcState = airCondition.getBatteryPTCState();
                boolean fhState = airCondition.getBatteryFHState();
                DLog.d(TAG, " BBBBBB ptcState = " + ptcState + " , fhState = " + fhState);

                // The heated badge appears only when both are off and a heating state was stored
                // before; with state -1 the badge stays as it is.
                if (!ptcState && !fhState) {
                    if (state == 1 || state == 0) {
                        onHeated();
                    }
                } else {
                    onHeating();
                }

            } else if (car_battery_heat == 7) {
                boolean fhState = airCondition.getBatteryFHState();
                DLog.d(TAG, " CCCCCC fhState = " + fhState);

                if (fhState) {
                    DLog.d(TAG, "55555555555");
                    onHeating();
                } else {
                    if (state == 1 || state == 0) {
                        onHeated();
                    }
                }
            } else {
                setBatteryPackShow(false);
            }

            if (ptcValue == 0xff || fhValue == 0xff) {
                setBatteryPackShow(false);
            }
        } else {
            //不显示
            setBatteryPackShow(false);
        }
        // Reset so that the next battery-info event can capture its own type.
        head_type = -1;
    }

    /**
     * Shows the heating image, stores state 1 and stops both countdowns, so heating always
     * overrides a pending switch to heated.
     */
    public void onHeating() {
        Log.i(TAG, "onHeating: 加热中");
        setBatteryPackShow(true);
        mBatteryHeatImg.setImageResource(R.mipmap.energy_jiare_dianchi);
        setHeatedState(1);

        //一旦加热，取消倒计时
        mOneMinTimer.cancel();
        mFiveMinTimer.cancel();

        isTiming = false;
        timeOne = -1;
        timeFive = -1;
    }

    /**
     * Does nothing while a countdown runs. Otherwise it shows the heated image, stores state 0 and
     * clears the countdown bookkeeping.
     */
    public void onHeated() {
        Log.i(TAG, "onHeated: 已加热 " + isTiming);
        if (!isTiming) {
            setBatteryPackShow(true);
            mBatteryHeatImg.setImageResource(R.mipmap.energy_yijiare_dianchi);
            setHeatedState(0);

            //取消倒计时
            mOneMinTimer.cancel();
            mFiveMinTimer.cancel();

            isTiming = false;
            timeOne = -1;
            timeFive = -1;
        }
    }

    /**
     * onClick checks layoutBatteryPack to decide whether to send the stored heat state; the system
     * property exposes the same flag outside this service.
     */
    private void setBatteryPackShow(boolean isShow) {
        layoutBatteryPack = isShow;
        mBatteryHeatImg.setVisibility(isShow ? View.VISIBLE : View.GONE);

        SystemProperties.set("BatteryPackShow", isShow ? "1" : "0");
    }

    /**
     * Each callback keeps its arguments and posts the work, so fields change only on the main
     * thread.
     */
    private AppCarInfoListener appCarInfoListener = new AppCarInfoListener() {
        @Override
        public void onVehiclePowerModeChange(int powerMode) {
            super.onVehiclePowerModeChange(powerMode);
            DLog.d("AppCarInfoListener", "111111 p_mode = " + p_mode + " , state = " + powerMode);

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    p_mode = powerMode;
                    DLog.d("AppCarInfoListener", "222222 p_mode = " + p_mode + " , state = " + powerMode);
                }
            });
        }

        @Override
        public void onBatteryInfoChange(int type, int value) {
            super.onBatteryInfoChange(type, value);
            DLog.d(TAG, " , onBatteryInfoChange type = " + type + " , value = " + value);

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DLog.d(TAG, "head_type = " + head_type);
                    // Only the first type since the last update is kept. updateHeatManager resets
                    // head_type right after, so each posted update normally uses the type of its
                    // own event.
                    if (head_type == -1) {
                        head_type = type;
                        head_type_sync = type;
                    }
                    updateHeatManager();
                }
            });
        }

        @Override
        public void onRemainDriveDistanceChange(int value) {
            DLog.d(TAG, "onRemainDriveDistanceChange = " + value);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    driveDistance = value;
                    // The range event also re-reads the battery level, so both numbers shown are
                    // current.
                    batteryPercentage = carControl.getChargeInfo(10) / 10;
                    DLog.d("AppCarInfoListener", "onReceive 预估可行驶里程 = " + driveDistance);
                    onUpdateWidgetUI(EnergyWidgetService.this.type, batteryPercentage, driveDistance);
                }
            });
        }

        @Override
        public void onEnergyRecupIntensityChange(int value) {
            DLog.d(TAG, "onEnergyRecupIntensityChange = " + value);
        }
    };

    private AppCarControlListener appCarControlListener = new AppCarControlListener() {
        @Override
        public void onChargeInfoChange(int chargeType, int value) {
            DLog.d(TAG, "onChargeInfoChange = " + chargeType + "," + value);

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DLog.d(TAG, "run");
                    // Charge info 10 carries ten times the level, e.g. 734 becomes 73 percent; the
                    // range is re-read with it.
                    if (chargeType == 10) {//电量发生变化
                        batteryPercentage = value / 10;
                        driveDistance = carInfo.getRemainDriveDistance();
                        DLog.d(TAG, "run 剩余电量百分比 = " + batteryPercentage);
                        onUpdateWidgetUI(type, batteryPercentage, driveDistance);
                    }

                    // 3 is the fast-charge flag and 7 the slow one. Value 1 shows that charge
                    // text; any other value returns to the battery info view. The level is re-read
                    // afterwards.
                    if (chargeType == 3 || chargeType == 7) {
                        DLog.d(TAG, "run 快充慢充类型");

                        if (value == 1) {
                            mChargeStateText.setText(chargeType == 3 ? R.string.fast_charging : R.string.slow_charging);
                            mChargeStateText.setVisibility(View.VISIBLE);
                            mChargePercentText.setVisibility(View.VISIBLE);
                            mBatteryInfoView.setVisibility(View.GONE);
                            DLog.d(TAG, "run 充电枪已插上");
                        } else {
                            mChargeStateText.setVisibility(View.GONE);
                            mChargePercentText.setVisibility(View.GONE);
                            mBatteryInfoView.setVisibility(View.VISIBLE);
                            DLog.d(TAG, "run 充电枪已拨出");
                        }

                        batteryPercentage = carControl.getChargeInfo(10) / 10;
                        onUpdateWidgetUI(type, batteryPercentage, driveDistance);
                    }
                }
            });
        }
    };

    /**
     * Only the PTC and FH state changes affect the widget, and each triggers a full heat
     * re-evaluation on the main thread; the other callbacks only log.
     */
    private AppAirConditionListener appAirConditionListener = new AppAirConditionListener() {
        @Override
        public void onSeatHeaterChange(int position, int value) {
            super.onSeatHeaterChange(position, value);
            DLog.d("AppAirWidget", "onSeatHeaterChange position = " + position + " , value = " + value);
        }

        @Override
        public void onFuelHeatStateChange(boolean isHeat) {
            super.onFuelHeatStateChange(isHeat);
            DLog.d("AppAirWidget", "onFuelHeatStateChange = " + isHeat);
        }

        @Override
        public void onBatteryPTCState(boolean isPtc) {
            super.onBatteryPTCState(isPtc);
            DLog.d("AppAirWidget", "onBatteryPTCState = " + isPtc);

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateHeatManager();
                }
            });
        }

        @Override
        public void onBatteryFHState(boolean bytrafic) {
            super.onBatteryFHState(bytrafic);
            DLog.d("AppAirWidget", "onBatteryFHState = " + bytrafic);

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateHeatManager();
                }
            });
        }

        @Override
        public void onFuelLevelState(int state) {
            super.onFuelLevelState(state);
            DLog.d("AppAirWidget", "onFuelLevelState = " + state);
        }

        @Override
        public void onBatteryCoolState(boolean bytrafic) {
            super.onBatteryCoolState(bytrafic);
            DLog.d("AppAirWidget", "onBatteryCoolState = " + bytrafic);
        }
    };

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        DLog.d(TAG, "onBind()");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DLog.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Called by the launcher when the widget is placed. The WidgetView is built only when none
     * exists. The main view is removed and added again with fixed 403 by 522 params, so those are
     * the params it keeps, and it is then raised above the other children.
     */
    @Override
    public void onAdd(int containerWidth) {
        DLog.d(TAG, "onAdd = " + containerWidth);
        type = containerWidth;

        if (mWidgetView == null) {
            mWidgetView = new WidgetView(getApplicationContext(), containerWidth, null);
            mWidgetView.addMainView(mMainView);
            mWidgetView.removeView(mMainView);
            mWidgetView.addView(mMainView, new ViewGroup.LayoutParams(403, 522));
            mWidgetView.bringChildToFront(mMainView); // 将此视图移动到级别最高的z顺序
        }

        // Data is refreshed on every add, so the view shows current values even after a remove and
        // a new add.
        initData();
        updateEnergySavingMileage();
    }

    /**
     * Expects onAdd to have built mWidgetView; after this, getRootView returns null until the next
     * onAdd.
     */
    @Override
    public void onRemove() {
        mWidgetView.onRemove();
        mWidgetView = null;

        mOneMinTimer.cancel();
        mFiveMinTimer.cancel();
        isTiming = false;
    }

    /**
     * Null before onAdd and after onRemove.
     */
    @Override
    public View getRootView() {
        return mWidgetView;
    }

    private WidgetView mWidgetView;

    @Override
    public void startEntryAnimation() {

    }

    @Override
    public void startExitAnimation() {

    }

    @Override
    public void launcherOnStart() {

    }


    @Override
    public void launcherOnPause() {

    }

    @Override
    public void launcherOnStop() {
        DLog.d(TAG, "launcherOnStop");

        // Clears the countdown flag without cancelling the timers, so a later onHeated updates the
        // badge even while a timer still runs.
        isTiming = false;
    }

    @Override
    public void launcherOnResume() {
        DLog.d(TAG, "launcherOnResume()");
        initData();
    }

    @Override
    public void onStateChanged(IWidgetManager.STATE state) {

    }

    /**
     * Stopping the service leads to onDestroy, which releases the handler work, the receiver and
     * the listeners.
     */
    @Override
    public void launcherOnDestroy() {
        DLog.d(TAG, "launcherOnDestroy()");
        if (mWidgetView != null) {
            mWidgetView.onRemove();
        }
        stopService(new Intent(this, EnergyWidgetService.class));
    }

    /**
     * removeCallbacksAndMessages(null) stops the 3-second consumption loop and drops any posted
     * listener work before the listeners are removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMainHandler.removeCallbacksAndMessages(null);
        mOneMinTimer.cancel();
        mFiveMinTimer.cancel();
        if (energyWidgetReceiver != null) {
            unregisterReceiver(energyWidgetReceiver);
        }

        if (ttsManager != null) {
            ttsManager.removeListener(this);
        }

        carInfo.removeListener(appCarInfoListener);
        carControl.removeListener(appCarControlListener);
        airCondition.removeListener(appAirConditionListener);

        isPlaying = false;
        DLog.d(TAG, "onDestroy()");
    }

    /**
     * Starts EnergyActivity in a new task, as required from a service context, and hands over the
     * heat state, the last heat type and the seconds left on each countdown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_click:
                Intent intent = new Intent(EnergyWidgetService.this, EnergyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity gets the stored state only while the badge is visible; a hidden
                // badge sends -1.
                if (layoutBatteryPack) {
                    intent.putExtra("heated_state", getHeatedState());
                } else {
                    intent.putExtra("heated_state", -1);
                }

                intent.putExtra("head_type_sync", head_type_sync);
                intent.putExtra("time_one", timeOne);
                intent.putExtra("time_five", timeFive);
                startActivity(intent);
                Utils.getInstance().setTrackEnergyManager("EnergyBall", "Wedget_Open_App", EventType.Click, EventSource.Screen, "", "", "");
                DLog.d(TAG, "startActivity = EnergyActivity");
                // Re-evaluates the heat badge after the hand-off.
                updateHeatManager();
                break;
        }
    }

    public void updateBatteryPack(int containerWidth, int imgTopMargin, int txtLeftMargin) {

    }

    public void onRecycleGif() {

    }


    /**
     * Computes the extra range and cuts it to its integer part for the log; a value at or below 0
     * also calls onRecycleGif.
     */
    public void updateEnergySavingMileage() {
        DLog.d(TAG, "isPlayEndurance = " + isPlayEndurance);

        //节能里程
        double dis = getRechargeMileage();

        if (dis <= 0) {
            onRecycleGif();
        }

        // Cutting the text at the decimal point rounds toward zero, e.g. 36.7 becomes "36" and
        // -36.1 becomes "-36".
        String strToTxt = String.valueOf(dis);
        //double转int
        int index = strToTxt.indexOf(".");

        DLog.d(TAG, "index = " + index);
        if (index != -1) {
            strToTxt = strToTxt.substring(0, index);
        }

        DLog.d(TAG, "strToTxt = " + strToTxt);
    }

    /**
     * Estimates the range change from driving at the recommended speed instead of the current one.
     * Each speed v maps to a length by a piecewise line: 60 to 80 gives 1145 - 8v, 81 to 100 gives
     * 980 - 6v, above 100 gives 790 - 4v, and below 60 gives 0. The difference is then scaled by
     * battery info 0 and battery info 4 / 1000.
     */
    public double getRechargeMileage() {
        int mLength;
        double mRadio;
        int cap = carInfo.getBatteryInfo(0);//获取当前电池容量
        DLog.d(TAG, "电池容量 = " + cap);
        mRadio = carInfo.getBatteryInfo(4) / 1000.0;//获取当前电池健康度
        DLog.d(TAG, "电池健康度 = " + mRadio);

        // The raw speed is scaled by 0.05625 and truncated to an int before the length lookup.
        double speed = carInfo.getVehicleSpeed() * 0.05625;//获取当前车速
        int getSpeed = (int) speed;
        DLog.d(TAG, "当前车速 = " + getSpeed);
        int getTypeSpeed = typeSpeed;//获取推荐速度
        DLog.d(TAG, "推荐速度 = " + getTypeSpeed);

        int mStartLength = 0;
        if (getSpeed >= 60 & getSpeed <= 80) {
            mStartLength = 1145 - 8 * getSpeed;
        } else if (getSpeed > 80 & getSpeed <= 100) {
            mStartLength = 980 - 6 * getSpeed;
        } else if (getSpeed > 100) {
            mStartLength = 790 - 4 * getSpeed;
        }

        int mEndLength = 0;
        if (getTypeSpeed >= 60 & getTypeSpeed <= 80) {
            mEndLength = 1145 - 8 * getTypeSpeed;
        } else if (getTypeSpeed > 80 & getTypeSpeed <= 100) {
            mEndLength = 980 - 6 * getTypeSpeed;
        } else if (getTypeSpeed > 100) {
            mEndLength = 790 - 4 * getTypeSpeed;
        }

        DLog.d(TAG, "根据速度范围计算续航 = " + mStartLength + " ,根据推荐速度范围计算续航 = " + mEndLength);
        mLength = mEndLength - mStartLength;
        // mLength * cap / 186 is integer arithmetic, so it truncates before the double factor
        // applies. Example: current speed 70 gives 585 and recommended 90 gives 440, so mLength =
        // -145. With cap 50, -7250 / 186 = -38, and times 0.95 that gives -36.1.
        double endurance = mLength * cap / 186 * mRadio;
        DLog.d(TAG, "续航里程增量值 = " + endurance);
        return endurance;
    }

    /**
     * Chooses the progress drawable by level: up to 10 uses the 10 drawable, 11 to 20 the 20
     * drawable, and higher levels the 80 drawable, e.g. 15 selects the 20 drawable. A negative
     * range shows "--".
     */
    @SuppressLint("SetTextI18n")
    public void onUpdateWidgetUI(int type, int batteryPercentage, int driveDistance) {
        DLog.d(TAG, "updateWidgetUI 可行驶里程 = " + driveDistance + " ,电量 = " + batteryPercentage + " ,type = " + type);
        if (mBatteryProgressBar != null) {
            mBatteryProgressBar.setProgress(batteryPercentage);
            if (batteryPercentage <= 10) {
                mBatteryProgressBar.setProgressDrawable(getDrawable(R.drawable.widget_battery_10_progress));
            } else if (batteryPercentage <= 20) {
                mBatteryProgressBar.setProgressDrawable(getDrawable(R.drawable.widget_battery_20_progress));
            } else {
                mBatteryProgressBar.setProgressDrawable(getDrawable(R.drawable.widget_battery_80_progress));
            }
            mChargePercentText.setText(batteryPercentage + "%");
        }

        if (driveDistance < 0) {
            mEnduranceKm.setText("--");
        } else {
            mEnduranceKm.setText(String.valueOf(driveDistance));
        }
    }

    /**
     * 推荐允许语音播报
     */
    public void playTTS2() {
        // Speaks the low-battery prompt only while Constants.playTTSCount is 0, the range is
        // positive and the power_manager_istts property is "true". The count is raised after
        // speaking, so later calls stay silent while it stays nonzero. A null manager is fetched
        // and registered first.
        if (ttsManager != null) {
            if (!isTTSListener) {
                ttsManager.requestListener(EnergyWidgetService.this, getMainLooper());
            }
            DLog.d(TAG, "ttsManager != null & Constants.playTTSCount = " + Constants.playTTSCount);
            // The same check is repeated in the null branch, so a manager fetched late can still
            // speak on this call.
            if (Constants.playTTSCount == 0 && driveDistance > 0 && isEnergyManagerTTS()) {
                //小威
                ttsManager.TTS("当前电量低，小威提醒您可以通过调整驾驶模式、能量回收强度和空调来节能哦");
                Constants.playTTSCount++;
            }
        } else {
            DLog.d(TAG, "ttsManager == null & Constants.playTTSCount = " + Constants.playTTSCount);
            ttsManager = TTSManager.getInstance();
            if (ttsManager != null) {
                ttsManager.requestListener(EnergyWidgetService.this, getMainLooper());
                if (Constants.playTTSCount == 0 && driveDistance > 0 && isEnergyManagerTTS()) {
                    //小威
                    ttsManager.TTS("当前电量低，小威提醒您可以通过调整驾驶模式、能量回收强度和空调来节能哦");
                    Constants.playTTSCount++;
                }
            }
        }
    }

    private void onTextSize(int type) {

    }

    private View mBatteryInfoView;

    /**
     * isPlaying follows begin and completion so the receiver can skip prompts during speech.
     */
    @Override
    public void onPlayBegin() {
        DLog.d(TAG, "onPlayBegin = " + isTTSListener);
        isPlaying = true;
    }

    @Override
    public void onPlayCompleted() {
        DLog.d(TAG, "onPlayCompleted = " + isTTSListener);
        isPlaying = false;
    }

    @Override
    public void onPlayInterrupted() {
        DLog.d(TAG, "onPlayInterrupted");
    }

    @Override
    public void onProgressReturn(int i, int i1) {
        DLog.d(TAG, "onProgressReturn = " + isTTSListener);
    }

    /**
     * Writes heated_state through reflection on SystemProperties. The value outlives this service
     * instance and is what onCreate and the timers read back; a failure is logged and the state is
     * not stored.
     */
    @SuppressLint("PrivateApi")
    public void setHeatedState(int state) {
        Method set;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            set = c.getDeclaredMethod("set", String.class, String.class);
            set.invoke(null, "heated_state", String.valueOf(state));
            DLog.d(TAG, "setHeatedState = " + state);
        } catch (Exception e) {
            Log.i(TAG, " , E = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reads heated_state with default "-1". It returns -1 when the read fails or the text is
     * empty, and also when the text is not a number, because the parse exception is caught too.
     * Stored values are 1 for heating and 0 for heated.
     */
    @SuppressLint("PrivateApi")
    public int getHeatedState() {
        Method get;
        String get_state = "";
        int result = -1;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            get = c.getDeclaredMethod("get", String.class, String.class);
            get_state = (String) get.invoke(null, "heated_state", "-1");
            DLog.d(TAG, "get_state = " + get_state);
            if (!TextUtils.isEmpty(get_state)) {
                result = Integer.valueOf(get_state);
            }
        } catch (Exception e) {
            Log.i(TAG, " , E = " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An inner class, so it reads and changes the service's fields directly.
     */
    public class EnergyWidgetReceiver extends BroadcastReceiver {

        private EnergyWidgetService energyWidgetService;

        public EnergyWidgetReceiver(EnergyWidgetService widgetService) {
            this.energyWidgetService = widgetService;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            DLog.d(TAG, "----------------------------------------------------");
            if (intent.getAction() == null) {
                DLog.d(TAG, "intent.getAction() == null");
                return;
            }
            switch (intent.getAction()) {
                // A vehicle manager service announced a start. The matching manager is initialised
                // again, and its listener is removed and then requested with the same mask.
                case "com.brinorix.action.SERVICE_START":
                    String serviceName = intent.getStringExtra("com.brinorix.extra.SERVICE_NAME");
                    DLog.d(TAG, "onReceive 服务名称 == " + serviceName);
                    if (serviceName != null) {
                        switch (serviceName) {
                            case "com.brinorix.CarControlService":
                                carControl.init();

                                if (appCarControlListener != null) {
                                    carControl.removeListener(appCarControlListener);
                                    carControl.requestListener(appCarControlListener, 4194304);
                                }
                                break;
                            case "com.brinorix.CarInfoService":
                                carInfo.init();

                                if (appCarInfoListener != null) {
                                    carInfo.removeListener(appCarInfoListener);
                                    carInfo.requestListener(appCarInfoListener, 2099776);
                                }
                                break;
                        }
                    }
                    break;
                // Stores the recommended speed and road type, computes the range gain at that
                // speed, then speaks the suggestion under the same conditions as playTTS2. The
                // playing check comes after the speed is stored, so typeSpeed is updated even when
                // the prompt is skipped.
                case "wm.livingengine.action.SHOW_ECONOMIC_SPEED":
                    typeSpeed = intent.getIntExtra("speed", 0);
                    roadType = intent.getStringExtra("roadType");
                    DLog.d(TAG, "onReceive eco speed show = " + typeSpeed);

                    String strToTxt = String.valueOf(getRechargeMileage());

                    //double转int
                    int index = strToTxt.indexOf(".");

                    DLog.d(TAG, "index = " + index);
                    if (index != -1) {
                        strToTxt = strToTxt.substring(0, index);
                    }

                    DLog.d(TAG, "strToTxt = " + strToTxt);

                    if (isPlaying) {
                        DLog.d(TAG, "道路类型 isPlaying == true");
                        return;
                    }
                    if (ttsManager != null) {
                        DLog.d(TAG, "道路类型 ttsManager != null");
                        if (!isTTSListener) {
                            ttsManager.requestListener(EnergyWidgetService.this, getMainLooper());
                        }
                        DLog.d(TAG, " , Constants.playTTSCount = " + Constants.playTTSCount);
                        if (Constants.playTTSCount == 0 && driveDistance > 0 && isEnergyManagerTTS()) {
                            // Here the count is raised before the TTS call, the reverse of the
                            // order in playTTS2.
                            Constants.playTTSCount++;
                            ttsManager.TTS("当前车速能耗较大，小威建议以" + typeSpeed + "km/h行车，预计可以增加" + strToTxt + "km的续航里程");
                        }
                    } else {
                        DLog.d(TAG, "道路类型 ttsManager == null");
                        ttsManager = TTSManager.getInstance();
                        if (ttsManager != null) {
                            ttsManager.requestListener(EnergyWidgetService.this, getMainLooper());
                            DLog.d(TAG, " , count_1 = " + Constants.playTTSCount);

                            if (Constants.playTTSCount == 0 && driveDistance > 0 && isEnergyManagerTTS()) {
                                Constants.playTTSCount++;
                                ttsManager.TTS("当前车速能耗较大，小威建议以" + typeSpeed + "km/h行车，预计可以增加" + strToTxt + "km的续航里程");
                            }
                        }
                    }
                    break;

                // These three broadcasts all lead to the same low-battery prompt through playTTS2,
                // and each is skipped while speech is playing.
                case "wm.livingengine.action.SHOW_ECONOMIC_MODE":
                    if (isPlaying) {
                        DLog.d(TAG, "驾驶模式 isPlaying == true");
                        return;
                    }

                    DLog.d(TAG, "驾驶模式 isPlaying == false");
                    playTTS2();
                    break;

                case "wm.livingengine.action.SHOW_REGENERATION_LEVEL":
                    DLog.d(TAG, "onReceive energy level show");
                    if (isPlaying) {
                        DLog.d(TAG, "回收等级 isPlaying == true");
                        return;
                    }
                    DLog.d(TAG, "回收等级 isPlaying == false");
                    playTTS2();
                    break;

                case "wm.livingengine.action.SHOW_AC_CONTROL":
                    DLog.d(TAG, "onReceive ac show");
                    if (isPlaying) {
                        DLog.d(TAG, "关闭空调 isPlaying == true");
                        return;
                    }
                    DLog.d(TAG, "关闭空调 isPlaying == false");
                    playTTS2();
                    break;
            }
        }

    }

    /**
     * Only the exact text "true" enables prompts; a missing property reads as "false".
     */
    private boolean isEnergyManagerTTS() {
        String isTTS = SystemProperties.get("power_manager_istts", "false");
        Log.i(TAG, "isEnergyManagerTTS: " + isTTS);
        if (TextUtils.equals("true", isTTS)) {
            return true;
        }
        return false;
    }
}
