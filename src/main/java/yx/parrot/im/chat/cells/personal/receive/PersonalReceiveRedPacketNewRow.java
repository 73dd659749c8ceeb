/*
 * Tags the new red-packet cell with the personal receive type and turns its placeholders off in
 * every case.
 */
package yx.parrot.im.chat.cells.personal.receive;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.RedPacketNewCell;

public class PersonalReceiveRedPacketNewRow extends RedPacketNewCell {
    @Override
    public MessageType getType() {
        return MessageType.PERSONAL_RECEIVE_RED_PACKET_NEW;
    }

    @Override
    public boolean usePlaceholder() {
        return false;
    }
}
