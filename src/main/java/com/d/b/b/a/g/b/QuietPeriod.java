package com.d.b.b.a.g.b;

/**
 * A quiet period the user set, from start to end (it may run past midnight).
 */
public final class QuietPeriod implements DeviceType {
    private final TimeOfDay startTime;
    private final TimeOfDay endTime;

    public QuietPeriod(TimeOfDay startTime, TimeOfDay endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public TimeOfDay getStartTime() {
        return startTime;
    }

    @Override
    public TimeOfDay getEndTime() {
        return endTime;
    }
}
