package yx.parrot.im.chat.cells.group.receive;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveTextRow;

/**
 * 群聊收到的文字消息: the personal text row under the group type.
 */
public final class GroupReceiveTextCell extends PersonalReceiveTextRow {
    @Override
    public MessageType getType() {
        return MessageType.GROUP_RECEIVE_NORMAL;
    }
}
