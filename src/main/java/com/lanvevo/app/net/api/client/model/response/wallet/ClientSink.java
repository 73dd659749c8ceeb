package com.lanvevo.app.net.api.client.model.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The wallet account of the signed-in user ("cl"): the wallet account id and the user id, both
 * as text.
 */
public class ClientSink extends BaseMessage {
    private String accountId = "";
    private String uid = "";

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
