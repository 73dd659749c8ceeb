package com.lanvevo.facade.protocol.packet.socket.inbound.data.sync;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.lanvevo.facade.model.group.GroupInfo;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.model.protocol.packet.data.group.sync.event.GroupEvent;

import java.util.List;

/**
 * What a sync brought: the last of the new messages, the groups, the changed groups, the changed
 * members and the members' push tokens (user id to token). A part the server left out is absent.
 */
public class SyncResponse {
    private final MessageData messageData;
    private final GroupData groupData;
    private final List<GroupEvent> groupEvents;
    private final MemberListEvent memberData;
    private final ImmutableMap<String, String> pushTokens;

    public SyncResponse(MessageData messageData, GroupData groupData, List<GroupEvent> groupEvents,
                        MemberListEvent memberData, ImmutableMap<String, String> pushTokens) {
        this.messageData = messageData == null ? new MessageData(null) : messageData;
        this.groupData = groupData;
        this.groupEvents = groupEvents;
        this.memberData = memberData;
        this.pushTokens = pushTokens;
    }

    public MessageData getMessageData() {
        return messageData;
    }

    public Optional<GroupData> getGroupData() {
        return Optional.fromNullable(groupData);
    }

    public Optional<List<GroupEvent>> getGroupEvents() {
        return Optional.fromNullable(groupEvents);
    }

    public Optional<MemberListEvent> getMemberData() {
        return Optional.fromNullable(memberData);
    }

    public Optional<ImmutableMap<String, String>> getPushTokens() {
        return Optional.fromNullable(pushTokens);
    }

    /** The messages part of a sync. */
    public static class MessageData {
        private final MessageConstants lastMessage;

        public MessageData(MessageConstants lastMessage) {
            this.lastMessage = lastMessage;
        }

        public Optional<? extends MessageConstants> getLastMessage() {
            return Optional.fromNullable(lastMessage);
        }
    }

    /** The groups part of a sync. */
    public static class GroupData {
        private final List<GroupInfo> groups;

        public GroupData(List<GroupInfo> groups) {
            this.groups = groups;
        }

        public Optional<List<GroupInfo>> getGroups() {
            return Optional.fromNullable(groups);
        }
    }
}
