package com.lanvevo.facade.protocol.server.group.member.role.model.entry;

import com.google.common.base.Optional;
import com.lanvevo.app.net.api.data.model.group.role.member.GroupRoleMember;

/**
 * A general user's entry in a group's member list, with the remark this user gave it.
 */
public interface GroupRoleMemberDetail extends GroupRoleMember {
    Optional<String> getRemark();
}
