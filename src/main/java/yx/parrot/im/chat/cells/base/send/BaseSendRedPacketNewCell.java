package yx.parrot.im.chat.cells.base.send;

import yx.parrot.im.chat.cells.common.send.NewRedPacketCell;

/**
 * Sender-side row of a newer red packet or transfer in a group chat. It looks the same as in a
 * personal chat; only the message type (given by the subclass) differs.
 */
public abstract class BaseSendRedPacketNewCell extends NewRedPacketCell {
}
