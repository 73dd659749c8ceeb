/*
 * Bot card cell variant that reports the personal-send bot card message type to the cell factory.
 */
package yx.parrot.im.chat.cells.location;

import parrot.im.chat.cells.ChatCellFactory;

public class PersonalSendBotCard extends BaseBotCard {
    @Override
    public ChatCellFactory.MessageType getCellType() {
        return ChatCellFactory.MessageType.PERSONAL_SEND_BOT_CARD;
    }
}
