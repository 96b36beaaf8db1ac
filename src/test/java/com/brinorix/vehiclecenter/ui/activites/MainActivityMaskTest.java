/*
 * Checks the top scroll mask on MainActivity as the user moves between tabs. The test scrolls the
 * drive tab's ScrollView and asserts the mask's visibility at once, without idling the looper, so
 * the visibility must follow the scroll callback synchronously. Each tab is then clicked and the
 * main looper idled, so the mask reflects that tab's own stored scroll.
 */
package com.brinorix.vehiclecenter.ui.activites;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMaskTest {

    private static void tab(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The top mask shows while the visible drive, light or comfort tab is scrolled past 30 px; a
     * tab remembers its own scroll, and the window and info tabs never show it.
     */
    @Test
    public void topMaskFollowsTheScrollOfTheTabShown() {
        // Stores tab index 0 so MainActivity opens on the drive tab.
        SPUtils.getInstance().setItemValue(RuntimeEnvironment.getApplication(), 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View mask = activity.findViewById(R.id.img_mask_top);
        View driveScroll = activity.getSupportFragmentManager()
                .findFragmentByTag(com.brinorix.vehiclecenter.ui.fragments.DriveFragment.class.getName())
                .getView().findViewById(R.id.scrollView);

        driveScroll.scrollTo(0, 45);
        assertEquals(View.VISIBLE, mask.getVisibility());
        // Exactly 30 px hides the mask, so the threshold is strictly greater than 30.
        driveScroll.scrollTo(0, 30);
        assertEquals(View.GONE, mask.getVisibility());
        // Leaves the drive tab scrolled to 45 so the return to it at the end tests that the scroll
        // was remembered.
        driveScroll.scrollTo(0, 45);

        tab(activity, R.id.window_layout);
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_mask_bottom).getVisibility());
        tab(activity, R.id.light_layout);
        assertEquals(View.GONE, mask.getVisibility());
        // The light tab was never scrolled, so its top mask stays gone while its bottom mask
        // shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_mask_bottom).getVisibility());
        tab(activity, R.id.drive_layout);
        // The drive tab still holds its 45 px scroll, so the mask comes back without scrolling
        // again.
        assertEquals(View.VISIBLE, mask.getVisibility());
    }
}
