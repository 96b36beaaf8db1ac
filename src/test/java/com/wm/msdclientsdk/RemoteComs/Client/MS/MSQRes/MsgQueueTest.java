/*
 * Checks that MsgQueue runs the tasks queued before start by priority, and tasks of equal priority
 * in the order they were added. It also checks that adding the same waiting task twice queues it
 * only once.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MsgQueueTest {

    /**
     * Thread-safe list, because the tasks may run on a thread other than the test's.
     */
    private final List<String> ran = new CopyOnWriteArrayList<>();

    private BasicTask task(String label, Priority priority) {
        BasicTask task = new BasicTask() {
            @Override
            public void run() {
                ran.add(getLabel());
            }
        };
        task.setLabel(label);
        task.setPriority(priority);
        return task;
    }

    @Test
    public void higherPriorityRunsFirstThenTheEarlierTaskAndAWaitingTaskIsNotAddedTwice() throws InterruptedException {
        // Destroys any earlier singleton so that the test starts from an empty queue.
        MsgQueue.getInstance().destroy();
        MsgQueue queue = MsgQueue.getInstance();
        BasicTask low = task("low", Priority.LOW);
        queue.add(low);
        // A second add of the same task while it waits must not queue it again.
        queue.add(low);
        queue.add(task("default 1", Priority.DEFAULT));
        queue.add(task("immediately", Priority.IMMEDIATELY));
        queue.add(task("default 2", Priority.DEFAULT));
        queue.add(task("emergent", Priority.EMERGENT));
        queue.add(task("high", Priority.HIGH));
        queue.start();
        // Polls for at most 100 × 20 ms = 2 s, until six tasks have run.
        for (int i = 0; i < 100 && ran.size() < 6; i++) {
            Thread.sleep(20);
        }
        queue.stop();
        assertEquals(List.of("immediately", "emergent", "high", "default 1", "default 2", "low"), ran);
    }
}
