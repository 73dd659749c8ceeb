/*
 * Gives the inherited ShareInnerGameCell the PERSONAL_SEND_SHARE_INNER_GAME cell type; layout and
 * binding are inherited.
 */
package yx.parrot.im.chat.cells.personal;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.common.send.ShareInnerGameCell;

public class SendShareInnerGameCell extends ShareInnerGameCell {
    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_SHARE_INNER_GAME;
    }
}
