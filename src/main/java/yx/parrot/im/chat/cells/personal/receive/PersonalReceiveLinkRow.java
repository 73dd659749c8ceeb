/*
 * Displays a received link message in a personal chat; it only tags the link cell with its type.
 */
package yx.parrot.im.chat.cells.personal.receive;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.LinkMessageCell;

public class PersonalReceiveLinkRow extends LinkMessageCell{
    @Override
    public MessageType getType() {
        return MessageType.PERSONAL_RECEIVE_LINK_MESSAGE;
    }
}
