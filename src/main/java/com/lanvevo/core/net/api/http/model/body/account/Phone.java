package com.lanvevo.core.net.api.http.model.body.account;

/**
 * A phone number as the account requests send it: country code ("cc") and number ("mid").
 */
public class Phone {
    private final String countryCode;
    private final String mobileNumber;

    public Phone(String countryCode, String mobileNumber) {
        this.countryCode = countryCode;
        this.mobileNumber = mobileNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
