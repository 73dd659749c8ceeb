package yx.parrot.im.bot;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.client.model.GroupMember;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.lanvevo.facade.model.contact.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The bots the account knows: their ids come from the bot list request, their names from the
 * contacts. Used for "@bot" input and for marking bots among group members.
 */
public final class BotManager {

    private static final BotManager INSTANCE = new BotManager();

    private volatile ImmutableList<Long> botIds = ImmutableList.of();

    private BotManager() {
    }

    public static BotManager getInstance() {
        return INSTANCE;
    }

    public void setBotIds(ImmutableList<Long> botIds) {
        this.botIds = botIds == null ? ImmutableList.<Long>of() : botIds;
    }

    /** Asks the contacts again for the bots' names. */
    public void refresh() {
        setBotIds(botIds);
    }

    /** The known bots, as entries usable both as BotEntry and as UserEntity. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getBots() {
        List<UserEntity> bots = new ArrayList<>();
        for (Long id : botIds) {
            Optional<BotContact> contact = ContactManager.getInstance().getBotContact(id);
            if (contact.isPresent()) {
                BotContact bot = contact.get();
                bots.add(new UserEntity(id, bot.getDisplayName(), bot.getRawUsername(), bot.getAvatarUrl(),
                        isBotOpen(id)));
            }
        }
        return (List<T>) bots;
    }

    /** The bots that can be mentioned in the group: the known bots among its members. */
    public List<GroupMember> getAtMembers(long groupId) {
        List<GroupMember> members = new ArrayList<>();
        for (Long id : botIds) {
            Optional<BotContact> contact = ContactManager.getInstance().getBotContact(id);
            if (contact.isPresent() && isBotMember(id, groupId)) {
                members.add(new GroupMember(id, contact.get().getDisplayName(), Optional.<String>absent(), 0L, false));
            }
        }
        return members;
    }

    public boolean isBot(long userId, long groupId) {
        return botIds.contains(userId);
    }

    /** Whether the user is a known bot and a member of the group. */
    public boolean isBotMember(long userId, long groupId) {
        return isBot(userId, groupId) && GroupManager.getInstance().getMemberIds(groupId).contains(userId);
    }

    /** Whether the account turned the bot on (sent it "/open") and has not turned it off since. */
    public boolean isBotOpen(long botId) {
        return prefs().getBoolean(AccountManager2.getInstance().getUserId() + "." + botId, false);
    }

    /** The account turned the bot on or off. */
    public void setBotOpen(long botId, boolean open) {
        prefs().edit().putBoolean(AccountManager2.getInstance().getUserId() + "." + botId, open).apply();
    }

    private static SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences("open_bots", Context.MODE_PRIVATE);
    }
}
