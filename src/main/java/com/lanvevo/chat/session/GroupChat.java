package com.lanvevo.chat.session;

import com.messaging.sdk.model.chat.session.GroupChatBase;
import com.core.sdk.model.contact.MentionInfo;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;

import java.util.Collections;
import java.util.List;

public final class GroupChat extends GroupChatBase {
    private boolean joined;
    /**
     * Starts as the shared immutable empty list, so adding to it before setMembers throws.
     */
    private List<MentionInfo> members = Collections.emptyList();
    /**
     * -1 marks a create time never set; getSortKey returns it as is, so such groups sort before
     * any non-negative time in ascending order.
     */
    private long createTime = -1;
    private long lastReadSeq = -1;
    private Optional<String> announcement = Optional.absent();

    /** The group members the message names, as the users the screens show. */
    public List<com.core.api.model.user.MentionUser> getMembers() {
        return new java.util.ArrayList<com.core.api.model.user.MentionUser>(members);
    }

    public long getCreateTime() {
        return createTime;
    }

    public Optional<String> getAnnouncement() {
        return announcement;
    }

    public long getSortKey() {
        return getCreateTime();
    }

    /** The group the message is in. */
    @Override
    public long getGroupId() {
        return getChatId();
    }

    /**
     * The screens give the group as the chat id (createTime being the message's time); MessageBuilder
     * gives it as createTime. The chat id wins when given.
     */
    @Override
    public long getChatId() {
        return super.getChatId() != 0L ? super.getChatId() : getCreateTime();
    }

    @Override
    public ChatType getChatType() {
        return ChatType.GROUP_CHAT;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setMembers(List<MentionInfo> members) {
        this.members = members;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAnnouncement(Optional<String> announcement) {
        this.announcement = announcement;
    }

    public void setLastReadSeq(long lastReadSeq) {
        this.lastReadSeq = lastReadSeq;
    }
}
