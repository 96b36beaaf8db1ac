/*
 * Unit of queued work: MsgQueue stamps its sequence, filters by label and counts by priority, then
 * executors call run.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes;

public interface ITask extends Comparable<ITask> {
    int getSequence();

    void setSequence(int sequence);

    String getLabel();

    void setLabel(String label);

    Priority getPriority();

    void setPriority(Priority priority);

    void run();
}
