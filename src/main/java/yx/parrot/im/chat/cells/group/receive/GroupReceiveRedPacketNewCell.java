package yx.parrot.im.chat.cells.group.receive;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.RedPacketNewCell;

/**
 * 群聊收到的新版红包
 */
public class GroupReceiveRedPacketNewCell extends RedPacketNewCell {
    @Override
    public MessageType getType() {
        return MessageType.GROUP_RECEIVE_RED_PACKET_NEW;
    }

    @Override
    public boolean usePlaceholder() {
        return false;
    }
}
