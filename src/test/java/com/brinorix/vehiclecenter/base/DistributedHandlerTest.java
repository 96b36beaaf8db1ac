/*
 * Exercises DistributedHandler, a Handler on the main looper that passes each message to its
 * registered HandlerPart listeners. Each test part appends its name plus the message's what to a
 * shared list. The tests drain the looper with idleMainLooper before comparing that list, which
 * pins down order, duplicate adds, removal during dispatch and that posted runnables bypass the
 * parts.
 */
package com.brinorix.vehiclecenter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DistributedHandlerTest {

    private final DistributedHandler handler = new DistributedHandler(Looper.getMainLooper());
    private final List<String> seen = new ArrayList<>();

    /**
     * Builds a part that logs name followed by what and returns false, as every part in these
     * tests does.
     */
    private DistributedHandler.HandlerPart part(final String name) {
        return new DistributedHandler.HandlerPart() {
            @Override
            public boolean dispatchHandleMessage(Message msg) {
                seen.add(name + msg.what);
                return false;
            }
        };
    }

    @Test
    public void everyPartGetsEachMessageOnceAndRemovalIsHarmless() {
        DistributedHandler.HandlerPart a = part("a");
        // The same part is added twice, yet a7 must appear once, so a duplicate add must not
        // double delivery.
        handler.addHandlerPart(a);
        handler.addHandlerPart(a);
        handler.addHandlerPart(part("b"));
        // Removing a part that was never added must leave a and b in place.
        handler.removeHandlerPart(part("never added"));
        handler.sendEmptyMessage(7);
        ShadowLooper.idleMainLooper();
        assertEquals("[a7, b7]", seen.toString());

        // Removing twice is harmless; afterwards only b sees message 8.
        handler.removeHandlerPart(a);
        handler.removeHandlerPart(a);
        handler.sendEmptyMessage(8);
        ShadowLooper.idleMainLooper();
        assertEquals("[a7, b7, b8]", seen.toString());
    }

    @Test
    public void aPartMayRemoveItselfDuringDispatch() {
        handler.addHandlerPart(new DistributedHandler.HandlerPart() {
            @Override
            public boolean dispatchHandleMessage(Message msg) {
                seen.add("self" + msg.what);
                // Removing itself mid-dispatch must neither throw nor make b miss message 1.
                // Message 2 then reaches only b, giving [self1, b1, b2].
                handler.removeHandlerPart(this);
                return false;
            }
        });
        handler.addHandlerPart(part("b"));
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
        ShadowLooper.idleMainLooper();
        assertEquals("[self1, b1, b2]", seen.toString());
    }

    @Test
    public void postedRunnablesStillRun() {
        final boolean[] ran = {false};
        handler.addHandlerPart(part("a"));
        // A posted Runnable runs through its own run method, not through the parts, so seen stays
        // empty.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(ran[0]);
        assertTrue(seen.isEmpty());
    }
}
