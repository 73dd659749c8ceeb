package yx.parrot.im.chat.cells.secured;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.personal.SendImageCell;

/**
 * 发送图片（加密会话）
 */
public final class SecuredSendImageCell extends SendImageCell {
    @Override
    public MessageType getCellType() {
        return MessageType.SECURED_SEND_IMAGE;
    }
}
