/*
 * Shows an outgoing file in a private chat. Display comes from FileCell; this class adds the row
 * layout, the retry path, the click action and the cell type.
 */
package yx.parrot.im.chat.cells.personal;

import com.core.data.chat.type.ChatType;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.common.send.FileCell;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;

public final class SendFileCell extends FileCell {
    @Override
    protected int getLayoutResource() {
        return R.layout.chat_row_send_file;
    }

    @Override
    protected void sendMessage() {
        // Retry depends on the message status. PRIVATE_CHAT resends by user id via
        // BlacklistManager, SECURED_PRIVATE_CHAT resends by room id via DestructModeManager, and
        // any other status does nothing.
        if (message.getStatus() == ChatType.PRIVATE_CHAT) {
            BlacklistManager.getInstance().resendMessage(message.getUserId(), message.getMessageId());
        } else if (message.getStatus() == ChatType.SECURED_PRIVATE_CHAT) {
            DestructModeManager.getInstance().resendMessage(message.getRoomId(), message.getMessageId());
        }
    }

    @Override
    protected void handleClick() {
        // A click passes the message to the shared send queue for update.
        MessageSendQueue.getInstance().updateMessage(message);
    }

    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_FILE;
    }
}
