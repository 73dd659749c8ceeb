package com.lanvevo.facade.protocol.message.body.bean.request.wallet;

/**
 * Binds an Alipay account, given with the holder's real name, to the wallet account.
 */
public class AlipayAccountRequest {

    private String accountId;
    private String account;
    private String accountType;
    private String realName;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
