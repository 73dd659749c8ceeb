package yx.parrot.im.chat.cells.base.send;

import yx.parrot.im.chat.cells.common.send.GroupInviteLinkCell;

/**
 * Sender-side group invite card in a group chat. It looks the same as in a personal chat; only
 * the message type (given by the subclass) differs.
 */
public abstract class BaseSendGroupInviteCell extends GroupInviteLinkCell {
}
