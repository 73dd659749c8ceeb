/*
 * Shows a shared in-app game received in a personal chat through the share-game cell, with
 * placeholders always turned off.
 */
package yx.parrot.im.chat.cells.personal.receive;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ShareGameCell;

public class PersonalReceiveInnerGameRow extends ShareGameCell {

    @Override
    public MessageType getType() {
        return MessageType.PERSONAL_RECEIVE_SHARE_INNER_GAME;
    }

    @Override
    public boolean usePlaceholder() {
        return false;
    }

}
