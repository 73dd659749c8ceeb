package yx.parrot.im.chat.cells.base.send;

import yx.parrot.im.chat.cells.common.send.ImageCell;

/**
 * Sender-side image row of a group chat. A sent picture looks the same in group and personal
 * chats, so only the message type (given by the subclass) differs.
 */
public abstract class BaseSendImageCell extends ImageCell {
}
