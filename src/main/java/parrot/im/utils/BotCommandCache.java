package parrot.im.utils;

import com.core.im.bot.command.BotReply;

import java.util.List;

/** The commands of the bot of the open chat, as last loaded; null until a bot's commands are known. */
public final class BotCommandCache {

    public static volatile List<BotReply> commands;

    private BotCommandCache() {
    }
}
