/*
 * Shows three tabbed panes for battery info, power consumption and historical journey. Each pane
 * is a fragment that is created the first time its tab opens, placed in one shared container, and
 * then hidden or shown. onCreate copies intent extras into static Constants fields and this
 * activity's timing fields, records tracking events, and opens tab 0. Tab clicks go through
 * onClick to setCurrentTab, which hides every existing fragment and clears all tab indicators
 * before selecting one. onAttachFragment stores fragment instances that the manager attaches, so
 * setCurrentTab reuses them instead of adding new ones.
 */
package com.brinorix.vehiclecenter.ui.activites;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.BaseActivity;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.ui.fragments.BatteryInfoFragment;
import com.brinorix.vehiclecenter.ui.fragments.HistoricalJourneyFragment;
import com.brinorix.vehiclecenter.ui.fragments.PowerConsumeFragment;
import com.brinorix.vehiclecenter.ui.utils.FragmentUtils;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;

public class EnergyActivity extends BaseActivity implements View.OnClickListener,
        BatteryInfoFragment.OnFragmentInteractionListener,
        HistoricalJourneyFragment.OnFragmentInteractionListener,
        PowerConsumeFragment.OnFragmentInteractionListener {

    public static final String TAG = "EnergyActivity";
    private Context context;
    /**
     * Support fragment manager used for every add, hide and show call. It is assigned in onCreate
     * before setCurrentTab first needs it.
     */
    private FragmentManager manager;

    private RelativeLayout mBatteryInfoLayout;
    private RelativeLayout mPowerConsumeLayout;
    private RelativeLayout mHistoricalJourneyLayout ;

    private View imgBattery;
    private View imgPower;
    private View imgJourney;

    private ImageView btnBattery;
    private ImageView btnPower;
    private ImageView btnJourney;

    private TextView tvBattery;
    private TextView tvPower;
    private TextView tvJourney;


    /**
     * Each of these stays null until its tab first opens or the manager attaches a matching
     * instance. Once set, the fragment is already in the container and only needs to be shown.
     */
    private BatteryInfoFragment mBatteryInfoFragment;
    private PowerConsumeFragment mPowerConsumeFragment;
    private HistoricalJourneyFragment mHistoricalJourneyFragment;

    /**
     * Filled from intent extras in onCreate. -1 means the extra was absent, and then the matching
     * Constants timing value is left as it was.
     */
    private int time_one = -1;
    private int time_five = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.d(TAG,"onCreate 1");
        setContentView(R.layout.activity_energy);
        context = this;
        manager = getSupportFragmentManager();

        initView();
        setListener();
        int currentIndex = 0;
        // These are static fields, so the values are shared across the app and overwritten each
        // time this activity is created. A missing extra writes -1.
        Constants.head_type_sync = getIntent().getIntExtra("head_type_sync", -1);
        Constants.heated_state = getIntent().getIntExtra("heated_state", -1);
        time_one = getIntent().getIntExtra("time_one", -1);
        time_five = getIntent().getIntExtra("time_five", -1);
        // A supplied value is multiplied by 1000 before it is stored, e.g. time_one 5 gives
        // Constants.timeOne 5000. Either extra on its own is enough to clear Constants.isTiming.
        if (time_one != -1){
            Constants.isTiming = false;
            Constants.timeOne = time_one*1000;
        }
        if (time_five != -1){
            Constants.isTiming = false;
            Constants.timeFive = time_five*1000;
        }

        // Records an app-open click and the start of the foreground period, stamped with the
        // current millis. The matching End event is sent in onDestroy.
        Utils.getInstance().setTrackEnergyManager("", "Open_App", EventType.Click, EventSource.UnKnown, "", "", "");
        Utils.getInstance().setTrackEnergyManager("", "Foreground", EventType.Start, EventSource.Screen, System.currentTimeMillis()+"", "", "");

        DLog.d(TAG, "head_type_sync = " + Constants.head_type_sync + " , heated_state = " + Constants.heated_state+" , time_one = "+time_one+" , time_five = "+time_five);
        DLog.d(TAG, currentIndex + " currentIndex and this ");
        // currentIndex is fixed at 0, so the activity always opens on the battery tab.
        setCurrentTab(currentIndex);
    }

    /**
     * Must run before setListener and setCurrentTab, because both use these view fields.
     */
    private void initView()
    {
        mBatteryInfoLayout = (RelativeLayout) findViewById(R.id.battery_info_layout);
        mPowerConsumeLayout = (RelativeLayout) findViewById(R.id.power_consume_layout);
        mHistoricalJourneyLayout = (RelativeLayout) findViewById(R.id.historical_journey_layout);

        imgBattery = findViewById(R.id.img_battery_info);
        imgPower = findViewById(R.id.img_power_consume);
        imgJourney = findViewById(R.id.img_historical_journey);

        btnBattery = (ImageView) findViewById(R.id.battery_info_image);
        btnPower = (ImageView) findViewById(R.id.power_consume_image);
        btnJourney = (ImageView) findViewById(R.id.historical_journey_image);

        tvBattery = (TextView) findViewById(R.id.battery_info_text);
        tvPower = (TextView) findViewById(R.id.power_consume_text);
        tvJourney = (TextView) findViewById(R.id.historical_journey_text);
    }

    /**
     * Only fragments that exist are hidden. A null field means that fragment was never added, so
     * it is skipped.
     */
    private void hideFragment()
    {
        if (null != mBatteryInfoFragment)
        {
            FragmentUtils.hideFragment(manager, mBatteryInfoFragment, 0);
        }
        if (null != mPowerConsumeFragment)
        {
            FragmentUtils.hideFragment(manager, mPowerConsumeFragment, 0);
        }
        if (null != mHistoricalJourneyFragment)
        {
            FragmentUtils.hideFragment(manager, mHistoricalJourneyFragment, 0);
        }
    }

    /**
     * All three tab layouts share this activity as their listener, and onClick tells them apart by
     * view id.
     */
    private void setListener()
    {
        mHistoricalJourneyLayout.setOnClickListener(this);
        mPowerConsumeLayout.setOnClickListener(this);
        mBatteryInfoLayout.setOnClickListener(this);
    }

    /**
     * Every tab is first reset to unselected with its indicator invisible, so only the requested
     * tab ends up marked. An index outside 0–2 leaves all tabs unselected and all fragments
     * hidden. For the chosen tab, the method sends a tracking event, creates the fragment on first
     * use, adds it to layout_content_energy tagged with its class name, and shows it. Example:
     * tapping power while battery is open hides battery, creates and adds power on the first
     * visit, then shows it.
     */
    private void setCurrentTab(int currentItem) {

        hideFragment();

        btnJourney.setSelected(false);
        btnPower.setSelected(false);
        btnBattery.setSelected(false);
        tvBattery.setSelected(false);
        tvJourney.setSelected(false);
        tvPower.setSelected(false);

        imgJourney.setVisibility(View.INVISIBLE);
        imgPower.setVisibility(View.INVISIBLE);
        imgBattery.setVisibility(View.INVISIBLE);

        switch (currentItem) {
            case 0:
                btnBattery.setSelected(true);
                tvBattery.setSelected(true);
                imgBattery.setVisibility(View.VISIBLE);
                Utils.getInstance().setTrackEnergyManager("BatteryInfo",
                        "IntoBatteryInfo", EventType.Click,EventSource.Screen,"","","");
                // Creating only when the field is null keeps one instance per tab. Later visits
                // just show the fragment that was hidden.
                if (null == mBatteryInfoFragment) {
                    mBatteryInfoFragment = BatteryInfoFragment.newInstance("battery_info1", "battery_info2");
                    FragmentUtils.addFragment(manager,
                            mBatteryInfoFragment,
                            R.id.layout_content_energy,
                            BatteryInfoFragment.class.getName());
                }
                FragmentUtils.showFragment(manager, mBatteryInfoFragment, 0);
                break;
            case 1:
                btnPower.setSelected(true);
                tvPower.setSelected(true);
                imgPower.setVisibility(View.VISIBLE);
                Utils.getInstance().setTrackEnergyManager("PowerConsume",
                        "IntoPowerConsume", EventType.Click,EventSource.Screen,"","","");
                if (null == mPowerConsumeFragment) {
                    mPowerConsumeFragment = PowerConsumeFragment.newInstance("power_consume1", "power_consume2");
                    FragmentUtils.addFragment(manager,
                            mPowerConsumeFragment,
                            R.id.layout_content_energy,
                            PowerConsumeFragment.class.getName());
                }
                FragmentUtils.showFragment(manager, mPowerConsumeFragment, 0);
                break;
            case 2:
                btnJourney.setSelected(true);
                tvJourney.setSelected(true);
                imgJourney.setVisibility(View.VISIBLE);
                Utils.getInstance().setTrackEnergyManager("HistoricalJourney",
                        "IntoHistoricalJourney", EventType.Click,EventSource.Screen,"","","");
                if (null == mHistoricalJourneyFragment) {
                    mHistoricalJourneyFragment = HistoricalJourneyFragment.newInstance("historical_journey1", "historical_journey2");
                    FragmentUtils.addFragment(manager,
                            mHistoricalJourneyFragment,
                            R.id.layout_content_energy,
                            HistoricalJourneyFragment.class.getName());
                }
                FragmentUtils.showFragment(manager, mHistoricalJourneyFragment, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the battery, power and journey layouts to tab indexes 0, 1 and 2. Any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.battery_info_layout:
                setCurrentTab(0);
                break;
            case R.id.power_consume_layout:
                setCurrentTab(1);
                break;
            case R.id.historical_journey_layout:
                setCurrentTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * The fragments' interaction callback is accepted here but does nothing.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Called for every fragment attached to this activity, including ones the manager restores
     * itself. Storing them here means setCurrentTab sees a non-null field and does not add a
     * second copy. A field that is already set is never replaced.
     */
    @Override
    public void onAttachFragment(Fragment fragment)
    {
        super.onAttachFragment(fragment);
        DLog.d(TAG,"onAttachFragment 1--> Time");
        if (mBatteryInfoFragment == null && fragment instanceof BatteryInfoFragment)
        {
            mBatteryInfoFragment = (BatteryInfoFragment) fragment;
            DLog.d(TAG, "DriveFragment");
        }

        if (mPowerConsumeFragment == null && fragment instanceof PowerConsumeFragment)
        {
            mPowerConsumeFragment = (PowerConsumeFragment) fragment;
            DLog.d(TAG, "WindowFragment");
        }

        if (mHistoricalJourneyFragment == null && fragment instanceof HistoricalJourneyFragment)
        {
            mHistoricalJourneyFragment = (HistoricalJourneyFragment) fragment;
            DLog.d(TAG, "LightFragment");
        }
        DLog.d(TAG,"onAttachFragment 2--> Time");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        DLog.d(TAG,"onWindowFocusChanged");
    }

    @Override
    public void onEnterAnimationComplete()
    {
        super.onEnterAnimationComplete();
        DLog.d(TAG,"onEnterAnimationComplete");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        DLog.d(TAG,"onResume");
    }

    /**
     * Sends the whole task to the background before the default back handling runs.
     */
    @Override
    public void onBackPressed()
    {
        moveTaskToBack(true);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        DLog.d(TAG,"onDestroy");

        // Closes the foreground period that onCreate opened, using an End event and the current
        // time.
        Utils.getInstance().setTrackEnergyManager("", "Foreground", EventType.End, EventSource.Screen, System.currentTimeMillis()+"", "", "");

        super.onDestroy();
        hideFragment();
    }
}
