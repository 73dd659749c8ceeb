package com.lanvevo.app.protocol.api.user.data.group.role.entry;

import com.chat.client.data.remote.sync.conversation.peer.server.profile.GeneralConversation;
import com.chat.client.model.user.Contact;
import com.chat.client.model.user.LocalPathUtils;
import com.lanvevo.facade.protocol.server.group.member.role.model.entry.GroupRoleMemberDetail;

/**
 * A general user as a member of a group, with the profile the member list carries; the member
 * list's parser makes one for each general member.
 */
public abstract class GroupRoleDetail extends GeneralConversation implements GroupRoleMemberDetail {

    protected GroupRoleDetail(long userId, LocalPathUtils participant, String nickname, String avatar,
                              String signature, String description, long joinTime) {
        super(userId, participant, nickname, avatar, signature, description, joinTime, "");
    }

    @Override
    public long getJoinTime() {
        return getServerTime();
    }

    @Override
    public Contact.ContactType getContactType() {
        return Contact.ContactType.GENERAL;
    }

    public String getAvatar() {
        return getAvatarUrl();
    }
}
