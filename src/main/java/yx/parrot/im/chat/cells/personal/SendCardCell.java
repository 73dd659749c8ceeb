/*
 * Binds the inherited CardCell to the personal send card layout and reports the PERSONAL_SEND_CARD
 * cell type.
 */
package yx.parrot.im.chat.cells.personal;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.common.send.CardCell;

public final class SendCardCell extends CardCell {

    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_CARD;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.chat_row_personal_send_card;
    }
}
