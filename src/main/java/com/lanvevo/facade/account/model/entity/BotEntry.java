package com.lanvevo.facade.account.model.entity;

/**
 * A bot the account can talk to: its id, username, display name, and whether its messages are
 * on.
 */
public class BotEntry {

    private final long botId;
    private final String userName;
    private final String displayName;
    private final boolean enabled;

    public BotEntry(long botId, String userName, String displayName, boolean enabled) {
        this.botId = botId;
        this.userName = userName;
        this.displayName = displayName;
        this.enabled = enabled;
    }

    public long getBotId() {
        return botId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
