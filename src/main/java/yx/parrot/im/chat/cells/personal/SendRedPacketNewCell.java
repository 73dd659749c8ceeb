/*
 * Gives the inherited NewRedPacketCell the PERSONAL_SEND_RED_PACKET_NEW cell type; layout and
 * binding are inherited.
 */
package yx.parrot.im.chat.cells.personal;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.common.send.NewRedPacketCell;

public class SendRedPacketNewCell extends NewRedPacketCell {
    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_RED_PACKET_NEW;
    }
}
