package com.lanvevo.sdk.service.api.common.codec;

import com.zenlavio.Reading;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes phone numbers as the "mid" text the server matches contacts by: "+", the country code
 * and the number, digits only.
 */
public final class MidConverter {

    private MidConverter() {
    }

    /** A number typed or stored as text: everything but the digits (and a leading "+") is dropped. */
    public static String encode(String number) {
        if (number == null) {
            return "";
        }
        String trimmed = number.trim();
        StringBuilder builder = new StringBuilder();
        if (trimmed.startsWith("+")) {
            builder.append('+');
        }
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** A number held as country code (count) and number (duration). */
    public static String encode(Reading reading) {
        return "+" + reading.getCount() + reading.getDuration();
    }

    public static String toMid(Reading reading) {
        return encode(reading);
    }

    public static List<String> toMids(List<? extends Reading> readings) {
        List<String> mids = new ArrayList<>(readings.size());
        for (Reading reading : readings) {
            mids.add(encode(reading));
        }
        return mids;
    }
}
