package com.lanvevo.app.net.api.client.model.query.wallet;

/**
 * A bank card or Alipay account to bind to the wallet. The screen fills it with setters; the
 * body reads the server's names (user_account is the card number, card_type the account type,
 * sub_branch the branch, user_name the holder, telephone the phone the bank has).
 */
public class BankCardRequest {

    private String accountId;
    private String accountNumber;
    private String accountType;
    private String bankCode;
    private String bankName;
    private String branchName;
    private String holderName;
    private String phoneNumber;

    public BankCardRequest() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getUserAccount() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCardType() {
        return accountType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getSubBranch() {
        return branchName;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getUserName() {
        return holderName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTelephone() {
        return phoneNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
