package com.lanvevo.sdk.service.api.common.model.contact;

import com.zenlavio.Reading;

/**
 * A contact from the phone's address book: its name, its number as stored (Base64 text) and the
 * number as country code and number.
 */
public class GroupMemberRecord {
    private final String name;
    private final String rawMobile;
    private final Reading reading;

    public GroupMemberRecord(String name, String rawMobile, Reading reading) {
        this.name = name;
        this.rawMobile = rawMobile;
        this.reading = reading;
    }

    public String getName() {
        return name;
    }

    public String getRawMobile() {
        return rawMobile;
    }

    public Reading getReading() {
        return reading;
    }
}
