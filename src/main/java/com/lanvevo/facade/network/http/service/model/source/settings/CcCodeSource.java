package com.lanvevo.facade.network.http.service.model.source.settings;

import com.zenlavio.Reading;

/**
 * A verification code ("c") to check for a phone number, with what it was sent for ("tp").
 */
public class CcCodeSource {
    private final Reading reading;
    private final String code;
    private final RouteSource.Type type;

    public CcCodeSource(Reading reading, String code, RouteSource.Type type) {
        this.reading = reading;
        this.code = code;
        this.type = type;
    }

    public Reading getReading() {
        return reading;
    }

    public String getCode() {
        return code;
    }

    public RouteSource.Type getType() {
        return type;
    }
}
