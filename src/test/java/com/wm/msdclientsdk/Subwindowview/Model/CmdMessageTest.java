package com.wm.msdclientsdk.Subwindowview.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

public class CmdMessageTest {

    @Test
    public void aCommandIsDueAfterItsDelayAndTheSoonerOneComesFirst() throws InterruptedException {
        DelayQueue<CmdMessage> queue = new DelayQueue<>();
        long start = System.nanoTime();
        queue.offer(new CmdMessage(0, 1, 200));
        queue.offer(new CmdMessage(1, 0, 80));
        assertNull(queue.poll());

        CmdMessage first = queue.take();
        assertEquals(1, first.getId());
        assertEquals(0, first.getCmd());
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 75);
        assertTrue(queue.peek().getDelay(TimeUnit.MILLISECONDS) > 0);
        assertEquals(1, queue.take().getCmd());
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 195);
    }
}
