package com.lanvevo.core.service.message;

import com.lanvevo.app.message.remote.api.model.request.refer.PdmsgCfmModel;
import com.lanvevo.core.net.im.codec.parser.message.MessageParser;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.msg.request.pdmsg.PdmsgCfmTask;
import com.platform.common.im.core.net.ConnectionBase;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * Confirms to the server that a pushed message arrived ("PDMSGCFM"), by the user and the
 * message's uuid, so the server stops holding it for this user.
 */
public class MessageAckManager {
    private static final MessageAckManager INSTANCE = new MessageAckManager();

    public void acknowledge(JsonPacket packet) {
        ConnectionBase.getInstance().send(new PdmsgCfmTask(new PdmsgCfmModel(
                AccountManager2.getInstance().getUserId(), MessageParser.getUuid(packet))));
    }

    public static MessageAckManager getInstance() {
        return INSTANCE;
    }
}
