/*
 * A window command (show, hide, ...) held back in a DelayQueue: it becomes due delayMs after it
 * was built. id tells pending messages apart.
 */
package com.wm.msdclientsdk.Subwindowview.Model;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class CmdMessage implements Delayed {
    private final int id;
    private final int cmd;
    /**
     * Time (System.currentTimeMillis) at which the message is due.
     */
    private final long dueTime;

    public CmdMessage(int id, int cmd, long delayMs) {
        this.id = id;
        this.cmd = cmd;
        this.dueTime = System.currentTimeMillis() + delayMs;
    }

    public int getId() {
        return id;
    }

    public int getCmd() {
        return cmd;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(dueTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Earlier due time first.
     */
    @Override
    public int compareTo(Delayed o) {
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), o.getDelay(TimeUnit.MILLISECONDS));
    }
}
