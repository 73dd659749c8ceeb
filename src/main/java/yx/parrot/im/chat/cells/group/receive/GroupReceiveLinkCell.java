package yx.parrot.im.chat.cells.group.receive;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.LinkMessageCell;

/**
 * 群聊收到的链接消息
 */
public class GroupReceiveLinkCell extends LinkMessageCell {
    @Override
    public MessageType getType() {
        return MessageType.GROUP_RECEIVE_LINK_MESSAGE;
    }
}
