package com.lanvevo.client.service.messaging.protocol.entity.request.wallet.record;

/**
 * The wallet account whose aggregated-pay bill records are asked for.
 */
public class QrcodeBillRecordParams {

    private final String accountId;

    public QrcodeBillRecordParams(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
