/*
 * Runs a driver-assistance settings screen for the car. It reads the car's configuration to decide
 * which rows exist, reads current values from CarApp's car setup to fill icons, switches and
 * labels, and writes the user's changes back through that same setup object, reporting each change
 * to a tracking utility. The order is fixed: onAttach stores the context, onCreateView registers
 * with the main handler, onViewCreated binds views and applies the configuration, and initData
 * loads live values (message 390 runs it again). Vehicle-side changes arrive in
 * dispatchHandleMessage, and the isChecked flag stops those updates from being echoed back.
 * Turning certain features on swaps in a color-specific car picture and plays a Lottie animation,
 * and a three-second timer later reverts both.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.sharedatamanager.ShareDataDefine;
import com.brinorix.sharedatamanager.ShareDataManager;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.BaseFragment;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.ui.widget.NormalDialog;
import com.brinorix.vehiclecenter.ui.widget.SwitchButton;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;

/**
 * Acts as its own click, switch-change, scroll and handler-part callback. Every listener set in
 * setListener and the handler registration in onCreateView therefore come back into methods of
 * this one instance, which tell the firing control apart by view id.
 */
public class DriveFragment extends BaseFragment
        implements DistributedHandler.HandlerPart, View.OnClickListener, CompoundButton.OnCheckedChangeListener
        , View.OnScrollChangeListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "DriveFragment";
    private String mParam1;
    private String mParam2;

    private ImageView imgBeforecrash;
    private ImageView imgUrgent;
    private ImageView imgBlindspot;
    private ImageView imgDeviate;
    private SwitchButton swtHDC;
    private SwitchButton swtMove;
    private SwitchButton swtAutoHold;
    private SwitchButton swtTSR;
    private SwitchButton swtTrafficWarning;
    private TextView tvDeviationWarning;
    private TextView tvSensitivity;
    private RelativeLayout layoutDeviationWarning;
    private RelativeLayout layoutSensitivity;
    private TextView tvEps;
    private RelativeLayout layoutEpsMode;
    private TextView tvEsc;
    private RelativeLayout layoutEscMode;
    private RelativeLayout layoutBeforecrash;
    private RelativeLayout layoutUrgent;
    private RelativeLayout layoutDeviate;
    private RelativeLayout layoutTrafficWarning;
    private RelativeLayout layoutAutoHold;
    private RelativeLayout layoutHdc;
    private RelativeLayout layoutBlindspot;
    private RelativeLayout layoutTrafficSignOutput;
    /**
     * Shared by the forward-collision, blind-spot and lane-departure animations through
     * onPlayAnim. The emergency-braking animation uses lottieBlindspotAnim instead, and both the
     * timer and setStopTime hide both views.
     */
    private LottieAnimationView lottieAnim;
    private LottieAnimationView lottieBlindspotAnim;
    /**
     * The drawable depends on both color and isMy20. initCarColor sets the resting _01 image, and
     * onClick swaps in the _02 to _05 variants while an animation runs.
     */
    private ImageView imgCarsetMark;
    private ScrollView scrollView;
    /**
     * Guard flag. dispatchHandleMessage sets it true around programmatic setChecked calls so that
     * onCheckedChanged ignores them and does not write a vehicle-reported state straight back to
     * the car setup. onCheckedChanged has a parameter with the same name, so it reads this field
     * as this.isChecked.
     */
    private boolean isChecked = false;
    /**
     * Color code read from the config key car_colour. It stays 0 while context is null, and 0
     * falls into the else branches of every color table, which pick the white images.
     */
    private int color = 0;
    /**
     * Last power mode seen; it is -1 until initData runs. Only 0 and 2 have any effect:
     * onPowerState and onLDWModeView disable controls for 0 and enable them for 2, and any other
     * value leaves the views as they are.
     */
    private int p_mode = -1;
    /**
     * A new NormalDialog replaces this on every click. onPowerState dismisses whichever dialog was
     * made last when the power mode becomes 0.
     */
    private NormalDialog dialog;
    private TextView txtAid;
    /**
     * Set by setStartTime. setStopTime cancels it and sets it to null, and skips all of its reset
     * work when the field is already null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stored in onAttach and cleared in onDetach. onCreateView, initCarColor, initConfig and
     * onClick all read it, so they rely on running while the fragment is attached.
     */
    private Context context;
    private TextView tvLaneWarning;
    private TextView tvLaneWarningPrompt;
    private ImageView imgNarrowSensitivity;
    private TextView tvLaneSensitivity;
    private ImageView imgNarrowDeviationWarning;
    private TextView tvThroughWarning;
    private TextView tvThroughWarningPrompt;
    private TextView tvTsr;
    private TextView tvTsrPrompt;
    private TextView tvHdc;
    private TextView tvHdcPrompt;
    private TextView tvMoveSpeed;
    private TextView tvMoveSpeedPrompt;
    private TextView tvAutoHold;
    private TextView tvEpsMode;
    private TextView tvEspMode;
    /**
     * Current lane-departure mode, from the car setup or from message 84. It is kept so that a
     * power-mode change can redraw the lane rows through onLDWModeView. The local ldw in
     * initConfig is a different value, a config flag, and it hides this field there.
     */
    private int ldw = -1;
    /**
     * Chooses between the two image sets, the resource names ending in my20 and those that do not.
     * It is true only when config car_vtype is 0 and car_decorate_light is CONFIG_FUNCTION_HAVE,
     * and onCreateView decides it before any image is set.
     */
    private boolean isMy20 = false;

    /**
     * Host callback assigned in onAttach and cleared in onDetach. onScrollChange checks it for
     * null before every call.
     */
    private OnFragmentInteractionListener mListener;


    public DriveFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DriveFragment.
     */
    public static DriveFragment newInstance(String param1, String param2) {
        // Stores both strings in the arguments bundle so they survive the fragment being
        // recreated; onCreate reads them back into mParam1 and mParam2.
        DriveFragment fragment = new DriveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        DLog.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads config through the context saved in onAttach, which the fragment lifecycle runs
        // before onCreateView. isMy20 must be settled here, before initCarColor in onViewCreated
        // picks an image.
        int vType = ShareDataManager.getCarConfigData(context, "car_vtype");
        int decRateLight = ShareDataManager.getCarConfigData(context, "car_decorate_light");
        if (vType == 0 && decRateLight == ShareDataDefine.CONFIG_FUNCTION_HAVE)
            isMy20 = true;
        DLog.d(TAG, "onCreateView 1 isMy20 = " + isMy20);
        View view = inflater.inflate(R.layout.fragment_drive, container, false);
        // Makes the main handler pass vehicle messages to dispatchHandleMessage. onDestroyView,
        // onDestroy and onDetach each call removeHandlerPart for this same instance.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        DLog.d(TAG, "onCreateView 2");
        return view;
    }

    /**
     * Binds every view field. It must run before initCarColor, initConfig, initData or any message
     * handling, because those use the fields without null checks.
     */
    public void initView(View view) {
        scrollView = view.findViewById(R.id.scrollView);
        imgBeforecrash = view.findViewById(R.id.img_beforecrash);
        imgUrgent = view.findViewById(R.id.img_urgent);
        imgBlindspot = view.findViewById(R.id.img_blindspot);
        imgDeviate = view.findViewById(R.id.img_deviate);
        lottieAnim = view.findViewById(R.id.lottie_anim);
        lottieBlindspotAnim = view.findViewById(R.id.lottie_blindspot_anim);

        imgCarsetMark = view.findViewById(R.id.img_carset_mark);
        swtHDC = view.findViewById(R.id.swt_hdc);
        swtMove = view.findViewById(R.id.swt_move);
        swtAutoHold = view.findViewById(R.id.swt_auto_hold);
        swtTSR = view.findViewById(R.id.switch_tsr);
        swtTrafficWarning = view.findViewById(R.id.swt_traffic_warning);
        tvDeviationWarning = view.findViewById(R.id.tv_deviation_warning);
        tvSensitivity = view.findViewById(R.id.tv_sensitivity);
        layoutDeviationWarning = view.findViewById(R.id.layout_deviation_warning);
        layoutSensitivity = view.findViewById(R.id.layout_sensitivity);
        tvEps = view.findViewById(R.id.tv_eps);
        layoutEpsMode = view.findViewById(R.id.layout_eps_mode);
        tvEsc = view.findViewById(R.id.tv_esc);
        layoutEscMode = view.findViewById(R.id.layout_esc_mode);
        layoutBeforecrash = view.findViewById(R.id.layout_beforecrash);
        layoutUrgent = view.findViewById(R.id.layout_urgent);
        layoutDeviate = view.findViewById(R.id.layout_deviate);
        txtAid = view.findViewById(R.id.txt_aid);
        layoutTrafficWarning = view.findViewById(R.id.layout_traffic_warning);
        layoutAutoHold = view.findViewById(R.id.layout_auto_hold);
        layoutHdc = view.findViewById(R.id.layout_hdc);
        layoutBlindspot = view.findViewById(R.id.layout_blindspot);
        layoutTrafficSignOutput = view.findViewById(R.id.layout_traffic_sign_output);


        //不可点击置灰ui
        tvLaneWarning = view.findViewById(R.id.tv_lane_warning);
        tvLaneWarningPrompt = view.findViewById(R.id.tv_lane_warning_prompt);
        imgNarrowSensitivity = view.findViewById(R.id.img_narrow_sensitivity);
        tvLaneSensitivity = view.findViewById(R.id.tv_lane_sensitivity);
        imgNarrowDeviationWarning = view.findViewById(R.id.img_narrow_deviation_warning);
        tvThroughWarning = view.findViewById(R.id.tv_through_warning);
        tvThroughWarningPrompt = view.findViewById(R.id.tv_through_warning_prompt);
        tvTsr = view.findViewById(R.id.tv_tsr);
        tvTsrPrompt = view.findViewById(R.id.tv_tsr_prompt);
        tvHdc = view.findViewById(R.id.tv_hdc);
        tvHdcPrompt = view.findViewById(R.id.tv_hdc_prompt);
        tvMoveSpeed = view.findViewById(R.id.tv_move_speed);
        tvMoveSpeedPrompt = view.findViewById(R.id.tv_move_speed_prompt);
        tvAutoHold = view.findViewById(R.id.tv_auto_hold);
        tvEpsMode = view.findViewById(R.id.tv_eps_mode);
        tvEspMode = view.findViewById(R.id.tv_esp_mode);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DLog.d(TAG, "onViewCreated");
        // Order matters: views are bound first, then the resting car picture is set, then
        // initConfig hides the rows this car lacks. The values themselves are filled later by
        // initData, which is not called here.
        initView(view);
        initCarColor();
        initConfig();
    }


    @Override
    public void initData() {
        DLog.d(TAG, "initData 1");
        // The power state is applied before the LDW mode because onLDWModeView reads p_mode and
        // does nothing for values other than 0 and 2.
        p_mode = CarApp.getInstance().getVehiclePowerMode();
        onPowerState(p_mode);
        imgBeforecrash.setSelected(CarApp.getInstance().getCarSetup().getFCWEnable());
        imgUrgent.setSelected(CarApp.getInstance().getCarSetup().getAEBEnable());
        imgBlindspot.setSelected(CarApp.getInstance().getCarSetup().getBSDAndLCAEnable());

        ldw = CarApp.getInstance().getCarSetup().getLDWMode();
        onLDWModeView(ldw);

        // Sensitivity 1 shows the high label and 0 the low one; any other value leaves the text as
        // it was. getString needs the fragment to be attached, so an empty string is used
        // otherwise, the same pattern used throughout this class.
        if (CarApp.getInstance().getCarSetup().getLDWSensitivity() == 1) {
            tvSensitivity.setText(isAdded() ? getString(R.string.txt_high) : "");
        } else if (CarApp.getInstance().getCarSetup().getLDWSensitivity() == 0) {
            tvSensitivity.setText(isAdded() ? getString(R.string.txt_low) : "");
        }

        // On the first run these switch states are set before setListener below attaches the
        // checked listener, so they cannot reach onCheckedChanged. On a repeat run through message
        // 390 the listeners are already attached, so isChecked is raised around these calls.
        isChecked = true;
        swtHDC.setChecked(CarApp.getInstance().getCarSetup().getHDCEnable());
        swtMove.setChecked(CarApp.getInstance().getCarSetup().getPeristalsisModeEnable());
        swtAutoHold.setChecked(CarApp.getInstance().getCarSetup().getAutoHoldEnable());
        swtTSR.setChecked(CarApp.getInstance().getCarSetup().getTSREnable());
        swtTrafficWarning.setChecked(CarApp.getInstance().getCarSetup().getRTCAEnable());
        isChecked = false;


        // EPS mode 1 shows the standard label and 3 shows movement. Mode 2 only logs, so the label
        // keeps whatever text it held before.
        onEPSModeView(CarApp.getInstance().getCarSetup().getEPSMode(), false);
        int esc = CarApp.getInstance().getCarSetup().getESCMode();
        DLog.d(TAG, "esc = " + esc);
        // ESC modes 0, 1 and 2 map to the disable, normal and movement labels, and other values
        // leave the label untouched. Message 106 repeats exactly this mapping.
        switch (esc) {
            case 0:
                tvEsc.setText(isAdded() ? getString(R.string.txt_disable) : "");
                break;
            case 1:
                tvEsc.setText(isAdded() ? getString(R.string.txt_normal) : "");
                break;
            case 2:
                tvEsc.setText(isAdded() ? getString(R.string.txt_movement) : "");
                break;
            default:
                break;
        }
        // Listeners are attached last so that the values set above are not treated as user input.
        // setOnClickListener and setOnCheckedChangeListener replace any listener already set, so
        // repeated initData runs do not stack them.
        setListener();
        DLog.d(TAG, "initData 2");
    }

    /**
     * Sets the resting _01 car picture from color and isMy20. The timer's onFinish and setStopTime
     * also call it to undo the _02 to _05 pictures that onClick chooses.
     */
    private void initCarColor() {
        DLog.d(TAG, "initCarColor start");
        // Without a context, color keeps its previous value (0 before the first read), which leads
        // to the white image in either branch.
        if (context != null)
            color = ShareDataManager.getCarConfigData(context, "car_colour");


        DLog.d(TAG, "color = " + color + ", isMy20 = " + isMy20);

        if (!isMy20) {
            // Mapping for the non-my20 set: 1 red, 4 black, 3 blue, 2 white, 5 golden, 6 bluepro,
            // and any other code, 0 included, falls back to white. For example, color 3 gives
            // carset_mark_01_blue here but the white image in the my20 branch, which has no case
            // for 3.
            if (color == 1) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_red);
            } else if (color == 4) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_black);
            } else if (color == 3) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_blue);
            } else if (color == 2) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_white);
            } else if (color == 5) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_golden);
            } else if (color == 6) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_bluepro);
            } else {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_white);
            }
        } else {
            // The my20 table has a case for code 9 (gray) and none for 3; unmatched codes use the
            // my20 white image.
            if (color == 1) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_redmy20);
            } else if (color == 4) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_blackmy20);
            } else if (color == 2) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_whitemy20);
            }  else if (color == 5) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_goldmy20);
            } else if (color == 6) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_bluemy20);
            } else if (color == 9) {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_graymy20);
            }else {
                imgCarsetMark.setImageResource(R.mipmap.carset_mark_01_whitemy20);
            }

        }
        DLog.d(TAG, "initCarColor end");
    }

    /**
     * Shows or hides rows from config flags read each time the view is created. It logs and does
     * nothing more when context is null.
     */
    private void initConfig() {
        DLog.d(TAG, "initConfig 1");
        if (context == null) {
            DLog.d(TAG, "context == null");
        } else {
            int esc = ShareDataManager.getCarConfigData(context, "car_esc");
            DLog.d(TAG, "esc = " + esc);

            int eps = ShareDataManager.getCarConfigData(context, "car_eps");
            DLog.d(TAG, "eps = " + eps);

            int avm = ShareDataManager.getCarConfigData(context, "car_avm");
            DLog.d(TAG, "avm = " + avm);

            int bsd = ShareDataManager.getCarConfigData(context, "car_bsd");
            DLog.d(TAG, "bsd = " + bsd);

            int frm = ShareDataManager.getCarConfigData(context, "car_frm");
            DLog.d(TAG, "frm = " + frm);

            int fcm = ShareDataManager.getCarConfigData(context, "car_fcm");
            DLog.d(TAG, "fcm = " + fcm);

            // This local ldw is the config flag for the lane feature and hides the mode field of
            // the same name; the field is not touched in this method.
            int ldw = ShareDataManager.getCarConfigData(context, "car_ldw");
            DLog.d(TAG, "ldw = " + ldw);

            int lks = ShareDataManager.getCarConfigData(context, "car_lks");
            DLog.d(TAG, "lks = " + lks);
            //交通标识输出
            int tsr = ShareDataManager.getCarConfigData(context, "car_dataout");
            DLog.d(TAG, "tsr = " + tsr);
            // The TSR, EPS, crash, ESC and rear-traffic rows are only ever hidden, and only when
            // their flag equals CONFIG_FUNCTION_NONE. Any other stored value leaves the visibility
            // the layout file gave them.
            if (tsr == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                layoutTrafficSignOutput.setVisibility(View.GONE);
            }
            //EPS控制
            if (eps == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                layoutEpsMode.setVisibility(View.GONE);
            }
            //盲点
            if (bsd == ShareDataDefine.CONFIG_FUNCTION_HAVE
                    || avm == 2) {
                // Shown when bsd is present or avm equals 2, and hidden otherwise. Unlike the
                // only-hide rows, this row is set explicitly in both directions.
                layoutBlindspot.setVisibility(View.VISIBLE);
                DLog.d(TAG, "true = bsd and avm");
            } else {
                layoutBlindspot.setVisibility(View.GONE);
                DLog.d(TAG, "false = bsd and avm");
            }
            //紧急
            if (frm == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                // One flag controls two rows: when frm is absent, both the pre-crash and the
                // emergency rows are hidden.
                layoutBeforecrash.setVisibility(View.GONE);
                layoutUrgent.setVisibility(View.GONE);
            }
            //ESC
            if (esc == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                // An absent ESC also hides the auto hold and HDC rows, so their switches stay
                // bound even though the rows are gone.
                layoutEscMode.setVisibility(View.GONE);
                layoutAutoHold.setVisibility(View.GONE);
                layoutHdc.setVisibility(View.GONE);

            }
            //后方交通预警，受bsd控制
            if (bsd == ShareDataDefine.CONFIG_FUNCTION_NONE) {
                // Only bsd decides this row. avm equal to 2 keeps the blind-spot row above visible
                // but does not keep this one.
                layoutTrafficWarning.setVisibility(View.GONE);
            }

            //车道偏离
            if (fcm == ShareDataDefine.CONFIG_FUNCTION_HAVE
                    || avm == 2) {
                // Uses OR with avm like the blind-spot row, while the two checks below need fcm
                // together with ldw, and the last one also needs lks.
                DLog.d(TAG, "true ---> fcm and avm");
                layoutDeviate.setVisibility(View.VISIBLE);
            } else {
                DLog.d(TAG, "false ---> fcm and avm");
                layoutDeviate.setVisibility(View.GONE);
            }
            //LDW功能
            if (fcm == ShareDataDefine.CONFIG_FUNCTION_HAVE
                    && ldw == ShareDataDefine.CONFIG_FUNCTION_HAVE) {
                DLog.d(TAG, "true ---> fcm and ldw");
                // Sensitivity needs both fcm and ldw. The else branch below reads this row's
                // visibility, so this check has to run first.
                layoutSensitivity.setVisibility(View.VISIBLE);
            } else {
                DLog.d(TAG, "false ---> fcm and ldw");
                layoutSensitivity.setVisibility(View.GONE);
            }
            //车道偏离功能设置
            if (fcm == ShareDataDefine.CONFIG_FUNCTION_HAVE
                    && ldw == ShareDataDefine.CONFIG_FUNCTION_HAVE
                    && lks == ShareDataDefine.CONFIG_FUNCTION_HAVE) {
                DLog.d(TAG, "true ---> fcm and ldw and lks");
                layoutDeviationWarning.setVisibility(View.VISIBLE);
            } else {
                DLog.d(TAG, "false ---> fcm and ldw and lks");
                // When the deviation-warning row is gone but the sensitivity row stays, the
                // sensitivity row gets its own background and is placed under txt_aid, with height
                // 150 and margins of 19 top and 40 left and right. RelativeLayout.LayoutParams
                // takes these as pixels, and the new params object carries only the BELOW rule
                // added here.
                layoutDeviationWarning.setVisibility(View.GONE);
                if (layoutSensitivity.getVisibility() == View.VISIBLE) {
                    txtAid.setVisibility(View.VISIBLE);
                    layoutSensitivity.setBackgroundResource(R.drawable.selector_list_bg);
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    150);
                    params.addRule(RelativeLayout.BELOW, R.id.txt_aid);
                    params.topMargin = 19;
                    params.leftMargin = 40;
                    params.rightMargin = 40;
                    layoutSensitivity.setLayoutParams(params);
                } else {
                    // With neither lane row shown, txtAid becomes INVISIBLE, which unlike GONE
                    // still keeps its space in the layout.
                    txtAid.setVisibility(View.INVISIBLE);
                }
            }

            DLog.d(TAG, "initConfig 2");
        }
    }

    /**
     * Routes the icons and option rows to onClick, the five switches to onCheckedChanged, and the
     * scroll view to onScrollChange.
     */
    public void setListener() {
        imgBeforecrash.setOnClickListener(this);
        imgUrgent.setOnClickListener(this);
        imgBlindspot.setOnClickListener(this);
        imgDeviate.setOnClickListener(this);
        swtHDC.setOnCheckedChangeListener(this);
        swtMove.setOnCheckedChangeListener(this);
        swtAutoHold.setOnCheckedChangeListener(this);
        swtTSR.setOnCheckedChangeListener(this);
        swtTrafficWarning.setOnCheckedChangeListener(this);
        layoutDeviationWarning.setOnClickListener(this);
        layoutSensitivity.setOnClickListener(this);
        layoutEpsMode.setOnClickListener(this);
        layoutEscMode.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh dialog is built on every click, including clicks that never show one, and it
        // becomes the dialog that onPowerState will dismiss.
        dialog = new NormalDialog(context);
        switch (v.getId()) {
            case R.id.img_beforecrash:
                // The logged value is the negated selection, that is, the state the user is asking
                // for, not the current one.
                DLog.d(TAG, "imgBeforecrash.isSelected() = " + !imgBeforecrash.isSelected());
                // Cancels any running timer and animation first and restores the resting picture,
                // so a second tap within three seconds starts from a clean state.
                setStopTime();
                // Only the off-to-on direction writes to the car setup here. The icon's selected
                // state is not changed in this method; it follows message 85. Turning the feature
                // off only shows a confirm dialog and writes nothing in this class.
                if (!imgBeforecrash.isSelected()) {
                    CarApp.getInstance().getCarSetup().setFCWEnable(!imgBeforecrash.isSelected());
                    //埋点
                    Utils.getInstance().setTrackCarControl("AidedDrive",
                            "ForwardCollisionWarning",
                            EventType.Set,
                            EventSource.Screen,
                            "ON",
                            "",
                            "");

                    // Same color table as initCarColor, using the _02 pictures.
                    if (!isMy20) {
                        if (color == 1) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_red);
                        } else if (color == 4) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_black);
                        } else if (color == 3) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_blue);
                        } else if (color == 2) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_white);
                        } else if (color == 5) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_golden);
                        } else if (color == 6) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_bluepro);
                        } else {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_white);
                        }
                    } else {
                        if (color == 1) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_redmy20);
                        } else if (color == 4) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_blackmy20);
                        } else if (color == 2) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_whitemy20);
                        } else if (color == 5) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_goldmy20);
                        } else if (color == 6) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_bulemy20);
                        } else if (color == 9) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_graymy20);
                        } else {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_02_whitemy20);
                        }
                    }
                    // The picture and animation stay until the three-second timer started next
                    // expires, or until a later tap calls setStopTime.
                    onPlayAnim("b_qian.json");
                    setStartTime();
                } else {
                    dialog.setTitle(isAdded() ? getString(R.string.txt_pre_collision_warning) : "");
                    dialog.showDriveConfirmDialog();

                }
                break;
            case R.id.img_urgent:
                DLog.d(TAG, "imgUrgent.isSelected() = " + !imgUrgent.isSelected());
                setStopTime();
                // Mirrors the forward-collision case: turning it on writes and tracks at once,
                // turning it off only shows a confirm dialog, and the icon's selected state
                // follows message 104.
                if (!imgUrgent.isSelected()) {
                    CarApp.getInstance().getCarSetup().setAEBEnable(!imgUrgent.isSelected());
                    //埋点
                    Utils.getInstance().setTrackCarControl("AidedDrive",
                            "AutomaticEmergencyBraking",
                            EventType.Set,
                            EventSource.Screen,
                            "ON",
                            "",
                            "");

                    if (!isMy20) {
                        if (color == 1) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_red);
                        } else if (color == 4) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_black);
                        } else if (color == 3) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_blue);
                        } else if (color == 2) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_white);
                        } else if (color == 5) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_golden);
                        } else if (color == 6) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_bluepro);
                        } else {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_white);
                        }
                    } else {
                        if (color == 1) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_redmy20);
                        } else if (color == 4) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_blackmy20);
                        } else if (color == 2) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_whitemy20);
                        } else if (color == 5) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_goldmy20);
                        } else if (color == 6) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_bluemy20);
                        } else if (color == 9) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_graymy20);
                        } else {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_03_whitemy20);
                        }
                    }
                    //紧急自动刹车动画
                    lottieBlindspotAnim.setVisibility(View.VISIBLE);
                    lottieBlindspotAnim.setAnimation("d_zidong.json");
                    lottieBlindspotAnim.setImageAssetsFolder("images/");
                    lottieBlindspotAnim.playAnimation();
                    setStartTime();
                } else {
                    dialog.setTitle(isAdded() ? getString(R.string.txt_auto_brake) : "");
                    dialog.showDriveConfirmDialog();
                }
                break;
            case R.id.img_blindspot:
                DLog.d(TAG, "imgBlindspot.isSelected() = " + !imgBlindspot.isSelected());
                // Unlike the two cases above, the new state is written in both directions without
                // a dialog, and before setStopTime runs. The tracking value is taken from the
                // still-unchanged selection, so a selected icon reports OFF. Only the turning-on
                // direction changes the picture.
                CarApp.getInstance().getCarSetup().setBSDAndLCAEnable(!imgBlindspot.isSelected());
                //埋点
                Utils.getInstance().setTrackCarControl("AidedDrive",
                        "LaneChangeAssist",
                        EventType.Set,
                        EventSource.Screen,
                        imgBlindspot.isSelected() ? "OFF" : "ON",
                        "",
                        "");

                setStopTime();
                if (!imgBlindspot.isSelected()) {
                    if (!isMy20) {
                        if (color == 1) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_red);
                        } else if (color == 4) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_black);
                        } else if (color == 3) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_blue);
                        } else if (color == 2) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_white);
                        } else if (color == 5) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_goldon);
                        } else if (color == 6) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_bluepro);
                        } else {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_white);
                        }
                    } else {
                        if (color == 1) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_redmy20);
                        } else if (color == 4) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_blackmy20);
                        } else if (color == 2) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_whitemy20);
                        } else if (color == 5) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_goldmy20);
                        } else if (color == 6) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_bluemy20);
                        } else if (color == 9) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_graymy20);
                        } else {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_04_whitemy20);
                        }
                    }
                    //盲点
                    onPlayAnim("c_mangdian.json");
                    setStartTime();
                }
                break;
            case R.id.img_deviate:
                DLog.d(TAG, "imgDeviate.isSelected() = " + !imgDeviate.isSelected());
                setStopTime();
                //埋点
                Utils.getInstance().setTrackCarControl("AidedDrive",
                        "LaneDepartureWarningAndLaneKeepingAssistant",
                        EventType.Set,
                        EventSource.Screen,
                        imgDeviate.isSelected() ? "OFF" : "ON",
                        "",
                        "");

                // Writes mode 0 when the icon is selected and 1 otherwise, and both logs print the
                // requested state. The icon and the lane rows change only when message 84 brings a
                // mode to onLDWModeView, which selects the icon for modes 2 and 3 but not for 1.
                if (imgDeviate.isSelected()) {
                    CarApp.getInstance().getCarSetup().setLDWMode(0);
                    DLog.d(TAG, "setLDWMode = " + (!imgDeviate.isSelected()));
                } else {
                    CarApp.getInstance().getCarSetup().setLDWMode(1);
                    DLog.d(TAG, "setLDWMode = " + (!imgDeviate.isSelected()));
                    if (!isMy20) {
                        if (color == 1) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_red);
                        } else if (color == 4) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_black);
                        } else if (color == 3) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_blue);
                        } else if (color == 2) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_white);
                        } else if (color == 5) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_golden);
                        } else if (color == 6) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_bluepro);
                        } else {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_white);
                        }
                    } else {
                        if (color == 1) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_redmy20);
                        } else if (color == 4) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_blackmy20);
                        } else if (color == 2) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_whitemy20);
                        } else if (color == 5) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_goldmy20);
                        } else if (color == 6) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_bluemy20);
                        } else if (color == 9) {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_graymy20);
                        } else {
                            imgCarsetMark.setImageResource(R.mipmap.carset_mark_05_whitemy20);
                        }
                    }
                    //车道偏离
                    onPlayAnim("a_chedao.json");
                    setStartTime();
                }

                break;
            // These three row cases only show a choice dialog with the listed labels, passing null
            // as the last label for the two-option ones. This class writes nothing for them; the
            // row text changes when the matching vehicle message arrives.
            case R.id.layout_deviation_warning:
                //车道偏离预警
                dialog.showDriveDialog(isAdded() ? getString(R.string.txt_car_deviation_warning) : ""
                        , isAdded() ? getString(R.string.txt_warning) : ""
                        , isAdded() ? getString(R.string.txt_warning_correction) : "", null);
                break;
            case R.id.layout_sensitivity:
                //灵敏度
                dialog.showDriveDialog(isAdded() ? getString(R.string.txt_ldw_setting) : ""
                        , isAdded() ? getString(R.string.txt_low) : ""
                        , isAdded() ? getString(R.string.txt_high) : ""
                        , null);
                break;
            case R.id.layout_eps_mode:
                dialog.showDriveDialog(isAdded() ? getString(R.string.txt_eps_mode) : ""
                        , isAdded() ? getString(R.string.txt_standard) : ""
                        , isAdded() ? getString(R.string.txt_movement) : ""
                        , null);
                break;
            case R.id.layout_esc_mode:
                dialog.showDriveDialog(isAdded() ? getString(R.string.txt_esc_mode) : ""
                        , isAdded() ? getString(R.string.txt_normal) : ""
                        , isAdded() ? getString(R.string.txt_movement) : ""
                        , isAdded() ? getString(R.string.txt_disable) : "");
                break;
            default:
                break;
        }
    }

    /**
     * Makes lottieAnim visible and plays the named JSON asset, with images loaded from the images/
     * folder. The update listener only reads the animated value and changes nothing.
     */
    public void onPlayAnim(String json) {
        lottieAnim.setVisibility(View.VISIBLE);
        lottieAnim.removeAllUpdateListeners();
        lottieAnim.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                valueAnimator.getAnimatedValue();
            }

        });
        lottieAnim.setAnimation(json);
        lottieAnim.setImageAssetsFolder("images/");
        lottieAnim.playAnimation();
    }

    /**
     * Each call stores a new timer in the field without cancelling an older one, so every onClick
     * branch calls setStopTime before starting a new one.
     */
    private void setStartTime() {
        // restores the car image and hides the animations after three seconds
        countDownTimer = new CountDownTimer(3000, 500) {

            public void onTick(long millisUntilFinished) {

                // Integer division truncates the remaining time: 2500 ms logs 2 and 999 ms logs 0.
                String finish = String.valueOf((int) (millisUntilFinished / 1000));
                DLog.d(TAG, "onTick = " + finish);
            }

            public void onFinish() {
                DLog.d(TAG, "onFinish()");
                // Puts back the resting _01 picture chosen by color and isMy20.
                initCarColor();
                lottieAnim.setVisibility(View.GONE);
                lottieBlindspotAnim.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Does nothing unless a timer reference is held. Otherwise it stops and hides both animations
     * and restores the resting picture at once, instead of waiting for the timer to finish.
     */
    private void setStopTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            if (lottieAnim != null) {
                lottieAnim.setVisibility(View.GONE);
                lottieAnim.cancelAnimation();
                lottieAnim.clearAnimation();
            }
            if (lottieBlindspotAnim != null) {
                lottieBlindspotAnim.setVisibility(View.GONE);
                lottieBlindspotAnim.cancelAnimation();
                lottieBlindspotAnim.clearAnimation();
            }
            initCarColor();
            // Clearing the reference marks that no timer is pending, so a second setStopTime in a
            // row does nothing.
            countDownTimer = null;

            DLog.d(TAG, "setStopTime ---> cancel()");

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skips all writes while dispatchHandleMessage is mirroring a vehicle state into a switch.
        // The parameter isChecked, not the field, is the new switch state passed to each setter.
        if (!this.isChecked) {
            switch (buttonView.getId()) {
                // Each case writes the new state to the car setup and then reports it for tracking
                // as ON or OFF.
                case R.id.swt_traffic_warning:
                    CarApp.getInstance().getCarSetup().setRTCAEnable(isChecked);
                    //埋点
                    Utils.getInstance().setTrackCarControl("AidedDrive",
                            "RearTrafficCrossingWarning",
                            EventType.Set,
                            EventSource.Screen,
                            isChecked ? "ON" : "OFF",
                            "",
                            "");
                    DLog.d(TAG, "setRTCAEnable = " + isChecked);
                    break;
                case R.id.switch_tsr:
                    CarApp.getInstance().getCarSetup().setTSREnable(isChecked);
                    //埋点
                    Utils.getInstance().setTrackCarControl("AidedDrive",
                            "TsrTrafficSignalRecognition",
                            EventType.Set,
                            EventSource.Screen,
                            isChecked ? "ON" : "OFF",
                            "",
                            "");
                    DLog.d(TAG, "setTSREnable = " + isChecked);
                    break;
                case R.id.swt_hdc:
                    CarApp.getInstance().getCarSetup().setHDCEnable(isChecked);
                    //埋点
                    Utils.getInstance().setTrackCarControl("AidedDrive",
                            "HdcSteepDescent",
                            EventType.Set,
                            EventSource.Screen,
                            isChecked ? "ON" : "OFF",
                            "",
                            "");
                    DLog.d(TAG, "setHDCEnable = " + isChecked);
                    break;
                case R.id.swt_move:
                    CarApp.getInstance().getCarSetup().setPeristalsisModeEnable(isChecked);
                    //埋点
                    Utils.getInstance().setTrackCarControl("AidedDrive",
                            "IdleMoving",
                            EventType.Set,
                            EventSource.Screen,
                            isChecked ? "ON" : "OFF",
                            "",
                            "");
                    DLog.d(TAG, "setPeristalsisModeEnable = " + isChecked);
                    break;
                case R.id.swt_auto_hold:
                    CarApp.getInstance().getCarSetup().setAutoHoldEnable(isChecked);
                    //埋点
                    Utils.getInstance().setTrackCarControl("AidedDrive",
                            "AutoHold",
                            EventType.Set,
                            EventSource.Screen,
                            isChecked ? "ON" : "OFF",
                            "",
                            "");
                    DLog.d(TAG, "setAutoHoldEnable = " + isChecked);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public boolean dispatchHandleMessage(Message msg) {
        // Read once for every message. getData returns an empty bundle when none is attached, so
        // this is false for messages that carry only arg values.
        boolean enable = msg.getData().getBoolean("enable");
        switch (msg.what) {
            // power mode
            case 76:
                // arg1 carries the mode. onPowerState sets the lane rows fully enabled or disabled
                // without looking at the LDW mode, so onLDWModeView runs afterwards to dim them
                // again when the stored mode is 0.
                p_mode = msg.arg1;
                DLog.d(TAG, "dispatchHandleMessage p_mode = " + p_mode);
                onPowerState(p_mode);
                onLDWModeView(ldw);
                break;
            // HDC
            case 77:
                DLog.d(TAG, "HDC_ENABLE_CHANGE_STATE_MSG = " + enable);
                // isChecked is raised only around setChecked so that onCheckedChanged does not
                // write the change back. It is lowered right after so that the user's own toggles
                // are handled again.
                isChecked = true;
                swtHDC.setChecked(enable);
                isChecked = false;
                CarApp.getInstance().getMainHandler().removeMessages(77);
                break;
            // idle moving
            case 79:
                isChecked = true;
                swtMove.setChecked(enable);
                isChecked = false;
                CarApp.getInstance().getMainHandler().removeMessages(79);
                DLog.d(TAG, "MOVE_MODE_STATE_MSG = " + enable);
                break;
            // auto hold
            case 80:
                isChecked = true;
                swtAutoHold.setChecked(enable);
                isChecked = false;
                CarApp.getInstance().getMainHandler().removeMessages(80);
                DLog.d(TAG, "AUTO_HOLD_STATE_MSG = " + enable);
                break;
            // rear traffic warning
            case 82:
                isChecked = true;
                swtTrafficWarning.setChecked(enable);
                isChecked = false;
                CarApp.getInstance().getMainHandler().removeMessages(82);
                break;
            // blind spot
            case 83:
                // Icons have no checked listener, so setSelected needs no isChecked guard.
                imgBlindspot.setSelected(enable);
                CarApp.getInstance().getMainHandler().removeMessages(83);
                break;
            // LDW mode and sensitivity
            case 84:
                // The mode is kept in the ldw field for later power changes. arg2 values other
                // than 0 and 1 leave the sensitivity label unchanged.
                ldw = msg.arg1;
                onLDWModeView(ldw);
                if (msg.arg2 == 0) {
                    tvSensitivity.setText(isAdded() ? getString(R.string.txt_low) : "");
                } else if (msg.arg2 == 1) {
                    tvSensitivity.setText(isAdded() ? getString(R.string.txt_high) : "");
                }
                CarApp.getInstance().getMainHandler().removeMessages(84);
                break;
            // FCW
            case 85:
                imgBeforecrash.setSelected(enable);
                CarApp.getInstance().getMainHandler().removeMessages(85);
                break;
            // TSR
            case 102:
                isChecked = true;
                swtTSR.setChecked(enable);
                isChecked = false;
                CarApp.getInstance().getMainHandler().removeMessages(102);
                break;
            // AEB
            case 104:
                imgUrgent.setSelected(enable);
                CarApp.getInstance().getMainHandler().removeMessages(104);
                break;
            // EPS mode
            case 105:
                // Unlike the other cases, this one makes no removeMessages call for its code.
                onEPSModeView(msg.arg1, true);
                break;
            // ESC mode
            case 106:
                DLog.d(TAG, "ESC = " + msg.arg1);
                switch (msg.arg1) {
                    case 0:
                        tvEsc.setText(isAdded() ? getString(R.string.txt_disable) : "");
                        break;
                    case 1:
                        tvEsc.setText(isAdded() ? getString(R.string.txt_normal) : "");
                        break;
                    case 2:
                        tvEsc.setText(isAdded() ? getString(R.string.txt_movement) : "");
                        break;
                    default:
                        break;
                }
                CarApp.getInstance().getMainHandler().removeMessages(106);
                break;
            // Runs the full initial load again, including setListener.
            case 390:
                DLog.d(TAG, "initData");
                initData();
                break;
            default:
                break;
        }
        // Returns false for every code, whether or not it was handled.
        return false;
    }

    /**
     * Mode 0 disables every control, fades the labels (titles to 0.5, prompts and values to 0.3)
     * and dismisses the last dialog. Mode 2 enables them again, with titles at 1.0 and the rest at
     * 0.5. Other modes change nothing.
     */
    public void onPowerState(int p_mode) {
        DLog.d(TAG, "onPowerState = " + p_mode);
        if (p_mode == 0) {
            layoutDeviationWarning.setEnabled(false);
            layoutSensitivity.setEnabled(false);
            imgDeviate.setEnabled(false);
            imgUrgent.setEnabled(false);
            imgBeforecrash.setEnabled(false);
            swtTrafficWarning.setEnabled(false);
            imgBlindspot.setEnabled(false);
            layoutEpsMode.setEnabled(false);
            layoutEscMode.setEnabled(false);
            swtHDC.setEnabled(false);
            swtAutoHold.setEnabled(false);
            swtTSR.setEnabled(false);
            swtMove.setEnabled(false);

            tvLaneWarning.setAlpha((float) 0.5);
            tvLaneWarningPrompt.setAlpha((float) 0.3);
            tvDeviationWarning.setAlpha((float) 0.3);
            tvLaneSensitivity.setAlpha((float) 0.5);
            tvSensitivity.setAlpha((float) 0.3);
            // The arrow images are disabled rather than faded, so any visual change comes from
            // their enabled state.
            imgNarrowSensitivity.setEnabled(false);
            imgNarrowDeviationWarning.setEnabled(false);
            tvThroughWarning.setAlpha((float) 0.5);
            tvThroughWarningPrompt.setAlpha((float) 0.3);
            tvTsr.setAlpha((float) 0.5);
            tvTsrPrompt.setAlpha((float) 0.3);
            tvHdc.setAlpha((float) 0.5);
            tvHdcPrompt.setAlpha((float) 0.3);
            tvMoveSpeed.setAlpha((float) 0.5);
            tvMoveSpeedPrompt.setAlpha((float) 0.3);
            tvAutoHold.setAlpha((float) 0.5);
            tvEpsMode.setAlpha((float) 0.5);
            tvEps.setAlpha((float) 0.3);
            tvEspMode.setAlpha((float) 0.5);
            tvEsc.setAlpha((float) 0.3);
            // dialog is null until the first click, hence the check.
            if (dialog != null) {
                dialog.dismiss();
            }

        } else if (p_mode == 2) {
            layoutDeviationWarning.setEnabled(true);
            layoutSensitivity.setEnabled(true);
            imgDeviate.setEnabled(true);
            imgUrgent.setEnabled(true);
            imgBeforecrash.setEnabled(true);
            swtTrafficWarning.setEnabled(true);
            imgBlindspot.setEnabled(true);
            layoutEpsMode.setEnabled(true);
            layoutEscMode.setEnabled(true);
            swtAutoHold.setEnabled(true);
            swtTSR.setEnabled(true);
            swtMove.setEnabled(true);
            swtHDC.setEnabled(true);

            tvLaneWarning.setAlpha((float) 1.0);
            tvLaneWarningPrompt.setAlpha((float) 0.5);
            tvDeviationWarning.setAlpha((float) 0.5);
            tvLaneSensitivity.setAlpha((float) 1);
            tvSensitivity.setAlpha((float) 0.5);
            imgNarrowSensitivity.setEnabled(true);
            imgNarrowDeviationWarning.setEnabled(true);

            tvThroughWarning.setAlpha((float) 1.0);
            tvThroughWarningPrompt.setAlpha((float) 0.5);
            tvTsr.setAlpha((float) 1.0);
            tvTsrPrompt.setAlpha((float) 0.5);
            tvHdc.setAlpha((float) 1.0);
            tvHdcPrompt.setAlpha((float) 0.5);
            tvMoveSpeed.setAlpha((float) 1.0);
            tvMoveSpeedPrompt.setAlpha((float) 0.5);
            tvAutoHold.setAlpha((float) 1.0);
            tvEpsMode.setAlpha((float) 1.0);
            tvEps.setAlpha((float) 0.5);
            tvEspMode.setAlpha((float) 1.0);
            tvEsc.setAlpha((float) 0.5);
        }
    }

    /**
     * Draws the lane-departure icon and the two lane rows, but only for power modes 2 and 0. With
     * power 2, mode 0 deselects and disables, modes 2 and 3 select and enable with the warning or
     * warning-correction label, and any other mode, 1 included, changes nothing. With power 0 it
     * dims and disables whatever the mode.
     */
    public void onLDWModeView(int mode) {
        DLog.d(TAG, "onLDWModeView = " + mode);
        if (p_mode == 2) {
            DLog.d(TAG, "onLDWModeView = 上电");
            switch (mode) {
                //关
                case 0:
                    imgDeviate.setSelected(false);
                    isChecked = true;
                    tvLaneSensitivity.setAlpha((float) 0.5);
                    tvSensitivity.setAlpha((float) 0.3);
                    tvLaneWarning.setAlpha((float) 0.5);
                    tvLaneWarningPrompt.setAlpha((float) 0.3);
                    tvDeviationWarning.setAlpha((float) 0.3);
                    layoutDeviationWarning.setEnabled(false);
                    layoutSensitivity.setEnabled(false);
                    // Even when the feature is off, the deviation label is reset to the plain
                    // warning text.
                    tvDeviationWarning.setText(isAdded() ? getString(R.string.txt_warning) : "");
                    isChecked = false;
                    break;
                //预警
                case 2:
                    imgDeviate.setSelected(true);
                    tvDeviationWarning.setText(isAdded() ? getString(R.string.txt_warning) : "");
                    break;
                //纠正
                case 3:
                    imgDeviate.setSelected(true);
                    tvDeviationWarning.setText(isAdded() ? getString(R.string.txt_warning_correction) : "");
                    break;
                default:
                    break;
            }
            // Kept outside the switch so that modes 2 and 3 share one enabling step. For example,
            // mode 3 sets the correction label above and then both rows are enabled here.
            if (mode == 2 || mode == 3) {
                isChecked = true;
                tvLaneSensitivity.setAlpha((float) 1.0);
                tvSensitivity.setAlpha((float) 0.5);
                tvLaneWarning.setAlpha((float) 1.0);
                tvLaneWarningPrompt.setAlpha((float) 0.5);
                tvDeviationWarning.setAlpha((float) 0.5);
                layoutDeviationWarning.setEnabled(true);
                layoutSensitivity.setEnabled(true);
                isChecked = false;
                DLog.d(TAG, "init swtAuxiliarySystem.setChecked(true)");
            }
        } else if (p_mode == 0) {
            DLog.d(TAG, "onLDWModeView = 下电");
            tvLaneSensitivity.setAlpha((float) 0.5);
            tvSensitivity.setAlpha((float) 0.3);
            tvLaneWarning.setAlpha((float) 0.5);
            tvLaneWarningPrompt.setAlpha((float) 0.3);
            tvDeviationWarning.setAlpha((float) 0.3);
            layoutDeviationWarning.setEnabled(false);
            layoutSensitivity.setEnabled(false);
        }
    }

    /**
     * Sets the EPS label for modes 1 and 3. Mode 2 only logs, and any other value leaves the
     * current text.
     */
    public void onEPSModeView(int mode, boolean isTracker) {
        switch (mode) {
            case 1:
                tvEps.setText(isAdded() ? getString(R.string.txt_standard) : "");
                break;
            case 2:
                DLog.d(TAG, "EPS = 舒适");
                break;
            case 3:
                tvEps.setText(isAdded() ? getString(R.string.txt_movement) : "");
        }

    }

    /**
     * Tells the host on every scroll change whether the view has scrolled past 30 px: scrollY 45
     * sends true, and 30 or less sends false. The toolbar height argument is always 0.
     */
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 30) {
            if (null != mListener) {
                mListener.onFragmentInteraction(true, scrollY, 0);
            }
        } else {
            if (null != mListener) {
                mListener.onFragmentInteraction(false, scrollY, 0);
            }
        }
    }

    /**
     * Saves the context used for config reads and dialogs, and requires the host to implement
     * OnFragmentInteractionListener; any other host makes attaching throw a RuntimeException.
     */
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


    /**
     * Sends a foreground start event with the current time in milliseconds as text.
     * onHiddenChanged and onDestroy send the matching start and end events.
     */
    @Override
    public void onResume() {
        super.onResume();
        DLog.d(TAG, "onResume = + Time");
        //埋点 Resume
        Utils.getInstance().setTrackCarControl("AidedDrive",
                "AidedDriveForeground",
                EventType.Start,
                EventSource.Screen,
                System.currentTimeMillis() + "",
                "",
                "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //埋点 Destroy
        Utils.getInstance().setTrackCarControl("AidedDrive",
                "AidedDriveForeground",
                EventType.End,
                EventSource.Screen,
                System.currentTimeMillis() + "",
                "",
                "");
        // Setting resource 0 clears the car picture and leaves the image view empty.
        imgCarsetMark.setImageResource(0);
        // Reverses the addHandlerPart call made in onCreateView. The same removal also appears in
        // onDestroyView and onDetach.
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        DLog.d(TAG, " onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        DLog.d(TAG, "onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != mListener) {
            mListener = null;
        }
        // After this, context is null, so initCarColor and initConfig would take their
        // null-context paths if they ran again.
        this.context = null;
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        DLog.d(TAG, "onDetach()");
    }

    /**
     * When the fragment is hidden or shown instead of removed, this sends end or start tracking
     * events with the current time, paired with those from onResume and onDestroy.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "onHiddenChanged: " + hidden );
        Utils.getInstance().setTrackCarControl("AidedDrive",
                "AidedDriveForeground",
                hidden ? EventType.End : EventType.Start,
                EventSource.Screen,
                System.currentTimeMillis() + "",
                "",
                "");
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to report scrolling of this fragment to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * isScrolled is true once scrollY exceeds 30 px; this class always passes 0 for
         * toolbarHeight.
         */
        void onFragmentInteraction(boolean isScrolled, int scrollY, int toolbarHeight);
    }


}
