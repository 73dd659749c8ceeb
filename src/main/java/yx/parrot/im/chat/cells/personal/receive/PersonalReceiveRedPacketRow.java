/*
 * Marks the red-packet cell as one received in a personal chat; everything else is inherited.
 */
package yx.parrot.im.chat.cells.personal.receive;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.RedPacketCell;

public class PersonalReceiveRedPacketRow extends RedPacketCell {
    @Override
    public MessageType getType() {
        return MessageType.PERSONAL_RECEIVE_RED_PACKET;
    }
}
