/*
 * Robolectric tests of the energy screen's historical journey timeline, which is fed by the fake
 * trips and charges held in BaseService. Each test first seeds or clears the service's data. It
 * then calls openJourneys, which builds EnergyActivity, clicks the journey tab and runs the main
 * looper so that either the list or the error panel is showing. The first test checks a first page
 * of ten rows with the newest first, then checks that pulling up past the end adds the last two
 * rows and that a further pull adds nothing. The other tests cover a missing answer followed by a
 * retry, and an empty history.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.host.BaseService;
import com.brinorix.vehiclecenter.ui.activites.EnergyActivity;
import com.brinorix.vehiclecenter.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HistoricalJourneyFragmentTest {

    /**
     * One day in milliseconds (86,400,000), used to place each seeded pair of rows a day apart.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * A fixed base time, so every seeded row and every expected date string is the same on each
     * run.
     */
    private static final long T0 = 1_700_000_000_000L;

    private static ActivityController<EnergyActivity> openJourneys() {
        ActivityController<EnergyActivity> controller = Robolectric.buildActivity(EnergyActivity.class).setup();
        // Lets the activity's posted start-up work finish before the tab is clicked.
        ShadowLooper.idleMainLooper();
        controller.get().findViewById(R.id.historical_journey_layout).performClick();
        // Advances looper time by two seconds so that delayed work posted by the tab switch and
        // the first load has run before any assertion.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return controller;
    }

    /** Twelve rows, a trip and a charge a day, the newest (a trip) on top. */
    private static void twelveRows(BaseService service) {
        for (int i = 0; i < 6; i++) {
            // Charge i starts at T0 plus i days and ends an hour later. Its type alternates
            // between 1 and 2, and its quantity is 30 + i. For i = 5 this gives type 2 and
            // quantity 35, which is the row the test checks at position 1.
            service.addCharge(T0 + i * DAY, T0 + i * DAY + 3600_000, "Station " + i, 1 + i % 2, 1.0f, 30 + i);
            // The trip starts two hours after that day's charge and ends 2.5 hours after it, so on
            // each day the trip is newer than the charge. Its destination is empty and its
            // distance is 20 + i, which is 25 for i = 5.
            service.addJourney(T0 + i * DAY + 7200_000, T0 + i * DAY + 9000_000, "Home " + i, "", 20 + i, 0.5f, 3);
        }
    }

    /**
     * The user scrolls to the end, then drags the list up past it and lets go, twice: the first
     * release after a scroll only ends the scroll. Releases count apart from 300 ms of wall time.
     */
    private static void pullUp(EnergyActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_timeline);
        // The drag has to begin with the last row already shown, so the list is scrolled to its
        // end first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View layout = activity.findViewById(R.id.list_damp_layout);
        for (int pull = 0; pull < 2; pull++) {
            // This is a real sleep, not looper time, because releases are spaced on the wall
            // clock; 350 ms is longer than the required gap.
            Thread.sleep(350);
            // The event time comes from the clock that ShadowLooper advances.
            long t = SystemClock.uptimeMillis();
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            // The y value runs from 380 down to 100 in steps of 20. That is fifteen moves,
            // dragging the finger 300 pixels upward from the press at 400.
            for (int y = 380; y >= 100; y -= 20) {
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
            // Gives any load started by the release time to finish before the next pull or the
            // next assertion.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void timelineShowsTripsAndChargesAndAPullUpLoadsTheNextPage() throws Exception {
        // The rows are seeded before the screen opens, so the first load already sees all twelve.
        twelveRows(BaseService.get());
        EnergyActivity activity = openJourneys().get();
        RecyclerView list = activity.findViewById(R.id.rv_timeline);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_loading).getVisibility());
        // Only ten of the twelve rows arrive on the first page.
        assertEquals(10, list.getAdapter().getItemCount());
        View trip = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Home 5", text(trip, R.id.tv_from));
        // An empty destination is shown as "--".
        assertEquals("--", text(trip, R.id.tv_to));
        assertEquals("25", text(trip, R.id.tv_distance));
        // The date is formatted from the trip's start time with the same TimeUtils call the screen
        // uses, so the check holds in any time zone.
        assertEquals(TimeUtils.getTimeFormatYMD(T0 + 5 * DAY + 7200_000), text(trip, R.id.tv_date));
        View charge = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Station 5", text(charge, R.id.tv_place));
        assertEquals("慢充", text(charge, R.id.tv_charge_type));
        assertEquals("35", text(charge, R.id.tv_quantity));

        pullUp(activity);
        // The pull appends the two remaining rows, bringing the count from 10 to 12.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        pullUp(activity);
        // There is nothing left to load, so the count stays at 12 and the loading panel does not
        // stay up.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_loading).getVisibility());
    }

    @Test
    public void noAnswerShowsTheErrorPanelAndRetryLoads() {
        BaseService service = BaseService.get();
        // A null trips list stands for the service giving no answer, which leads to the
        // network-error text.
        service.trips = null;
        EnergyActivity activity = openJourneys().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_net_error).getVisibility());
        assertEquals("网络异常，无法获取历史行程列表", text(activity.findViewById(R.id.layout_net_error), R.id.tv_not_net));

        // Before the retry, the service is given a list that holds a single trip.
        service.trips = new java.util.ArrayList<>();
        service.addJourney(T0, T0 + 600_000, "A", "B", 5, 0.2f, 1);
        activity.findViewById(R.id.btn_loading).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_net_error).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_timeline)).getAdapter().getItemCount());
    }

    @Test
    public void emptyHistorySaysSo() {
        // No rows are seeded here, so the load comes back empty and the panel shows the
        // empty-history text rather than the network-error text.
        EnergyActivity activity = openJourneys().get();
        assertEquals("未获取到历史行程列表", text(activity.findViewById(R.id.layout_net_error), R.id.tv_not_net));
    }
}
