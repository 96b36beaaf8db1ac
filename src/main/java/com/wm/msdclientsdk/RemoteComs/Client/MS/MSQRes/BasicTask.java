/*
 * Base of the queued tasks: keeps the sequence, label and priority MsgQueue works with and orders
 * tasks for its PriorityBlockingQueue, higher priority first and, within one priority, the lower
 * (earlier) sequence first. Priority starts at DEFAULT.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes;

public class BasicTask implements ITask {
    private int sequence;
    private String label;
    private Priority priority = Priority.DEFAULT;

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    /**
     * Nothing to do here; subclasses do the work.
     */
    @Override
    public void run() {
    }

    @Override
    public int compareTo(ITask another) {
        if (priority != another.getPriority()) {
            return another.getPriority().ordinal() - priority.ordinal();
        }
        return Integer.compare(sequence, another.getSequence());
    }
}
