/*
 * Group-chat row for the newer command or group red packet the user creates;
 * BaseSendRedPacketNewCell does the drawing, and only the message type is set here.
 */
package yx.parrot.im.chat.cells.groupsend;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.send.BaseSendRedPacketNewCell;

/**
 * 创建　新口令/群红包
 */

public class GroupSendRedPacketNewCell extends BaseSendRedPacketNewCell {
    @Override
    public MessageType getMessageType() {
        return MessageType.GROUP_SEND_RED_PACKET_NEW;
    }
}
