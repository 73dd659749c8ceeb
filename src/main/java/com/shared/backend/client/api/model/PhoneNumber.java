package com.shared.backend.client.api.model;

/** A phone number as the server takes it: the country calling code and the national number. */
public final class PhoneNumber {

    private final int countryCode;
    private final long mobileNumber;

    public PhoneNumber(int countryCode, long mobileNumber) {
        this.countryCode = countryCode;
        this.mobileNumber = mobileNumber;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public long getMobileNumber() {
        return mobileNumber;
    }

    public long getNumber() {
        return mobileNumber;
    }
}
