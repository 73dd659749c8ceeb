package com.lanvevo.facade.api;

import com.core.app.messaging.api.client.conversation.send.request.SendMessageRequest;
import com.lanvevo.app.message.remote.api.model.request.sync.ConversationDetail;
import com.core.app.model.group.ConversationInfo;
import com.core.base.network.api.request.callback.RequestCallback;
import com.platform.common.core.lib.result.ApiResult;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.convert.profile.ProfileConverter;
import com.lanvevo.facade.manager.ConversationService;
import com.lanvevo.chat.profile.ProfileSummary;
import com.lanvevo.facade.model.settings.contact.ContactItem;

import static com.client.sdk.core.impl.check.Checks.checkArgument;

/**
 * Singleton facade over ConversationService. The argument checks in clearDraft and sendMessage
 * happen here before delegation.
 */
public final class ConversationFacade {

    private static class Holder {
        private static final ConversationFacade instance = new ConversationFacade();
    }

    /** The keyboard each bot last sent to its chat, by the bot's user id. */
    private final java.util.Map<Long, com.shared.api.model.bot.BotConfig> botConfigs = new java.util.concurrent.ConcurrentHashMap<>();

    private ConversationFacade() {
    }

    public Optional<com.shared.api.model.bot.BotConfig> getBotConfig(long botUserId) {
        return Optional.fromNullable(botConfigs.get(botUserId));
    }

    public void putBotConfig(long botUserId, com.shared.api.model.bot.BotConfig config) {
        botConfigs.put(botUserId, config);
    }

    public static ConversationFacade getInstance() {
        return Holder.instance;
    }

    public Optional<ConversationInfo> getSummary(long groupId) {
        return getService().getSummary(groupId);
    }

    /**
     * Converts the service's profiles with ProfileConverter rather than returning them as-is.
     */
    public ImmutableList<ProfileSummary> getProfiles() {
        return ProfileConverter.toSummaries(getService().getProfiles());
    }

    public ImmutableList<ContactItem> getContacts(long groupId) {
        return getService().getContacts(groupId);
    }

    public Optional<ConversationDetail> getDetail(long groupId) {
        return getService().getDetail(groupId);
    }

    public ImmutableList<ContactItem> getAllContacts() {
        return getService().getAllContacts();
    }

    public boolean hasUnread(long groupId) {
        return getService().hasUnread(groupId);
    }

    public ApiResult load(RequestCallback channel) {
        return getService().load(channel);
    }

    /**
     * An empty draft fails checkArgument. A null draft throws NullPointerException from isEmpty
     * before the check runs.
     */
    public void clearDraft(String draft) {
        checkArgument(!draft.isEmpty());
        getService().clearDraft(draft);
    }

    public void clearAll() {
        getService().clearAll();
    }

    public void loadConversations() {
        getService().loadConversations();
    }

    public void loadUnreadCounts() {
        getService().loadUnreadCounts();
    }

    public void refresh() {
        getService().refresh();
    }

    /**
     * groupId must be at least 1, since 0 and negatives fail, and extras must be non-null. text
     * and flag are not checked here.
     */
    public void sendMessage(long groupId, String text, int flag, SendMessageRequest.Extras extras) {
        checkArgument(0 < groupId);
        checkArgument(extras != null);
        getService().sendMessage(groupId, text, flag, extras);
    }

    /**
     * Same checks as the flagged overload. This form simply passes no flag on.
     */
    public void sendMessage(long groupId, String text, SendMessageRequest.Extras extras) {
        checkArgument(0 < groupId);
        checkArgument(extras != null);
        getService().sendMessage(groupId, text, extras);
    }

    private final java.util.List<com.app.messenger.core.sdk.service.message.MessageListener> botListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * The bots the account knows, each with whether the account turned it on: the name goes in
     * the signature slot, the avatar in the nickname slot and the description in the avatar slot,
     * where the bot list reads them. While it knows none, it asks the server for the list
     * ("yxbot/getpbl"); the waiting listeners hear when it arrives.
     */
    public ImmutableList<ProfileSummary> getBots() {
        if (yx.parrot.im.bot.BotManager.getInstance().getBots().isEmpty()) {
            new com.lanvevo.client.net.api.http.request.bot.BotListRequest(result -> {
                if (result.isSuccess()) {
                    notifyBotsChanged();
                }
            }).startTask();
        }
        ImmutableList.Builder<ProfileSummary> bots = ImmutableList.builder();
        for (com.lanvevo.facade.model.contact.entity.UserEntity bot
                : yx.parrot.im.bot.BotManager.getInstance().<com.lanvevo.facade.model.contact.entity.UserEntity>getBots()) {
            String description = ContactManager.getInstance().getBotContact(bot.getUserId())
                    .transform(com.lanvevo.facade.model.contact.bot.BotContact::getIntroduction).or("");
            bots.add(new ProfileSummary(new com.lanvevo.core.chat.user.account.UserAccount(bot.getUserId(),
                    bot.getAvatarId(), description, bot.getName()), bot.isActive()));
        }
        return bots.build();
    }

    /** Who can be mentioned with "@" in a one-to-one chat: the bots the account knows. */
    public java.util.List<com.lanvevo.facade.model.contact.entity.UserEntity> getMembers() {
        return yx.parrot.im.bot.BotManager.getInstance().<com.lanvevo.facade.model.contact.entity.UserEntity>getBots();
    }

    /** The bots among the members of group groupId, for the bot list of the group chat's input. */
    public java.util.List<com.lanvevo.facade.model.contact.bot.BotContact> getGroupMembers(long groupId) {
        java.util.List<com.lanvevo.facade.model.contact.bot.BotContact> bots = new java.util.ArrayList<>();
        for (com.app.client.model.GroupMember member : GroupMemberManager.getInstance().getGroupMembers(groupId)) {
            addBot(bots, member.getUserId());
        }
        return bots;
    }

    /** The bots the account knows, for the bot list of a one-to-one chat's input. */
    public java.util.List<com.lanvevo.facade.model.contact.bot.BotContact> getOwnBots() {
        java.util.List<com.lanvevo.facade.model.contact.bot.BotContact> bots = new java.util.ArrayList<>();
        for (com.lanvevo.facade.model.contact.entity.UserEntity bot : getMembers()) {
            addBot(bots, bot.getUserId());
        }
        return bots;
    }

    private static void addBot(java.util.List<com.lanvevo.facade.model.contact.bot.BotContact> bots, long userId) {
        com.chat.client.model.user.Contact contact = ContactManager.getInstance().getContact(userId).orNull();
        if (contact instanceof com.lanvevo.facade.model.contact.bot.BotContact) {
            bots.add((com.lanvevo.facade.model.contact.bot.BotContact) contact);
        }
    }

    /** A change of the bot list that came while nobody listened (a screen asks with getBots, then listens). */
    private boolean botsChangeUnheard;

    /** Hears the next change of the bot list (a C2SBotEvent), once; one that came just before it was added is heard now. */
    public synchronized void addListener(com.app.messenger.core.sdk.service.message.MessageListener listener) {
        botListeners.add(listener);
        if (botsChangeUnheard) {
            notifyBotsChanged();
        }
    }

    /** Stops listener waiting for the next change of the bot list. */
    public void removeListener(com.app.messenger.core.sdk.service.message.MessageListener listener) {
        botListeners.remove(listener);
    }

    /** Tells the waiting listeners that the bot list changed. */
    public synchronized void notifyBotsChanged() {
        botsChangeUnheard = botListeners.isEmpty();
        com.lanvevo.facade.protocol.packet.body.session.event.bot.C2SBotEvent event =
                new com.lanvevo.facade.protocol.packet.body.session.event.bot.C2SBotEvent();
        event.setResultCode(0);
        for (com.app.messenger.core.sdk.service.message.MessageListener listener : botListeners) {
            botListeners.remove(listener);
            listener.onMessage(event);
        }
    }

    // ---- the chat screens' work queue: one background thread; delayed tasks can be taken back

    private final java.util.concurrent.ScheduledExecutorService tasks =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
    private final java.util.Map<Runnable, java.util.concurrent.ScheduledFuture<?>> pending =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** Runs the task on the queue after delayMillis; scheduling it again replaces the earlier run. */
    public void schedule(final Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        cancel(task);
        final java.util.concurrent.ScheduledFuture<?>[] self = new java.util.concurrent.ScheduledFuture<?>[1];
        synchronized (self) {
            self[0] = tasks.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (self) {
                        pending.remove(task, self[0]);
                    }
                    task.run();
                }
            }, Math.max(0L, delayMillis), java.util.concurrent.TimeUnit.MILLISECONDS);
            pending.put(task, self[0]);
        }
    }

    /** Takes back a task that has not run yet. */
    public void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        java.util.concurrent.ScheduledFuture<?> future = pending.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }

    public void execute(Runnable task) {
        schedule(task, 0L);
    }

    /** Work of its own (a draft, a thumbnail) runs on the queue too, but a chat's clearPending does not drop it. */
    public void executeInBackground(Runnable task) {
        tasks.execute(task);
    }

    /** Drops every task that has not run yet. */
    public void clearPending() {
        for (Runnable task : new java.util.ArrayList<>(pending.keySet())) {
            cancel(task);
        }
    }

    /** Runs every waiting task now instead of at its time. */
    public void flush() {
        for (Runnable task : new java.util.ArrayList<>(pending.keySet())) {
            execute(task);
        }
    }

    private ConversationService getService() {
        return ConversationService.getInstance();
    }

}
