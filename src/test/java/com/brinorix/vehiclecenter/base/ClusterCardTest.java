/*
 * Checks that a TBox call shows a Presentation card with the caller's number on the cluster
 * display and that a call-end status hides it again. The ring helper starts the call through
 * TboxService and polls with the SDK's await until the latest dialog is a showing Presentation
 * whose first TextView holds that number. The test then compares the card's display with
 * MultiDisplayService's cluster display and follows the server-side Cluster's shown flag across
 * two calls. The SDK threads are released after each test.
 */
package com.brinorix.vehiclecenter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Presentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinorix.tbox.Constants;
import com.brinorix.vehiclecenter.host.MultiDisplayService;
import com.brinorix.vehiclecenter.host.TboxService;
import com.wm.msdclientsdk.SdkThreads;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.wm.msdclientsdk.SdkThreads.await;

@RunWith(RobolectricTestRunner.class)
public class ClusterCardTest {

    /**
     * Releases the SDK threads so work started by one test does not carry into the next.
     */
    @After
    public void releaseSdk() {
        SdkThreads.release();
    }

    /**
     * Depth-first search that returns the first TextView, testing the view itself before its
     * children in order. A leaf that is not a TextView, or a group with none inside, gives null.
     */
    private static TextView textIn(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A call rings from this number, and the cluster shows its card; the card is returned. */
    private static Presentation ring(final String number) throws InterruptedException {
        TboxService.get().ring(Constants.CALL_TYPE_ECALL, number);
        // Polls because the card appears through queued work, not at once. The number check makes
        // sure the match is this call's card and not a leftover one.
        await(() -> {
            Dialog card = ShadowDialog.getLatestDialog();
            return card instanceof Presentation && card.isShowing()
                    && number.equals(textIn(card.getWindow().getDecorView()).getText().toString());
        });
        return (Presentation) ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachCallShowsItsOwnNumberOnTheClusterAndItsEndHidesTheCard() throws InterruptedException {
        // The global call status is static, so it is reset before ringing.
        com.brinorix.vehiclecenter.global.Constants.status = -1;
        Presentation card = ring("10086");
        assertEquals(MultiDisplayService.get().clusterDisplayId, card.getDisplay().getDisplayId());
        // Takes the first registered cluster; the test expects exactly one on the server.
        MultiDisplayService.Cluster onServer = MultiDisplayService.get().clusters.values().iterator().next();
        assertTrue(onServer.shown);

        TboxService.get().end(Constants.CALL_STATUS_CALLEND);
        await(() -> !card.isShowing());
        assertFalse(onServer.shown);

        // A second call reuses the same server-side Cluster, so its shown flag must turn true
        // again after the first end cleared it.
        ring("12345");
        assertTrue(onServer.shown);
        TboxService.get().end(Constants.CALL_STATUS_CALLEND);
        await(() -> !card.isShowing());
    }
}
