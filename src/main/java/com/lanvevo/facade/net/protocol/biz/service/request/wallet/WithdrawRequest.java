package com.lanvevo.facade.net.protocol.biz.service.request.wallet;

/**
 * A withdrawal from the wallet to a bank card or an Alipay account, or, built from a record type
 * and an order id, the removal of a record. The screens fill it with setters; the body reads the
 * server's names: bill_price is the amount in cents, user_account the card or Alipay number,
 * card_type "bank" or "alipay", user_name the holder, device_id the device token, device_info the
 * device model and device_type the client's platform.
 */
public class WithdrawRequest {

    private String type;
    private String orderId;
    private String accountId;
    private String amount;
    private String cardNumber;
    private String bankId;
    private String bankCode;
    private String bankName;
    private String subBank;
    private String userName;
    private String userId;
    private String phone;
    private String deviceToken;
    private String deviceModel;
    private String platform;
    private String payPassword;
    private String remark;

    public WithdrawRequest() {
    }

    public WithdrawRequest(String type, String orderId) {
        this.type = type;
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public String getCardType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillPrice() {
        return amount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getUserAccount() {
        return cardNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getSubBank() {
        return subBank;
    }

    public String getSubBranch() {
        return subBank;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTelephone() {
        return phone;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceId() {
        return deviceToken;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceInfo() {
        return deviceModel;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDeviceType() {
        return platform;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public String getPassword() {
        return payPassword;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemarks() {
        return remark;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setSubBank(String subBank) {
        this.subBank = subBank;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHolderName(String userName) {
        this.userName = userName;
    }

    public void setRealName(String userName) {
        this.userName = userName;
    }

    public void setAccountName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWithdrawType(String type) {
        this.type = type;
    }
}
