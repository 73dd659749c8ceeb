package com.core.api.protocol.packet.bot.inline.request.query;

import com.google.common.base.Optional;
import com.zenlavio.GeoCoordinate;

/**
 * An inline bot query typed in a chat.
 */
public class BotQuery {

    /** What goes with the query text: the device position, the bot id and the account location. */
    public static class Extras {
        private final String text;
        private final Optional<GeoCoordinate> geo;
        private final Optional<String> botId;
        private final Optional<GeoCoordinate> location;

        public Extras(String text, Optional<GeoCoordinate> geo, Optional<String> botId,
                      Optional<GeoCoordinate> location) {
            this.text = text;
            this.geo = geo == null ? Optional.<GeoCoordinate>absent() : geo;
            this.botId = botId == null ? Optional.<String>absent() : botId;
            this.location = location == null ? Optional.<GeoCoordinate>absent() : location;
        }

        public String getText() {
            return text;
        }

        public Optional<GeoCoordinate> getGeo() {
            return geo;
        }

        public Optional<String> getBotId() {
            return botId;
        }

        public Optional<GeoCoordinate> getLocation() {
            return location;
        }
    }

    private final long botUserId;
    private final String requestId;
    private final Extras extras;

    public BotQuery(long botUserId, String requestId, Extras extras) {
        this.botUserId = botUserId;
        this.requestId = requestId;
        this.extras = extras;
    }

    public long getBotUserId() {
        return botUserId;
    }

    public String getRequestId() {
        return requestId;
    }

    public Extras getExtras() {
        return extras;
    }
}
