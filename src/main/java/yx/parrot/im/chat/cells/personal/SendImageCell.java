/*
 * Binds the inherited ImageCell to the personal send image layout and reports the
 * PERSONAL_SEND_IMAGE cell type.
 */
package yx.parrot.im.chat.cells.personal;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.common.send.ImageCell;

public class SendImageCell extends ImageCell {
    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_IMAGE;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.chat_row_personal_send_image;
    }
}
