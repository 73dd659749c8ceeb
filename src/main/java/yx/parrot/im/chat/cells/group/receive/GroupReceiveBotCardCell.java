package yx.parrot.im.chat.cells.group.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ReceiveCardCell;

/**
 * 群聊收到的智能名片
 */
public class GroupReceiveBotCardCell extends ReceiveCardCell {
    @Override
    public MessageType getType() {
        return MessageType.GROUP_RECEIVE_BOT_CARD;
    }

    @Override
    protected int onDataEmpty() {
        return R.layout.chat_row_personal_receive_card;
    }
}
