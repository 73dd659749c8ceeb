package com.lanvevo.app.net.api.client.model.query.wallet;

/**
 * A recharge order. The screen fills it with setters; the body reads the server's names:
 * total_free is the amount in cents, platform the payment channel, device_type the client's
 * platform, device_info the device model, device_id the session token and user_no the phone.
 */
public class RechargeRequest {

    private String accountId;
    private String amount;
    private String deviceModel;
    private String payType;
    private String phone;
    private String platform;
    private String token;

    public RechargeRequest() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotalFree() {
        return amount;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceInfo() {
        return deviceModel;
    }

    public String getPayType() {
        return payType;
    }

    public String getPlatform() {
        return payType;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserNo() {
        return phone;
    }

    public String getDeviceType() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return token;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
