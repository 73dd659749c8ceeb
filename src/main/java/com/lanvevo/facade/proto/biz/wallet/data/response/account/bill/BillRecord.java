package com.lanvevo.facade.proto.biz.wallet.data.response.account.bill;

/**
 * One line of the wallet's bill: the order, its kind (typeValue, a BillKind value) and record
 * type, the signed amount in hundredths, the counterpart's name and icon, the time, and for a
 * refunded order the refund remark and the refunded total. A month header line carries the month's
 * income and outcome instead. The remark is also read as the refund text and the total as the
 * refund amount.
 */
public class BillRecord {
    private final String orderId;
    private final int typeValue;
    private final int recordType;
    private final long amount;
    private final String name;
    private final String iconUrl;
    private final long time;
    private final long acceptTime;
    private final String remark;
    private final long totalAmount;
    private final long income;
    private final long outcome;

    public BillRecord(String orderId, int typeValue, int recordType, long amount, String name, String iconUrl,
                      long time, long acceptTime, String remark, long totalAmount, long income, long outcome) {
        this.orderId = orderId;
        this.typeValue = typeValue;
        this.recordType = recordType;
        this.amount = amount;
        this.name = name;
        this.iconUrl = iconUrl;
        this.time = time;
        this.acceptTime = acceptTime;
        this.remark = remark;
        this.totalAmount = totalAmount;
        this.income = income;
        this.outcome = outcome;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public int getRecordType() {
        return recordType;
    }

    public long getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getTime() {
        return time;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getRefundText() {
        return remark;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getRefundAmount() {
        return totalAmount;
    }

    public long getIncome() {
        return income;
    }

    public long getOutcome() {
        return outcome;
    }
}
