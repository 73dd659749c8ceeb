/*
 * Group card content: id, name, notice, avatar and a member list, all fixed at construction.
 * Notice and avatar are returned as Guava Optionals in which null and "" both mean absent, and the
 * avatar can also be read decoded through AvatarUrlHelper. Members are nested GroupMember values
 * that follow the same empty-as-absent rule for nicknames.
 */
package com.d.a.l.b.c.a.card;

import com.app.chat.message.model.content.types.AbstractContent;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

/**
 * 群聊名片
 */
public final class GroupCard extends AbstractContent {
    private final long groupId;
    private final String groupName;
    private final String groupNotice;
    private final String groupAvatar;
    private final ImmutableList<GroupMember> members;

    public GroupCard(long groupId,
                     String groupName,
                     String groupNotice,
                     String groupAvatar,
                     ImmutableList<GroupMember> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupNotice = groupNotice;
        this.groupAvatar = groupAvatar;
        // The list is stored by reference. ImmutableList keeps its contents fixed, but a null list
        // is not rejected here.
        this.members = members;
    }

    @Override
    public ContentType getType() {
        return ContentType.GROUP_CARD;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public ImmutableList<GroupMember> getMembers() {
        return members;
    }

    /**
     * A notice of "" and a null notice both become absent.
     */
    public Optional<String> getOptionalNotice() {
        return Optional.fromNullable(Strings.emptyToNull(groupNotice));
    }

    public Optional<String> getOptionalAvatar() {
        return Optional.fromNullable(Strings.emptyToNull(groupAvatar));
    }

    /**
     * Decodes only an avatar that is present: for "" or null, transform skips the function and
     * returns absent.
     */
    public Optional<String> getDecodedAvatar() {
        return getOptionalAvatar().transform(
                new Function<String, String>() {
                    @Override
                    public String apply(String encoded) {
                        return AvatarUrlHelper.decode(encoded);
                    }
                });
    }

    /**
     * One member entry: getUserId returns the id as stored, while the nickname passes through
     * emptyToNull, so "" reads as absent.
     */
    public static final class GroupMember {
        /**
         * 群聊成员 id
         */
        private final String userId;
        /**
         * 群成员昵称
         */
        private final String nickname;

        public GroupMember(String userId, String nickname) {
            this.userId = userId;
            this.nickname = nickname;
        }

        public Optional<String> getOptionalNickname() {
            return Optional.fromNullable(Strings.emptyToNull(nickname));
        }

        public String getUserId() {
            return userId;
        }
    }

}
