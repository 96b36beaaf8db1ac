/*
 * Shows the vehicle's lighting and exterior-sound settings as switches, a color seek bar and a
 * low-beam delay dialog. It mirrors vehicle state into these widgets and sends user changes back
 * through CarApp's car control and car setup objects. Setup runs in order: onAttach stores the
 * context and host listener, onCreateView registers the fragment with the main handler, initView
 * binds views and hides rows the car configuration lacks, and initData loads current values before
 * attaching listeners. Vehicle updates then arrive through dispatchHandleMessage and are written
 * to widgets with the isChecked guard raised, so the listeners do not send them back as commands.
 * Power-state messages enable or dim all controls together, and the scroll position is forwarded
 * to the host.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemProperties;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.ui.utils.ColorUtils;
import com.brinorix.vehiclecenter.ui.widget.SwitchButton;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;

/**
 * The fragment is every listener itself, so one instance handles clicks, switch toggles, radio
 * choices, seek bar drags, scroll changes and handler messages; each callback dispatches on the
 * view id or message what.
 */
public class LightFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, DistributedHandler.HandlerPart,
        SeekBar.OnSeekBarChangeListener, View.OnScrollChangeListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "LightFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Guard raised while code, not the user, changes a switch or radio button. Both
     * onCheckedChanged methods read it and do nothing while it is set, so a state update from the
     * vehicle is not echoed back as a new command. Every place that raises it lowers it again; if
     * it stayed true, all user toggles would be ignored.
     */
    private boolean isChecked = false;
    private SeekBar skBar;
    /**
     * Assigned in onAttach and cleared in onDetach; config reads, showDialog and onRefreshView all
     * need it set.
     */
    private Context context;
    /**
     * Host activity, cast in onAttach; onScrollChange checks it for null before each call.
     */
    private OnFragmentInteractionListener mListener;
    private TextView tvTopPightPrompt;
    /**
     * Ambient-light config value stored by initView, -1 before that. The logo animation's final
     * step reads it to decide whether the color strip may be shown again.
     */
    private int ambtent = -1;
    /**
     * Car color code read in onCreate. It picks the logo image used during the logo animation;
     * codes with no match fall back to a default image.
     */
    private int color = 0;
    private ScrollView scrollView;
    /**
     * Set in onCreateView when vType is 0 and decorative lights are present; chooses which image
     * family the logo animation draws from.
     */
    private boolean isMy20 = false;
    private SwitchButton swtSayHello;
    private SwitchButton swtDrivingAtmosphereLights;
    private SwitchButton swtMusicAtmosphereLights;
    private SwitchButton swtTopLight;
    private SwitchButton swtDaytime;
    private TextView txtBig;
    private TextView tvBigDelay;
    private RelativeLayout layoutBigDelay;
    private RelativeLayout layoutTopLight;
    private SwitchButton swtDecorativeLights;
    private SwitchButton swtPresentationMode;
    private SwitchButton swtChargingWindowProjection;
    private SwitchButton swtParkingWaiting;
    private TextView txtBigPrompt;
    private TextView tvPeversingSoundPrompt;
    private SwitchButton swtReversingSound;
    private ImageView btnTopLogo;
    private TextView tvChargingProjection;
    private TextView tvSayHello;
    private TextView tvPeversingSound;
    private RelativeLayout layoutDecorativeLights;
    private TextView tvDecorativeLights;
    private TextView tvDecorativeLightsPrompt;
    private TextView tvLogo;
    private TextView tvDayTime;
    private SwitchButton swtChargeSound;
    private RadioButton mRd1;
    private RadioButton mRd2;
    private RadioButton mRd3;
    private RadioButton mRd4;
    private RadioButton mRd5;
    private TextView tvDriveAtmoLight;
    private TextView tvMusicAtmoLight;
    private TextView tvTopPight;
    private TextView tvParkingWaiting;
    private TextView tvPresentationMode;
    private TextView tvParkingWaitingPrompt;
    private TextView tvPresentationModePrompt;
    private TextView tvSound;
    private ImageView imgLogoLight;
    private ImageView imgTopLight;
    private View colorTopLight;
    private TextView tvColor;
    /**
     * Most recent low-beam delay dialog; showDialog replaces it on each call, and it is dismissed
     * by its close button or when power mode 0 arrives.
     */
    private Dialog dialog;
    /**
     * Atmosphere lamp type captured when a seek bar drag starts, reported together with the final
     * value when the drag ends.
     */
    private int mLastAtmosphereLampType;
    /**
     * Serves both as the first fade-in duration of the logo image and as the delay before the glow
     * image appears, so the glow starts just as that fade ends.
     */
    private static final int MIL_SECOND = 330;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LightFragment.
     */
    public static LightFragment newInstance(String param1, String param2) {
        // The arguments travel in the Bundle so they survive recreation of the fragment; onCreate
        // reads them back.
        LightFragment fragment = new LightFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // onAttach runs before onCreate, so context is normally set here; if it were null, color
        // would stay 0 and the logo animation would use default images.
        if (context != null) {
            color = ShareDataManager.getCarConfigData(context, "car_colour");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read before inflating. isMy20 is only ever set to true here and never reset.
        int vType = ShareDataManager.getCarConfigData(context, "car_vtype");
        int decRateLight = ShareDataManager.getCarConfigData(context, "car_decorate_light");
        if (vType == 0 && decRateLight == ShareDataDefine.CONFIG_FUNCTION_HAVE) {
            isMy20 = true;
        }
        DLog.d(TAG, "onCreateView start isMy20 = " + isMy20);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_light, container, false);
        // Registering here routes main-handler messages to dispatchHandleMessage; onDestroyView
        // and onDetach both remove the part again.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        DLog.d(TAG, "onCreateView end");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the inflated view hierarchy, so it runs after onCreateView has returned
        // it.
        initView(view);
    }

    /**
     * Binds every widget field, then hides rows for features whose config key is
     * CONFIG_FUNCTION_NONE. Each feature reads its own key, so rows hide independently. The sound
     * heading is hidden only when pamp is outside 1 to 4 and avas is absent.
     */
    public void initView(View view) {
        DLog.d(TAG, "initView start");
        scrollView = view.findViewById(R.id.scrollView);
        colorTopLight = view.findViewById(R.id.color_top_light);
        btnTopLogo = view.findViewById(R.id.btn_top_logo);
        imgTopLight = view.findViewById(R.id.img_top_light);
        // Starts with the neutral top-light image; the logo animation swaps it and restores this
        // same drawable after 3000 ms.
        imgTopLight.setImageResource(R.drawable.carset_toplight_img_my20);
        imgLogoLight = view.findViewById(R.id.img_logo_light);
        skBar = view.findViewById(R.id.sk_bar);
        swtDrivingAtmosphereLights = view.findViewById(R.id.swt_driving_atmosphere_lights);
        swtMusicAtmosphereLights = view.findViewById(R.id.swt_music_atmosphere_lights);
        swtTopLight = view.findViewById(R.id.swt_top_light);
        swtDaytime = view.findViewById(R.id.swt_daytime);
        layoutBigDelay = view.findViewById(R.id.layout_big_delay);
        tvBigDelay = view.findViewById(R.id.tv_big_delay);
        tvDecorativeLights = view.findViewById(R.id.tv_decorative_lights);
        tvDecorativeLightsPrompt = view.findViewById(R.id.tv_decorative_lights_prompt);
        swtPresentationMode = view.findViewById(R.id.swt_presentation_mode);
        swtDecorativeLights = view.findViewById(R.id.swt_decorative_lights);
        swtChargingWindowProjection = view.findViewById(R.id.swt_charging_window_projection);
        swtSayHello = view.findViewById(R.id.swt_say_hello);
        swtReversingSound = view.findViewById(R.id.swt_reversing_sound);
        swtParkingWaiting = view.findViewById(R.id.swt_parking_waiting);
        swtChargeSound = (SwitchButton)view.findViewById(R.id.swt_charge_sound);
        tvLogo = view.findViewById(R.id.tv_logo);
        layoutTopLight = view.findViewById(R.id.layout_top_light);
        layoutDecorativeLights = view.findViewById(R.id.layout_decorative_lights);
        tvDriveAtmoLight = view.findViewById(R.id.tv_drive_atmo_light);
        tvMusicAtmoLight = view.findViewById(R.id.tv_music_atmo_light);
        tvTopPight = view.findViewById(R.id.tv_top_light);
        tvTopPightPrompt = view.findViewById(R.id.tv_top_light_prompt);
        tvDayTime = view.findViewById(R.id.tv_day_time);
        txtBig = view.findViewById(R.id.txt_big);
        txtBigPrompt = view.findViewById(R.id.txt_big_prompt);
        tvPresentationMode = view.findViewById(R.id.tv_presentation_mode);
        tvPresentationModePrompt = view.findViewById(R.id.tv_presentation_mode_prompt);
        tvParkingWaiting = view.findViewById(R.id.tv_parking_waiting);
        tvParkingWaitingPrompt = view.findViewById(R.id.tv_parking_waiting_prompt);
        tvChargingProjection = view.findViewById(R.id.tv_charging_projection);
        tvSayHello = view.findViewById(R.id.tv_say_hello);
        tvSound = view.findViewById(R.id.tv_sound);
        tvPeversingSound = view.findViewById(R.id.tv_peversing_sound);
        tvPeversingSoundPrompt = view.findViewById(R.id.tv_peversing_sound_prompt);
        tvColor = view.findViewById(R.id.tv_color);
        int daytime = ShareDataManager.getCarConfigData(context, "car_drl");
        DLog.d(TAG, "daytime = " + daytime);
        // Only the row is hidden; the daytime switch is still bound and later receives a listener
        // like the others.
        if (daytime == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            RelativeLayout layoutLightDay = view.findViewById(R.id.layout_light_day);
            layoutLightDay.setVisibility(View.GONE);
        }

        // Kept in a field because the logo animation checks it later. When the feature is absent,
        // the window-function group, heading, seek bar row, color label and color strip are all
        // hidden.
        ambtent = ShareDataManager.getCarConfigData(context, "car_ambient_light");
        DLog.d(TAG, "ambtent = " + ambtent);
        if (ambtent == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            LinearLayout layoutWindowFunction = view.findViewById(R.id.layout_window_function);
            TextView tvAtmosphereLight = view.findViewById(R.id.tv_atmosphere_light);
            RelativeLayout layoutSkBar = view.findViewById(R.id.layout_sk_bar);
            layoutWindowFunction.setVisibility(View.GONE);
            tvAtmosphereLight.setVisibility(View.GONE);
            layoutSkBar.setVisibility(View.GONE);
            tvColor.setVisibility(View.GONE);
            colorTopLight.setVisibility(View.GONE);
        }

        int decRateLight = ShareDataManager.getCarConfigData(context, "car_decorate_light");
        if (decRateLight == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            layoutDecorativeLights.setVisibility(View.GONE);
        }
        DLog.d(TAG, "decRateLight = " + decRateLight);

        int pamp = ShareDataManager.getCarConfigData(context, "car_pamp");
        int avas = ShareDataManager.getCarConfigData(context, "car_avas");
        int projection = ShareDataManager.getCarConfigData(context, "car_wind_projection");
        DLog.d(TAG, "pamp = " + pamp + " , avas = " + avas + " , projection = " + projection);
        RelativeLayout layoutPresentationMode = view.findViewById(R.id.layout_presentation_mode);
        RelativeLayout layoutSayHello = view.findViewById(R.id.layout_say_hello);
        RelativeLayout layoutReverseSound = view.findViewById(R.id.layout_reverse_sound);
        // The reverse-sound row depends only on avas; the heading above it is decided together
        // with pamp further down.
        if (avas == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            layoutReverseSound.setVisibility(View.GONE);
        }

        boolean isPamp = false;
        // true when 1 <= pamp <= 4
        if (Math.max(1, pamp) == Math.min(pamp, 4)) {
            DLog.d(TAG, "1<= pamp <=4");
            isPamp = true;
        }
        // Say-hello and presentation rows are set in both branches, so their final visibility
        // depends only on pamp, whatever the layout default is.
        if (isPamp) {
            layoutSayHello.setVisibility(View.VISIBLE);
            layoutPresentationMode.setVisibility(View.VISIBLE);
        } else {
            layoutSayHello.setVisibility(View.GONE);
            layoutPresentationMode.setVisibility(View.GONE);
            if (avas == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                tvSound.setVisibility(View.GONE);
            }
        }

        // The charging projection and parking-waiting rows share the window-projection key, so
        // they always hide together.
        if (projection == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            RelativeLayout layoutProjection = view.findViewById(R.id.layout_charging_window_projection);
            layoutProjection.setVisibility(View.GONE);
            RelativeLayout layoutParkingWaiting = view.findViewById(R.id.layout_parking_waiting);
            layoutParkingWaiting.setVisibility(View.GONE);
        }

        int logo = ShareDataManager.getCarConfigData(context, "car_log_light");
        DLog.d(TAG, "logo = " + logo);
        // Without a logo light, the logo button and label are removed and the next item is
        // repositioned with fixed pixel sizes. If ambient lights are also absent, the top-light
        // row moves; otherwise the color label does.
        if (logo == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            if (ambtent == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.
                        WRAP_CONTENT, 180);
                params.topMargin = 662;
                params.leftMargin = 40;
                params.rightMargin = 40;
                layoutTopLight.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.
                        WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = 662;
                params.leftMargin = 45;
                tvColor.setLayoutParams(params);
            }
            btnTopLogo.setVisibility(View.GONE);
            tvLogo.setVisibility(View.GONE);
        }
        DLog.d(TAG, "initView end");
    }

    @Override
    protected void initData() {
        DLog.d(TAG, "initData start");
        boolean isTopLightEnabled = CarApp.getInstance().getCarControl().getTopLightEnabled();
        swtTopLight.setChecked(isTopLightEnabled);
        imgTopLight.setSelected(isTopLightEnabled);
        swtDaytime.setChecked(CarApp.getInstance().getCarControl().getDaytimeRunningLightEnabled());
        swtDrivingAtmosphereLights.setChecked(CarApp.getInstance().getCarControl().getAtmosphereLampEnabled
                (0));
        swtMusicAtmosphereLights.setChecked(CarApp.getInstance().getCarControl().getAtmosphereLampEnabled
                (1));
        // onRefreshView tints the strip and thumb and moves the seek bar to this type, so the
        // value must be a valid index into ColorUtils.colors.
        int value = CarApp.getInstance().getCarControl().getAtmosphereLampType();
        onRefreshView(value);
        int delay = CarApp.getInstance().getCarControl().getLowBeamDelay();
        onUpdateBigDelay(delay);
        // Only 1 and 0 change the reversing-sound switch; any other value leaves it as it was.
        if (CarApp.getInstance().getCarControl().getOutSpeakersValue(5) == 1) {
            swtReversingSound.setChecked(true);
        } else if (CarApp.getInstance().getCarControl().getOutSpeakersValue(5) == 0) {
            swtReversingSound.setChecked(false);
        }
        swtDecorativeLights.setChecked(CarApp.getInstance().getCarControl().getFrontDecLampEnabled());
        swtChargingWindowProjection.setChecked(CarApp.getInstance().getCarSetup().getProjectorEnable());
        swtParkingWaiting.setChecked(CarApp.getInstance().getCarSetup().getParkingWaitingModeEnable());
        swtPresentationMode.setChecked(CarApp.getInstance().getCarSetup().getExhibitionModeEnable());
        swtSayHello.setChecked(CarApp.getInstance().getCarSetup().getWelcomeModeEnable());
        btnTopLogo.setSelected(CarApp.getInstance().getCarControl().getLogoLampEnable());
        // A missing property reads as the default 1, so charge sound counts as enabled unless the
        // property holds some other number.
        boolean chargeSoundEnable = SystemProperties.getInt("yf.charge.sound.state",1)!=1? false:true;
        swtChargeSound.setChecked(chargeSoundEnable);

        // Applied after the values are loaded so the enabled or dimmed look matches the current
        // power mode.
        int p_mode = CarApp.getInstance().getVehiclePowerMode();
        onPowerState(p_mode);
        // Listeners are attached last so that restoring state above does not trigger commands.
        setListener();
        DLog.d(TAG, "initData end");
    }

    /**
     * Attaches this fragment to every interactive widget: the logo button and delay row for
     * clicks, the seek bar for drags, the switches for toggles and the scroll view for offsets.
     */
    public void setListener() {
        btnTopLogo.setOnClickListener(this);
        skBar.setOnSeekBarChangeListener(this);
        swtDrivingAtmosphereLights.setOnCheckedChangeListener(this);
        swtMusicAtmosphereLights.setOnCheckedChangeListener(this);
        swtDaytime.setOnCheckedChangeListener(this);
        layoutBigDelay.setOnClickListener(this);
        swtDecorativeLights.setOnCheckedChangeListener(this);
        swtPresentationMode.setOnCheckedChangeListener(this);
        swtChargingWindowProjection.setOnCheckedChangeListener(this);
        swtParkingWaiting.setOnCheckedChangeListener(this);
        swtSayHello.setOnCheckedChangeListener(this);
        swtReversingSound.setOnCheckedChangeListener(this);
        swtTopLight.setOnCheckedChangeListener(this);
        swtChargeSound.setOnCheckedChangeListener(this);
        scrollView.setOnScrollChangeListener(this);
    }

    /**
     * Mode 0 disables every lighting control, dims labels to 0.5 and prompts to 0.3, and closes an
     * open delay dialog. Mode 2 re-enables them with labels at 1.0 and prompts at 0.5. Any other
     * mode leaves the widgets unchanged. The charge-sound switch is in neither list, so its state
     * does not follow the power mode.
     */
    public void onPowerState(int p_mode) {
        DLog.d(TAG, "onPowerState = " + p_mode);
        if (p_mode == 0) {
            btnTopLogo.setEnabled(false);
            layoutBigDelay.setEnabled(false);
            skBar.setEnabled(false);
            skBar.setAlpha(0.5f);
            swtDaytime.setEnabled(false);
            swtTopLight.setEnabled(false);
            swtDrivingAtmosphereLights.setEnabled(false);
            swtMusicAtmosphereLights.setEnabled(false);
            swtSayHello.setEnabled(false);
            swtDecorativeLights.setEnabled(false);
            swtPresentationMode.setEnabled(false);
            swtChargingWindowProjection.setEnabled(false);
            swtParkingWaiting.setEnabled(false);
            swtReversingSound.setEnabled(false);
            tvDriveAtmoLight.setAlpha(0.5f);
            tvMusicAtmoLight.setAlpha(0.5f);
            tvTopPight.setAlpha(0.5f);
            tvTopPightPrompt.setAlpha(0.3f);
            tvDayTime.setAlpha(0.5f);
            tvDecorativeLights.setAlpha(0.5f);
            tvDecorativeLightsPrompt.setAlpha(0.3f);
            txtBig.setAlpha(0.5f);
            txtBigPrompt.setAlpha(0.3f);
            tvBigDelay.setAlpha(0.3f);
            tvPresentationMode.setAlpha(0.5f);
            tvPresentationModePrompt.setAlpha(0.3f);
            tvParkingWaiting.setAlpha(0.5f);
            tvParkingWaitingPrompt.setAlpha(0.3f);
            tvChargingProjection.setAlpha(0.5f);
            tvSayHello.setAlpha(0.5f);
            tvPeversingSound.setAlpha(0.5f);
            tvPeversingSoundPrompt.setAlpha(0.3f);
            // The dialog's radio buttons are not among the controls disabled above, so an open
            // dialog is closed instead.
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (p_mode == 2) {
            btnTopLogo.setEnabled(true);
            layoutBigDelay.setEnabled(true);
            skBar.setEnabled(true);
            skBar.setAlpha(1.0f);
            swtDaytime.setEnabled(true);
            swtTopLight.setEnabled(true);
            swtMusicAtmosphereLights.setEnabled(true);
            swtDrivingAtmosphereLights.setEnabled(true);
            swtSayHello.setEnabled(true);
            swtDecorativeLights.setEnabled(true);
            swtPresentationMode.setEnabled(true);
            swtChargingWindowProjection.setEnabled(true);
            swtParkingWaiting.setEnabled(true);
            swtReversingSound.setEnabled(true);
            tvDriveAtmoLight.setAlpha(1.0f);
            tvMusicAtmoLight.setAlpha(1.0f);
            tvTopPight.setAlpha(1.0f);
            tvTopPightPrompt.setAlpha(0.5f);
            tvDayTime.setAlpha(1.0f);
            txtBig.setAlpha(1.0f);
            tvDecorativeLights.setAlpha(1.0f);
            tvDecorativeLightsPrompt.setAlpha(0.5f);
            txtBigPrompt.setAlpha(0.5f);
            tvBigDelay.setAlpha(0.5f);
            tvPresentationMode.setAlpha(1.0f);
            tvPresentationModePrompt.setAlpha(0.5f);
            tvParkingWaiting.setAlpha(1.0f);
            tvParkingWaitingPrompt.setAlpha(0.5f);
            tvChargingProjection.setAlpha(1.0f);
            tvSayHello.setAlpha(1.0f);
            tvPeversingSound.setAlpha(1.0f);
            tvPeversingSoundPrompt.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the dialog close button, the logo button and the low-beam delay row; other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.tv_close:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.btn_top_logo:
                // Sends the inverse of the button's current selection without toggling it. The
                // selection changes only when message 131 reports the logo state from the vehicle.
                CarApp.getInstance().getCarControl().setLogoLampEnable(!btnTopLogo.isSelected());
                Utils.getInstance().setTrackCarControl("SoundAndLightControl", "IlluminatedCarLogo", EventType.Set,
                        EventSource.Screen, !btnTopLogo.isSelected() ? "ON" : "OFF", "", "");
                // The animation runs only when the button was unselected, that is, when the logo
                // is being switched on. The button is disabled during the run so repeated taps
                // cannot stack animations; the 3000 ms task enables it again unless power mode is 0.
                if (!btnTopLogo.isSelected()) {
                    colorTopLight.setVisibility(View.GONE);
                    btnTopLogo.setEnabled(false);
                    AnimationSet animationSet = new AnimationSet(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                    alphaAnimation.setDuration(MIL_SECOND);
                    animationSet.addAnimation(alphaAnimation);
                    imgTopLight.startAnimation(animationSet);
                    // Picks the logo image by car color code within the model family chosen by
                    // isMy20; each family has a fallback for codes with no match.
                    if (!isMy20) {
                        if (color == 6) {
                            imgTopLight.setImageResource(R.mipmap.carset_mark_bluepro);
                        } else {
                            imgTopLight.setImageResource(R.mipmap.carset_mark_car1);
                        }
                    } else {
                        if (color == 1) {
                            imgTopLight.setImageResource(R.mipmap.carset_mark_redmy20);
                        } else if (color == 4) {
                            imgTopLight.setImageResource(R.mipmap.carset_mark_blackmy20);
                        } else if (color == 2) {
                            imgTopLight.setImageResource(R.mipmap.carset_mark_whitemy20);
                        } else if (color == 5) {
                            imgTopLight.setImageResource(R.mipmap.carset_mark_goldenmy20);
                        } else if (color == 6) {
                            imgTopLight.setImageResource(R.mipmap.carset_mark_bluemy20);
                        } else if (color == 9) {
                            imgTopLight.setImageResource(R.mipmap.carset_mark_graymy20);
                        } else {
                            imgTopLight.setImageResource(R.mipmap.carset_mark_whitemy20);
                        }
                    }
                    // At 330 ms, when the first fade has finished, the glow image appears and
                    // fades in over 500 ms.
                    CarApp.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imgLogoLight.setVisibility(View.VISIBLE);
                            AnimationSet animationSet = new AnimationSet(true);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                            alphaAnimation.setDuration(500);
                            animationSet.addAnimation(alphaAnimation);
                            imgLogoLight.startAnimation(animationSet);
                        }
                    }, MIL_SECOND);
                    // At 3000 ms the neutral image is restored, and the top-light selection is
                    // re-read from the vehicle rather than taken from the switch. The color strip
                    // returns only if ambient lights exist. The glow is hidden and the button is
                    // enabled again unless power mode is 0.
                    CarApp.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnTopLogo.setEnabled(CarApp.getInstance().getVehiclePowerMode() != 0);
                            imgTopLight.setImageResource(R.drawable.carset_toplight_img_my20);
                            if (ambtent != ShareDataDefine.CONFIG_FUNCTION_NONE) {
                                colorTopLight.setVisibility(View.VISIBLE);
                            }
                            boolean isTopLighEnabled = CarApp.getInstance().getCarControl().getTopLightEnabled();
                            imgTopLight.setSelected(isTopLighEnabled);
                            imgLogoLight.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
                // Logs the same inverted value that was sent; the selection cannot change in
                // between because message 131 is handled on the same thread after this click
                // returns.
                DLog.d(TAG, "setLogoLampEnable = " + !btnTopLogo.isSelected());
                break;
            case R.id.layout_big_delay:
                // showDialog compares its title with this same string, so the current delay is
                // preselected when the dialog opens.
                showDialog(isAdded() ? getString(R.string.txt_low_beam_delay) : "");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!this.isChecked) {
            switch (buttonView.getId()) {
                case R.id.swt_driving_atmosphere_lights:
                    // Lamp index 0 is the same index initData reads for this switch and message 94
                    // uses to update it.
                    CarApp.getInstance().getCarControl().setAtmosphereLampEnabled(0, isChecked);
                    Utils.getInstance().setTrackCarControl("SoundAndLightControl", "DrivingMoodLamp", EventType.Set,
                            EventSource.Screen, isChecked ? "ON" : "OFF", "", "");
                    DLog.d(TAG, "setAtmosphereLampEnabled ---> DRIVE = " + isChecked);
                    break;
                case R.id.swt_music_atmosphere_lights:
                    // Lamp index 1 pairs with the music switch in initData and in message 94.
                    CarApp.getInstance().getCarControl().setAtmosphereLampEnabled(1, isChecked);
                    Utils.getInstance().setTrackCarControl("SoundAndLightControl", "MusicMoodLamp", EventType.Set,
                            EventSource.Screen, isChecked ? "ON" : "OFF", "", "");
                    DLog.d(TAG, "setAtmosphereLampEnabled ---> MUSIC = " + isChecked);
                    break;
                case R.id.swt_top_light:
                    CarApp.getInstance().getCarControl().setTopLightEnabled(isChecked);
                    Utils.getInstance().setTrackCarControl("SoundAndLightControl", "DoorControledReadingLight",
                            EventType.Set, EventSource.Screen, isChecked ? "ON" : "OFF", "", "");
                    DLog.d(TAG, "setTopLightEnabled = " + isChecked);
                    break;
                case R.id.swt_daytime:
                    CarApp.getInstance().getCarControl().setDaytimeRunningLightEnabled(isChecked);
                    Utils.getInstance().setTrackCarControl("SoundAndLightControl", "DaytimeRunningLights",
                            EventType.Set, EventSource.Screen, isChecked ? "ON" : "OFF", "", "");
                    DLog.d(TAG, "setDaytimeRunningLightEnabled = " + isChecked);
                    break;
                case R.id.swt_decorative_lights:
                    CarApp.getInstance().getCarControl().setFrontDecLampEnabled(isChecked);
                    Utils.getInstance().setTrackCarControl("SoundAndLightControl", "FrontDecorativeLights",
                            EventType.Set, EventSource.Screen, isChecked ? "ON" : "OFF", "", "");
                    DLog.d(TAG, "setFrontDecLampEnabled = " + isChecked);
                    break;
                case R.id.swt_parking_waiting:
                    CarApp.getInstance().getCarSetup().setParkingWaitingModeEnable(isChecked);
                    DLog.d(TAG, "setParkingWaitingModeEnable = " + isChecked);
                    break;
                case R.id.swt_charging_window_projection:
                    CarApp.getInstance().getCarSetup().setProjectorEnable(isChecked);
                    DLog.d(TAG, "setProjectorEnable = " + isChecked);
                    break;
                case R.id.swt_say_hello:
                    CarApp.getInstance().getCarSetup().setWelcomeModeEnable(isChecked);
                    Utils.getInstance().setTrackCarControl("SoundAndLightControl", "SayHello", EventType.Set,
                            EventSource.Screen, isChecked ? "ON" : "OFF", "", "");
                    DLog.d(TAG, "setWelcomeModeEnable = " + isChecked);
                    break;
                case R.id.swt_presentation_mode:
                    CarApp.getInstance().getCarSetup().setExhibitionModeEnable(isChecked);
                    Utils.getInstance().setTrackCarControl("SoundAndLightControl", "OuterInteraction", EventType.Set,
                            EventSource.Screen, isChecked ? "ON" : "OFF", "", "");
                    DLog.d(TAG, "setExhibitionModeEnable = " + isChecked);
                    break;
                case R.id.swt_reversing_sound:
                    // The switch maps to value 1 or 0 for speaker setting 5, the same setting and
                    // values that initData and message 90 read back.
                    if (isChecked) {
                        CarApp.getInstance().getCarControl().setOutSpeakersValue(5, 1);
                        DLog.d(TAG, "setOutSpeakersValue = 1 , true");
                    } else {
                        CarApp.getInstance().getCarControl().setOutSpeakersValue(5, 0);
                        DLog.d(TAG, "setOutSpeakersValue = 0 , false");
                    }
                    Utils.getInstance().setTrackCarControl("SoundAndLightControl", "ReversingSound", EventType.Set,
                            EventSource.Screen, isChecked ? "ON" : "OFF", "", "");
                    break;
                case R.id.swt_charge_sound:
                    DLog.i(TAG, "set charge sound enable=" + isChecked);
                    // Charge sound is stored as a system property instead of a vehicle command,
                    // written as "1" or "0" to match how initData reads it.
                    SystemProperties.set("yf.charge.sound.state",isChecked? "1":"0");
                    break;
            }
        }
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 30) {
            if (mListener != null) {
                mListener.onFragmentInteraction(true, scrollY, 1);
            }
        } else {
            if (mListener != null) {
                mListener.onFragmentInteraction(false, scrollY, 1);
            }
        }
    }

    @Override
    public boolean dispatchHandleMessage(Message msg) {
        boolean enable = msg.getData().getBoolean("enable");
        switch (msg.what) {
            case 76:
                // arg1 carries the power mode, interpreted by onPowerState as 0 or 2.
                onPowerState(msg.arg1);
                break;
            case 95:
                // arg1 is the lamp type, passed straight on and used as a color index.
                onRefreshView(msg.arg1);
                DLog.d(TAG, "dispatchHandleMessage ATMOSPHERE_LAMP_TYPE_STATE_MSG = " + msg.arg1);
                CarApp.getInstance().getMainHandler().removeMessages(msg.what);
                break;
            case 94:
                // The guard brackets setChecked so onCheckedChanged does not resend the state just
                // received.
                isChecked = true;
                // arg1 chooses the switch: 0 for the driving lamp, 1 for the music lamp; other
                // values only log.
                if (msg.arg1 == 0) {
                    swtDrivingAtmosphereLights.setChecked(enable);
                } else if (msg.arg1 == 1) {
                    swtMusicAtmosphereLights.setChecked(enable);
                }
                DLog.d(TAG, "ATMOSPHERE_LAMP_ENABLE_STATE_MSG = " + msg.arg1 + " , " + enable);
                isChecked = false;
                CarApp.getInstance().getMainHandler().removeMessages(msg.what);
                break;
            case 89:
                isChecked = true;
                swtTopLight.setChecked(enable);
                // The top-light image follows the switch so both show the received state.
                imgTopLight.setSelected(enable);
                DLog.d(TAG, "dispatchHandleMessage 顶灯门控 = " + enable);
                CarApp.getInstance().getMainHandler().removeMessages(msg.what);
                isChecked = false;
                break;
            case 91:
                isChecked = true;
                swtDaytime.setChecked(enable);
                isChecked = false;
                DLog.d(TAG, "dispatchHandleMessage 日行灯状态 = " + enable);
                CarApp.getInstance().getMainHandler().removeMessages(msg.what);
                break;
            case 93:
                // Updates the row text and, if a dialog was ever built, its radio buttons, so an
                // open dialog stays in step with the vehicle.
                onUpdateBigDelay(msg.arg1);
                onBigTime(msg.arg1);
                DLog.d(TAG, "dispatchHandleMessage 离车大灯延时值 = " + msg.arg1);
                CarApp.getInstance().getMainHandler().removeMessages(msg.what);
                break;
            case 69:
                isChecked = true;
                swtDecorativeLights.setChecked(enable);
                isChecked = false;
                DLog.d(TAG, "dispatchHandleMessage 装饰灯 = " + enable);
                CarApp.getInstance().getMainHandler().removeMessages(msg.what);
                break;
            case 90:
                isChecked = true;
                // Only updates for speaker setting 5 reach the reversing-sound switch, and only
                // values 1 and 0 change it.
                if (msg.arg1 == 5) {
                    if (msg.arg2 == 1) {
                        swtReversingSound.setChecked(true);
                    } else if (msg.arg2 == 0) {
                        swtReversingSound.setChecked(false);
                    }
                }
                isChecked = false;
                CarApp.getInstance().getMainHandler().removeMessages(msg.what);
                break;
            case 131:
                isChecked = true;
                // This selection is what onClick inverts on the next tap of the logo button.
                btnTopLogo.setSelected(enable);
                isChecked = false;
                CarApp.getInstance().getMainHandler().removeMessages(msg.what);
                break;
            case 390:
                DLog.d(TAG, "initData");
                // Reloads every widget from vehicle state; like case 76, it does not
                // remove queued messages.
                isChecked = true;
                initData();
                isChecked = false;
                break;
        }
        return false;
    }

    /**
     * Shows the delay code as text: 0 uses txt_disable, and 1 to 4 use the 30, 60, 90 and 120
     * second strings. Other codes leave the text unchanged. isAdded guards getString, which needs
     * the fragment attached to an activity.
     */
    public void onUpdateBigDelay(int delay) {
        if (delay == 0) {
            tvBigDelay.setText(isAdded() ? getString(R.string.txt_disable) : "");
        } else if (delay == 1) {
            tvBigDelay.setText(isAdded() ? getString(R.string.txt_30_second) : "");
        } else if (delay == 2) {
            tvBigDelay.setText(isAdded() ? getString(R.string.txt_60_second) : "");
        } else if (delay == 3) {
            tvBigDelay.setText(isAdded() ? getString(R.string.txt_90_second) : "");
        } else if (delay == 4) {
            tvBigDelay.setText(isAdded() ? getString(R.string.txt_120_second) : "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DLog.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        DLog.d(TAG, "onStop");
    }

    @Override
    public void onResume() {
        // Sends a Start foreground event stamped with the current time in milliseconds;
        // onHiddenChanged and onDestroyView send the matching End events.
        super.onResume();
        DLog.d(TAG, "onResume");
        Utils.getInstance().setTrackCarControl("SoundAndLightControl", "SoundAndLightControlForeground",
                EventType.Start, EventSource.Screen, "" + System.currentTimeMillis(), "", "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment sends Start and hiding it sends End, so foreground time is tracked
        // across tab switches as well as lifecycle changes.
        super.onHiddenChanged(hidden);
        DLog.i(TAG, "onHiddenChanged: " + hidden);
        Utils.getInstance().setTrackCarControl("SoundAndLightControl", "SoundAndLightControlForeground",
                hidden ? EventType.End : EventType.Start, EventSource.Screen, "" + System.currentTimeMillis(), "", "");
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the main handler so messages no longer reach views being torn down;
        // onDetach repeats the removal.
        super.onDestroyView();
        Utils.getInstance().setTrackCarControl("SoundAndLightControl", "SoundAndLightControlForeground",
                EventType.End, EventSource.Screen, "" + System.currentTimeMillis(), "", "");
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        DLog.d(TAG, "onDestroyView");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Drops the host references; onScrollChange tests mListener for null, so scroll events are
        // silently ignored afterwards.
        super.onDetach();
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        if (mListener != null) {
            mListener = null;
        }
        context = null;
    }

    /**
     * Builds a new bottom dialog on each call and rebinds mRd1 to mRd5 to its five radio buttons,
     * labelled with the delay strings in code order 0 to 4. The title argument only decides
     * whether the current delay is preselected; the heading always shows the low-beam delay
     * string. The window spans the screen width at a fixed height of 1142, with the list area set
     * to 680.
     */
    private void showDialog(String title) {
        dialog = new Dialog(context, R.style.BottomDialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.bottom_dialog, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(isAdded() ? getString(R.string.txt_low_beam_delay) : "");

        ScrollView scrollView = view.findViewById(R.id.scrollView);
        RadioGroup radioGroup = view.findViewById(R.id.rg_popup);
        mRd1 = view.findViewById(R.id.rd_1);
        mRd2 = view.findViewById(R.id.rd_2);
        mRd3 = view.findViewById(R.id.rd_3);
        mRd4 = view.findViewById(R.id.rd_4);
        mRd5 = view.findViewById(R.id.rd_5);
        mRd3.setVisibility(View.VISIBLE);
        mRd4.setVisibility(View.VISIBLE);
        mRd5.setVisibility(View.VISIBLE);
        mRd1.setText(isAdded() ? getString(R.string.txt_disable) : "");
        mRd2.setText(isAdded() ? getString(R.string.txt_30_second) : "");
        mRd3.setText(isAdded() ? getString(R.string.txt_60_second) : "");
        mRd4.setText(isAdded() ? getString(R.string.txt_90_second) : "");
        mRd5.setText(isAdded() ? getString(R.string.txt_120_second) : "");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        params.height = 680;
        scrollView.setLayoutParams(params);

        // Preselection goes through onBigTime under the guard and before the group listener is
        // attached, so opening the dialog sends no command.
        if (title.equals(isAdded() ? getString(R.string.txt_low_beam_delay) : "")) {
            int delay = CarApp.getInstance().getCarControl().getLowBeamDelay();
            onBigTime(delay);
        }
        // Attached only after preselection; later choices reach onCheckedChanged(RadioGroup, int).
        radioGroup.setOnCheckedChangeListener(this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = getResources().getDisplayMetrics().widthPixels;
            view.measure(0, 0);
            lp.height = 1142;
            lp.alpha = 1.0f;
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        DLog.d(TAG, "onCheckedChanged = " + checkedId);
        if (isChecked) {
            DLog.d(TAG, "isChecked");
        } else if (checkedId == mRd1.getId()) {
            CarApp.getInstance().getCarControl().setLowBeamDelay(0);
            onBigTime(0);
            Utils.getInstance().setTrackCarControl("SoundAndLightControl", "ReturnHomeAccompanying", EventType.Set,
                    EventSource.Screen, "OFF", "", "");
            DLog.d(TAG, "setLowBeamDelay-->LOW_BEAM_TYPE_OFF");
        } else if (checkedId == mRd2.getId()) {
            CarApp.getInstance().getCarControl().setLowBeamDelay(1);
            onBigTime(1);
            Utils.getInstance().setTrackCarControl("SoundAndLightControl", "ReturnHomeAccompanying", EventType.Set,
                    EventSource.Screen, "30s", "", "");
            DLog.d(TAG, "setLowBeamDelay-->LOW_BEAM_TYPE_30");
        } else if (checkedId == mRd3.getId()) {
            CarApp.getInstance().getCarControl().setLowBeamDelay(2);
            onBigTime(2);
            Utils.getInstance().setTrackCarControl("SoundAndLightControl", "ReturnHomeAccompanying", EventType.Set,
                    EventSource.Screen, "60s", "", "");
            DLog.d(TAG, "setLowBeamDelay-->LOW_BEAM_TYPE_60");
        } else if (checkedId == mRd4.getId()) {
            CarApp.getInstance().getCarControl().setLowBeamDelay(3);
            onBigTime(3);
            Utils.getInstance().setTrackCarControl("SoundAndLightControl", "ReturnHomeAccompanying", EventType.Set,
                    EventSource.Screen, "90s", "", "");
            DLog.d(TAG, "setLowBeamDelay-->LOW_BEAM_TYPE_90");
        } else if (checkedId == mRd5.getId()) {
            CarApp.getInstance().getCarControl().setLowBeamDelay(4);
            onBigTime(4);
            Utils.getInstance().setTrackCarControl("SoundAndLightControl", "ReturnHomeAccompanying", EventType.Set,
                    EventSource.Screen, "120s", "", "");
            DLog.d(TAG, "setLowBeamDelay-->LOW_BEAM_TYPE_120");
        }
    }

    /**
     * Checks the radio button for the given code and makes it the only selected one, all under the
     * guard so the radio listener ignores the change. For code 2, mRd3 is checked and selected and
     * the other four are deselected. Before any dialog exists mRd1 is null and only the guard
     * toggles; codes outside 0 to 4 change nothing.
     */
    private void onBigTime(int delay) {
        isChecked = true;
        if (mRd1 != null) {
            if (delay == 0) {
                mRd1.setChecked(true);
                mRd1.setSelected(true);
                mRd2.setSelected(false);
                mRd3.setSelected(false);
                mRd4.setSelected(false);
                mRd5.setSelected(false);
            } else if (delay == 1) {
                mRd2.setChecked(true);
                mRd1.setSelected(false);
                mRd2.setSelected(true);
                mRd3.setSelected(false);
                mRd4.setSelected(false);
                mRd5.setSelected(false);
            } else if (delay == 2) {
                mRd3.setChecked(true);
                mRd1.setSelected(false);
                mRd2.setSelected(false);
                mRd3.setSelected(true);
                mRd4.setSelected(false);
                mRd5.setSelected(false);
            } else if (delay == 3) {
                mRd4.setChecked(true);
                mRd1.setSelected(false);
                mRd2.setSelected(false);
                mRd3.setSelected(false);
                mRd4.setSelected(true);
                mRd5.setSelected(false);
            } else if (delay == 4) {
                mRd5.setChecked(true);
                mRd1.setSelected(false);
                mRd2.setSelected(false);
                mRd3.setSelected(false);
                mRd4.setSelected(false);
                mRd5.setSelected(true);
            }
        }
        isChecked = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sk_bar:
                onRefreshView(progress);
                if (fromUser) {
                    CarApp.getInstance().getCarControl().setAtmosphereLampType(progress);
                    DLog.d(TAG, "setAtmosphereLampType = " + progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sk_bar:
                mLastAtmosphereLampType = CarApp.getInstance().getCarControl().getAtmosphereLampType();
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sk_bar:
                int progress = seekBar.getProgress();
                Utils.getInstance().setTrackCarControl("SoundAndLightControl", "DrivingMoodLampAdjustment",
                        EventType.Set, EventSource.Screen, String.valueOf(progress),
                        String.valueOf(mLastAtmosphereLampType), "");
                break;
        }
    }

    /**
     * Uses progress as an index into ColorUtils.colors for both the strip background and the thumb
     * tint, then moves the bar. A value outside the array throws ArrayIndexOutOfBoundsException,
     * and context must still be attached.
     */
    private void onRefreshView(int progress) {
        DLog.d(TAG, "progress = " + progress);
        colorTopLight.setBackgroundColor(context.getColor(ColorUtils.colors[progress]));
        skBar.getThumb().setColorFilter(context.getColor(ColorUtils.colors[progress]), PorterDuff.Mode.SRC_IN);
        skBar.setProgress(progress);
    }

    /**
     * Implemented by the host activity, as onAttach requires. It receives whether content is
     * scrolled past 30, the offset, and a type that this fragment always sends as 1.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(boolean show, int scrollY, int type);
    }

}
