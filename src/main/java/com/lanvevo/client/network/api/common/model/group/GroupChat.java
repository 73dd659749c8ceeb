package com.lanvevo.client.network.api.common.model.group;

import com.lanvevo.chat.state.ChatState;

/**
 * A group chat of the sync reply: its id ("rid"), name ("rn"), portrait ("pt") and the owner's
 * switches, as the flags of a chat state that the permission screen reads; when its notifications
 * come back (0 on, 1 never, else the time).
 */
public class GroupChat {
    private final long groupId;
    private final String name;
    private final String portrait;
    private final ChatState settings;
    private final long muteEnd;

    public GroupChat(long groupId, String name, String portrait, ChatState settings, long muteEnd) {
        this.groupId = groupId;
        this.name = name;
        this.portrait = portrait;
        this.settings = settings;
        this.muteEnd = muteEnd;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public ChatState getSettings() {
        return settings;
    }

    public long getMuteEnd() {
        return muteEnd;
    }
}
