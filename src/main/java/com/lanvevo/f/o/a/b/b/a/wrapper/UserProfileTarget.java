package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.base.Optional;
import com.lanvevo.app.net.api.request.model.params.resource.HashInfo;
import com.sdk.api.model.data.entity.im.chat.conversation.typed.member.ChatMember;
import java.util.ArrayList;
import java.util.List;

/**
 * What a group's invite hash tells before joining: the group's id and name, who invited, and
 * whether this user is already a member. The reply's keys are blank, so the parser's setters are
 * named after the fields' kinds (uid, name, avatar, verified): uid is the group's id, name the
 * inviter's name, the optional text the group's name and the flag the membership.
 */
public class UserProfileTarget extends BaseMessage {

    private final HashInfo request;
    private long uid;
    private String name = "";
    private Optional<String> avatar = Optional.absent();
    private long registerTime;
    private boolean verified;
    private int level;
    private List<ChatMember> groupRoles = new ArrayList<>();

    public UserProfileTarget(HashInfo request) {
        this.request = request;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(Optional<String> avatar) {
        this.avatar = avatar;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setGroupRoles(List<ChatMember> groupRoles) {
        this.groupRoles = groupRoles;
    }

    public long getGroupId() {
        return uid;
    }

    public String getInviterName() {
        return name;
    }

    public Optional<String> getGroupName() {
        return avatar;
    }

    public boolean isJoined() {
        return verified;
    }
}
