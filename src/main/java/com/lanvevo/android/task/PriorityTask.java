package com.lanvevo.android.task;

/** A request with a priority; queues order them highest first. */
public abstract class PriorityTask implements Comparable<PriorityTask> {
    private final int priority;

    protected PriorityTask(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int compareTo(PriorityTask other) {
        return Integer.compare(other.priority, priority);
    }
}
