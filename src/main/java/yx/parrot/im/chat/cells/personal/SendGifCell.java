/*
 * Shows an outgoing GIF in a private chat on top of BaseSendGifCell, with its own layout, click
 * action and cell type.
 */
package yx.parrot.im.chat.cells.personal;

import com.lanvevo.facade.api.BlacklistManager;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.BaseSendGifCell;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;

public final class SendGifCell extends BaseSendGifCell {

    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_GIF;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.chat_row_personal_send_gif;
    }

    @Override
    protected void handleClick() {
        MessageSendQueue.getInstance().updateMessage(message);
    }

    /**
     * Retry never looks at the message status; it always resends by user id through
     * BlacklistManager.
     */
    @Override
    protected void sendMessage() {
        BlacklistManager.getInstance().resendMessage(message.getUserId(), message.getMessageId());
    }
}
