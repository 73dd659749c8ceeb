package com.lanvevo.client.network.api.common.model.group;

import com.lanvevo.chat.state.ChatState;

/**
 * A group chat of the sync reply: its id ("rid"), name ("rn"), portrait ("pt") and the owner's
 * switches, as the flags of a chat state that the permission screen reads.
 */
public class GroupChat {
    private final long groupId;
    private final String name;
    private final String portrait;
    private final ChatState settings;

    public GroupChat(long groupId, String name, String portrait, ChatState settings) {
        this.groupId = groupId;
        this.name = name;
        this.portrait = portrait;
        this.settings = settings;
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
}
