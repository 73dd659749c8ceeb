package com.lanvevo.facade.net.model.server.packet.request.wallet;

/**
 * A red packet to send, as the red-packet screen builds it. Sending is billing and goes through
 * MessageSender.sendRedPacket, which reads the fields it sends.
 */
public class SendRedPacketRequest {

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
    /** Total amount in hundredths. */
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

    public SendRedPacketRequest(long sendUid, long accountId, String sessionId, String passwordHash, int type, String recipient, String currency, long amount, int number, int coverId, String theme, String recipientName, String remark, int mode, int expireType, String extra, String attach, long groupId, int roomType, long targetId) {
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
}
