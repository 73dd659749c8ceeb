package com.lanvevo.android.account;

/**
 * The number being registered or logged in with, filled screen by screen (country code, phone,
 * the code the server sent, the password) and read by the next screen. The old flow calls the
 * country code "district" and the phone "phoneNumber", and a registered number one that logs in
 * ("login"): both names read the same value.
 */
public class RegisterInfo {
    private String countryCode;
    private String countryName;
    private String phone;
    private String region;
    private String regionName;
    private String authCode;
    private String password;
    private boolean hasPassword;
    private boolean registered;
    private boolean registrationComplete;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDistrict() {
        return countryCode;
    }

    public void setDistrict(String district) {
        this.countryCode = district;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneNumber() {
        return phone;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phone = phoneNumber;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getVerifyCode() {
        return authCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.authCode = verifyCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean hasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isRegistrationComplete() {
        return registrationComplete;
    }

    public void setRegistrationComplete(boolean registrationComplete) {
        this.registrationComplete = registrationComplete;
    }

    public boolean isLogin() {
        return registered;
    }

    public void setLogin(boolean login) {
        this.registered = login;
    }
}
