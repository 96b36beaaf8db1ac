/*
 * Shows a low-battery alert with the battery percentage and the remaining driving range. Both
 * values are filled on creation from the car control and car info, then refreshed by messages from
 * the app's main handler. The activity registers itself as a handler part in onCreate and removes
 * itself in onDestroy, so updates only reach it while it exists. Tapping the main layout or either
 * cancel button closes it; the navigation button only shows a short toast.
 */
package com.brinorix.vehiclecenter.ui.activites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;

@Deprecated
public class LowBatteryActivity extends Activity implements DistributedHandler.HandlerPart, View.OnClickListener {

    private static final String TAG = "LowBatteryActivity";
    private Context context;
    /**
     * Package-private view fields, bound in initView.
     */
    Button mBtnClose;
    Button mBtnNavi;
    Button mBtnCancel;
    TextView tvRemainMiles;
    TextView tvRemainBattery;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_low_battery);
        context = this;
        // From here until onDestroy removes it, dispatchHandleMessage receives messages from the
        // main handler.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        initView();
    }

    public void initView() {
        mBtnClose = (Button) findViewById(R.id.img_cancel);
        mBtnNavi = (Button) findViewById(R.id.low_battery_navi_btn);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        ConstraintLayout layoutFunction = (ConstraintLayout) findViewById(R.id.layout_function);
        ConstraintLayout layoutMain = (ConstraintLayout) findViewById(R.id.layout_main);
        tvRemainMiles = (TextView) findViewById(R.id.tv_low_battery_alert);
        tvRemainBattery = (TextView) findViewById(R.id.tv_low_battery_remain_battery);
        mBtnClose.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnNavi.setOnClickListener(this);
        // onClick has no case for layout_function, so taps there fall to default and leave the
        // alert open, unlike taps on layout_main.
        layoutFunction.setOnClickListener(this);
        layoutMain.setOnClickListener(this);
        initData();
    }

    public void initData() {

        // Without a car control nothing is filled in and only a log line is written. The views
        // keep their layout defaults.
        if (CarApp.getInstance().getCarControl() == null) {
            DLog.d(TAG, "CarApp.getInstance().getCarControl() == null");
        } else {
            // charge info 10: battery state of charge, reported in tenths of a percent
            int soc = CarApp.getInstance().getCarControl().getChargeInfo(10) / 10;
            // Integer division drops the fraction, e.g. a raw value of 873 gives 87%.
            tvRemainBattery.setText(String.valueOf(soc) + "%");
            int remainDriveDistance = CarApp.getInstance().getCarInfo().getRemainDriveDistance();
            onUpdateDrivingDistance(remainDriveDistance);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("dialog_bard", "onNewIntent()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_main:
            case R.id.img_cancel:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.low_battery_navi_btn:
                Toast.makeText(context, "暂无此功能", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    /**
     * Other message types, and charge messages whose arg1 is not 10, are ignored. Every path
     * returns false.
     */
    @Override
    public boolean dispatchHandleMessage(Message msg) {
        switch (msg.what) {
            // charge info update
            case 115:
                switch (msg.arg1) {
                    case 10:
                        // Same scaling as initData, e.g. an arg2 of 456 shows 45%.
                        tvRemainBattery.setText(msg.arg2 / 10 + "%");
                        break;
                }
                break;

            // remaining drive distance update
            case 117: {

                DLog.d(TAG, "UI update remain drive = " + msg.arg1);
                onUpdateDrivingDistance(msg.arg1);
                break;
            }
        }

        return false;
    }

    /**
     * When the text passes Utils.isNumeric, the alert is built as first text, distance, km unit,
     * second text. For example, 42 becomes alert_1 + "42" + km + alert_2. Otherwise only the bare
     * number is shown.
     */
    public void onUpdateDrivingDistance(int update) {
        if (Utils.getInstance().isNumeric(String.valueOf(update))) {
            String temp1 = getString(R.string.txt_low_battery_alert_1);
            String temp2 = String.valueOf(update);
            String temp3 = getString(R.string.txt_km);
            String temp4 = getString(R.string.txt_low_battery_alert_2);
            tvRemainMiles.setText(temp1 + temp2 + temp3 + temp4);
            DLog.d(TAG, "onUpdateDrivingDistance1 = " + String.valueOf(update));
        } else {
            tvRemainMiles.setText(String.valueOf(update));
            DLog.d(TAG, "onUpdateDrivingDistance2 = " + update % 10);
        }
    }

}
