package yx.parrot.im.chat.cells.group.receive;

import parrot.im.chat.cells.ChatCellFactory;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveVibrationCell;

/**
 * 群聊收到的震动消息: the personal vibration row under the group type.
 */
public final class GroupReceiveVibrationCell extends PersonalReceiveVibrationCell {
    @Override
    public ChatCellFactory.MessageType getType() {
        return ChatCellFactory.MessageType.GROUP_RECEIVE_VIBRATION;
    }
}
