/*
 * Drives a vehicle settings screen for the sunroof, the car windows, a power door handle and a
 * rear door whose opened height is chosen on a round seek bar. Vehicle configuration read through
 * ShareDataManager decides which sections are shown and which colour set of car images is used,
 * while CarControl supplies current states and receives the user's changes. After the view exists,
 * initData loads the states, applies the power mode, draws the rear door image and height label,
 * and only then attaches listeners. Live updates arrive as messages through dispatchHandleMessage,
 * for which the fragment registers with the main handler in onCreateView and unregisters when its
 * view or the fragment itself is torn down. Seek bar progress and door height mirror each other as
 * progress = 100 - height, so heights 40 to 100 map to progress 60 to 0.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.sharedatamanager.ShareDataDefine;
import com.brinorix.sharedatamanager.ShareDataManager;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.BaseFragment;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.ui.widget.RoundSeekBar;
import com.brinorix.vehiclecenter.ui.widget.SwitchButton;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;

/**
 * Listens to its own two switches, the seek bar and the door switch layout, and is a handler part
 * so the app's main handler can pass it vehicle messages.
 */
public class WindowFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, DistributedHandler.HandlerPart,
        RoundSeekBar.OnProgressChangeListener, View.OnClickListener {

    public static final String TAG = "WindowFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private SwitchButton swtAutoClose;
    private SwitchButton swtFour;
    private String mParam1;
    private String mParam2;
    private RoundSeekBar sbRoundSeekbar;
    private ImageView imgCarBg;
    private ImageView imgWindow;
    private LinearLayout layoutWindowFunction;
    /**
     * Moving label that shows the current rear door height; setTvCarWindow places it by absolute
     * x, y and rotation for each height.
     */
    private TextView txtMove;
    /**
     * Static tick labels for fixed heights; each is hidden while the moving label sits on its
     * value.
     */
    private TextView txt50;
    private TextView txt40;
    private TextView txt70;
    private TextView txt60;
    private TextView txt80;
    private TextView txt90;
    private TextView txt100;
    /**
     * Last known power mode: 0 dims and disables the controls, 2 enables them, and any other value
     * leaves them as they were. updateHandle reads this field rather than an argument, so it must
     * be set before onPowerState or updateHandle runs.
     */
    private int p_mode;
    /**
     * Set in onAttach and cleared in onDetach; the config reads in onCreateView and onInitConfig
     * depend on it.
     */
    private Context context;
    private TextView tvTitle;
    private ImageView imgDoorHandle;
    /**
     * Last speed handed to updateHandle; message 134 reuses it to refresh the handle without a new
     * speed value.
     */
    private int speed;
    /**
     * Guard read by onCheckedChanged: dispatchHandleMessage raises it around setChecked calls
     * driven by vehicle messages, so those changes are not written back to CarControl or tracked.
     * The isChecked parameter of onCheckedChanged shadows this field, which is why that method
     * reads this.isChecked.
     */
    private boolean isChecked = false;
    private RelativeLayout layoutDoorSwitch;
    /**
     * Last height either read in the 40 to 100 range or sent from the seek bar; it is reported as
     * the previous value when the next height change is tracked.
     */
    private int mLastBackDoorOpenedHeight;
    /**
     * Overlay shown for 1000 ms after a height is sent, while the seek bar is disabled.
     */
    private ImageView imgShadow;
    /**
     * car_ptg config value; compared with CONFIG_FUNCTION_NONE and CONFIG_FUNCTION_HAVE to hide or
     * show the rear door height controls and labels.
     */
    private int backdoor;
    /**
     * car_colour config code that selects image variants; it starts at 2, which picks the same
     * images as the fallback branches, until onInitConfig reads the real value.
     */
    private int color = 2;
    private RelativeLayout layoutSunroof;
    private RelativeLayout layoutCarWindow;
    private View parkLink;
    /**
     * Set true only in onCreateView, when car_vtype is 0 and car_decorate_light is
     * CONFIG_FUNCTION_HAVE. It switches every image lookup to the my20 resource set, which knows
     * colour code 9 but not 3.
     */
    private boolean isMy20 = false;
    private TextView tvParkingAutoClose;
    private TextView tvParkingWindowControl;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WindowFragment.
     */
    public static WindowFragment newInstance(String param1, String param2) {
        // Arguments go into the fragment's Bundle rather than fields so the system can hand them
        // back when it recreates the fragment.
        WindowFragment fragment = new WindowFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without newInstance, and both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // context comes from onAttach, which Android calls before onCreateView, so these config
        // reads run with the attached context.
        int vType = ShareDataManager.getCarConfigData(context, "car_vtype");
        int decRateLight = ShareDataManager.getCarConfigData(context, "car_decorate_light");
        // Both conditions must hold; any other car_vtype or light value leaves isMy20 false and
        // the standard image set in use.
        if (vType == 0 && decRateLight == ShareDataDefine.CONFIG_FUNCTION_HAVE) {
            this.isMy20 = true;
        }
        DLog.d(TAG, "onCreateView 1 isMy20 = " + isMy20);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_window, container, false);
        // Registers for vehicle messages as soon as the view is inflated; initView fills the view
        // fields in onViewCreated right after this returns. The registration is removed in
        // onDestroyView, onDestroy and onDetach, and a new view registers again here.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        DLog.d(TAG, "onCreateView 2");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView only looks up views; values and listeners are applied later by initData.
        initView(view);
    }

    /**
     * Caches every view reference the other methods use; anything that touches these fields
     * expects onViewCreated to have run first.
     */
    private void initView(View view) {
        //车窗部分
        imgCarBg = (ImageView) view.findViewById(R.id.img_car_bg);
        imgWindow = (ImageView) view.findViewById(R.id.img_window);
        txtMove = (TextView) view.findViewById(R.id.txt_move);
        txt100 = (TextView) view.findViewById(R.id.txt_100);
        txt90 = (TextView) view.findViewById(R.id.txt_90);
        txt80 = (TextView) view.findViewById(R.id.txt_80);
        txt70 = (TextView) view.findViewById(R.id.txt_70);
        txt60 = (TextView) view.findViewById(R.id.txt_60);
        txt50 = (TextView) view.findViewById(R.id.txt_50);
        txt40 = (TextView) view.findViewById(R.id.txt_40);
        sbRoundSeekbar = (RoundSeekBar) view.findViewById(R.id.sb_round_seekbar);

        swtAutoClose = (SwitchButton) view.findViewById(R.id.swt_auto_close);
        swtFour = (SwitchButton) view.findViewById(R.id.swt_four);

        layoutDoorSwitch = (RelativeLayout) view.findViewById(R.id.layout_door_switch);
        imgDoorHandle = (ImageView) view.findViewById(R.id.img_door_handle);

        imgShadow = (ImageView) view.findViewById(R.id.img_shadow);

        tvTitle = (TextView) view.findViewById(R.id.txt_title);
        layoutWindowFunction = (LinearLayout) view.findViewById(R.id.layout_window_function);

        layoutSunroof = (RelativeLayout) view.findViewById(R.id.layout_sunroof);
        layoutCarWindow = (RelativeLayout) view.findViewById(R.id.layout_car_window);
        parkLink = view.findViewById(R.id.park_link);

        tvParkingAutoClose = (TextView) view.findViewById(R.id.tv_parking_auto_close);
        tvParkingWindowControl = (TextView) view.findViewById(R.id.tv_parking_window_control);
    }

    @Override
    protected void initData() {
        DLog.d(TAG, "initData start");
        // The switches are set from CarControl before setListener runs, so on the first call these
        // setChecked calls reach no listener of this fragment and nothing is written back.
        swtAutoClose.setChecked(CarApp.getInstance().getCarControl().getSunRoofAutoCloseEnable());
        swtFour.setChecked(CarApp.getInstance().getCarControl().getCarWindowParkingState());

        // value is the rear door height and progress its mirror on the seek bar; for example a
        // height of 70 gives progress 30.
        int value = CarApp.getInstance().getCarControl().getBackDoorOpenedHeight();
        int progress = 100 - value;
        DLog.d(TAG, "initData getBackDoorOpenedHeight = " + CarApp.getInstance().getCarControl().getBackDoorOpenedHeight() + "," + progress);
        // Only heights from 40 to 100 are stored and shown on the seek bar; any other value leaves
        // the bar and mLastBackDoorOpenedHeight unchanged, though the image and label calls below
        // still receive it and clamp it themselves.
        if (value >= 40 && value <= 100) {
            DLog.d(TAG, "value >= 40 && value <= 100");
            mLastBackDoorOpenedHeight = value;
            sbRoundSeekbar.setProgress(progress);
        }

        // onInitConfig sets the color and backdoor fields that setIvCarWindow and setTvCarWindow
        // read, so it must stay ahead of those two calls.
        p_mode = CarApp.getInstance().getVehiclePowerMode();
        onPowerState(p_mode);
        onInitConfig();
        setIvCarWindow(value);
        setTvCarWindow(value);
        // Listeners are attached last so that the initial values set above are not handled as user
        // changes on the first run.
        setListener();

        DLog.d(TAG, "initData end");
    }

    /**
     * Reads vehicle configuration, shows, hides or repositions sections to match it, then picks
     * the car background image; it also fills the backdoor and color fields that the rear door
     * drawing methods depend on.
     */
    public void onInitConfig() {
        int sunroof;
        int anti_pinch;
        DLog.d(TAG, "onInitConfig start");
        backdoor = ShareDataManager.getCarConfigData(context, "car_ptg");
        DLog.d(TAG, "backdoor = " + backdoor);
        color = ShareDataManager.getCarConfigData(context, "car_colour");
        DLog.d(TAG, "color = " + color);
        int adh = ShareDataManager.getCarConfigData(context, "car_auto_door_handle");
        DLog.d(TAG, "adh = " + adh);
        // Without the door handle feature the switch and handle are hidden and the title gets
        // fixed margins of 43 left and 608 top; the new params replace whatever the layout file
        // gave it.
        if (adh == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            layoutDoorSwitch.setVisibility(View.GONE);
            imgDoorHandle.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 43;
            params.topMargin = 608;
            tvTitle.setLayoutParams(params);
        } else if (backdoor == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 276;
            params.leftMargin = 349;
            imgDoorHandle.setLayoutParams(params);
        }

        sunroof = ShareDataManager.getCarConfigData(context, "car_psunfoof");
        anti_pinch = ShareDataManager.getCarConfigData(context, "car_pinch");
        DLog.d(TAG, "sunroof = " + sunroof + ", anti_pinch = " + anti_pinch);
        // anti_pinch equal to 2 is the only value that keeps the window section. Neither sunroof
        // nor windows hides both sections, the park link and the title; windows only or sunroof
        // only clears the shared background and gives the remaining section its own; with both
        // present nothing here changes.
        if (sunroof == ShareDataDefine.CONFIG_FUNCTION_NONE && anti_pinch != 2) {
            //无天窗无车窗
            layoutSunroof.setVisibility(View.GONE);
            layoutCarWindow.setVisibility(View.GONE);
            parkLink.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            DLog.d(TAG, "无天窗无车窗");
        } else if (sunroof == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            //无天窗
            layoutWindowFunction.setBackgroundResource(0);
            // Clearing the shared container's background lets the one remaining section carry
            // selector_list_bg_n on its own.
            layoutWindowFunction.setBackground(null);
            layoutCarWindow.setBackgroundResource(R.drawable.selector_list_bg_n);
            parkLink.setVisibility(View.GONE);
            layoutSunroof.setVisibility(View.GONE);
            DLog.d(TAG, "无天窗");
        } else if (anti_pinch != 2) {
            //无车窗
            layoutWindowFunction.setBackgroundResource(0);
            layoutWindowFunction.setBackground(null);
            layoutSunroof.setBackgroundResource(R.drawable.selector_list_bg_n);
            layoutCarWindow.setVisibility(View.GONE);
            parkLink.setVisibility(View.GONE);
            DLog.d(TAG, "无车窗");
        }

        //PTG 车窗
        if (backdoor == ShareDataDefine.CONFIG_FUNCTION_NONE) {
            // With no rear door the seek bar, door image and all height labels are hidden and a
            // closed door background is used; setTvCarWindow re-shows labels only when backdoor is
            // CONFIG_FUNCTION_HAVE, so they stay hidden.
            sbRoundSeekbar.setVisibility(View.GONE);
            imgWindow.setVisibility(View.GONE);
            txtMove.setVisibility(View.GONE);
            txt100.setVisibility(View.GONE);
            txt90.setVisibility(View.GONE);
            txt80.setVisibility(View.GONE);
            txt70.setVisibility(View.GONE);
            txt60.setVisibility(View.GONE);
            txt50.setVisibility(View.GONE);
            txt40.setVisibility(View.GONE);

            // The standard set knows colour codes 1, 2, 3, 4, 5 and 6, the my20 set knows 1, 2, 4,
            // 5, 6 and 9; any other code, including 3 on my20, falls back to that set's white
            // image.
            if (!isMy20) {
                if (color == 1) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_red);
                } else if (color == 4) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_black);
                } else if (color == 3) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_blue);
                } else if (color == 2) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_white);
                } else if (color == 5) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_golden);
                } else if (color == 6) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_bluepro);
                } else {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_white);
                }
            } else {
                if (color == 1) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_redmy20);
                } else if (color == 4) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_blackmy20);
                } else if (color == 2) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_whitemy20);
                } else if (color == 5) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_goldmy20);
                } else if (color == 6) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_bluemy20);
                } else if (color == 9) {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_graymy20);
                } else {
                    imgCarBg.setImageResource(R.mipmap.carset_closedoor_whitemy20);
                }
            }
        } else if (backdoor == ShareDataDefine.CONFIG_FUNCTION_HAVE) {
            if (!isMy20) {
                if (color == 1) {
                    imgCarBg.setImageResource(R.mipmap.red);
                } else if (color == 4) {
                    imgCarBg.setImageResource(R.mipmap.black);
                } else if (color == 3) {
                    imgCarBg.setImageResource(R.mipmap.blue);
                } else if (color == 2) {
                    imgCarBg.setImageResource(R.mipmap.white);
                } else if (color == 5) {
                    imgCarBg.setImageResource(R.mipmap.bage);
                } else if (color == 6) {
                    imgCarBg.setImageResource(R.mipmap.bluepro);
                } else {
                    imgCarBg.setImageResource(R.mipmap.white);
                }
            } else {
                if (color == 1) {
                    imgCarBg.setImageResource(R.mipmap.redmy20);
                } else if (color == 4) {
                    imgCarBg.setImageResource(R.mipmap.blackmy20);
                } else if (color == 2) {
                    imgCarBg.setImageResource(R.mipmap.whitemy20);
                } else if (color == 5) {
                    imgCarBg.setImageResource(R.mipmap.goldenmy20);
                } else if (color == 6) {
                    imgCarBg.setImageResource(R.mipmap.bluemy20);
                } else if (color == 9) {
                    imgCarBg.setImageResource(R.mipmap.graymy20);
                } else {
                    imgCarBg.setImageResource(R.mipmap.whitemy20);
                }
            }
        }
        DLog.d(TAG, "onInitConfig end");
    }

    /**
     * 设置监听事件
     */
    public void setListener() {
        // All four listeners rely on fields filled by initView; initData calls this last.
        swtAutoClose.setOnCheckedChangeListener(this);
        swtFour.setOnCheckedChangeListener(this);
        sbRoundSeekbar.setChangeListener(this);
        layoutDoorSwitch.setOnClickListener(this);
    }

    /**
     * 电源变化处理
     */
    public void onPowerState(int p_mode) {
        // Mode 0 dims and disables the seek bar, both switches and their labels; mode 2 restores
        // full alpha and enables them; other modes change nothing here but still refresh the
        // handle below.
        DLog.d(TAG, "onPowerState = " + p_mode);
        if (p_mode == 0) {
            sbRoundSeekbar.setEnabled(false);
            sbRoundSeekbar.setAlpha(0.8f);
            imgWindow.setAlpha(0.5f);
            imgCarBg.setAlpha(0.5f);
            swtAutoClose.setEnabled(false);
            swtFour.setEnabled(false);
            tvParkingAutoClose.setAlpha(0.5f);
            tvParkingWindowControl.setAlpha(0.5f);
        } else if (p_mode == 2) {
            sbRoundSeekbar.setEnabled(true);
            sbRoundSeekbar.setAlpha(1.0f);
            imgWindow.setAlpha(1.0f);
            imgCarBg.setAlpha(1.0f);
            swtAutoClose.setEnabled(true);
            swtFour.setEnabled(true);
            tvParkingAutoClose.setAlpha(1.0f);
            tvParkingWindowControl.setAlpha(1.0f);
        }
        // The speed is re-read here rather than taken from a message: the raw value is scaled by
        // 0.05625 and truncated toward zero, so a raw 60 gives 3.375 and then 3, which disables
        // the handle in updateHandle.
        double d_speed = (CarApp.getInstance().getCarInfo().getVehicleSpeed()) * 0.05625;
        speed = (int) d_speed;
        updateHandle(speed);
    }

    /**
     * 门把手更新
     */
    public void updateHandle(int speed) {
        // The handle image always follows CarControl's current power handle state, whatever the
        // power mode or speed.
        boolean handle = CarApp.getInstance().getCarControl().getPowerHandle();
        DLog.d(TAG, "handle = " + handle);
        if (handle) {
            imgDoorHandle.setImageResource(R.drawable.selector_door_handle_open);
        } else {
            imgDoorHandle.setImageResource(R.drawable.selector_door_handle_close);
        }
        // Enabling uses the p_mode field and is checked before speed: with mode 0 everything is
        // disabled even at standstill; otherwise a speed of 3 or more disables and deselects the
        // switch, and below 3 enables and selects it.
        if (p_mode == 0) {
            layoutDoorSwitch.setEnabled(false);
            layoutDoorSwitch.setSelected(false);
            imgDoorHandle.setEnabled(false);
            DLog.d(TAG, "updateHandle p_mode = " + p_mode + " , speed = " + speed);
        } else if (speed >= 3) {
            imgDoorHandle.setEnabled(false);
            layoutDoorSwitch.setEnabled(false);
            layoutDoorSwitch.setSelected(false);
            DLog.d(TAG, "speed >= 3");
        } else {
            imgDoorHandle.setEnabled(true);
            layoutDoorSwitch.setEnabled(true);
            layoutDoorSwitch.setSelected(true);
            DLog.d(TAG, "speed < 3");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // this.isChecked is the guard field, not the parameter; while it is true the change came
        // from dispatchHandleMessage and is ignored so vehicle state is not echoed back.
        if (!this.isChecked) {
            switch (buttonView.getId()) {
                case R.id.swt_auto_close:
                    // Each user toggle writes the new state to CarControl and records a Set
                    // tracking event carrying ON or OFF.
                    CarApp.getInstance().getCarControl().setSunRoofAutoCloseEnable(isChecked);
                    DLog.d(TAG, "setSunRoofAutoCloseEnable------------" + isChecked);
                    Utils.getInstance().setTrackCarControl("WindowManage", "SkylightAutoClose", EventType.Set, EventSource.Screen, isChecked ? "ON" : "OFF", "", "");
                    break;
                case R.id.swt_four:
                    CarApp.getInstance().getCarControl().setCarWindowParkingState(isChecked);
                    DLog.d(TAG, "setCarWindowParkingState------------" + isChecked);
                    Utils.getInstance().setTrackCarControl("WindowManage", "WindowAutoClose", EventType.Set, EventSource.Screen, isChecked ? "ON" : "OFF", "", "");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public boolean dispatchHandleMessage(Message msg) {
        // enable is read from the data Bundle for every message; only 107 and 109 apply it, and
        // 134 only logs it.
        boolean enable = msg.getData().getBoolean("enable");
        // Codes not listed here are ignored, and the method always returns false whichever case
        // ran.
        switch (msg.what) {
            case 76:
                DLog.d(TAG, "dispatchHandleMessage power_mode = " + msg.arg1);
                p_mode = msg.arg1;
                onPowerState(p_mode);
                break;
            case 107:
                // The guard is raised only around setChecked so onCheckedChanged skips this
                // vehicle-driven change, then lowered at once so later user taps are sent again.
                isChecked = true;
                //车窗自动关窗
                swtFour.setChecked(enable);
                isChecked = false;
                break;
            case 109:
                isChecked = true;
                swtAutoClose.setChecked(enable);
                isChecked = false;
                break;
            case 110:
                // Pending messages with the same code are cleared first; arg1 picks the sub-item
                // and arg2 carries its value.
                CarApp.getInstance().getMainHandler().removeMessages(110);
                DLog.d(TAG, "dispatchHandleMessage = " + msg.arg1 + "," + msg.arg2);
                switch (msg.arg1) {
                    case 1:
                        // arg2 is the reported height and the seek bar gets its mirror; a height
                        // of 85 draws the 85 to 89 frame, puts the label at its 85 position and
                        // sets progress 15.
                        int value = 100 - msg.arg2;
                        sbRoundSeekbar.setProgress(value);
                        setIvCarWindow(msg.arg2);
                        setTvCarWindow(msg.arg2);
                        break;
                    case 5:
                        // Sub-item 5 only logs arg2 when it is 0 or 1; the guard is raised and
                        // lowered without any setChecked in between.
                        isChecked = true;
                        //后背门使能
                        if (msg.arg2 == 0) {
                            DLog.d(TAG, "后背门使能关");
                        } else if (msg.arg2 == 1) {
                            DLog.d(TAG, "后背门使能开");
                        }
                        isChecked = false;
                        break;
                }
                break;
            case 133:
                // arg1 is stored as the speed as given, without the scaling that onPowerState
                // applies, and the handle is refreshed with it.
                speed = msg.arg1;
                DLog.d(TAG, "dispatchHandleMessage speed = " + msg.arg1);
                updateHandle(speed);
                break;
            case 134:
                DLog.d(TAG, "dispatchHandleMessage power_handle = " + enable + " , speed = " + speed);
                // updateHandle re-reads the handle state from CarControl; the last stored speed
                // decides whether the switch is enabled.
                updateHandle(speed);
                break;
            case 390:
                DLog.d(TAG, "initData");
                // Reloads states and config exactly as the first initData did, including
                // setListener attaching the listeners again.
                isChecked = true;
                initData();
                isChecked = false;
                break;
        }
        return false;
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
        super.onResume();
        DLog.d(TAG, "onResume");
        // Each resume tracks a foreground Start event with the current time in milliseconds as
        // text.
        Utils.getInstance().setTrackCarControl("WindowManage", "WindowManageForeground", EventType.Start, EventSource.Screen, System.currentTimeMillis() + "", "", "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DLog.i(TAG, "onHiddenChanged: " + hidden);
        // Hiding tracks an End event and showing a Start event, so showing and hiding the fragment
        // in its container produces paired foreground events.
        Utils.getInstance().setTrackCarControl("WindowManage", "WindowManageForeground", hidden ? EventType.End : EventType.Start, EventSource.Screen, System.currentTimeMillis() + "", "", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destruction always tracks a final End event, even if onHiddenChanged already tracked
        // one.
        Utils.getInstance().setTrackCarControl("WindowManage", "WindowManageForeground", EventType.End, EventSource.Screen,
                System.currentTimeMillis() + "", "", "");
        DLog.d(TAG, "onDestroy");
        // Unregisters from the main handler; the same removal also runs in onDestroyView and
        // onDetach.
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone the message handlers would reach the old view fields, so the
        // handler part is removed here; onCreateView adds it back for a new view.
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        DLog.d(TAG, "onDestroyView");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the ShareDataManager config reads that run during onCreateView and
        // onInitConfig.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        // The seek bar's change listener is removed and the field nulled; onProgressChangeEnd and
        // its delayed runnable check for null before using it.
        sbRoundSeekbar.unProgressChangeListener();
        sbRoundSeekbar = null;
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
    }

    @Override
    public void onClick(View v) {
        // Only the door switch layout is handled. Android delivers no clicks to a disabled view,
        // and updateHandle disables it for power mode 0 or speed 3 and above, so the request can
        // only be made outside those cases.
        switch (v.getId()) {
            //弹出门把
            case R.id.layout_door_switch:
                DLog.d(TAG, "弹出门把 = true");
                // A tap always asks for the handle to pop out; there is no close action here, and
                // the image changes later when updateHandle reads the new state.
                CarApp.getInstance().getCarControl().setPowerHandle(true);
                Utils.getInstance().setTrackCarControl("WindowManage", "PopUpDoorHandle", EventType.Click, EventSource.Screen, "", "", "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChange(int duration, int progress) {
        // imgWindow is null until initView runs, so earlier callbacks are skipped. During a drag
        // only the image and label follow the bar and nothing is sent; progress 20, for example,
        // shows height 80 and hides the 80 tick label.
        if (imgWindow != null) {
            int value = 100 - progress;
            setIvCarWindow(value);
            setTvCarWindow(value);
        }
        DLog.d(TAG, "onProgressChange = " + duration + "," + progress);
    }

    @Override
    public void onProgressChangeEnd(int duration, int progress) {
        if (imgWindow != null) {
            // Releases outside 0 to 60 send nothing. During the drag setTvCarWindow already snaps
            // the bar: progress 70 means height 30, which it redraws as 40% and moves the bar to
            // progress 60.
            DLog.d(TAG, "progress = " + progress);
            // progress 0 - 60 maps to opened height 100 - 40
            if (progress >= 0 && progress <= 60) {
                int value = 100 - progress;
                if (sbRoundSeekbar != null) {
                    // The bar is disabled and the shadow shown as the height is sent; the runnable
                    // posted below undoes both 1000 ms later, so no new height can be chosen
                    // before then; at power mode 0 the bar stays disabled.
                    sbRoundSeekbar.setEnabled(false);
                }
                imgShadow.setVisibility(View.VISIBLE);
                CarApp.getInstance().getCarControl().setBackDoorOpenedHeight(value);
                // The event carries the new and the previous height, for example 75 and 60 after
                // moving from progress 40 to 25; mLastBackDoorOpenedHeight is updated only after
                // this call so the old value is still available.
                Utils.getInstance().setTrackCarControl("WindowManage", "TailDoorHeightAdjustment", EventType.Set, EventSource.Screen,
                        String.valueOf(value), String.valueOf(mLastBackDoorOpenedHeight), "");
                mLastBackDoorOpenedHeight = value;
                CarApp.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sbRoundSeekbar != null) {
                            sbRoundSeekbar.setEnabled(p_mode != 0);
                        }
                        imgShadow.setVisibility(View.GONE);
                    }
                }, 1000);
                DLog.d(TAG, "SendData = " + value);
            }
        }
        DLog.d(TAG, "onProgressChangeEnd = " + duration + "," + progress);
    }

    /**
     * Places and rotates the moving height label along the seek bar's arc for heights 40 to 100
     * from fixed pixel coordinates per value, and hides the static tick label it would cover.
     * Heights at or below 40 and at or above 100 are clamped, and the seek bar progress is forced
     * to match the clamp.
     */
    public void setTvCarWindow(final int progress) {
        DLog.d(TAG, "setTvCarWindow start = " + progress);
        // With a rear door every static label is shown again first, so only the one matching the
        // current height ends up hidden; without one they stay hidden from onInitConfig, though
        // positions, clamp texts and progress below still apply.
        if (backdoor == ShareDataDefine.CONFIG_FUNCTION_HAVE) {
            txt40.setVisibility(View.VISIBLE);
            txt50.setVisibility(View.VISIBLE);
            txt60.setVisibility(View.VISIBLE);
            txt70.setVisibility(View.VISIBLE);
            txt80.setVisibility(View.VISIBLE);
            txt90.setVisibility(View.VISIBLE);
            txt100.setVisibility(View.VISIBLE);
            txtMove.setVisibility(View.VISIBLE);

            // The text is the plain value with a percent sign, such as 73%; the clamp branches
            // below overwrite it.
            txtMove.setText(String.format("%d%%", progress));
        }

        // Any height up to 40, including 0 or negative values, shows 40% at the lower end of the
        // arc and sets progress 60, the top of the range that onProgressChangeEnd accepts.
        if (progress <= 40) {
            DLog.d(TAG, "progress < 40");
            txt40.setVisibility(View.GONE);
            txtMove.setX(768);
            txtMove.setY(557);
            txtMove.setRotation(37);
            txtMove.setText("40%");
            sbRoundSeekbar.setProgress(60);
        } else if (progress >= 100) {
            // Heights of 100 or more show 100% at the upper end of the arc with progress 0.
            txt100.setVisibility(View.GONE);
            txtMove.setX(882);
            txtMove.setY(71);
            txtMove.setRotation(351);
            txtMove.setText("100%");
            sbRoundSeekbar.setProgress(0);
        } else {
            // Each height from 41 to 99 has its own position and angle, and at multiples of ten
            // the static label of that value is hidden. The rotation runs from 351.5 degrees at 99
            // through 0 at 87 up to 36 at 41.
            switch (progress) {
                case 99:
                    txtMove.setX(884);
                    txtMove.setY(82);
                    txtMove.setRotation(351.5f);
                    break;
                case 98:
                    txtMove.setX(886);
                    txtMove.setY(91);
                    txtMove.setRotation(352);
                    break;

                case 97:
                    txtMove.setX(888);
                    txtMove.setY(101);
                    txtMove.setRotation(352.5f);
                    break;

                case 96:
                    txtMove.setX(889);
                    txtMove.setY(110);
                    txtMove.setRotation(353);
                    break;

                case 95:
                    txtMove.setX(891);
                    txtMove.setY(120);
                    txtMove.setRotation(353.5f);
                    break;

                case 94:
                    txtMove.setX(892);
                    txtMove.setY(127);
                    txtMove.setRotation(354);
                    break;

                case 93:
                    txtMove.setX(894);
                    txtMove.setY(138);
                    txtMove.setRotation(355);
                    break;

                case 92:
                    txtMove.setX(895);
                    txtMove.setY(148);
                    txtMove.setRotation(356);
                    break;

                case 91:
                    txtMove.setX(896);
                    txtMove.setY(156);
                    txtMove.setRotation(357);
                    break;

                case 90:
                    txt90.setVisibility(View.GONE);
                    txtMove.setX(897);
                    txtMove.setY(166);
                    txtMove.setRotation(358);
                    break;

                case 89:
                    txtMove.setX(900);
                    txtMove.setY(176);
                    txtMove.setRotation(359);
                    break;

                case 88:
                    txtMove.setX(900);
                    txtMove.setY(185);
                    txtMove.setRotation(359.5f);
                    break;

                case 87:
                    txtMove.setX(901);
                    txtMove.setY(195);
                    txtMove.setRotation(0);
                    break;

                case 86:
                    txtMove.setX(900);
                    txtMove.setY(203);
                    txtMove.setRotation(1);
                    break;

                case 85:
                    txtMove.setX(900);
                    txtMove.setY(211);
                    txtMove.setRotation(2);
                    break;

                case 84:
                    txtMove.setX(899);
                    txtMove.setY(220);
                    txtMove.setRotation(3);
                    break;

                case 83:
                    txtMove.setX(899);
                    txtMove.setY(228);
                    txtMove.setRotation(4);
                    break;

                case 82:
                    txtMove.setX(899);
                    txtMove.setY(236);
                    txtMove.setRotation(5);
                    break;

                case 81:
                    txtMove.setX(897);
                    txtMove.setY(245);
                    txtMove.setRotation(6);
                    break;

                case 80:
                    txt80.setVisibility(View.GONE);
                    txtMove.setX(897);
                    txtMove.setY(252);
                    txtMove.setRotation(7);
                    break;

                case 79:
                    txtMove.setX(896);
                    txtMove.setY(260);
                    txtMove.setRotation(7.5f);
                    break;

                case 78:
                    txtMove.setX(895);
                    txtMove.setY(267);
                    txtMove.setRotation(8);
                    break;

                case 77:
                    txtMove.setX(893);
                    txtMove.setY(276);
                    txtMove.setRotation(9);
                    break;

                case 76:
                    txtMove.setX(892);
                    txtMove.setY(284);
                    txtMove.setRotation(10);
                    break;

                case 75:
                    txtMove.setX(890);
                    txtMove.setY(292);
                    txtMove.setRotation(11);
                    break;

                case 74:
                    txtMove.setX(889);
                    txtMove.setY(301);
                    txtMove.setRotation(12);
                    break;

                case 73:
                    txtMove.setX(887);
                    txtMove.setY(309);
                    txtMove.setRotation(13);
                    break;

                case 72:
                    txtMove.setX(885);
                    txtMove.setY(318);
                    txtMove.setRotation(14);
                    break;

                case 71:
                    txtMove.setX(883);
                    txtMove.setY(325);
                    txtMove.setRotation(15);
                    break;

                case 70:
                    txt70.setVisibility(View.GONE);
                    txtMove.setX(881);
                    txtMove.setY(333);
                    txtMove.setRotation(16);
                    break;

                case 69:
                    txtMove.setX(880);
                    txtMove.setY(340);
                    txtMove.setRotation(17);
                    break;

                case 68:
                    txtMove.setX(878);
                    txtMove.setY(348);
                    txtMove.setRotation(18);
                    break;

                case 67:
                    txtMove.setX(876);
                    txtMove.setY(355);
                    txtMove.setRotation(19);
                    break;

                case 66:
                    txtMove.setX(873);
                    txtMove.setY(363);
                    txtMove.setRotation(20);
                    break;

                case 65:
                    txtMove.setX(870);
                    txtMove.setY(371);
                    txtMove.setRotation(21);
                    break;

                case 64:
                    txtMove.setX(868);
                    txtMove.setY(378);
                    txtMove.setRotation(22);
                    break;

                case 63:
                    txtMove.setX(867);
                    txtMove.setY(384);
                    txtMove.setRotation(22.5f);
                    break;

                case 62:
                    txtMove.setX(864);
                    txtMove.setY(391);
                    txtMove.setRotation(23);
                    break;

                case 61:
                    txtMove.setX(861);
                    txtMove.setY(399);
                    txtMove.setRotation(23.5f);
                    break;

                case 60:
                    txt60.setVisibility(View.GONE);
                    txtMove.setX(857);
                    txtMove.setY(408);
                    txtMove.setRotation(24);
                    break;

                case 59:
                    txtMove.setX(853);
                    txtMove.setY(421);
                    txtMove.setRotation(24.5f);
                    break;

                case 58:
                    txtMove.setX(850);
                    txtMove.setY(427);
                    txtMove.setRotation(25);
                    break;

                case 57:
                    txtMove.setX(847);
                    txtMove.setY(434);
                    txtMove.setRotation(25.5f);
                    break;

                case 56:
                    txtMove.setX(844);
                    txtMove.setY(441);
                    txtMove.setRotation(26);
                    break;

                case 55:
                    txtMove.setX(841);
                    txtMove.setY(447);
                    txtMove.setRotation(26.5f);
                    break;

                case 54:
                    txtMove.setX(837);
                    txtMove.setY(454);
                    txtMove.setRotation(27);
                    break;

                case 53:
                    txtMove.setX(835);
                    txtMove.setY(461);
                    txtMove.setRotation(27.5f);
                    break;

                case 52:
                    txtMove.setX(830);
                    txtMove.setY(468);
                    txtMove.setRotation(28);
                    break;

                case 51:
                    txtMove.setX(827);
                    txtMove.setY(475);
                    txtMove.setRotation(29);
                    break;

                case 50:
                    txt50.setVisibility(View.GONE);
                    txtMove.setX(823);
                    txtMove.setY(481);
                    txtMove.setRotation(30);
                    break;

                case 49:
                    txtMove.setX(821);
                    txtMove.setY(486);
                    txtMove.setRotation(30.5f);
                    break;

                case 48:
                    txtMove.setX(817);
                    txtMove.setY(493);
                    txtMove.setRotation(31);
                    break;

                case 47:
                    txtMove.setX(813);
                    txtMove.setY(500);
                    txtMove.setRotation(31.5f);
                    break;

                case 46:
                    txtMove.setX(808);
                    txtMove.setY(508);
                    txtMove.setRotation(32);
                    break;

                case 45:
                    txtMove.setX(804);
                    txtMove.setY(515);
                    txtMove.setRotation(32.5f);
                    break;

                case 44:
                    txtMove.setX(799);
                    txtMove.setY(522);
                    txtMove.setRotation(33);
                    break;

                case 43:
                    txtMove.setX(782);
                    txtMove.setY(537);
                    txtMove.setRotation(34);
                    break;

                case 42:
                    txtMove.setX(777);
                    txtMove.setY(541);
                    txtMove.setRotation(35);
                    break;

                case 41:
                    txtMove.setX(770);
                    txtMove.setY(551);
                    txtMove.setRotation(36);
                    break;
            }
            DLog.d(TAG, "setTvCarWindow end");
        }
    }

    /**
     * Picks one of thirteen rear door frames from the height in buckets of five: 95 to 99 uses
     * frame 02, 90 to 94 frame 03, and so on down to 45 to 49 with frame 12. For example 72 falls
     * in 70 to 74 and draws frame 07 of the current colour; colour and the my20 set are chosen as
     * in onInitConfig, falling back to the white frame.
     */
    public void setIvCarWindow(int progress) {
        DLog.d(TAG, "setIvCarWindow start");
        if (progress == 99 || progress == 98
                || progress == 97 || progress == 96
                || progress == 95) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_02);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_02);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_02);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_02);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_02);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_02);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_02);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_02);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_02);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_02);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_2);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_02);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_02);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_02);
                }
            }
        } else if (progress == 94 || progress == 93
                || progress == 92 || progress == 91
                || progress == 90) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_03);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_03);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_03);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_03);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_03);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_03);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_03);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_03);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_03);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_03);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_3);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_03);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_03);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_03);
                }
            }
        } else if (progress == 89 || progress == 88
                || progress == 87 || progress == 86
                || progress == 85) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_04);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_04);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_04);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_04);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_04);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_04);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_04);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_04);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_04);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_04);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_4);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_04);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_04);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_04);
                }
            }

        } else if (progress == 84 || progress == 83
                || progress == 82 || progress == 81
                || progress == 80) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_05);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_05);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_05);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_05);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_05);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_05);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_05);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_05);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_05);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_05);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_5);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_05);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_05);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_05);
                }
            }
        } else if (progress == 79 || progress == 78
                || progress == 77 || progress == 76
                || progress == 75) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_06);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_06);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_06);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_06);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_06);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_06);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_06);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_06);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_06);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_06);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_6);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_06);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_06);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_06);
                }
            }

        } else if (progress == 74 || progress == 73
                || progress == 72 || progress == 71
                || progress == 70) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_07);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_07);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_07);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_07);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_07);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_07);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_07);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_07);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_07);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_07);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_7);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_07);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_07);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_07);
                }
            }

        } else if (progress == 69 || progress == 68
                || progress == 67 || progress == 66
                || progress == 65) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_08);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_08);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_08);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_08);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_08);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_08);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_08);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_08);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_08);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_08);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_8);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_08);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_08);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_08);
                }
            }
        } else if (progress == 64 || progress == 63
                || progress == 62 || progress == 61
                || progress == 60) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_09);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_09);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_09);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_09);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_09);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_09);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_09);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_09);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_09);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_09);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_9);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_09);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_09);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_09);
                }
            }
        } else if (progress == 59 || progress == 58
                || progress == 57 || progress == 56
                || progress == 55) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_10);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_10);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_10);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_10);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_10);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_10);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_10);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_10);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_10);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_10);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_10);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_10);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_10);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_10);
                }
            }
        } else if (progress == 54 || progress == 53
                || progress == 52 || progress == 51
                || progress == 50) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_11);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_11);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_11);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_11);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_11);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_11);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_11);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_11);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_11);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_11);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_11);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_11);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_11);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_11);
                }
            }
        } else if (progress == 49 || progress == 48
                || progress == 47 || progress == 46
                || progress == 45) {
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_12);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_12);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_12);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_12);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_12);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_12);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_12);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_12);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_12);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_12);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_12);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_12);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_12);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_12);
                }
            }
        } else if (progress <= 44) {
            // Reached only after every bucket from 45 to 99 fails, so it takes every height of 44
            // or less, negative values included, and draws frame 13.
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_13);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_13);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_13);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_13);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_13);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_13);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_13);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_13);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_13);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_13);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_13);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_13);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_13);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_13);
                }
            }
        } else {
            // fully opened (100 and above)
            if (!isMy20) {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_red_01);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_black_01);
                } else if (color == 3) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blue_01);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_01);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bage_01);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluepro_01);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_white_01);
                }
            }else {
                if (color == 1) {
                    imgWindow.setImageResource(R.mipmap.backdoor_redmy20_01);
                } else if (color == 4) {
                    imgWindow.setImageResource(R.mipmap.backdoor_blackmy20_01);
                } else if (color == 2) {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_01);
                } else if (color == 5) {
                    imgWindow.setImageResource(R.mipmap.backdoor_goldenmy20_1);
                } else if (color == 6) {
                    imgWindow.setImageResource(R.mipmap.backdoor_bluemy20_01);
                } else if (color == 9) {
                    imgWindow.setImageResource(R.mipmap.backdoor_graymy20_01);
                } else {
                    imgWindow.setImageResource(R.mipmap.backdoor_whitemy20_01);
                }
            }
        }

        DLog.d(TAG, "setIvCarWindow end  , progress = " + progress);
    } 
}
