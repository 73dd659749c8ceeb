package yx.parrot.im.chat.cells.secured;

import com.lanvevo.facade.api.DestructModeManager;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.BaseSendGifCell;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;

/**
 * 发送gif消息（加密会话）. A secured chat resends by chat id, as SendFileCell does.
 */
public final class SecuredSendGifCell extends BaseSendGifCell {

    @Override
    public MessageType getCellType() {
        return MessageType.SECURED_SEND_GIF;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.chat_row_personal_send_gif;
    }

    @Override
    protected void handleClick() {
        MessageSendQueue.getInstance().updateMessage(message);
    }

    @Override
    protected void sendMessage() {
        DestructModeManager.getInstance().resendMessage(message.getRoomId(), message.getMessageId());
    }
}
