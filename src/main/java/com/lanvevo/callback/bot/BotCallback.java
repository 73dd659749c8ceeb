package com.lanvevo.callback.bot;

import com.core.api.protocol.packet.bot.inline.response.result.BotInfoResult;
import com.core.api.protocol.packet.bot.inline.response.result.BotResponse;

/**
 * Answers to inline bot look-ups and queries made from a chat.
 */
public interface BotCallback {

    /** The bot named in the input box, or null when no such bot is known. */
    void onBotInfo(BotInfoResult info);

    /** A result list or replacement suggestions for the last query. */
    void onBotResponse(BotResponse response);
}
