package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceFullInfo;
import com.sdk.api.model.data.entity.im.chat.conversation.typed.member.ChatMember;
import java.util.ArrayList;
import java.util.List;

/**
 * The reply to creating a group: the new group's id and type, its members with their roles, and
 * whether any invited user has blocked the creator. It starts from the request's model.
 */
public class ContactTarget extends BaseMessage {

    private final ResourceFullInfo model;
    private long id;
    private int type;
    private List<ChatMember> roles = new ArrayList<>();
    private boolean existsBlack;

    public ContactTarget(ResourceFullInfo model) {
        this.model = model;
    }

    public long getId() {
        return id;
    }

    public long getGroupId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public List<ChatMember> getRoles() {
        return roles;
    }

    public boolean isExistsBlack() {
        return existsBlack;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRoles(List<ChatMember> roles) {
        this.roles = roles;
    }

    public void setExistsBlack(boolean existsBlack) {
        this.existsBlack = existsBlack;
    }
}
