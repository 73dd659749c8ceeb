/*
 * Reuses the receive card cell for bot cards in personal chats; onDataEmpty returns the same
 * personal receive card layout that the user-card row uses.
 */
package yx.parrot.im.chat.cells.personal.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ReceiveCardCell;

public class PersonalReceiveBotCardRow extends ReceiveCardCell{
    @Override
    public MessageType getType() {
        return MessageType.PERSONAL_RECEIVE_BOT_CARD;
    }

    @Override
    protected int onDataEmpty() {
        return R.layout.chat_row_personal_receive_card;
    }
}
