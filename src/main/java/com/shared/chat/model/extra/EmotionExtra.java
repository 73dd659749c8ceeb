package com.shared.chat.model.extra;

/**
 * Where a message came from when a bot's inline query sent it ("viabot"): the bot, its name, the
 * query's uuid and message id, and whether the bot is to be hidden.
 */
public class EmotionExtra {
    private final long userId;
    private final String name;
    private final String queryUuid;
    private final String queryMsgId;
    private final boolean hidden;

    public EmotionExtra(long userId, String name, String queryUuid, String queryMsgId, boolean hidden) {
        this.userId = userId;
        this.name = name == null ? "" : name;
        this.queryUuid = queryUuid == null ? "" : queryUuid;
        this.queryMsgId = queryMsgId == null ? "" : queryMsgId;
        this.hidden = hidden;
    }

    /** A bot's inline reply: the query's uuid, the bot's id, the text typed to it and the query. */
    public EmotionExtra(String queryUuid, String botId, String text, String query, boolean hidden) {
        this(botId != null && botId.matches("\\d+") ? Long.parseLong(botId) : 0L, text, queryUuid, query, hidden);
    }

    public long getId() {
        return userId;
    }

    public long getUserId() {
        return userId;
    }

    public CharSequence getNickName() {
        return name;
    }

    public String getQueryUuid() {
        return queryUuid;
    }

    public String getQueryMsgId() {
        return queryMsgId;
    }

    public boolean isHidden() {
        return hidden;
    }
}
