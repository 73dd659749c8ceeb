/*
 * Holds a named time span as a BaseMessage, filled only through setters. Both times start at 0 and
 * the name at null, and nothing checks that startTime is at or below endTime.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class TimeRange extends BaseMessage{

    private long startTime;
    private long endTime;
    private String name;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }
}
