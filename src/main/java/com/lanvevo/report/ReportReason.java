package com.lanvevo.report;

/**
 * The reason of a report as the server numbers it ("rs"). A reason of the user's own words goes as
 * text ("cr") instead.
 */
public final class ReportReason {
    private final int value;

    public ReportReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
