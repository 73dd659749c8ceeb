/*
 * Gives the inherited outgoing RedPacketCell the PERSONAL_SEND_REDPACKET cell type; layout and
 * binding are inherited.
 */
package yx.parrot.im.chat.cells.personal;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.common.send.RedPacketCell;

public class SendRedPacketCell extends RedPacketCell {
    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_REDPACKET;
    }
}
