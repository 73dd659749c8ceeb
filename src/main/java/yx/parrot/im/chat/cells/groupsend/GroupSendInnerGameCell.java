/*
 * Row for an inner game the user shares to a group; it reuses BaseShareInnerGameCell and only sets
 * the message type. The class is not final, so it can be subclassed.
 */
package yx.parrot.im.chat.cells.groupsend;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.send.BaseShareInnerGameCell;

/**
 * 向群聊分享内部游戏
 */

public class GroupSendInnerGameCell extends BaseShareInnerGameCell {
    @Override
    public MessageType getMessageType() {
        return MessageType.GROUP_SEND_SHARE_INNER_GAME;
    }
}
