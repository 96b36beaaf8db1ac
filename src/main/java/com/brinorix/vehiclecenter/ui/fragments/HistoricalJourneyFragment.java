/*
 * Shows a paged timeline of past journeys and charging sessions and loads its pages through the
 * app's shared main handler, to which this fragment adds itself as a handler part. Message 141
 * requests page 1 and re-arms itself every five minutes while connected. Message 136 carries a
 * TripHistory result, which either replaces or extends the list depending on mIsClear. Message 143
 * clears the in-request flag three seconds after a load-more request. Pulling up past the end of
 * the list, or scrolling, drives loading more pages and toggling the top mask image.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvonex.baseservice.bean.energy.TripHistory;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.BaseFragment;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.listener.ImplOnEnergyListener;
import com.brinorix.vehiclecenter.ui.model.AbsBean;
import com.brinorix.vehiclecenter.ui.model.BatteryChargeBean;
import com.brinorix.vehiclecenter.ui.model.JourneyBean;
import com.brinorix.vehiclecenter.ui.model.TimeLineAdapter;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.TimeUtils;
import com.brinorix.vehiclecenter.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link HistoricalJourneyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HistoricalJourneyFragment extends BaseFragment implements View.OnClickListener, DistributedHandler.HandlerPart {
    private static final String TAG = "HistoricalJourneyFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TimeLineAdapter timeLineAdapter;
    private TwinklingRefreshLayout mListDampLayout;

    private RecyclerView mRecyclerView;

    /**
     * Backing list shared with timeLineAdapter; it is mutated in place and followed by
     * notifyDataSetChanged, so it must stay the same instance the adapter was built with.
     */
    private List<AbsBean> list = new ArrayList<>();

    private LinearLayoutManager mLinearLayoutManager;
    private EndLessOnScrollListener mEndLessOnScrollListener;

    private OnFragmentInteractionListener mListener;

    private ImageView maskTopHistoricalJourney;

    /**
     * Page number of the last result that had rows, copied from the server data. It is reset to 0
     * when a page-1 reload arrives, and onLoadMore requests this value plus one.
     */
    private int mCurrentPageNo;
    /**
     * Total page count reported by the last result with rows. While it is 0 or 1, onLoadMore never
     * requests another page.
     */
    private int mTotalPages;

    private RelativeLayout layoutLoading;
    private RelativeLayout layoutNetError;
    private View mLoadingImage;
    private Button btnLoading;
    private TextView tvNotNet;

    /**
     * Time of the last pull-up release, in milliseconds. A release within 300 ms of the previous
     * one does not trigger loading, and this time is updated on every release, even ignored ones.
     */
    private long mLastRefreshTime;

    /**
     * Set while a load-more request is outstanding so a second one is not sent. It is cleared by a
     * result, by message 143 three seconds later, or by onResume.
     */
    private boolean mIsInTheRequestData;

    /**
     * Set when page 1 is requested, so the next 136 result clears the list and the page counters
     * before adding rows instead of appending.
     */
    private boolean mIsClear;

    public HistoricalJourneyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HistoricalJourneyFragment.
     */
    public static HistoricalJourneyFragment newInstance(String param1, String param2) {
        // Stores both strings in the argument bundle so they survive fragment recreation; onCreate
        // reads them back under the same keys.
        HistoricalJourneyFragment fragment = new HistoricalJourneyFragment();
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
    public void onResume() {
        super.onResume();
        DLog.i(TAG, "onResume: ");
        // Clears any stale in-request flag left from before the fragment was paused, so loading
        // more is possible again after returning.
        mIsInTheRequestData = false;
        Utils.getInstance();
        // Reports a foreground Start event with the current time as a string. onHiddenChanged and
        // onDestroy send the matching End events.
        Utils.setTrackEnergyManager("HistoricalJourney", "HistoricalJourneyForeground",
                EventType.Start, EventSource.Screen, System.currentTimeMillis() + "", "", "");
    }

    @Override
    protected void initData() {
        DLog.d(TAG, "initData");
        // 141: start loading the history list
        CarApp.getInstance().getMainHandler().sendEmptyMessageDelayed(141, 1 * 1000);
        // Dereferences mRecyclerView, so it relies on onCreateView having already assigned the
        // views.
        timeLineAdapter = new TimeLineAdapter(getContext(), list);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Load-more callback, called from the pull-up release handler in onCreateView. Example:
        // with mCurrentPageNo 2 and mTotalPages 5 while connected, it requests page 3 with 10
        // rows. With mTotalPages 1 it does nothing.
        mEndLessOnScrollListener = new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                boolean isConnected = CarApp.getInstance().getControlHelper().isConnected();
                DLog.d(TAG, "onLoadMore ControlHelper isConnected ---> " + isConnected + ", mCurrentPageNo = "
                        + mCurrentPageNo + ", mTotalPages = " + mTotalPages);
                if (mTotalPages > 1 && mCurrentPageNo < mTotalPages && isConnected) {
                    int myPageNo = mCurrentPageNo + 1;
                    DLog.d(TAG, "mIsInTheRequestData:" + mIsInTheRequestData);
                    // myPageNo can never exceed mTotalPages here because of the outer check. The
                    // in-request flag is what blocks a second request while one is pending.
                    if (myPageNo <= mTotalPages && !mIsInTheRequestData) {
                        mIsInTheRequestData = true;
                        // 143: clears the in-request flag if no answer arrives
                        CarApp.getInstance().getMainHandler().removeMessages(143);
                        // Removing any earlier 143 before posting a new one keeps a single
                        // three-second timeout, measured from the latest request.
                        CarApp.getInstance().getMainHandler().sendEmptyMessageDelayed(143, 3 * 1000);
                        CarApp.getInstance().getControlHelper().getTripHistory(myPageNo, 10, new ImplOnEnergyListener());
                        // Hides the list and shows the spinner while the next page loads. The 136
                        // handler makes the list visible again once rows are added.
                        mRecyclerView.setVisibility(View.GONE);
                        maskTopHistoricalJourney.setVisibility(View.GONE);
                        layoutNetError.setVisibility(View.GONE);
                        showLoadingLayout(true);
                    }
                }
            }
        };
        mRecyclerView.addOnScrollListener(mEndLessOnScrollListener);
        mRecyclerView.setAdapter(timeLineAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_historical_journey, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_timeline);
        mListDampLayout = v.findViewById(R.id.list_damp_layout);

        // Pure scroll mode is enabled, so the layout only provides the overscroll bounce. Loading
        // is driven from the pull callbacks below, not from a refresh callback.
        BezierLayout photoBezierLayout = new BezierLayout(getContext());
        mListDampLayout.setHeaderView(photoBezierLayout);
        mListDampLayout.setPureScrollModeOn();
        mListDampLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
                DLog.i(TAG, "onPullingDown");
                if (maskTopHistoricalJourney != null) {
                    if (!mEndLessOnScrollListener.isScrolling) {
                        maskTopHistoricalJourney.setVisibility(View.GONE);
                    } else {
                        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        int firstItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                        if (firstItemPosition == 0) {
                            maskTopHistoricalJourney.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingUp(refreshLayout, fraction);
                if (maskTopHistoricalJourney != null && maskTopHistoricalJourney.getVisibility() == View.GONE && list != null && !list.isEmpty()
                        && list.size() < 3) {
                    DLog.i(TAG, "onPullingUp");
                    maskTopHistoricalJourney.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }

            @Override
            public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullUpReleasing(refreshLayout, fraction);
                if (maskTopHistoricalJourney != null && maskTopHistoricalJourney.getVisibility() == View.VISIBLE && list != null && !list.isEmpty()
                        && list.size() < 3) {
                    DLog.i(TAG, "onPullUpReleasing");
                    maskTopHistoricalJourney.setVisibility(View.GONE);
                }
                // A release that follows a scroll only clears isScrolling and loads nothing, so
                // the next release more than 300 ms later loads the next page. Example: releases
                // at 1000 ms and 1200 ms apart by 200 ms, so the second is ignored.
                long tempTime = System.currentTimeMillis();
                if (tempTime - mLastRefreshTime > 300 && mEndLessOnScrollListener != null) {
                    if (mEndLessOnScrollListener.isScrolling) {
                        mEndLessOnScrollListener.isScrolling = false;
                    } else {
                        mEndLessOnScrollListener.onLoadMore();
                    }
                }
                mLastRefreshTime = tempTime;
            }
        });

        layoutLoading = v.findViewById(R.id.layout_loading);
        mLoadingImage = layoutLoading.findViewById(R.id.img_loading);
        layoutNetError = v.findViewById(R.id.layout_net_error);
        // Both the error panel and the mask start hidden; the loading spinner is shown instead
        // until the first result arrives.
        layoutNetError.setVisibility(View.GONE);
        btnLoading = v.findViewById(R.id.btn_loading);
        btnLoading.setOnClickListener(this);
        tvNotNet = v.findViewById(R.id.tv_not_net);
        maskTopHistoricalJourney = (ImageView) v.findViewById(R.id.maskTopHistoricalJourney);
        maskTopHistoricalJourney.setVisibility(View.GONE);
        // Registers this fragment with the shared main handler so dispatchHandleMessage receives
        // messages 136, 141 and 143. onDetach removes the registration.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        showLoadingLayout(true);
        return v;
    }

    public void onButtonPressed(Uri uri) {
        // Forwards the Uri only while attached; mListener is null after onDetach.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement OnFragmentInteractionListener makes attaching
        // fail with a RuntimeException.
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
        // Clears the scroll listener reference along with the other references. Callbacks that run
        // after this and use mEndLessOnScrollListener must tolerate null, as the 141 handler and
        // pull-up release do.
        mEndLessOnScrollListener = null;
        mLinearLayoutManager = null;
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        // Drops any callbacks and messages queued on the shared handler with this fragment as
        // their token.
        CarApp.getInstance().getMainHandler().removeCallbacksAndMessages(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DLog.d(TAG, "onHiddenChanged: " + hidden);
        // On becoming visible while connected, shows the spinner and restarts the page-1 load.
        // Removing any pending 141 first ensures only one load is queued. The null checks cover
        // the views not being inflated yet.
        if (hidden == false) {
            boolean isConnected = CarApp.getInstance().getControlHelper().isConnected();
            DLog.d(TAG, "ControlHelper isConnected = " + isConnected);
            if (isConnected) {
                if (mRecyclerView != null && layoutNetError != null && layoutLoading != null) {
                    mRecyclerView.setVisibility(View.GONE);
                    maskTopHistoricalJourney.setVisibility(View.GONE);
                    layoutNetError.setVisibility(View.GONE);
                    showLoadingLayout(true);
                }
                CarApp.getInstance().getMainHandler().removeMessages(141);
                CarApp.getInstance().getMainHandler().sendEmptyMessageDelayed(141, 1 * 1000);
            }
        }
        Utils.getInstance();
        // Reports End when hidden and Start when shown, pairing with the Start sent from onResume.
        Utils.setTrackEnergyManager("HistoricalJourney", "HistoricalJourneyForeground", hidden ? EventType.End : EventType.Start,
                EventSource.Screen, System.currentTimeMillis() + "", "", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.getInstance();
        Utils.setTrackEnergyManager("HistoricalJourney", "HistoricalJourneyForeground", EventType.End,
                EventSource.Screen, System.currentTimeMillis() + "", "", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_loading:
                boolean isConnected = CarApp.getInstance().getControlHelper().isConnected();
                DLog.d(TAG, "ControlHelper isConnected = " + isConnected);
                // The retry button on the error panel does nothing while disconnected. When
                // connected, it shows the spinner and queues the page-1 load one second later.
                if (isConnected) {
                    mRecyclerView.setVisibility(View.GONE);
                    maskTopHistoricalJourney.setVisibility(View.GONE);
                    layoutNetError.setVisibility(View.GONE);
                    showLoadingLayout(true);
                    CarApp.getInstance().getMainHandler().sendEmptyMessageDelayed(141, 1 * 1000);
                }
                break;
        }
    }

    @Override
    public boolean dispatchHandleMessage(Message msg) {
        switch (msg.what) {
            // Page-1 load. While connected it resets the scroll flag, marks the next result as a
            // replacement, and re-arms itself for five minutes later, so the list refreshes
            // periodically. When disconnected nothing is requested and no refresh is re-armed.
            case 141: // HISTORICAL_LOADING_MSG
                boolean isConnected = CarApp.getInstance().getControlHelper().isConnected();
                DLog.d(TAG, "HISTORICAL_LOADING_MSG ControlHelper isConnected ---> " + isConnected);
                if (isConnected) {
                    if (mEndLessOnScrollListener != null) {
                        mEndLessOnScrollListener.resetData();
                    }
                    mIsClear = true;
                    CarApp.getInstance().getMainHandler().removeMessages(141);
                    CarApp.getInstance().getMainHandler().sendEmptyMessageDelayed(141, 5*60*1000);
                    CarApp.getInstance().getControlHelper().getTripHistory(1, 10, new ImplOnEnergyListener());
                }
                break;
            case 136: // trip history result
                // Either a null result or null data is treated as a network failure and shown on
                // the error panel. The in-request flag and its timeout are cleared so loading can
                // be retried.
                final TripHistory tripHistory = (TripHistory) msg.obj;
                if (tripHistory == null || tripHistory.getData() == null) {
                    DLog.d(TAG, "网络异常");
                    mRecyclerView.setVisibility(View.GONE);
                    maskTopHistoricalJourney.setVisibility(View.GONE);
                    layoutNetError.setVisibility(View.VISIBLE);
                    showLoadingLayout(false);
                    tvNotNet.setText("网络异常，无法获取历史行程列表");
                    CarApp.getInstance().getMainHandler().removeMessages(143);
                    mIsInTheRequestData = false;
                    break;
                }
                // An empty page uses the same error panel with a different message. Because this
                // returns before the mIsClear branch, the earlier list and page counters stay as
                // they were.
                if (tripHistory.getData().getRows().size() == 0) {
                    DLog.d(TAG, "未获取到历史行程列表");
                    mRecyclerView.setVisibility(View.GONE);
                    maskTopHistoricalJourney.setVisibility(View.GONE);
                    layoutNetError.setVisibility(View.VISIBLE);
                    showLoadingLayout(false);
                    tvNotNet.setText("未获取到历史行程列表");
                    CarApp.getInstance().getMainHandler().removeMessages(143);
                    mIsInTheRequestData = false;
                    break;
                }
                DLog.d(TAG, "data size = " + tripHistory.getData().getRows().size());
                try {
                    Utils.getInstance();
                    // Records a list event whose payload is a JSON object holding the row count,
                    // for example {"size":10}. The JSONException catch covers building that
                    // payload.
                    Utils.setTrackEnergyManager("HistoricalJourney", "HistoricalJourneyList",
                            EventType.Click, EventSource.Screen, "", "",
                            new JSONObject().put("size", tripHistory.getData().getRows().size()).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On a page-1 reload the counters and list are reset before new rows are added.
                // The scroll to the top happens only when there were items to scroll past.
                if (mIsClear) {
                    mIsClear = false;
                    mCurrentPageNo = 0;
                    mTotalPages = 0;
                    if (list != null && list.size() > 0) {
                        mRecyclerView.scrollToPosition(0);
                    }
                    list.clear();
                }
                // Notifies the adapter right after a possible clear, so it never renders a stale,
                // emptied list while the rows are added half a second later.
                timeLineAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.GONE);
                maskTopHistoricalJourney.setVisibility(View.GONE);
                layoutNetError.setVisibility(View.GONE);
                // Rows are added after a 500 ms delay while the list stays hidden and the spinner
                // keeps showing. The visibility changes inside the loop take effect because this
                // branch has already checked that there is at least one row.
                CarApp.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int pageNo = 0;
                        int totalPages = 0;
                        for (int i = 0; i < tripHistory.getData().getRows().size(); i++) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            showLoadingLayout(false);
                            layoutNetError.setVisibility(View.GONE);
                            pageNo = tripHistory.getData().getPageNo();
                            DLog.d(TAG, "getPageNo = " + pageNo);
                            mCurrentPageNo = tripHistory.getData().getPageNo();
                            DLog.d(TAG, "getTotal = " + tripHistory.getData().getTotal());
                            totalPages = tripHistory.getData().getTotalPages();
                            DLog.d(TAG, "getTotalPages = " + totalPages);
                            mTotalPages = tripHistory.getData().getTotalPages();
                            DLog.d(TAG, "getPageSize = " + tripHistory.getData().getPageSize());
                            // Row type 1 becomes a JourneyBean with view type 2, and row type 2
                            // becomes a BatteryChargeBean with view type 1. Rows of any other
                            // type, or with the matching history object null, are skipped without
                            // notice.
                            if (tripHistory.getData().getRows().get(i).getType() == 1) {
                                if (tripHistory.getData().getRows().get(i).getJourneyHistory() != null) {
                                    DLog.d(TAG, "getStartAddress = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getStartAddress());
                                    DLog.d(TAG, "getEndAddress = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getEndAddress());
                                    DLog.d(TAG, "getStartDate = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getStartDate());
                                    DLog.d(TAG, "getEndDate = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getEndDate());
                                    DLog.d(TAG, "getJourneyId = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getJourneyId());
                                    DLog.d(TAG, "getTotalTime = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getTotalTime());
                                    DLog.d(TAG, "getMileage = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getMileage());
                                    DLog.d(TAG, "getPowerConsumption = " + tripHistory.getData().getRows().get(i).getJourneyHistory().getPowerConsumption());

                                    // Dates become a year-month-day label plus hour-minute times.
                                    // Mileage, total time and power consumption are turned into
                                    // strings for the bean.
                                    list.add(new JourneyBean(2, TimeUtils.getTimeFormatYMD(tripHistory.getData().getRows().get(i).getJourneyHistory().getStartDate()),
                                            tripHistory.getData().getRows().get(i).getJourneyHistory().getStartAddress(), TimeUtils.getHourMinutesByLong(tripHistory.getData().getRows().get(i).getJourneyHistory().getStartDate()),
                                            tripHistory.getData().getRows().get(i).getJourneyHistory().getEndAddress(), TimeUtils.getHourMinutesByLong(tripHistory.getData().getRows().get(i).getJourneyHistory().getEndDate()),
                                            String.valueOf(tripHistory.getData().getRows().get(i).getJourneyHistory().getMileage()), String.valueOf(tripHistory.getData().getRows().get(i).getJourneyHistory().getTotalTime()),
                                            String.valueOf(tripHistory.getData().getRows().get(i).getJourneyHistory().getPowerConsumption())));
                                }

                            } else if (tripHistory.getData().getRows().get(i).getType() == 2) {
                                if (tripHistory.getData().getRows().get(i).getChargingHistory() != null) {
                                    DLog.d(TAG, "getAddress = " + tripHistory.getData().getRows().get(i).getChargingHistory().getAddress());
                                    DLog.d(TAG, "getChargingId = " + tripHistory.getData().getRows().get(i).getChargingHistory().getChargingId());
                                    DLog.d(TAG, "getEndDate = " + tripHistory.getData().getRows().get(i).getChargingHistory().getEndDate());
                                    DLog.d(TAG, "getStartDate = " + tripHistory.getData().getRows().get(i).getChargingHistory().getStartDate());
                                    DLog.d(TAG, "getChargingType = " + tripHistory.getData().getRows().get(i).getChargingHistory().getChargingType());
                                    DLog.d(TAG, "getTotalTime = " + tripHistory.getData().getRows().get(i).getChargingHistory().getTotalTime());
                                    DLog.d(TAG, "getTotalElectricity = " + tripHistory.getData().getRows().get(i).getChargingHistory().getTotalElectricity());

                                    // The charging entry uses only its start time; its end date is
                                    // logged but not added to the bean.
                                    list.add(new BatteryChargeBean(1, TimeUtils.getTimeFormatYMD(tripHistory.getData().getRows().get(i).getChargingHistory().getStartDate()),
                                            tripHistory.getData().getRows().get(i).getChargingHistory().getAddress(), TimeUtils.getHourMinutesByLong(tripHistory.getData().getRows().get(i).getChargingHistory().getStartDate()),
                                            tripHistory.getData().getRows().get(i).getChargingHistory().getChargingType(), String.valueOf(tripHistory.getData().getRows().get(i).getChargingHistory().getTotalTime()),
                                            String.valueOf(tripHistory.getData().getRows().get(i).getChargingHistory().getTotalElectricity())));
                                }
                            }
                        }
                        timeLineAdapter.notifyDataSetChanged();
                        // The mask is shown only when a later page was just appended, for example
                        // page 2 of 4. After page 1, or when there is a single page, it is hidden.
                        if (pageNo > 1 && totalPages > 1) {
                            if (maskTopHistoricalJourney != null) {
                                maskTopHistoricalJourney.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (maskTopHistoricalJourney != null) {
                                maskTopHistoricalJourney.setVisibility(View.GONE);
                            }
                        }
                        // Clears the timeout and the flag only after the rows are in, so no
                        // load-more request can start while the delayed append is pending.
                        CarApp.getInstance().getMainHandler().removeMessages(143);
                        mIsInTheRequestData = false;
                    }
                }, 500);
                break;
            // Timeout path: if no result arrived within three seconds of a load-more request, the
            // flag is cleared so another pull-up can retry.
            case 143: // CLEAR_REQUEST_STATE_MSG
                DLog.d(TAG, "CLEAR_REQUEST_STATE_MSG");
                mIsInTheRequestData = false;
                break;
        }
        return false;
    }

    /**
     * The fade animation starts only when the loading layout was not already visible, so repeated
     * show calls do not restart it. Hiding stops the animation and uses INVISIBLE, which keeps the
     * layout's space reserved.
     */
    private void showLoadingLayout(boolean isShow) {
        if (isShow) {
            if (layoutLoading.getVisibility() != View.VISIBLE) {
                layoutLoading.setVisibility(View.VISIBLE);
                mLoadingImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.load_anim));
            }
        } else {
            mLoadingImage.clearAnimation();
            layoutLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Inner class, so it reads the fragment's mask view directly. Subclasses supply onLoadMore.
     */
    public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

        // set once the list has been scrolled, cleared on reset or pull-up release
        public boolean isScrolling;

        /**
         * Called before each page-1 load so the next pull-up release loads instead of only
         * clearing the flag.
         */
        public void resetData() {
            isScrolling = false;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            DLog.i(TAG, "onScrollStateChanged:" + newState);
            // When scrolling stops with the first item completely visible, the list is back at the
            // top, so the mask is hidden.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                if (firstItemPosition == 0) {
                    maskTopHistoricalJourney.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            DLog.i(TAG, "onScrolled:" + dy + ", " + maskTopHistoricalJourney);
            // Any scroll callback marks the list as scrolled, even one with dy of 0. Only vertical
            // movement shows the mask.
            isScrolling = true;
            if (dy != 0) {
                if (maskTopHistoricalJourney != null) {
                    maskTopHistoricalJourney.setVisibility(View.VISIBLE);
                }
            }
        }

        public abstract void onLoadMore();
    }
}
