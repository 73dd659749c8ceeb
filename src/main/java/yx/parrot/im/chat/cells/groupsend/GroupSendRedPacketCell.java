/*
 * Group-chat row for a red packet the user sends; BaseSendRedPacketCell does the drawing, and only
 * GROUP_SEND_REDPACKET is set here.
 */
package yx.parrot.im.chat.cells.groupsend;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.send.BaseSendRedPacketCell;

/**
 * 向群聊发送红包消息
 */

public class GroupSendRedPacketCell extends BaseSendRedPacketCell {

    @Override
    public MessageType getMessageType() {
        return MessageType.GROUP_SEND_REDPACKET;
    }
}
