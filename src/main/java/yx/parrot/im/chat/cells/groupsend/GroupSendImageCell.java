/*
 * Group-chat row for an image the user sends; BaseSendImageCell does the drawing, and this class
 * only sets GROUP_SEND_IMAGE as its type.
 */
package yx.parrot.im.chat.cells.groupsend;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.send.BaseSendImageCell;

/**
 * 向群组发送图片
 */


public final class GroupSendImageCell extends BaseSendImageCell {

    @Override
    public MessageType getMessageType() {
        return MessageType.GROUP_SEND_IMAGE;
    }
}
