package com.lanvevo.facade.protocol.api.business.pay.request.transfer;

/**
 * A transfer of an amount (in cents) from the sender's wallet account to another user, with the
 * pay password and a remark. The caller also hands the session token, which the body does not
 * carry; nor does it carry the sender's nickname, which the server knows from the account. The time is taken when it is created.
 */
public class CreateTransferRequest {

    private final long fromAccountId;
    private final String fromDeviceInfo;
    private final String fromDeviceId;
    private final long amount;
    private final long toUserId;
    private final String toNickName;
    private final String password;
    private final String remark;
    private final long fromTime;

    public CreateTransferRequest(long fromAccountId, String fromDeviceInfo, String fromDeviceId,
                                 String token, long amount, long toUserId, String toNickName,
                                 String password, String remark) {
        this.fromAccountId = fromAccountId;
        this.fromDeviceInfo = fromDeviceInfo;
        this.fromDeviceId = fromDeviceId;
        this.amount = amount;
        this.toUserId = toUserId;
        this.toNickName = toNickName;
        this.password = password;
        this.remark = remark;
        this.fromTime = System.currentTimeMillis();
    }

    public String getFromAccountId() {
        return String.valueOf(fromAccountId);
    }

    public String getFromDeviceInfo() {
        return fromDeviceInfo;
    }

    public String getFromDeviceId() {
        return fromDeviceId;
    }

    public String getFromNickName() {
        return "";
    }

    public String getFromTime() {
        return String.valueOf(fromTime);
    }

    public String getAmount() {
        return String.valueOf(amount);
    }

    public String getToUserId() {
        return String.valueOf(toUserId);
    }

    public String getToNickName() {
        return toNickName;
    }

    public String getPassword() {
        return password;
    }

    public String getRemark() {
        return remark;
    }
}
