package com.lanvevo.app.net.api.client.model.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The account the server stored after a bank card or Alipay account was added.
 */
public class BankCardSink extends BaseMessage {

    private long id;
    private String type;
    private String name;
    private String number;
    private String bankName;
    private String subBranch;
    private String bankCode;
    private String telephone;

    public long getAccountId() {
        return id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccountType() {
        return type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHolderName() {
        return name;
    }

    public String getRealName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountNumber() {
        return number;
    }

    public String getCardNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return subBranch;
    }

    public String getSubBank() {
        return subBranch;
    }

    public void setSubBranch(String subBranch) {
        this.subBranch = subBranch;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getPhoneNumber() {
        return telephone;
    }

    public String getPhone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
