package com.lanvevo.core.account;

/**
 * AccountInfo.
 */
public class AccountInfo {
    public Object getAccuracy() {
        return null;
    }

    public Object getAltitude() {
        return null;
    }

    public Object getLatitude() {
        return null;
    }

    public Object getLongitude() {
        return null;
    }
}
