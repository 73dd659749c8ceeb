package com.lanvevo.facade.net.model.server.packet.request.wallet;

import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketSendQuery;

/**
 * A red packet to send, as the red-packet screen builds it; MessageSender.sendRedPacket sends it
 * as the query of "redpkt/send".
 */
public class SendRedPacketRequest extends RedPacketSendQuery {

    public SendRedPacketRequest(long sendUid, long accountId, String sessionId, String passwordHash, int type, String recipient, String currency, long amount, int number, int coverId, String theme, String recipientName, String remark, int mode, int expireType, String extra, String attach, long groupId, int roomType, long targetId) {
        super(sendUid, accountId, sessionId, passwordHash, type, recipient, currency, amount, number, coverId, theme, recipientName, remark, mode, expireType, extra, attach, groupId, roomType, targetId);
    }
}
