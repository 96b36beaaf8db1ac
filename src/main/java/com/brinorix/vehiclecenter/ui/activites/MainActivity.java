/*
 * Hosts the vehicle-control screen: five side tabs, each showing one fragment (drive, window,
 * light, comfort, car info) in the shared content container. onCreate finds the views, reads the
 * car configuration to decide whether the window tab is shown, then restores the tab saved in
 * SPUtils. Every tab switch goes through setCurrentTab, which saves the choice, hides every
 * created fragment and resets all tab visuals before it marks one tab and creates or shows its
 * fragment. The drive, light and comfort fragments report scroll-like state through
 * onFragmentInteraction, which drives the top mask image both immediately and on later tab
 * switches.
 */
package com.brinorix.vehiclecenter.ui.activites;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.sharedatamanager.ShareDataDefine;
import com.brinorix.sharedatamanager.ShareDataManager;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.ui.fragments.CarInfoFragment;
import com.brinorix.vehiclecenter.ui.fragments.ComfortFragment;
import com.brinorix.vehiclecenter.ui.fragments.DriveFragment;
import com.brinorix.vehiclecenter.ui.fragments.LightFragment;
import com.brinorix.vehiclecenter.ui.fragments.WindowFragment;
import com.brinorix.vehiclecenter.ui.utils.FragmentUtils;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.SPUtils;
import com.brinorix.vehiclecenter.utils.Utils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, DriveFragment.OnFragmentInteractionListener,
        LightFragment.OnFragmentInteractionListener, ComfortFragment.OnFragmentInteractionListener {

    private final static String TAG = "MainActivity";
    private LinearLayout mLayoutItem;
    private RelativeLayout mDriveLayout, mWindowLayout, mLightLayout, mComfortLayout, mInfoLayout;
    private ImageView mBtnDrive, mBtnWindow, mBtnLight, mBtnComfort, mBtnInfo;
    private View imgDrive, imgWindow, imgLight, imgComfort, imgInfo;
    private TextView tvDrive, tvWindow, tvLight, tvComfort, tvInfo;
    private ImageView imgMaskTop, imgMaskBottom;
    /**
     * Last index reported by onFragmentInteraction for fragment types 0, 1 and 2; -1 means nothing
     * has been reported yet, so the "> 30" mask test in setCurrentTab is false.
     */
    private int index_0 = -1, index_1 = -1, index_2 = -1;
    /**
     * Compared with 0, 1 and 2 in setCurrentTab; onFragmentInteraction's parameter of the same
     * name shadows this field, so that method never changes it.
     */
    private int type = -1;

    private DriveFragment driveFragment;
    private WindowFragment windowFragment;
    private LightFragment lightFragment;
    private ComfortFragment comfortFragment;
    private CarInfoFragment carInfoFragment;
    private Context context;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.d(TAG, "onCreate 1--> Time");
        setContentView(R.layout.activity_main);
        // context and manager must be set before initView, because initView runs onInitConfig,
        // which reads the car configuration through context and may call setCurrentTab, which
        // saves through context and adds fragments through manager.
        context = this;
        manager = getSupportFragmentManager();
        initView();
        setListener();

        //初始化界面
        setCurrentTab(SPUtils.getInstance().getItemValue(this));

        DLog.d(TAG, "onCreate 2--> Time");
        // Pairs with the "Foreground" End event sent in onDestroy; both carry the current time in
        // milliseconds as a string.
        Utils.getInstance().setTrackCarControl("", "Open_App", EventType.Click, EventSource.UnKnown, "", "", "");
        Utils.getInstance().setTrackCarControl("", "Foreground", EventType.Start, EventSource.Screen, System.currentTimeMillis() + "", "", "");
    }

    private void initView() {
        mLayoutItem = (LinearLayout) findViewById(R.id.layout_item);

        mDriveLayout = (RelativeLayout) findViewById(R.id.drive_layout);
        mWindowLayout = (RelativeLayout) findViewById(R.id.window_layout);
        mLightLayout = (RelativeLayout) findViewById(R.id.light_layout);
        mComfortLayout = (RelativeLayout) findViewById(R.id.comfort_layout);
        mInfoLayout = (RelativeLayout) findViewById(R.id.info_layout);


        mBtnDrive = (ImageView) findViewById(R.id.drive_image);
        mBtnWindow = (ImageView) findViewById(R.id.window_image);
        mBtnLight = (ImageView) findViewById(R.id.light_image);
        mBtnComfort = (ImageView) findViewById(R.id.comfort_image);
        mBtnInfo = (ImageView) findViewById(R.id.info_image);

        imgDrive = findViewById(R.id.img_drive);
        imgWindow = findViewById(R.id.img_window);
        imgLight = findViewById(R.id.img_light);
        imgComfort = findViewById(R.id.img_comfort);
        imgInfo = findViewById(R.id.img_info);

        tvDrive = (TextView) findViewById(R.id.drive_text);
        tvWindow = (TextView) findViewById(R.id.window_text);
        tvLight = (TextView) findViewById(R.id.light_text);
        tvComfort = (TextView) findViewById(R.id.comfort_text);
        tvInfo = (TextView) findViewById(R.id.info_text);

        imgMaskTop = (ImageView) findViewById(R.id.img_mask_top);
        imgMaskBottom = (ImageView) findViewById(R.id.img_mask_bottom);

        // Runs last so that every tab view is already found when onInitConfig hides the window tab
        // or calls setCurrentTab.
        onInitConfig();
    }

    public void setListener() {
        mDriveLayout.setOnClickListener(this);
        mWindowLayout.setOnClickListener(this);
        mLightLayout.setOnClickListener(this);
        mComfortLayout.setOnClickListener(this);
        mInfoLayout.setOnClickListener(this);

    }

    /**
     * Hides the window tab when the vehicle has no power tailgate, auto door handle or sunroof
     * value and anti_pinch is anything other than 2; the SPUtils window flag records the result
     * for the next launch.
     */
    public void onInitConfig() {
        DLog.d(TAG, "onInitConfig start");
        int backdoor = 0;
        int adh = 0;
        int sunroof = 0;
        int anti_pinch = 0;

        backdoor = ShareDataManager.getCarConfigData(context, "car_ptg");
        DLog.d(TAG, "backdoor = " + backdoor);

        adh = ShareDataManager.getCarConfigData(context, "car_auto_door_handle");
        DLog.d(TAG, "adh = " + adh);

        sunroof = ShareDataManager.getCarConfigData(context, "car_psunfoof");
        anti_pinch = ShareDataManager.getCarConfigData(context, "car_pinch");
        DLog.d(TAG, "sunroof = " + sunroof + ", anti_pinch = " + anti_pinch);

        if (backdoor == ShareDataDefine.CONFIG_FUNCTION_NONE
                && adh == ShareDataDefine.CONFIG_FUNCTION_NONE
                && sunroof == ShareDataDefine.CONFIG_FUNCTION_NONE
                && anti_pinch != 2) {
            DLog.d(TAG, "无天窗无车窗无后背门无弹出门把");
            mWindowLayout.setVisibility(View.GONE);
            // The flag is still true if the previous launch showed the window tab, so the saved
            // tab is dropped for tab 0. Example: flag true leads to setCurrentTab(0), which stores
            // 0, so onCreate's later restore also reads 0.
            if (SPUtils.getInstance().getHaveWindowManage(context)) {
                setCurrentTab(0);
            } else {
                setCurrentTab(SPUtils.getInstance().getItemValue(this));
            }
            // Written after the tab choice so the check above sees the value left by the previous
            // launch, not this one.
            SPUtils.getInstance().setHaveWindowManage(context, false);
        } else {
            SPUtils.getInstance().setHaveWindowManage(context, true);
        }

        DLog.d(TAG, "onInitConfig end");
    }

    @Override
    public void onClick(View v) {
        // Tab index order is drive 0, window 1, light 2, comfort 3, info 4; setCurrentTab uses the
        // same numbering.
        switch (v.getId()) {
            case R.id.drive_layout:
                setCurrentTab(0);
                break;
            case R.id.window_layout:
                setCurrentTab(1);
                break;
            case R.id.light_layout:
                setCurrentTab(2);
                break;
            case R.id.comfort_layout:
                setCurrentTab(3);
                break;
            case R.id.info_layout:
                setCurrentTab(4);
                break;
            default:
                break;
        }
    }

    // Stores the call info and posts it to the app's main handler
    public void Call(int state) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", 2);
        mBundle.putInt("status", state);
        mBundle.putString("number", "110");
        CarApp.getInstance().setCallInfo(mBundle);
        // Message.obtain takes a message from the global pool; the handler is expected to read
        // what = 129 and the bundle's keys type, status and number.
        Message msg = Message.obtain();
        msg.setData(mBundle);
        msg.what = 129;
        CarApp.getInstance().getMainHandler().sendMessage(msg);
    }

    /**
     * Switch Fragment
     *
     * @param currentItem
     */
    public void setCurrentTab(int currentItem) {
        // Saved before anything else, so even an index outside 0–4 is stored and restored on the
        // next onCreate.
        SPUtils.getInstance().setItemValue(context, currentItem);
        // All created fragments are hidden first so that only the one shown below stays visible.
        hideFragment();
        DLog.d(TAG, "setCurrentTab start");
        //Reset the Button status
        mBtnDrive.setSelected(false);
        mBtnWindow.setSelected(false);
        mBtnLight.setSelected(false);
        mBtnComfort.setSelected(false);
        mBtnInfo.setSelected(false);
        tvDrive.setAlpha(0.5f);
        tvWindow.setAlpha(0.5f);
        tvLight.setAlpha(0.5f);
        tvComfort.setAlpha(0.5f);
        tvInfo.setAlpha(0.5f);
        imgDrive.setVisibility(View.INVISIBLE);
        imgWindow.setVisibility(View.INVISIBLE);
        imgLight.setVisibility(View.INVISIBLE);
        imgComfort.setVisibility(View.INVISIBLE);
        imgInfo.setVisibility(View.INVISIBLE);

        // For an index outside 0–4 the default branch does nothing, so every tab stays unselected
        // and no fragment is shown.
        mLayoutItem.setVisibility(View.VISIBLE);

        // Show the Fragment
        switch (currentItem) {
            case 0:
                mBtnDrive.setSelected(true);
                tvDrive.setAlpha(1f);
                imgDrive.setVisibility(View.VISIBLE);
                imgMaskTop.setVisibility(View.GONE);
                // The top mask shows when the field type is 0 or the drive fragment last reported
                // an index above 30; for example index_0 = 31 shows it, while the initial -1
                // leaves it gone. The non-short-circuit | evaluates both sides, which has no side
                // effect here.
                if (type == 0 | index_0 > 30) {
                    imgMaskTop.setVisibility(View.VISIBLE);
                    DLog.d(TAG, "type == 0 | index_0 > 30");
                }
                imgMaskBottom.setVisibility(View.VISIBLE);
                // The fragment is created and added once, under its class name as tag; later
                // switches only show it. The field may already hold a fragment restored through
                // onAttachFragment, which prevents a second add.
                if (driveFragment == null) {
                    driveFragment = DriveFragment.newInstance("", "");
                    FragmentUtils.addFragment(manager, driveFragment, R.id.layout_content, DriveFragment.class.getName());
                }
                FragmentUtils.showFragment(manager, driveFragment, 0);

                break;
            case 1:
                tvWindow.setAlpha(1f);
                mBtnWindow.setSelected(true);
                imgWindow.setVisibility(View.VISIBLE);
                imgMaskTop.setVisibility(View.GONE);
                // The window and info tabs never show either mask, whatever index the other
                // fragments reported.
                imgMaskBottom.setVisibility(View.GONE);
                if (null == windowFragment) {
                    windowFragment = WindowFragment.newInstance("", "");
                    FragmentUtils.addFragment(manager, windowFragment, R.id.layout_content, WindowFragment.class.getName());
                }
                FragmentUtils.showFragment(manager, windowFragment, 0);
                break;
            case 2:
                mBtnLight.setSelected(true);
                tvLight.setAlpha(1f);
                imgLight.setVisibility(View.VISIBLE);
                imgMaskTop.setVisibility(View.GONE);
                // Same rule as the drive tab, using type 1 and index_1.
                if (type == 1 | index_1 > 30) {
                    imgMaskTop.setVisibility(View.VISIBLE);
                    DLog.d(TAG, "type == 1 | index_0 > 30");
                }
                imgMaskBottom.setVisibility(View.VISIBLE);
                if (null == lightFragment) {
                    lightFragment = LightFragment.newInstance("", "");
                    FragmentUtils.addFragment(manager, lightFragment, R.id.layout_content, LightFragment.class.getName());
                }
                FragmentUtils.showFragment(manager, lightFragment, 0);
                break;
            case 3:
                mBtnComfort.setSelected(true);
                tvComfort.setAlpha(1f);
                imgComfort.setVisibility(View.VISIBLE);
                imgMaskTop.setVisibility(View.GONE);
                // Same rule as the drive tab, using type 2 and index_2.
                if (type == 2 | index_2 > 30) {
                    imgMaskTop.setVisibility(View.VISIBLE);
                    DLog.d(TAG, "type == 2 | index_0 > 30");
                }
                imgMaskBottom.setVisibility(View.VISIBLE);
                if (null == comfortFragment) {
                    comfortFragment = ComfortFragment.newInstance("", "");
                    FragmentUtils.addFragment(manager, comfortFragment, R.id.layout_content, ComfortFragment.class.getName());
                }
                FragmentUtils.showFragment(manager, comfortFragment, 0);
                break;
            case 4:
                mBtnInfo.setSelected(true);
                tvInfo.setAlpha(1f);
                imgInfo.setVisibility(View.VISIBLE);
                imgMaskTop.setVisibility(View.GONE);
                imgMaskBottom.setVisibility(View.GONE);
                if (null == carInfoFragment) {
                    carInfoFragment = CarInfoFragment.newInstance("", "");
                    FragmentUtils.addFragment(manager, carInfoFragment, R.id.layout_content, CarInfoFragment.class.getName());
                }
                FragmentUtils.showFragment(manager, carInfoFragment, 0);
                break;
            default:
                break;
        }
        DLog.d(TAG, "setCurrentTab end");
    }

    /**
     * Fragments that have not been created are skipped, so this can run before any tab has ever
     * been opened.
     */
    public void hideFragment() {
        DLog.d(TAG, "hideFragment start");
        if (null != driveFragment) {
            FragmentUtils.hideFragment(manager, driveFragment, 0);
        }

        if (null != windowFragment) {
            FragmentUtils.hideFragment(manager, windowFragment, 0);
        }

        if (null != lightFragment) {
            FragmentUtils.hideFragment(manager, lightFragment, 0);
        }

        if (null != comfortFragment) {
            FragmentUtils.hideFragment(manager, comfortFragment, 0);
        }

        if (null != carInfoFragment) {
            FragmentUtils.hideFragment(manager, carInfoFragment, 0);
        }

        DLog.d(TAG, "hideFragment end");
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        DLog.d(TAG, "onAttachFragment 1--> Time");
        if (driveFragment == null && fragment instanceof DriveFragment) {
            driveFragment = (DriveFragment) fragment;
            DLog.d(TAG, "DriveFragment");
        }
        if (windowFragment == null && fragment instanceof WindowFragment) {
            windowFragment = (WindowFragment) fragment;
            DLog.d(TAG, "WindowFragment");
        }
        if (lightFragment == null && fragment instanceof LightFragment) {
            lightFragment = (LightFragment) fragment;
            DLog.d(TAG, "LightFragment");
        }
        if (comfortFragment == null && fragment instanceof ComfortFragment) {
            comfortFragment = (ComfortFragment) fragment;
            DLog.d(TAG, "ComfortFragment");
        }

        if (carInfoFragment == null && fragment instanceof CarInfoFragment) {
            carInfoFragment = (CarInfoFragment) fragment;
            DLog.d(TAG, "CarInfoFragment");
        }
        DLog.d(TAG, "onAttachFragment 2--> Time");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DLog.d(TAG, "onWindowFocusChanged = " + hasFocus);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        DLog.d(TAG, "onEnterAnimationComplete");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only for configuration changes the activity handles itself; a switch
        // to landscape closes the screen, and portrait only logs.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DLog.d(TAG, "landscape--->横屏");
            finish();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DLog.d(TAG, "portrait--->竖屏");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DLog.d(TAG, "onResume");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the "Foreground" event opened in onCreate.
        Utils.getInstance().setTrackCarControl("", "Foreground", EventType.End, EventSource.Screen, System.currentTimeMillis() + "", "", "");
        // The fragments are hidden before their references are dropped; on the next creation they
        // are rebuilt or recaptured through onAttachFragment.
        hideFragment();
        if (null != driveFragment) {
            driveFragment = null;
        }
        if (null != windowFragment) {
            windowFragment = null;
        }
        if (null != lightFragment) {
            lightFragment = null;
        }
        if (null != comfortFragment) {
            comfortFragment = null;
        }
        if (null != carInfoFragment) {
            carInfoFragment = null;
        }

        context = null;
        DLog.d(TAG, "onDestroy");
    }

    @Override
    public void onFragmentInteraction(boolean isShow, int index, int type) {
        if (type == 0) {
            index_0 = index;
        } else if (type == 1) {
            index_1 = index;
        } else if (type == 2) {
            index_2 = index;
        }

        // Changes the mask right away for the visible tab; setCurrentTab later recomputes it from
        // the stored index when a tab is opened again.
        if (isShow) {
            imgMaskTop.setVisibility(View.VISIBLE);
        } else {
            imgMaskTop.setVisibility(View.GONE);
        }
    }
}
