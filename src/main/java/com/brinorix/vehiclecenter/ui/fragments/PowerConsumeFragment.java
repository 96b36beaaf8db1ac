/*
 * Shows an energy-consumption screen with a week, month or year bar chart and two sets of figures:
 * since the last charge and cumulative. Tab clicks, lifecycle callbacks and messages from the
 * app's shared main handler all update this screen. The fragment registers as a handler part in
 * onCreateView and unregisters in onDetach. Message 142 re-arms itself every five minutes and,
 * when connected, requests the list for the selected period plus the summary. Messages 138 and 137
 * then redraw the chart and fill the figures. The currentIndex and the charge states from message
 * 115 decide which period is drawn and whether the last-charge figures are shown or held at zero.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvonex.baseservice.bean.energy.ElectricityList;
import com.valvonex.baseservice.bean.energy.ElectricitySummary;
import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.BaseFragment;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.listener.ImplOnEnergyListener;
import com.brinorix.vehiclecenter.ui.widget.CustomBarChart;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PowerConsumeFragment extends BaseFragment implements View.OnClickListener, DistributedHandler.HandlerPart {

    private static final String TAG = "PowerConsumeFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Context context;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private RelativeLayout mContentLayout;
    private ImageView mBgImageView;
    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvYear;
    private TextView tvRecent;
    /**
     * Selected period: 1 is week, 2 is month, 3 is year. Chart modes passed to CustomBarChart are
     * one lower (0, 1, 2), and onResume, onClick and the 138 and 142 branches all branch on this
     * value.
     */
    private int currentIndex = 1;
    private TextView tvChargePower;
    private TextView tvChargeAve;
    private TextView tvChargeKM;
    private TextView tvChargeHour;
    private TextView tvActivePower;
    private TextView tvActiveAve;
    private TextView tvActiveKM;
    private TextView tvActiveHour;

    /**
     * Always holds at most one int[] series, and the chart built from it receives this same list.
     * Every redraw clears it before adding the new series.
     */
    List<int[]> data = new ArrayList<>();

    /**
     * Zero-filled placeholder series drawn right after a period switch, before real data arrives.
     * Lengths are 7 for week, 30 for month and 12 for year. The 138 branch builds a fresh array
     * instead, so these are never overwritten there.
     */
    int weeks[] = new int[]{0, 0, 0, 0, 0, 0, 0};
    int months[] = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    int years[] = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Last known charge states for charge types 3 and 7, taken from getChargeInfo in initData and
     * updated by message 115. A value of 1 in either one suppresses the last-charge figures.
     */
    private int fastStatus;
    private int slowStatus;

    public PowerConsumeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle so that they survive fragment re-creation;
     * onCreate reads them back into mParam1 and mParam2.
     */
    public static PowerConsumeFragment newInstance(String param1, String param2) {
        PowerConsumeFragment fragment = new PowerConsumeFragment();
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
    }

    @Override
    protected void initData() {
        DLog.d(TAG, "initData2019-10-22");
        // Resets to the week view: one zero series drawn in chart mode 0, matching currentIndex =
        // 1 set below.
        data.clear();
        data.add(weeks);
        mContentLayout.removeAllViews();
        mContentLayout.addView(new CustomBarChart(getContext(), 0, null, data));
        currentIndex = 1;
        // Reads both charge states directly rather than waiting for a 115 message, so the
        // last-charge figures are zeroed correctly from the first draw.
        fastStatus = CarApp.getInstance().getCarControl().getChargeInfo(3);
        slowStatus = CarApp.getInstance().getCarControl().getChargeInfo(7);
        DLog.d(TAG, " initData ，fastStatus = " + fastStatus + " , slowStatus = " + slowStatus);
        if (fastStatus == 1 || slowStatus == 1) {
            DLog.d(TAG, " initData , fastStatus == 1 || slowStatus == 1");
            tvChargePower.setText("0");
            tvChargeAve.setText("0");
            tvChargeKM.setText("0");
            tvChargeHour.setText("0.0");
        }

        // Starts the refresh cycle at once. The 142 branch then fetches data and schedules itself
        // again every five minutes.
        CarApp.getInstance().getMainHandler().sendEmptyMessage(142);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_power_consume, container, false);

        // Registers before the views are bound. Messages are delivered on the main thread, and
        // this method returns before any of them is dispatched, so the handlers never see unbound
        // views.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        initView(v);
        setListener();
        return v;
    }

    private void setListener() {
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvYear.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Restores the chart background for the period chosen before the pause, because the image
        // is only otherwise set on a tab click. For example, currentIndex 2 gives the month image.
        if (currentIndex == 1) {
            mBgImageView.setImageResource(R.mipmap.energy_dianhao_zhou);
        } else if (currentIndex == 2) {
            mBgImageView.setImageResource(R.mipmap.energy_dianhao_yue);
        } else if (currentIndex == 3) {
            mBgImageView.setImageResource(R.mipmap.energy_dianhao_nian);

        }
        Utils.getInstance().setTrackEnergyManager("PowerConsume", "PowerConsumeForeground", EventType.Start, EventSource.Screen, System.currentTimeMillis() + "", "", "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "onHiddenChanged: " + hidden);
        // When the fragment becomes visible, any pending delayed 142 is dropped and one is sent
        // immediately. This forces an instant refresh while keeping only one refresh in the queue.
        if (!hidden) {
            CarApp.getInstance().getMainHandler().removeMessages(142);
            CarApp.getInstance().getMainHandler().sendEmptyMessage(142);
        }

        // The visibility change is tracked as Start when shown and End when hidden, pairing with
        // the Start sent from onResume and the End from onDestroy.
        Utils.getInstance().setTrackEnergyManager("PowerConsume", "PowerConsumeForeground", hidden ? EventType.End : EventType.Start, EventSource.Screen, System.currentTimeMillis() + "", "", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.getInstance().setTrackEnergyManager("PowerConsume", "PowerConsumeForeground", EventType.End, EventSource.Screen, System.currentTimeMillis() + "", "", "");
    }

    private void initView(View v) {
        mContentLayout = v.findViewById(R.id.layout_content);
        mBgImageView = v.findViewById(R.id.img_chart);
        tvWeek = v.findViewById(R.id.txt_week);
        // Week is selected by default, matching the initial currentIndex of 1.
        tvWeek.setSelected(true);
        tvMonth = v.findViewById(R.id.txt_month);
        tvYear = v.findViewById(R.id.txt_year);
        tvRecent = v.findViewById(R.id.txt_recent_wmy);

        tvChargePower = v.findViewById(R.id.from_last_charge_power_consume);//自上次充电耗电量
        tvChargeAve = v.findViewById(R.id.from_last_charge_ave_power);  //自上次充电平均耗电量
        tvChargeKM = v.findViewById(R.id.from_last_charge_mileage);  //自上次充电里程
        tvChargeHour = v.findViewById(R.id.from_last_charge_hours);  //自上次充电时间

        tvActivePower = v.findViewById(R.id.from_car_active_power_consume);//累计耗电量
        tvActiveAve = v.findViewById(R.id.from_car_active_ave_power);  //累计平均耗电量
        tvActiveKM = v.findViewById(R.id.from_car_active_mileage);  //累计里程
        tvActiveHour = v.findViewById(R.id.from_car_active_hours);  //累计时间
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must implement OnFragmentInteractionListener; attaching to any other
        // context throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Stops this fragment from receiving dispatched messages once it is detached from its
        // host.
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_week:
                // Each tab acts only when it changes the period; clicking the already-selected tab
                // does nothing, so there is no redundant request or redraw.
                if (currentIndex != 1) {
                    // Replaces the chart at once with the zero placeholder so that stale data from
                    // the previous period is never shown under the new tab.
                    data.clear();
                    data.add(weeks);
                    mContentLayout.removeAllViews();
                    mContentLayout.addView(new CustomBarChart(getContext(), 0, null, data));

                    // The list is requested only while the control helper is connected. If it is
                    // not connected, the placeholder stays until a later 142 refresh finds a
                    // connection and requests the list for currentIndex.
                    if (CarApp.getInstance().getControlHelper().isConnected()) {
                        DLog.d(TAG, "onClick week, 已连接");
                        CarApp.getInstance().getControlHelper().getElectricityList(1, new ImplOnEnergyListener());
                    } else {
                        DLog.d(TAG, "onClick week, 未连接");
                    }

                    // Set after the request is issued. The 138 branch reads currentIndex when the
                    // list arrives to choose chart mode 1, 2 or 3 and the matching layout.
                    currentIndex = 1;
                    tvWeek.setSelected(true);
                    tvMonth.setSelected(false);
                    tvYear.setSelected(false);
                    tvRecent.setText(R.string.recent_week);
                    mBgImageView.setImageResource(R.mipmap.energy_dianhao_zhou);
                    Utils.getInstance().setTrackEnergyManager("PowerConsume", "PeriodSwitch_Week", EventType.Click, EventSource.Screen, "", "", "");
                }
                break;
            case R.id.txt_month:
                if (currentIndex != 2) {
                    data.clear();
                    data.add(months);
                    mContentLayout.removeAllViews();
                    mContentLayout.addView(new CustomBarChart(getContext(), 1, null, data));

                    if (CarApp.getInstance().getControlHelper().isConnected()) {
                        DLog.d(TAG, "onClick month, 已连接");
                        CarApp.getInstance().getControlHelper().getElectricityList(2, new ImplOnEnergyListener());
                    } else {
                        DLog.d(TAG, "onClick month, 未连接");
                    }

                    currentIndex = 2;
                    tvWeek.setSelected(false);
                    tvMonth.setSelected(true);
                    tvYear.setSelected(false);
                    tvRecent.setText(R.string.recent_month);
                    mBgImageView.setImageResource(R.mipmap.energy_dianhao_yue);
                    Utils.getInstance().setTrackEnergyManager("PowerConsume", "PeriodSwitch_Month", EventType.Click, EventSource.Screen, "", "", "");

                }
                break;
            case R.id.txt_year:
                if (currentIndex != 3) {
                    data.clear();
                    data.add(years);
                    mContentLayout.removeAllViews();
                    mContentLayout.addView(new CustomBarChart(getContext(), 2, null, data));

                    if (CarApp.getInstance().getControlHelper().isConnected()) {
                        DLog.d(TAG, "onClick year, 已连接");
                        CarApp.getInstance().getControlHelper().getElectricityList(3, new ImplOnEnergyListener());
                    } else {
                        DLog.d(TAG, "onClick year, 未连接");
                    }

                    currentIndex = 3;
                    tvWeek.setSelected(false);
                    tvMonth.setSelected(false);
                    tvYear.setSelected(true);
                    tvRecent.setText(R.string.recent_year);
                    mBgImageView.setImageResource(R.mipmap.energy_dianhao_nian);
                    Utils.getInstance().setTrackEnergyManager("PowerConsume", "PeriodSwitch_Year", EventType.Click, EventSource.Screen, "", "", "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchHandleMessage(Message m) {
        // Returns false for every message, including those it handles. Message 115 carries the
        // charge type in arg1 and its state in arg2, and messages 137 and 138 carry their beans in
        // obj.
        switch (m.what) {
            case 115: // charge info
                DLog.d(TAG, " dispatchHandleMessage charge info = " + m.arg1 + " , " + m.arg2);
                switch (m.arg1) {
                    // Recording a fast state clears the slow state to 0, and case 7 does the
                    // reverse. Only the most recent charge type therefore decides whether
                    // last-charge figures are hidden.
                    case 3: //快充
                        fastStatus = m.arg2;
                        slowStatus = 0;
                        DLog.d(TAG, "dispatchHandleMessage charge info type fast state = " + fastStatus + " , slow state = " + slowStatus);
                        // State 1 zeros the last-charge figures immediately. Any other state
                        // requests a fresh summary so that the figures can be shown again.
                        if (m.arg2 == 1) {
                            tvChargePower.setText("0");
                            tvChargeAve.setText("0");
                            tvChargeKM.setText("0");
                            tvChargeHour.setText("0.0");
                        } else {
                            CarApp.getInstance().getControlHelper().getElectricitySummary(new ImplOnEnergyListener());
                        }
                        break;
                    case 7: //慢充
                        slowStatus = m.arg2;
                        fastStatus = 0;
                        DLog.d(TAG, "dispatchHandleMessage charge info type slow state = " + slowStatus + " , fast state = " + fastStatus);
                        if (m.arg2 == 1) {
                            tvChargePower.setText("0");
                            tvChargeAve.setText("0");
                            tvChargeKM.setText("0");
                            tvChargeHour.setText("0.0");
                        } else {
                            CarApp.getInstance().getControlHelper().getElectricitySummary(new ImplOnEnergyListener());
                        }
                        break;
                    // These charge types, and any others not listed, leave both states and the
                    // display unchanged.
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    default:
                        break;
                }


                break;
            case 137: // electricity summary
                ElectricitySummary electricitySummary = (ElectricitySummary) m.obj;
                // Each half of the summary is applied independently. A null last-time block leaves
                // the last-charge fields as they were, and the cumulative block below is still
                // processed.
                if (electricitySummary.getData().getLastTimeSummary() != null) {
                    int getPowerConsumption = electricitySummary.getData().getLastTimeSummary().getPowerConsumption();
                    int getAverage = electricitySummary.getData().getLastTimeSummary().getAverage();
                    int getMileage = electricitySummary.getData().getLastTimeSummary().getMileage();
                    float getTotalTime = electricitySummary.getData().getLastTimeSummary().getTotalTime();

                    DLog.d(TAG, "自上次充电 getPowerConsumption = " + getPowerConsumption);
                    DLog.d(TAG, "自上次充电 getAverage = " + getAverage);
                    DLog.d(TAG, "自上次充电 getMileage = " + getMileage);
                    DLog.d(TAG, "自上次充电 getTotalTime = " + getTotalTime);

                    DLog.d(TAG, "dispatchHandleMessage fastStatus = " + fastStatus + " , slowStatus = " + slowStatus);
                    // While either charge state is 1, the received last-charge values are only
                    // logged and not displayed, so the zeros set elsewhere stay on screen.
                    if (fastStatus == 1 || slowStatus == 1) {
                    } else {
                        DLog.d(TAG, "fastStatus != 1 && slowStatus != 1");
                        tvChargePower.setText(String.valueOf(getPowerConsumption));
                        tvChargeAve.setText(String.valueOf(getAverage));
                        tvChargeKM.setText(String.valueOf(getMileage));
                        tvChargeHour.setText(String.valueOf(getTotalTime));
                    }
                } else {
                    DLog.d(TAG, "electricitySummary.getData().getLastTimeSummary() == null");
                }


                // Cumulative figures are shown regardless of charge state. The total time is a
                // float, so it is displayed with a decimal point, for example 12.5.
                if (electricitySummary.getData().getSummary() != null) {
                    int getPowerConsumption1 = electricitySummary.getData().getSummary().getPowerConsumption();
                    int getAverage1 = electricitySummary.getData().getSummary().getAverage();
                    int getMileage1 = electricitySummary.getData().getSummary().getMileage();
                    float getTotalTime1 = electricitySummary.getData().getSummary().getTotalTime();

                    DLog.d(TAG, "累计 getPowerConsumption = " + electricitySummary.getData().getSummary().getPowerConsumption());
                    DLog.d(TAG, "累计 getAverage = " + electricitySummary.getData().getSummary().getAverage());
                    DLog.d(TAG, "累计 getMileage = " + electricitySummary.getData().getSummary().getMileage());
                    DLog.d(TAG, "累计 getTotalTime = " + electricitySummary.getData().getSummary().getTotalTime());

                    tvActivePower.setText(String.valueOf(getPowerConsumption1));
                    tvActiveAve.setText(String.valueOf(getAverage1));
                    tvActiveKM.setText(String.valueOf(getMileage1));
                    tvActiveHour.setText(String.valueOf(getTotalTime1));
                } else {
                    DLog.d(TAG, "electricitySummary.getData().getSummary() == null");
                }
                break;
            case 138: // electricity list
                ElectricityList electricityList = (ElectricityList) m.obj;
                DLog.d(TAG, "ON_ELECTRICITY_LIST_MSG = " + electricityList + " , data size = " + electricityList.getData().size());
                for (int i = 0; i < electricityList.getData().size(); i++) {
                    DLog.d(TAG, "date = " + electricityList.getData().get(i).getDate());
                    DLog.d(TAG, "power consumption = " + electricityList.getData().get(i).getPowerConsumption());
                }
                // Clears the series before building the new one. If currentIndex is outside 1 to
                // 3, the list stays empty and the existing chart view is not replaced.
                data.clear();
                // The series length follows the response and not the placeholder length. Each
                // entry takes the item's power consumption, and all three period branches read the
                // same field.
                int[] ints = new int[electricityList.getData().size()];
                for (int i = 0; i < ints.length; i++) {

                    if (currentIndex == 1) {
                        ints[i] = electricityList.getData().get(i).getPowerConsumption();
                    } else if (currentIndex == 2) {
                        ints[i] = electricityList.getData().get(i).getPowerConsumption();
                    } else if (currentIndex == 3) {
                        ints[i] = electricityList.getData().get(i).getPowerConsumption();
                    }
                }
                // Reverses in place so that the response's last item is drawn first. For example,
                // [5, 3, 8] becomes [8, 3, 5].
                int[] ints_finally = reverse(ints);

                DLog.d(TAG, "power consumption ints_finally = " + Arrays.toString(ints_finally));
                // The chart mode is derived from currentIndex at arrival time: 1 to mode 0, 2 to
                // mode 1, 3 to mode 2.
                if (currentIndex == 1) {
                    data.add(ints_finally);
                    mContentLayout.removeAllViews();
                    mContentLayout.addView(new CustomBarChart(getContext(), 0, null, data));
                } else if (currentIndex == 2) {
                    data.add(ints_finally);
                    mContentLayout.removeAllViews();
                    mContentLayout.addView(new CustomBarChart(getContext(), 1, null, data));
                } else if (currentIndex == 3) {
                    data.add(ints_finally);
                    mContentLayout.removeAllViews();
                    mContentLayout.addView(new CustomBarChart(getContext(), 2, null, data));
                }

                break;

            case 142: // periodic refresh of recent energy data
                // Removing any pending 142 before re-posting keeps exactly one delayed refresh
                // queued, even when 142 is also sent from initData or onHiddenChanged. The delay
                // is 5 × 60 × 1000 = 300000 ms.
                CarApp.getInstance().getMainHandler().removeMessages(142);
                CarApp.getInstance().getMainHandler().sendEmptyMessageDelayed(142, 5 * 60 * 1000);
                // The timer is re-armed even when there is no connection, so fetching resumes on a
                // later tick once connected. Each tick requests the list for the selected period
                // and the summary.
                if (CarApp.getInstance().getControlHelper().isConnected()) {
                    DLog.d(TAG, "dispatchHandleMessage isConnected currentIndex = " + currentIndex);
                    if (currentIndex == 1) {
                        CarApp.getInstance().getControlHelper().getElectricityList(1, new ImplOnEnergyListener());
                    } else if (currentIndex == 2) {
                        CarApp.getInstance().getControlHelper().getElectricityList(2, new ImplOnEnergyListener());
                    } else if (currentIndex == 3) {
                        CarApp.getInstance().getControlHelper().getElectricityList(3, new ImplOnEnergyListener());
                    }
                    CarApp.getInstance().getControlHelper().getElectricitySummary(new ImplOnEnergyListener());

                } else {
                    DLog.d(TAG, "dispatchHandleMessage not connected");
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Swaps elements from both ends toward the middle and returns the same array, not a copy. For
     * length 5, i runs 0 and 1, swapping indices 0↔4 and 1↔3, and index 2 stays. Empty or
     * one-element arrays are returned unchanged.
     */
    public int[] reverse(int[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            int temp = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = arr[i];
            arr[i] = temp;
        }
        return arr;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
