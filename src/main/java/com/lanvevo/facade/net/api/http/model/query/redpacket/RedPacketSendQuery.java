package com.lanvevo.facade.net.api.http.model.query.redpacket;

/**
 * A red packet to send ("redpkt/send"): paid from the sender's wallet balance with the pay
 * password. The red-packet screen builds it as a SendRedPacketRequest.
 */
public class RedPacketSendQuery {

    /** The sender's user id. */
    private final long sendUid;
    /** The sender's wallet account. */
    private final long accountId;
    /** The session it is sent in. */
    private final String sessionId;
    /** SHA-512 of the payment password. */
    private final String passwordHash;
    /** 1 private, 2 group. */
    private final int type;
    /** The receiving user id (private packets). */
    private final String recipient;
    /** Currency code, e.g. CNY. */
    private final String currency;
    /** Amount in hundredths: the total, or each share's amount of a fixed packet (mode 1). */
    private final long amount;
    /** Number of shares. */
    private final int number;
    /** The cover (theme) id. */
    private final int coverId;
    /** The wishing text. */
    private final String theme;
    /** The receiving user's name. */
    private final String recipientName;
    /** Remark. */
    private final String remark;
    /** 0 private, 1 fixed, 2 random shares. */
    private final int mode;
    /** Expiry choice (0 the default). */
    private final int expireType;
    /** Extra data. */
    private final String extra;
    /** Attached data. */
    private final String attach;
    /** The group (group packets). */
    private final long groupId;
    /** The kind of room it is sent in. */
    private final int roomType;
    /** The group or user the packet goes to. */
    private final long targetId;

    public RedPacketSendQuery(long sendUid, long accountId, String sessionId, String passwordHash, int type, String recipient, String currency, long amount, int number, int coverId, String theme, String recipientName, String remark, int mode, int expireType, String extra, String attach, long groupId, int roomType, long targetId) {
        this.sendUid = sendUid;
        this.accountId = accountId;
        this.sessionId = sessionId;
        this.passwordHash = passwordHash;
        this.type = type;
        this.recipient = recipient;
        this.currency = currency;
        this.amount = amount;
        this.number = number;
        this.coverId = coverId;
        this.theme = theme;
        this.recipientName = recipientName;
        this.remark = remark;
        this.mode = mode;
        this.expireType = expireType;
        this.extra = extra;
        this.attach = attach;
        this.groupId = groupId;
        this.roomType = roomType;
        this.targetId = targetId;
    }

    public long getSendUid() {
        return sendUid;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public int getType() {
        return type;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getCurrency() {
        return currency;
    }

    public long getAmount() {
        return amount;
    }

    public int getNumber() {
        return number;
    }

    public int getCoverId() {
        return coverId;
    }

    public String getTheme() {
        return theme;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getRemark() {
        return remark;
    }

    public int getMode() {
        return mode;
    }

    public int getExpireType() {
        return expireType;
    }

    public String getExtra() {
        return extra;
    }

    public String getAttach() {
        return attach;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getTargetId() {
        return targetId;
    }
}
