package yx.parrot.im.bot;

import com.google.common.base.Optional;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.model.contact.bot.BotContact;

import java.util.List;

import com.lanvevo.facade.model.contact.entity.UserEntity;

/**
 * Finds an inline bot's user id from the bot name typed after "@" in the input box.
 */
public final class BotRegistry {

    private static final BotRegistry INSTANCE = new BotRegistry();

    private BotRegistry() {
    }

    public static BotRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The user id of the bot whose bot id or user name equals botId (case-insensitive, a leading
     * "@" ignored); -1 when no known bot matches. In a group (roomId &gt; 0) only bots that are
     * members of the group count.
     */
    public long findBotUserId(String botId, long roomId) {
        if (botId == null) {
            return -1L;
        }
        String key = botId.startsWith("@") ? botId.substring(1) : botId;
        List<UserEntity> bots = BotManager.getInstance().getBots();
        for (UserEntity bot : bots) {
            long userId = bot.getUserId();
            if (roomId > 0 && !BotManager.getInstance().isBotMember(userId, roomId)) {
                continue;
            }
            Optional<BotContact> contact = ContactManager.getInstance().getBotContact(userId);
            if (contact.isPresent()) {
                BotContact botContact = contact.get();
                if (key.equalsIgnoreCase(botContact.getBotId())
                        || key.equalsIgnoreCase(botContact.getRawUsername())) {
                    return userId;
                }
            }
        }
        return -1L;
    }
}
