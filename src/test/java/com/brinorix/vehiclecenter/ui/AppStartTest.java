/*
 * Checks the app's start-up and MainActivity's saved tab. CarApp must be the application instance
 * with a main handler, and the tab value stored through SPUtils decides which tab image is
 * selected and which fragment is visible. Clicking another tab and then destroying the activity
 * must store that choice, so a fresh MainActivity opens on it.
 */
package com.brinorix.vehiclecenter.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.ui.activites.MainActivity;
import com.brinorix.vehiclecenter.ui.fragments.LightFragment;
import com.brinorix.vehiclecenter.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndMainActivityShowsTheSavedTab() {
        assertSame(RuntimeEnvironment.getApplication(), CarApp.getInstance());
        assertNotNull(CarApp.getInstance().getMainHandler());

        // Tab value 2 is expected to select the light tab, as the next assertions show.
        SPUtils.getInstance().setItemValue(RuntimeEnvironment.getApplication(), 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.light_image).isSelected());
        assertFalse(activity.findViewById(R.id.drive_image).isSelected());
        // Fragments are looked up by their class name, used as the tag.
        Fragment light = activity.getSupportFragmentManager().findFragmentByTag(LightFragment.class.getName());
        assertTrue(light.isVisible());

        activity.findViewById(R.id.info_layout).performClick();
        ShadowLooper.idleMainLooper();
        // The full pause, stop and destroy sequence runs before the second activity is built, so
        // the click's choice must already be stored.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(again.findViewById(R.id.info_image).isSelected());
    }
}
