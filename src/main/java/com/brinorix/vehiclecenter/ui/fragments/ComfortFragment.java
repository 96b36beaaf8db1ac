/*
 * Presents a comfort settings screen for a vehicle head unit. At view creation it reads car
 * configuration to hide rows for features the car lacks. initData then fills the switches and
 * brightness bar from the car services and attaches listeners last. User changes go out through
 * onCheckedChanged, onProgressChanged and onClick to the car services, each with a tracking event.
 * State changes from the car come back as Messages through dispatchHandleMessage on the shared
 * main handler. The isChecked flag is raised around programmatic setChecked calls so
 * onCheckedChanged ignores them and does not echo values back, and cached power, fuel and error
 * fields let each message recompute which controls are enabled.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.sharedatamanager.ShareDataDefine;
import com.brinorix.sharedatamanager.ShareDataManager;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.BaseFragment;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.CleanViewService;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.ui.widget.SwitchButton;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;

/**
 * Comfort settings page.
 * Activities that contain this fragment must implement the
 * {@link ComfortFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ComfortFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ComfortFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DistributedHandler.HandlerPart,
        SeekBar.OnSeekBarChangeListener, View.OnScrollChangeListener {
    private static final String TAG = "ComfortFragment";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The host context, set in onAttach and cleared in onDetach; it receives the scroll reports
     * from onScrollChange.
     */
    private OnFragmentInteractionListener mListener;
    private SeekBar skBar;
    private SwitchButton swtAutoLevel, swtAutoFold, swtAutoDrop, swtAutoDefogging, swtAirHeating, swtRotateFree;
    private TextView tvAutoAdjustBright, tvAutoAdjustBrightPrompt, tvAutoDefogging, tvAutoDown, tvAutoFold, tvAir, tvAirHeating, tvAirHeatingPrompt, tvAirFuelLevel;
    private TextView tvRotateFreePrompt, tvRotateFree;
    private TextView txtDisplayLevel;
    private ImageView imgComfort, imgWirelessCharging, imgComfortAnim;
    private RelativeLayout layoutRotateFree, layoutAutoDefogging, layoutAirHeating;
    private ImageView imgScreenProtector;
    private Context context;
    /**
     * Last known fuel level state, power mode, fuel heat error state and car_wcm config value.
     * onPowerState and onAirDisable read the cached level and err, so messages 74, 81 and 76
     * update these before the controls are re-evaluated.
     */
    private int level, p_mode, err, wcm;
    /**
     * Time of the last counted tap on tv_factory, used to detect a second tap within 2000 ms.
     */
    private long mExitTime;
    /**
     * Brightness read when a drag starts, reported as the previous value in the tracking event
     * when the drag ends.
     */
    private int mLastBrightness;
    /**
     * Guard raised around programmatic setChecked calls so that onCheckedChanged returns early
     * instead of sending the value back to the car.
     */
    private boolean isChecked = false;
    private ScrollView scrollView;
    private AnimationDrawable animationDrawable = null;
    private Dialog mDialog;
    /**
     * True only when car_vtype is 0 and the decorative light config is HAVE; it picks the
     * alternative comfort image when the car has no wireless charging.
     */
    private boolean isMy20 = false;
    /**
     * Created with the fragment, but registered only in onViewCreated, because initialize needs
     * the context stored in onAttach.
     */
    private SettingsValueChangeContentObserver mContentObserver = new SettingsValueChangeContentObserver();

    public ComfortFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ComfortFragment.
     */
    public static ComfortFragment newInstance(String param1, String param2) {
        ComfortFragment fragment = new ComfortFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the empty constructor is used without newInstance; the two
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comfort, container, false);
        DLog.d(TAG, "onCreateView");
        // Registers this fragment with the main handler so car messages reach
        // dispatchHandleMessage. It is removed again in onDestroyView, onDestroy and onDetach.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context here is the one stored in onAttach, which always runs before onViewCreated.
        int vType = ShareDataManager.getCarConfigData(context, "car_vtype");
        int decRateLight = ShareDataManager.getCarConfigData(context, "car_decorate_light");
        // Example: vType 0 with the decorative light HAVE gives true; any other vType leaves
        // isMy20 false.
        if ((vType == 0) && (decRateLight == ShareDataDefine.CONFIG_FUNCTION_HAVE)) {
            isMy20 = true;
        }
        DLog.d(TAG, "onViewCreated start isMy20 = " + isMy20);
        initView(view);
        // Registered after initView so that layoutRotateFree already exists when onChange fires.
        mContentObserver.initialize();
        DLog.d(TAG, "onViewCreated end");
    }

    public void initView(View view) {
        DLog.d(TAG, "initView start");
        view.findViewById(R.id.tv_factory).setOnClickListener(this);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        skBar = (SeekBar) view.findViewById(R.id.sk_bar);
        imgScreenProtector = (ImageView) view.findViewById(R.id.img_screen_protector);
        imgWirelessCharging = (ImageView) view.findViewById(R.id.img_wireless_charging);
        swtAutoLevel = (SwitchButton) view.findViewById(R.id.swt_auto_level);
        swtAutoFold = (SwitchButton) view.findViewById(R.id.swt_fold);
        swtAutoDrop = (SwitchButton) view.findViewById(R.id.swt_down);
        swtRotateFree = (SwitchButton) view.findViewById(R.id.swt_screen_rotate_free);
        imgComfort = (ImageView) view.findViewById(R.id.img_comfort);
        imgComfortAnim = (ImageView) view.findViewById(R.id.img_comfort_anim);
        tvAutoAdjustBright = (TextView) view.findViewById(R.id.tv_auto_adjust_bright);
        tvAutoAdjustBrightPrompt = (TextView) view.findViewById(R.id.tv_auto_adjust_bright_prompt);
        txtDisplayLevel = (TextView) view.findViewById(R.id.txt_display_level);
        layoutRotateFree = (RelativeLayout) view.findViewById(R.id.layout_screen_rotate_free);
        tvRotateFree = (TextView) view.findViewById(R.id.tv_rotate_free);
        tvRotateFreePrompt = (TextView) view.findViewById(R.id.tv_rotate_free_prompt);
        tvAutoDown = (TextView) view.findViewById(R.id.tv_auto_down);
        tvAutoFold = (TextView) view.findViewById(R.id.tv_auto_fold);
        tvAir = (TextView) view.findViewById(R.id.txt_air);

        layoutAutoDefogging = (RelativeLayout) view.findViewById(R.id.layout_auto_defogging);
        tvAutoDefogging = (TextView) view.findViewById(R.id.tv_auto_defogging);
        swtAutoDefogging = (SwitchButton) view.findViewById(R.id.swt_auto_defogging);

        layoutAirHeating = (RelativeLayout) view.findViewById(R.id.layout_air_heating);
        tvAirHeating = (TextView) view.findViewById(R.id.tv_air_heating);
        tvAirHeatingPrompt = (TextView) view.findViewById(R.id.tv_air_heating_prompt);
        swtAirHeating = (SwitchButton) view.findViewById(R.id.swt_air_heating);
        tvAirFuelLevel = (TextView) view.findViewById(R.id.tv_air_fuel_level);

        int frontFog = ShareDataManager.getCarConfigData(context, "car_fwad");
        DLog.d(TAG, "frontFog = " + frontFog);
        // Hides the auto defog row when the front defog config is NONE; this flag is reused below
        // to decide whether the air section header is hidden too.
        if (frontFog == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            layoutAutoDefogging.setVisibility(View.GONE);
        }

        int heat = ShareDataManager.getCarConfigData(context, "car_heating_function");
        int battery = ShareDataManager.getCarConfigData(context, "car_battery_heat");
        DLog.d(TAG, "battery = " + battery + " , heat = " + heat);
        // The heating row is shown only for heat 1 with battery 6 or 7. Heat 1 with battery 0 to
        // 5, or heat 0, hides it, and if defog is also absent the header tvAir goes too. Example:
        // heat 1, battery 3, frontFog NONE hides both. Other combinations, such as heat 2, keep
        // the layout's default visibility.
        if ((heat == 1) && ((battery == 7) || (battery == 6))) {
            layoutAirHeating.setVisibility(View.VISIBLE);
        } else if ((heat == 1) && ((battery == 0) || (battery == 1) || (battery == 2) || (battery == 3) || (battery == 4) || (battery == 5))) {
            layoutAirHeating.setVisibility(View.GONE);
            if (frontFog == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                tvAir.setVisibility(View.GONE);
            }
        } else if (heat == 0) {
            layoutAirHeating.setVisibility(View.GONE);
            if (frontFog == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                tvAir.setVisibility(View.GONE);
            }
        }

        RelativeLayout layoutRearviewDown = (RelativeLayout) view.findViewById(R.id.layout_rearview_down);
        RelativeLayout layoutMirrorFold = (RelativeLayout) view.findViewById(R.id.layout_mirror_fold);
        TextView tvRearviewMirror = (TextView) view.findViewById(R.id.txt_rearview_mirror);
        View mirrorLink = view.findViewById(R.id.mirror_link);

        int ermd = ShareDataManager.getCarConfigData(context, "car_ermd");
        DLog.d(TAG, "ermd = " + ermd);
        int fexr = ShareDataManager.getCarConfigData(context, "car_fexr");
        DLog.d(TAG, "fexr = " + fexr);
        // The two mirror checks run in order, and the second can override mirrorLink. With ermd
        // HAVE and fexr NONE, the link is shown here and hidden below. The header is hidden only
        // when both configs are NONE.
        if (ermd == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            layoutRearviewDown.setVisibility(View.GONE);
            mirrorLink.setVisibility(View.GONE);
            if (fexr == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                tvRearviewMirror.setVisibility(View.GONE);
            }
        } else if (ermd == ShareDataDefine.CONFIG_FUNCTION_HAVE) {
            layoutRearviewDown.setVisibility(View.VISIBLE);
            mirrorLink.setVisibility(View.VISIBLE);
        }

        if (fexr == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            layoutMirrorFold.setVisibility(View.GONE);
            mirrorLink.setVisibility(View.GONE);
            if (ermd == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                tvRearviewMirror.setVisibility(View.GONE);
            }
        } else if (fexr == ShareDataDefine.CONFIG_FUNCTION_HAVE) {
            layoutMirrorFold.setVisibility(View.VISIBLE);
            mirrorLink.setVisibility(View.VISIBLE);
        }

        // Stored in a field because initData and message 101 check it again later.
        wcm = ShareDataManager.getCarConfigData(context, "car_wcm");
        DLog.d(TAG, "wcm = " + wcm);
        if (wcm == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            RelativeLayout layoutWcm = (RelativeLayout) view.findViewById(R.id.layout_wcm);
            layoutWcm.setVisibility(View.GONE);
            if (!isMy20)
                imgComfort.setImageResource(R.mipmap.carset_mark_10);
            else
                imgComfort.setImageResource(R.mipmap.carset_mark_10_my20);
        } else {
            imgComfort.setImageResource(R.mipmap.carset_mark_09);
        }

        // The rotate-free row follows the rotation_subscribe system setting, which defaults to 0
        // (hidden); the content observer keeps it in sync afterwards.
        if (Settings.System.getInt(context.getContentResolver(), "rotation_subscribe", 0) == 1) {
            layoutRotateFree.setVisibility(View.VISIBLE);
        } else {
            layoutRotateFree.setVisibility(View.GONE);
        }
        DLog.d(TAG, "initView end");
    }

    @Override
    protected void initData() {
        DLog.d(TAG, "initData start");
        // Index 0 reads the fold setting and index 1 the reverse tilt-down setting, matching
        // setOutBackMirror and message 103. Values other than 0 or 1 leave the switch as it is.
        // setListener runs at the end of this method, so when listeners were not yet attached
        // these setChecked calls do not reach onCheckedChanged.
        if (CarApp.getInstance().getCarControl().getOutBackMirror(0) == 0) {
            swtAutoFold.setChecked(false);
        } else if (CarApp.getInstance().getCarControl().getOutBackMirror(0) == 1) {
            swtAutoFold.setChecked(true);
        }
        if (CarApp.getInstance().getCarControl().getOutBackMirror(1) == 0) {
            swtAutoDrop.setChecked(false);
        } else if (CarApp.getInstance().getCarControl().getOutBackMirror(1) == 1) {
            swtAutoDrop.setChecked(true);
        }

        // The property defaults to 1 when unset, so the switch starts on.
        swtRotateFree.setChecked((SystemProperties.getInt("yf.screen_rotate_free", 1) == 1));
        swtAutoLevel.setChecked(CarApp.getInstance().getCarSetup().getDisplayAutoEnable());
        mLastBrightness = CarApp.getInstance().getCarSetup().getBrightness();
        // The bar works in brightness minus 20. Example: brightness 60 gives progress 40, and
        // onProgressChanged adds the 20 back.
        int value = mLastBrightness - 20;
        skBar.setProgress(value);

        DLog.d(TAG, "initData Max = " + skBar.getMax() + ",value = " + value);

        boolean isWirelessEnable = CarApp.getInstance().getCarSetup().getWirelessChargeEnable();
        DLog.d(TAG, "isWirelessEnable = " + isWirelessEnable);
        imgWirelessCharging.setSelected(isWirelessEnable);

        // The animation plays only when charging is enabled and the car has the charger
        // configured.
        if (isWirelessEnable && wcm != ShareDataDefine.CONFIG_FUNCTION_NONE) {
            playComfortAnim();
        }

        level = CarApp.getInstance().getAirCondition().getFuelLevelState();
        err = CarApp.getInstance().getAirCondition().getFuelHeatErrState();
        boolean autoDefog = CarApp.getInstance().getAirCondition().getAutoDefogEnable();
        swtAutoDefogging.setChecked(autoDefog);
        boolean airHeat = CarApp.getInstance().getAirCondition().getFuelHeatState();
        swtAirHeating.setChecked(airHeat);

        // onAirDisable runs before onPowerState. With power mode 2, onPowerState applies the same
        // err/level rule again; with mode 0 it disables the heating switch regardless.
        p_mode = CarApp.getInstance().getVehiclePowerMode();
        onAirDisable(err, level);

        onPowerState(p_mode);
        updateFuelLevel(level);
        // Listeners are attached last, so none of the initial values above are reported as user
        // changes.
        setListener();
        DLog.d(TAG, "initData end");
    }

    public void setListener() {
        skBar.setOnSeekBarChangeListener(this);
        swtAutoLevel.setOnCheckedChangeListener(this);
        swtAutoFold.setOnCheckedChangeListener(this);
        swtAutoDrop.setOnCheckedChangeListener(this);
        swtAirHeating.setOnCheckedChangeListener(this);
        swtAutoDefogging.setOnCheckedChangeListener(this);
        swtRotateFree.setOnCheckedChangeListener(this);
        imgScreenProtector.setOnClickListener(this);
        imgWirelessCharging.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(this);
    }

    public void onPowerState(int p_mode) {
        DLog.d(TAG, "onPowerState = " + p_mode + " , err = " + err + " , level = " + level);
        // Mode 0 disables every control and dims titles to 0.5 and prompts to 0.3. Mode 2 enables
        // them again. Any other mode leaves the current state untouched, and the screen protector
        // image is never changed here.
        if (p_mode == 0) {
            imgWirelessCharging.setEnabled(false);
            skBar.setEnabled(false);
            skBar.setAlpha(0.5f);
            swtAutoLevel.setEnabled(false);
            swtAutoDrop.setEnabled(false);
            swtAutoFold.setEnabled(false);
            swtRotateFree.setEnabled(false);
            tvAutoAdjustBright.setAlpha(0.5f);
            tvAutoAdjustBrightPrompt.setAlpha(0.3f);
            txtDisplayLevel.setAlpha(0.5f);
            tvRotateFree.setAlpha(0.5f);
            tvRotateFreePrompt.setAlpha(0.3f);
            tvAutoDown.setAlpha(0.5f);
            tvAutoFold.setAlpha(0.5f);

            swtAutoDefogging.setEnabled(false);
            swtAirHeating.setEnabled(false);
            tvAirHeating.setAlpha(0.5f);
            tvAirHeatingPrompt.setAlpha(0.3f);
            tvAirFuelLevel.setAlpha(0.5f);
            tvAutoDefogging.setAlpha(0.5f);

        } else if (p_mode == 2) {
            imgWirelessCharging.setEnabled(true);
            skBar.setEnabled(true);
            skBar.setAlpha(1.0f);
            swtAutoLevel.setEnabled(true);
            swtAutoDrop.setEnabled(true);
            swtAutoFold.setEnabled(true);
            swtRotateFree.setEnabled(true);
            tvAutoAdjustBright.setAlpha(1.0f);
            tvAutoAdjustBrightPrompt.setAlpha(0.5f);
            txtDisplayLevel.setAlpha(1.0f);
            tvRotateFree.setAlpha(1.0f);
            tvRotateFreePrompt.setAlpha(0.5f);
            tvAutoDown.setAlpha(1.0f);
            tvAutoFold.setAlpha(1.0f);

            swtAutoDefogging.setEnabled(true);
            tvAutoDefogging.setAlpha(1.0f);
            // Even in mode 2, air heating stays disabled while a heat error is reported or the
            // fuel level state is 0, the same rule as onAirDisable.
            if (err == 1 || level == 0) {
                swtAirHeating.setEnabled(false);
                tvAirHeating.setAlpha(0.5f);
                tvAirHeatingPrompt.setAlpha(0.3f);
                tvAirFuelLevel.setAlpha(0.5f);
            } else {
                swtAirHeating.setEnabled(true);
                tvAirHeating.setAlpha(1.0f);
                tvAirHeatingPrompt.setAlpha(0.5f);
                tvAirFuelLevel.setAlpha(1.0f);
            }

        }
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Threshold of 30 px. Example: scrollY 31 reports true and scrollY 30 reports false. The
        // current offset is passed along in both cases.
        if (scrollY > 30) {
            if (mListener != null) {
                mListener.onFragmentInteraction(true, scrollY, 2);
            }
        } else {
            if (mListener != null) {
                mListener.onFragmentInteraction(false, scrollY, 2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_wireless_charging:
                int p_mode = CarApp.getInstance().getVehiclePowerMode();
                DLog.d(TAG, "onClick p_mode = " + p_mode);
                // Acts only in power mode 2 and requests the inverse of the current selected
                // state. The image itself is not reselected here; it changes when message 101
                // arrives. The tracking value is therefore taken from the old state, so selected
                // true sends "OFF".
                if (p_mode == 2) {
                    CarApp.getInstance().getCarSetup().setWirelessChargeEnable(!(imgWirelessCharging.isSelected()));
                    Utils.getInstance().setTrackCarControl("Comfort", "MobileWirelessCharging",
                            EventType.Set, EventSource.Screen,
                            imgWirelessCharging.isSelected() ? "OFF" : "ON", "", "");
                    DLog.d(TAG, "setWirelessChargeEnable = " + (!imgWirelessCharging.isSelected()));
                }
                break;
            case R.id.img_screen_protector:
                // Skipped under monkey testing. The button is disabled here, and countDownTimer
                // re-enables it after 1000 ms to block repeated taps.
                if (!ActivityManager.isUserAMonkey()) {
                    imgScreenProtector.setEnabled(false);
                    countDownTimer.start();
                    checkOverLayPermission();
                    DLog.d(TAG, "monkey未测试。。。");
                } else {
                    DLog.d(TAG, "monkey测试中。。。");
                }
                break;
            case R.id.tv_factory:
                if (!ActivityManager.isUserAMonkey()) {
                    // A tap more than 2000 ms after the last recorded one only records its time.
                    // Example: taps at t and t+1500 launch the package on the second tap.
                    if ((System.currentTimeMillis() - mExitTime) > 2000) {
                        mExitTime = System.currentTimeMillis();
                    } else {
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity, hence the check.
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.brinorix.factorysettings");
                        if (intent != null) {
                            startActivity(intent);
                            DLog.d(TAG, "To Factory settings");
                        } else DLog.d(TAG, "intent == null");
                    }
                }
                break;
        }
    }

    public void updateFuelLevel(int value) {
        // Maps fuel level states 0, 1 and 2 to a text and colour; any other value leaves the
        // previous text and colour in place.
        if (value == 0) {
            tvAirFuelLevel.setText("Недостаточный уровень топлива");
            tvAirFuelLevel.setTextColor(ContextCompat.getColor(context, R.color.color_oil_level_insufficient));
        } else if (value == 1) {
            tvAirFuelLevel.setText("Низкий уровень топлива");
            tvAirFuelLevel.setTextColor(ContextCompat.getColor(context, R.color.color_oil_level_low));
        } else if (value == 2) {
            tvAirFuelLevel.setText("Уровень топлива в норме");
            tvAirFuelLevel.setTextColor(ContextCompat.getColor(context, R.color.color_oil_level_normal));
        }
    }

    public void onAirDisable(int err, int level) {
        DLog.d(TAG, "initData err = " + err + " , p_mode = " + p_mode + " , level = " + level);
        DLog.d(TAG, "onAirDisable.........................................");
        // The forced switch-off is wrapped in isChecked so it is not sent to the car as a user
        // change. Otherwise the real heat state is reloaded from the air-condition service before
        // the switch is enabled again, unless the cached power mode is 0.
        if (err == 1 || level == 0) {
            isChecked = true;
            swtAirHeating.setChecked(false);
            isChecked = false;
            swtAirHeating.setEnabled(false);
            tvAirHeating.setAlpha(0.5f);
            tvAirHeatingPrompt.setAlpha(0.3f);
            tvAirFuelLevel.setAlpha(0.5f);
        } else {
            isChecked = true;
            boolean airHeat = CarApp.getInstance().getAirCondition().getFuelHeatState();
            swtAirHeating.setChecked(airHeat);
            isChecked = false;
            if (p_mode != 0) {
                swtAirHeating.setEnabled(true);
                tvAirHeating.setAlpha(1.0f);
                tvAirHeatingPrompt.setAlpha(0.5f);
                tvAirFuelLevel.setAlpha(1.0f);
            }
        }
    }

    private void playComfortAnim() {
        imgComfortAnim.setVisibility(View.VISIBLE);
        // The background is set again each time so getBackground returns a fresh frame animation,
        // which is cast directly to AnimationDrawable.
        imgComfortAnim.setBackgroundResource(R.drawable.comfort_screen_anim);
        animationDrawable = (AnimationDrawable) imgComfortAnim.getBackground();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        // The charging button stays disabled for the 1050 ms the animation runs; the posted
        // runnable then resets the image and enables the button again unless power mode is 0.
        imgWirelessCharging.setEnabled(false);
        imgComfortAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRecycleAnim();
                imgWirelessCharging.setEnabled(p_mode != 0);
                DLog.d(TAG, "postDelayed recycle anim");
            }
        }, 1050);
    }

    public void onRecycleAnim() {
        // Replaces the animation with a static image, stops the frame animation and clears its
        // callback so the drawable no longer drives this view.
        imgComfortAnim.setImageBitmap(null);
        imgComfortAnim.setBackgroundResource(R.mipmap.shushi_013);
        imgComfortAnim.clearAnimation();
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.setCallback(null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made by the program itself are not sent back to the car
        if (this.isChecked) {
            DLog.d(TAG, "onCheckedChanged = true");
            return;
        }
        switch (buttonView.getId()) {
            case R.id.swt_auto_level:
                CarApp.getInstance().getCarSetup().setDisplayAutoEnable(isChecked);
                Utils.getInstance().setTrackCarControl("Comfort", "AutomaticBrightness",
                        EventType.Set, EventSource.Screen,
                        isChecked ? "ON" : "OFF", "", "");
                DLog.d(TAG, "setDisplayAutoEnable = " + isChecked);
                break;
            case R.id.swt_screen_rotate_free:
                // Turning the switch on only opens the dialog; the property is set by its OK
                // button. Cancel calls setChecked(false) without raising isChecked, so this method
                // runs again with false and writes 0 only if the property currently reads 1.
                if (isChecked) {
                    showWarningDialog();
                } else {
                    if (SystemProperties.getInt("yf.screen_rotate_free", 1) == 1) {
                        SystemProperties.set("yf.screen_rotate_free", "0");
                        Utils.getInstance().setTrackCarControl("Comfort", "ScreenRotateFree",
                                EventType.Set, EventSource.Screen, "OFF", "", "");
                    } else {
                        DLog.d(TAG, "setScreenRotateFree already off");
                    }
                }
                DLog.d(TAG, "setScreenRotateFree = " + isChecked);
                break;
            case R.id.swt_down:
                if (isChecked) {
                    // First argument 1 selects tilt-down and 0 selects fold, as in initData; the
                    // second argument is 1 for on and 0 for off.
                    CarApp.getInstance().getCarControl().setOutBackMirror(1, 1);
                } else {
                    CarApp.getInstance().getCarControl().setOutBackMirror(1, 0);
                }
                Utils.getInstance().setTrackCarControl("Comfort", "RearviewMirrorAutomaticTurnDown",
                        EventType.Set, EventSource.Screen,
                        isChecked ? "ON" : "OFF", "", "");
                DLog.d(TAG, "setOutBackMirror : 倒车自动下翻 = " + isChecked);
                break;
            case R.id.swt_fold:
                if (isChecked) {
                    CarApp.getInstance().getCarControl().setOutBackMirror(0, 1);
                } else {
                    CarApp.getInstance().getCarControl().setOutBackMirror(0, 0);
                }
                Utils.getInstance().setTrackCarControl("Comfort", "RearviewMirrorAutomaticFold",
                        EventType.Set, EventSource.Screen,
                        isChecked ? "ON" : "OFF", "", "");
                DLog.d(TAG, "setOutBackMirror : 后视镜自动折叠 = " + isChecked);
                break;
            case R.id.swt_auto_defogging:
                CarApp.getInstance().getAirCondition().setAutoDefogEnable(isChecked);
                Utils.getInstance().setTrackCarControl("Comfort", "AutomaticDefog",
                        EventType.Set, EventSource.Screen,
                        isChecked ? "ON" : "OFF", "", "");
                DLog.d(TAG, "setAutoDefogEnable = " + isChecked);
                break;
            case R.id.swt_air_heating:
                CarApp.getInstance().getAirCondition().setFuelHeatState(isChecked);
                Utils.getInstance().setTrackCarControl("Comfort", "AcHeatingAssistance",
                        EventType.Set, EventSource.Screen,
                        isChecked ? "ON" : "OFF", "", "");
                DLog.d(TAG, "setFuelHeatState = " + isChecked);
                break;
        }
    }

    @Override
    public boolean dispatchHandleMessage(Message msg) {
        // Read for every message, but only 101 and 98 use it. The method always returns false.
        // Each removeMessages call drops queued copies of the same id, so only the message being
        // handled takes effect.
        boolean enable = msg.getData().getBoolean("enable");
        switch (msg.what) {
            case 101:
                // Wireless charging state
                if (wcm == ShareDataDefine.CONFIG_FUNCTION_HAVE) {
                    imgWirelessCharging.setSelected(enable);
                    if (!enable) {
                        onRecycleAnim();
                        imgComfortAnim.setVisibility(View.GONE);
                    } else {
                        imgComfortAnim.setVisibility(View.VISIBLE);
                        playComfortAnim();
                    }
                    DLog.d(TAG, "dispatchHandleMessage 无线充电 = " + enable);
                } else
                    DLog.d(TAG, "dispatchHandleMessage wcm == none");
                CarApp.getInstance().getMainHandler().removeMessages(101);
                break;
            case 103:
                // Rearview mirror settings: arg1 selects fold (0) or reverse tilt-down (1)
                isChecked = true;
                switch (msg.arg1) {
                    case 0:
                        if (msg.arg2 == 1) {
                            swtAutoFold.setChecked(true);
                        } else if (msg.arg2 == 0) {
                            swtAutoFold.setChecked(false);
                        }
                        break;
                    case 1:
                        if (msg.arg2 == 1) {
                            swtAutoDrop.setChecked(true);
                        } else if (msg.arg2 == 0) {
                            swtAutoDrop.setChecked(false);
                        }
                        break;
                }
                isChecked = false;
                DLog.d(TAG, "后视镜设定 = " + msg.arg1 + " , " + msg.arg2);
                CarApp.getInstance().getMainHandler().removeMessages(103);
                break;
            case 118:
                // Display brightness
                CarApp.getInstance().getMainHandler().removeMessages(118);
                isChecked = true;
                // Inverse of the +20 offset. Example: arg1 80 sets progress 60. A programmatic
                // setProgress reaches onProgressChanged with fromUser false, so nothing is written
                // back to the car.
                int value = msg.arg1 - 20;
                skBar.setProgress(value);
                isChecked = false;
                DLog.d(TAG, "dispatchHandleMessage = " + msg.arg1);
                break;
            case 98:
                // Automatic brightness
                isChecked = true;
                swtAutoLevel.setChecked(enable);
                isChecked = false;
                CarApp.getInstance().getMainHandler().removeMessages(98);
                break;
            case 74:
                DLog.d(TAG, "FUEL_LEVEL_STATE_MSG value = " + msg.arg1);
                // level is updated first so onAirDisable sees the new fuel state together with the
                // last cached error.
                level = msg.arg1;
                updateFuelLevel(msg.arg1);
                onAirDisable(err, level);
                break;
            case 76:
                DLog.d(TAG, "VEHICLE_POWER_MODE_CHANGE_MSG");
                // Cached so later fuel and error messages, and onAirDisable's log, use the current
                // mode.
                p_mode = msg.arg1;
                onPowerState(msg.arg1);
                break;
            case 78:
                DLog.d(TAG, "FRONT_DEFOG_STATE_MSG = " + (Boolean) msg.obj);
                // msg.obj carries the state as a Boolean and is unboxed for setChecked; the guard
                // keeps the change from being sent back.
                isChecked = true;
                swtAutoDefogging.setChecked((Boolean) msg.obj);
                isChecked = false;
                break;
            case 75:
                DLog.d(TAG, "FUEL_HEAT_STATE_CHANGE_MSG = " + (Boolean) msg.obj);
                isChecked = true;
                swtAirHeating.setChecked((Boolean) msg.obj);
                isChecked = false;
                break;
            case 81:
                DLog.d(TAG, "FUEL_HEAT_ERR_STATE_MSG");
                // The error is cached and combined with the cached level to recompute the heating
                // switch.
                err = msg.arg1;
                onAirDisable(err, level);
                break;
            case 390:
                DLog.d(TAG, "dispatchHandleMessage --> initData");
                // Reruns the full initial load, re-reading every state from the car services.
                isChecked = true;
                initData();
                isChecked = false;
                break;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sk_bar:
                int value = progress + 20;
                // Only user drags write the brightness, and they do so on every progress step. The
                // tracking event is sent once, when the drag stops.
                if (fromUser) {
                    CarApp.getInstance().getCarSetup().setBrightness(value);
                    DLog.d(TAG, "setBrightness1 = " + value);
                } else {
                    DLog.d(TAG, "setBrightness2 = " + value);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sk_bar:
                DLog.d(TAG, "onStartTrackingTouch = ");
                // Captures the starting brightness so onStopTrackingTouch can report the old and
                // new values together.
                mLastBrightness = CarApp.getInstance().getCarSetup().getBrightness();
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sk_bar:
                DLog.d(TAG, "onStopTrackingTouch = ");
                // Example: final progress 45 reports 65 as the new value and mLastBrightness as
                // the previous one.
                int value = seekBar.getProgress() + 20;
                Utils.getInstance().setTrackCarControl("Comfort", "BrightnessAdjustment",
                        EventType.Set, EventSource.Screen, String.valueOf(value), String.valueOf(mLastBrightness), "");
                break;
        }
    }

    private void checkOverLayPermission() {
        // Without overlay permission, the system overlay settings screen for this package opens
        // with request code 100, and the service is not started on this tap. With permission,
        // CleanViewService starts only when the OTA app is not on top, the AVM and rotation states
        // equal the compared strings, and canShow is true.
        if (!Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            startActivityForResult(intent, 100);
            DLog.d(TAG, "获取系统权限");
        } else {
            DLog.d(TAG, "isOtaAppTop = " + CarApp.getInstance().isOtaAppTop() + " , " + Utils.getInstance().canShow());
            if ((!CarApp.getInstance().isOtaAppTop())
                    && Utils.getInstance().getAVMState().equals("0")
                    && Utils.getInstance().getRotationState().equals("3")
                    && Utils.getInstance().canShow()) {
                context.startService(new Intent(context, CleanViewService.class));
                DLog.d(TAG, "启动服务运行清屏模式");
            }
        }
    }

    // Re-enables the screen protector button one second after it was pressed
    private CountDownTimer countDownTimer = new CountDownTimer(1000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Only logs the remaining whole seconds. With a 1000 ms run and 100 ms ticks this is
            // mostly "(0)"; for example, 950 ms becomes 0.
            String timestamp = "(" + String.valueOf((int) (millisUntilFinished / 1000)) + ")";
            DLog.d(TAG, "onTick = " + timestamp);
        }

        @Override
        public void onFinish() {
            DLog.d(TAG, "onFinish");
            imgScreenProtector.setEnabled(true);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        DLog.d(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        DLog.d(TAG, "onResume");
        // Each foreground start is recorded with the current time; onHiddenChanged and onDestroy
        // record the matching start and end events.
        Utils.getInstance().setTrackCarControl("Comfort", "ComfortForeground"
                , EventType.Start, EventSource.Screen, String.valueOf(System.currentTimeMillis()) + "", "", "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DLog.i(TAG, "onHiddenChanged: " + hidden);
        Utils.getInstance().setTrackCarControl("Comfort", "ComfortForeground",
                hidden ? EventType.End : EventType.Start, EventSource.Screen, String.valueOf(System.currentTimeMillis()) + "", "", "");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.getInstance().setTrackCarControl("Comfort", "ComfortForeground"
                , EventType.End, EventSource.Screen, String.valueOf(System.currentTimeMillis()) + "", "", "");
        // The observer is unregistered here while context is still set; onDetach runs after
        // onDestroy and clears context.
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        mContentObserver.deInitialize();
        DLog.d(TAG, " onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        DLog.d(TAG, "onDestroyView");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used for configuration reads, dialogs and the observer. Attaching to a
        // host without the listener interface throws immediately.
        this.context = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        DLog.d(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DLog.d(TAG, "onDetach()");
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        if (mListener != null) {
            mListener = null;
        }
        // After this, nothing that uses context may run. The handler part was removed above, so
        // car messages no longer reach this fragment.
        context = null;
    }

    private void showWarningDialog() {
        // A new dialog is built each time the switch is turned on; mDialog holds the latest one
        // for its button handlers.
        mDialog = new Dialog(context, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_dialog_screen_rotate_limit, null);
        root.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setTrackCarControl("Comfort", "DoTurnOnScreenRotateFree",
                        EventType.Click, EventSource.Screen, "", "", "");

                mDialog.dismiss();
                // The property is set only when the user confirms; the tracking events record the
                // click and the new value.
                SystemProperties.set("yf.screen_rotate_free", "1");
                Utils.getInstance().setTrackCarControl("Comfort", "ScreenRotateFree",
                        EventType.Set, EventSource.Screen, "ON", "", "");
                DLog.d(TAG, "Close dialog, DoTurnOnScreenRotateFree");
            }
        });

        root.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setTrackCarControl("Comfort", "CancelTurnOnScreenRotateFree",
                        EventType.Click, EventSource.Screen, "", "", "");

                // Unchecking re-enters onCheckedChanged with false, because isChecked is not
                // raised here.
                swtRotateFree.setChecked(false);
                mDialog.dismiss();
                DLog.d(TAG, "Close dialog, CancelTurnOnScreenRotateFree");
            }
        });
        mDialog.setContentView(root);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // The dialog spans the full screen width at the bottom, with its height fixed at 1150
            // px rather than taken from the measured layout.
            lp.width = getResources().getDisplayMetrics().widthPixels;
            root.measure(0, 0);
            lp.height = 1150;
            lp.alpha = 1f;
            dialogWindow.setAttributes(lp);
        }
        mDialog.show();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called only from onScrollChange, with visible true past 30 px, offer set to the scroll
         * offset and type always 2.
         */
        void onFragmentInteraction(boolean visible, int offer, int type);
    }

    class SettingsValueChangeContentObserver extends ContentObserver {
        public SettingsValueChangeContentObserver() {
            // The Handler is created when the fragment is constructed, so onChange is delivered on
            // that thread's looper.
            super(new Handler());
        }

        void initialize() {
            // Watches rotation_subscribe with descendant notification on until deInitialize runs
            // in onDestroy.
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("rotation_subscribe"), true, this);
        }

        void deInitialize() {
            context.getContentResolver().unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Same rule as initView: a setting of 1 shows the rotate-free row and anything else,
            // including the default 0, hides it.
            if (Settings.System.getInt(context.getContentResolver(), "rotation_subscribe", 0) == 1) {
                layoutRotateFree.setVisibility(View.VISIBLE);
                DLog.d(TAG, " onChange: layoutRotateFree true");
            } else {
                layoutRotateFree.setVisibility(View.GONE);
                DLog.d(TAG, " onChange: layoutRotateFree false");
            }
        }
    }
}
