/*
 * Binds the inherited LocationCell to the personal send location layout and reports the
 * PERSONAL_SEND_LOCATION cell type.
 */
package yx.parrot.im.chat.cells.personal;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.LocationCell;

public final class SendLocationCell extends LocationCell {

    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_LOCATION;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_personal_send_location;
    }

}
