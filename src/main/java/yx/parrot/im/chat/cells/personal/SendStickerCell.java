/*
 * Binds the inherited SendStickerChatRow to the personal send sticker layout and reports the
 * TO_STICKER cell type.
 */
package yx.parrot.im.chat.cells.personal;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.SendStickerChatRow;

public final class SendStickerCell extends SendStickerChatRow {

    @Override
    public MessageType getCellType() {
        return MessageType.TO_STICKER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_personal_send_sticker;
    }

}
