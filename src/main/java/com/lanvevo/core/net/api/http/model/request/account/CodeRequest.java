package com.lanvevo.core.net.api.http.model.request.account;

/**
 * An order to confirm or cancel: the bill id, the order id and whether it is cancelled.
 */
public class CodeRequest {
    private final String billId;
    private final String orderId;
    private final boolean cancel;

    public CodeRequest(String billId, String orderId, boolean cancel) {
        this.billId = billId;
        this.orderId = orderId;
        this.cancel = cancel;
    }

    public String getBillId() {
        return billId;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isCancel() {
        return cancel;
    }
}
