package com.core.api.protocol.packet.bot.inline.response.result;

/**
 * What the server tells about an inline bot when its name is typed: whether it is enabled and
 * whether its queries need the user's location.
 */
public class BotInfoResult {

    /** The bot's public identity. */
    public static class Bot {
        private final String id;
        private final String name;

        public Bot(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private final Bot bot;
    private final long botUserId;
    private final boolean enabled;
    private final boolean needLocation;
    private final boolean requiresUserLocation;

    public BotInfoResult(Bot bot, long botUserId, boolean enabled, boolean needLocation,
                         boolean requiresUserLocation) {
        this.bot = bot;
        this.botUserId = botUserId;
        this.enabled = enabled;
        this.needLocation = needLocation;
        this.requiresUserLocation = requiresUserLocation;
    }

    public Bot getBot() {
        return bot;
    }

    public long getBotUserId() {
        return botUserId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The bot asks for a location with each query. */
    public boolean needLocation() {
        return needLocation;
    }

    /** The location is optional: sent only if the user allows it. */
    public boolean requiresUserLocation() {
        return requiresUserLocation;
    }
}
