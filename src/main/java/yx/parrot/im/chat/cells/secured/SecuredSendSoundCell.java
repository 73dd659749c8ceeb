package yx.parrot.im.chat.cells.secured;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.personal.SendSoundCell;

/**
 * 发送语音消息（加密会话）
 */
public final class SecuredSendSoundCell extends SendSoundCell {
    @Override
    public MessageType getCellType() {
        return MessageType.SECURED_SEND_SOUND;
    }
}
