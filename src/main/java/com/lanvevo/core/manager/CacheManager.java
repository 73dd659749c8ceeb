package com.lanvevo.core.manager;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.google.common.base.Optional;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.chat.state.DefaultChatState;
import com.lanvevo.core.network.api.http.data.inbound.room.EditRoomEvent;
import com.lanvevo.core.network.api.http.data.inbound.room.EditRoomLockEvent;
import com.lanvevo.core.network.api.http.data.inbound.room.EditRoomMemberEvent;
import com.lanvevo.core.network.api.http.data.inbound.room.EditRoomNoticeEvent;
import com.lanvevo.core.network.api.http.data.inbound.room.EditRoomSettingEvent;
import com.lanvevo.core.transport.protocol.message.model.inbound.chat.ChatUpdate;
import com.lanvevo.f.o.a.b.b.a.wrapper.ContactTarget;
import com.lanvevo.f.o.a.b.b.a.wrapper.GetGroupInviteInfoResponse;
import com.lanvevo.f.o.a.b.b.a.wrapper.ProfileWrapper;
import com.lanvevo.client.net.api.http.model.param.user.RiskSwitch;
import com.lanvevo.client.net.api.http.model.param.user.RoomInfoSetting;
import com.lanvevo.client.net.api.http.model.response.setting.edit.RoomInfoEditResponse;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.framework.net.api.http.entity.response.wrapper.EditRoomResponse;
import com.lanvevo.framework.net.api.http.entity.response.wrapper.ExitResponse;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The state of each chat this client shows (unread count, mentions, muted, pinned, hidden...),
 * kept for each signed-in user by chat id (one user's unread counts are not the next one's), and
 * the owner of each group it has seen created. Replies to group operations
 * keep it in step: a created or edited group gets a state, a group left is dropped.
 */
public final class CacheManager implements com.platform.client.service.media.cache.CacheService {

    private static final CacheManager INSTANCE = new CacheManager();

    /** The result codes that say the group is gone or this user is no longer in it. */
    private static final int GROUP_NOT_EXIST = 1002;
    private static final int NOT_IN_GROUP = 1005;
    private static final int NOT_GROUP_MEMBER = 1007;

    private final Map<Long, ConcurrentMap<Long, ChatState>> states = new ConcurrentHashMap<>();
    private final Map<Long, Long> owners = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's chat states. */
    private ConcurrentMap<Long, ChatState> states() {
        return states.computeIfAbsent(AccountManager2.getInstance().getUserId(), user -> new ConcurrentHashMap<>());
    }

    public Optional<ChatState> find(long chatId) {
        return Optional.fromNullable(states().get(chatId));
    }

    public boolean isCached(long chatId) {
        return states().containsKey(chatId);
    }

    /** A chat can be opened while its state is kept: a group left or gone has none. */
    public boolean isAccessible(long chatId) {
        return isCached(chatId);
    }

    /** The chat's state; a chat seen for the first time gets a fresh one, which is kept. */
    public ChatState getOrCreate(long chatId) {
        return states().computeIfAbsent(chatId, DefaultChatState::new);
    }

    public ChatState getChatState(long chatId) {
        return getOrCreate(chatId);
    }

    /**
     * The states handed out are the stored objects themselves, so a change made to one is already
     * kept; saving has nothing more to store.
     */
    public void save(ChatState state) {
    }

    public void saveChatState(ChatState state) {
        save(state);
    }

    public void saveAll(Collection<ChatState> chatStates) {
        for (ChatState state : chatStates) {
            save(state);
        }
    }

    public void removeChat(long chatId) {
        states().remove(chatId);
        owners.remove(chatId);
    }

    /** Everything in the chat counts as read: no unread messages and no mentions left. */
    public void markRead(long chatId) {
        ChatState state = getOrCreate(chatId);
        state.setUnreadCount(0);
        state.setMentioned(false);
        state.setMentionCount(0);
    }

    /** The chat's mute mark as the server sends it: "1" mutes the chat, anything else unmutes it. */
    public void update(long chatId, String status) {
        getOrCreate(chatId).setMuted("1".equals(status));
    }

    /** A conversation removed for a user: when that user is this account, the chat goes. */
    public void remove(long chatId, long userId) {
        if (userId == AccountManager2.getInstance().getUserId()) {
            removeChat(chatId);
        }
    }

    /** The owner of a group this client has seen created, or the group's own id when unknown. */
    public long getOwnerId(long groupId) {
        Long owner = owners.get(groupId);
        return owner != null ? owner : groupId;
    }

    /** The server says a group changed: the rooms are fetched again through the sync. */
    public void reloadChatRooms() {
        com.lanvevo.facade.api.MessageSender.getInstance().sync(false);
    }

    /** The members of a group changed: its owner is no longer known, and the members kept are fetched again. */
    public void updateGroupMembers(ChatUpdate update) {
        owners.remove(update.getRoomId());
        MemberCacheManager.getInstance().clearMembers(update.getRoomId());
        com.lanvevo.facade.api.GroupManager.getInstance().syncGroupMembers(update.getRoomId(), true, null);
    }

    /** A group this account created: it owns it, and the new chat gets a state. */
    public void cache(ContactTarget target) {
        if (target.isSuccess()) {
            owners.put(target.getGroupId(), AccountManager2.getInstance().getUserId());
            getOrCreate(target.getGroupId());
            com.lanvevo.chat.data.store.message.MessageStore.getInstance().createSession(
                    AccountManager2.getInstance().getUserId(), target.getGroupId(), AvatarUrlHelper.getServerTime());
        }
    }

    public void cache(EditRoomEvent event) {
        keep(event.isSuccess(), event.getRequest().getResourceId());
    }

    public void cache(EditRoomLockEvent event) {
        keep(event.isSuccess(), event.getRequest().getResourceId());
    }

    public void cache(EditRoomMemberEvent event) {
        keep(event.isSuccess(), event.getRequest().getResourceId());
    }

    public void cache(EditRoomNoticeEvent event) {
        keep(event.isSuccess(), event.getRequest().getResourceId());
    }

    public void cache(EditRoomSettingEvent event) {
        keep(event.isSuccess(), event.getRequest().getResourceId());
    }

    public void cacheResponse(EditRoomResponse response) {
        keep(response.isSuccess(), response.getRequest().getResourceId());
    }

    public void cacheResponse(GetGroupInviteInfoResponse response) {
        keep(response.isSuccess(), response.getRequest().getResourceId());
    }

    /** An event reported in a group the server accepted: the group is one this client shows. */
    public void updateProfile(ProfileWrapper wrapper) {
        if (wrapper.isSuccess() && wrapper.getProfile() != null) {
            getOrCreate(wrapper.getProfile().getResourceId());
        }
    }

    /**
     * A room whose risk switch the server accepted is one this client shows, its notifications off
     * as the switch says: for good, for the switch's milliseconds, or not at all.
     */
    public void updateRoomInfo(RoomInfoEditResponse response) {
        if (response.isSuccess() && response.getData() != null) {
            RoomInfoSetting data = response.getData();
            long roomId = Long.parseLong(data.getRid());
            getOrCreate(roomId);
            ChatStore.keepMuted(roomId, data.getSwitchState() == RiskSwitch.TEMPORARY_DISABLE
                    ? AvatarUrlHelper.getServerTime() + data.getDn() : data.getSwitchState() == RiskSwitch.DISABLE ? 1 : 0);
        }
    }

    /** A group left, or one the server says is gone or no longer has this user, is dropped. */
    public void cacheResponse(ExitResponse response) {
        int code = response.getResultCode();
        if (response.isSuccess() || code == GROUP_NOT_EXIST || code == NOT_IN_GROUP
                || code == NOT_GROUP_MEMBER) {
            removeChat(response.getRoom().getResourceId());
        }
    }

    private void keep(boolean success, long groupId) {
        if (success) {
            getOrCreate(groupId);
        }
    }
}
