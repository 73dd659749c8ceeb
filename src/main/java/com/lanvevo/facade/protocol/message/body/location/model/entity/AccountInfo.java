package com.lanvevo.facade.protocol.message.body.location.model.entity;

import android.location.Location;

/**
 * A position of the device as media metadata carries it: each value as decimal text, empty when
 * the fix has none.
 */
public class AccountInfo {

    private final Location fix;

    public AccountInfo(Location fix) {
        this.fix = fix;
    }

    public String getAccuracy() {
        return fix != null && fix.hasAccuracy() ? String.valueOf(fix.getAccuracy()) : "";
    }

    public String getAltitude() {
        return fix != null && fix.hasAltitude() ? String.valueOf(fix.getAltitude()) : "";
    }

    public String getLatitude() {
        return fix == null ? "" : String.valueOf(fix.getLatitude());
    }

    public String getLongitude() {
        return fix == null ? "" : String.valueOf(fix.getLongitude());
    }
}
