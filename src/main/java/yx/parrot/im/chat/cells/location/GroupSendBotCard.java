/*
 * Bot card cell variant that reports the group-send bot card message type to the cell factory.
 */
package yx.parrot.im.chat.cells.location;

import parrot.im.chat.cells.ChatCellFactory;

public class GroupSendBotCard extends BaseBotCard {
    @Override
    public ChatCellFactory.MessageType getCellType() {
        return ChatCellFactory.MessageType.GROUP_SEND_BOT_CARD;
    }
}
