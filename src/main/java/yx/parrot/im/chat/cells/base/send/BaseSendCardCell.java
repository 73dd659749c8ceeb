package yx.parrot.im.chat.cells.base.send;

import yx.parrot.im.chat.cells.common.send.CardCell;

/**
 * Sender-side contact card row of a group chat. A sent card looks the same in group and personal
 * chats, so only the message type (given by the subclass) differs.
 */
public abstract class BaseSendCardCell extends CardCell {
}
