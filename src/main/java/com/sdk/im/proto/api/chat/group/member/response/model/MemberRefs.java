package com.sdk.im.proto.api.chat.group.member.response.model;

import com.google.common.base.Optional;
import com.im.sdk.protocol.api.chat.message.system.body.member.MemberListBody;

/**
 * Member references in a group message reply.
 */
public class MemberRefs {

    /** A member as the group sees it: the id, the name and the alias the group gave it. */
    public static class MemberInfo extends MemberListBody.Member {
        private final Optional<String> alias;

        public MemberInfo(long userId, String name, Optional<String> alias) {
            super(userId, name);
            this.alias = alias;
        }

        public Optional<String> getAlias() {
            return alias;
        }
    }
}
