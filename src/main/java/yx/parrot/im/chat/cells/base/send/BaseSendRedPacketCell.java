package yx.parrot.im.chat.cells.base.send;

import yx.parrot.im.chat.cells.common.send.RedPacketCell;

/**
 * Sender-side red packet row of a group chat. It looks the same as in a personal chat; only the
 * message type (given by the subclass) differs.
 */
public abstract class BaseSendRedPacketCell extends RedPacketCell {
}
