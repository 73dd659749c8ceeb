package com.lanvevo.core.transport.protocol.message.model.inbound.chat;

import com.core.app.model.data.entity.contact.user.GroupList;
import com.core.app.model.data.entity.contact.user.group.Reminder;
import com.google.common.base.Optional;
import com.lanvevo.client.network.api.response.result.model.sync.FeedPage;
import com.lanvevo.client.network.api.response.result.model.sync.MemberList;
import com.lanvevo.client.network.api.response.result.model.sync.RichList;
import com.lanvevo.client.network.api.response.result.model.sync.RichMessage;
import com.lanvevo.client.network.api.response.result.model.sync.UserRich;

import java.util.List;

/**
 * The server's "HM" sync reply: the contacts ("uich"), the contact feed ("acich"), the group chats
 * and their messages ("rich"), the chats' cursors ("srich"), the group list, the member list and the
 * reminders ("rmmich"). A section the reply leaves out is absent.
 */
public class HelloMessage {
    private final Optional<UserRich> users;
    private final Optional<FeedPage> feed;
    private final Optional<RichMessage> groups;
    private final Optional<RichList> chatCursors;
    private final Optional<GroupList> groupList;
    private final Optional<MemberList> memberList;
    private final Optional<List<Reminder>> reminders;

    public HelloMessage(Optional<UserRich> users, Optional<FeedPage> feed, Optional<RichMessage> groups,
                        Optional<RichList> chatCursors, Optional<GroupList> groupList,
                        Optional<MemberList> memberList, Optional<List<Reminder>> reminders) {
        this.users = users;
        this.feed = feed;
        this.groups = groups;
        this.chatCursors = chatCursors;
        this.groupList = groupList;
        this.memberList = memberList;
        this.reminders = reminders;
    }

    public Optional<UserRich> getUsers() {
        return users;
    }

    public Optional<FeedPage> getFeed() {
        return feed;
    }

    public Optional<RichMessage> getGroups() {
        return groups;
    }

    public Optional<RichList> getChatCursors() {
        return chatCursors;
    }

    public Optional<GroupList> getGroupList() {
        return groupList;
    }

    public Optional<MemberList> getMemberList() {
        return memberList;
    }

    public Optional<List<Reminder>> getReminders() {
        return reminders;
    }
}
