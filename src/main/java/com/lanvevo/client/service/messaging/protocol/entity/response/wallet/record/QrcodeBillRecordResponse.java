package com.lanvevo.client.service.messaging.protocol.entity.response.wallet.record;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.proto.biz.wallet.data.response.account.bill.BillRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The aggregated-pay bill records of the wallet account, as the bill list shows them.
 */
public class QrcodeBillRecordResponse extends BaseMessage {

    private List<BillRecord> records = new ArrayList<>();

    public List<BillRecord> getRecords() {
        return records;
    }

    public void setRecords(List<BillRecord> records) {
        this.records = records;
    }
}
