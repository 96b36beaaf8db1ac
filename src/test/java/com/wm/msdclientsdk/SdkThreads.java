package com.wm.msdclientsdk;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The SDK works on its own threads (queue, delays): tests wait for them in real time. */
public final class SdkThreads {

    private SdkThreads() {
    }

    /** Runs the main looper until the condition holds, for at most 6 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    /** Ends the SDK a test started, so the next test's app starts a new one. */
    public static void release() {
        if (ClusterSetting.getIsInitSDK()) {
            ClusterUtility.getInstance(null, null).destroy();
        }
    }
}
