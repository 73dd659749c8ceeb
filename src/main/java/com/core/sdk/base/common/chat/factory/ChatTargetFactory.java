package com.core.sdk.base.common.chat.factory;

import com.zenlavio.Reading;
import com.zenlavio.SimpleReading;

/**
 * Makes the phone numbers that group invitations carry: a number from the address book, which has
 * no country code of its own, with the country code it is dialled under.
 */
public final class ChatTargetFactory {

    /** Keeps only the digits of the number; a number without digits gives 0. */
    public Reading create(Object number, int countryCode) {
        String digits = String.valueOf(number).replaceAll("[^0-9]", "");
        return new SimpleReading(countryCode, digits.isEmpty() ? 0L : Long.parseLong(digits));
    }
}
