/*
 * Lists the report kinds, each with a fixed integer code; REPORT_USER has code 0.
 */
package com.lanvevo.report;

public enum ReportType {
    REPORT_USER(0);

    private final int value;

    ReportType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
