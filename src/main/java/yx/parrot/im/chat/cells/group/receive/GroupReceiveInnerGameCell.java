package yx.parrot.im.chat.cells.group.receive;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ShareGameCell;

/**
 * 群聊收到的小程序
 */
public class GroupReceiveInnerGameCell extends ShareGameCell {
    @Override
    public MessageType getType() {
        return MessageType.GROUP_RECEIVE_SHARE_INNER_GAME;
    }

    @Override
    public boolean usePlaceholder() {
        return false;
    }
}
