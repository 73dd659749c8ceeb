package com.lanvevo.facade.network.http.service.model.source.settings;

import com.google.common.base.Optional;
import com.zenlavio.Reading;

/**
 * Asks for a verification code to be sent to a phone number (country code and number as a
 * Reading): what it is for ("tp"), how it is delivered ("mt"), the request time ("rt") and, when
 * known, where the request comes from ("fm").
 */
public class RouteSource {

    /** What the code is for. */
    public enum Type {
        LOGIN(1),
        REGISTER(2),
        BIND(3);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** How the code is delivered. */
    public enum MessageType {
        TEXT(0),
        VOICE(1);

        private final int value;

        MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Reading reading;
    private final long rt;
    private final Type type;
    private final MessageType mt;
    private final String fm;

    public RouteSource(Reading reading, long rt, Type type, MessageType mt, String fm) {
        this.reading = reading;
        this.rt = rt;
        this.type = type;
        this.mt = mt;
        this.fm = fm;
    }

    public Reading getReading() {
        return reading;
    }

    public long getRt() {
        return rt;
    }

    public Type getType() {
        return type;
    }

    public MessageType getMt() {
        return mt;
    }

    public Optional<String> getFm() {
        return Optional.fromNullable(fm);
    }
}
