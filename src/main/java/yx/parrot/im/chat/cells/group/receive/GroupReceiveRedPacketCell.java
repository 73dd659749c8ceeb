package yx.parrot.im.chat.cells.group.receive;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.RedPacketCell;

/**
 * 群聊收到的红包
 */
public class GroupReceiveRedPacketCell extends RedPacketCell {
    @Override
    public MessageType getType() {
        return MessageType.GROUP_RECEIVE_RED_PACKET;
    }
}
