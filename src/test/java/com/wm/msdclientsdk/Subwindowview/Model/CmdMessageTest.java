/*
 * Uses CmdMessage as a DelayQueue element, with id, command and a delay in milliseconds as
 * constructor arguments, and checks that only the due message is handed out.
 */
package com.wm.msdclientsdk.Subwindowview.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

public class CmdMessageTest {

    @Test
    public void aCommandIsHeldUntilItsDelayAndTheDueOneComesFirst() throws InterruptedException {
        DelayQueue<CmdMessage> queue = new DelayQueue<>();
        // Due only after 5000 ms.
        queue.offer(new CmdMessage(0, 1, 5000));
        queue.offer(new CmdMessage(1, 0, 0));

        CmdMessage first = queue.take();
        assertEquals(1, first.getId());
        assertEquals(0, first.getCmd());
        // The remaining message is not yet due, so poll returns null instead of waiting.
        assertNull(queue.poll());
        assertTrue(queue.peek().getDelay(TimeUnit.MILLISECONDS) > 1000);
    }
}
