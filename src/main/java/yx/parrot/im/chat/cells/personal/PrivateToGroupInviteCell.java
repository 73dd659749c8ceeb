/*
 * Gives the invite-link cell inherited from GroupInviteLinkCell the PRIVATE_TO_GROUP_INVITE cell
 * type and the personal send group-invite-link row layout.
 */
package yx.parrot.im.chat.cells.personal;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.common.send.GroupInviteLinkCell;

public final class PrivateToGroupInviteCell extends GroupInviteLinkCell {

    @Override
    public MessageType getCellType() {
        return MessageType.PRIVATE_TO_GROUP_INVITE;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.chat_row_personal_send_group_invite_link;
    }
}
